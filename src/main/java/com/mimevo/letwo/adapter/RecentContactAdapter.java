/*
 * Binds each recent conversation row: avatar, name, message digest, time and unread badge. A
 * NoticeRecentContact is drawn as a fixed official-notice row. Every other contact is looked up
 * through NimUIKit's user-info provider. The digest comes from the callback first, then NimUIKit's
 * recent customization, then the raw content.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.NoticeRecentContact;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Describe:最近会话列表（头像、名字、最后一条消息、时间、未读数）
 */
public class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {

    /**
     * May be null, in which case getDigest skips straight to the default digest.
     */
    private RecentContactsCallback callback;

    public RecentContactAdapter(@Nullable List<RecentContact> data, RecentContactsCallback callback) {
        super(R.layout.item_recent_contact_layout, data);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContact item) {
        ImageView avatar = helper.getView(R.id.item_rc_avatar_iv);
        // Notice rows have no user behind them, so they use the default avatar, an empty time and
        // a hidden badge, and return before any user lookup.
        if (item instanceof NoticeRecentContact) {
            GlideHelper.setDefaultAvatorImage(mContext, null, avatar);
            helper.setText(R.id.item_rc_name_tv, "官方通知")
                    .setText(R.id.item_rc_content_tv, item.getContent())
                    .setText(R.id.item_rc_time_tv, "")
                    .setGone(R.id.item_rc_unread_tv, false);
            return;
        }
        // If there is no provider or no user info, a null avatar URL is passed and GlideHelper
        // shows its default image.
        UserInfo info = NimUIKit.getUserInfoProvider() == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(item.getContactId());
        GlideHelper.setDefaultAvatorImage(mContext, info == null ? null : info.getAvatar(), avatar);
        int unread = item.getUnreadCount();
        // Time is formatted from milliseconds, for example to "03-05 14:20". An unread count of
        // 150 shows "99+", and 0 hides the badge because setGone(id, false) hides the view.
        helper.setText(R.id.item_rc_name_tv, UserInfoHelper.getUserName(item.getContactId()))
                .setText(R.id.item_rc_content_tv, getDigest(item))
                .setText(R.id.item_rc_time_tv, new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getTime())))
                .setText(R.id.item_rc_unread_tv, unread > 99 ? "99+" : String.valueOf(unread))
                .setGone(R.id.item_rc_unread_tv, unread > 0);
    }

    /**
     * 提示消息和附件先问 callback，没有再用云信的默认摘要
     */
    private String getDigest(RecentContact item) {
        // Starts null so that a callback that is missing, does not apply, or returns null all end
        // in the same fallback.
        String digest = null;
        if (callback != null) {
            if (item.getMsgType() == MsgTypeEnum.tip) {
                digest = callback.getDigestOfTipMsg(item);
            } else if (item.getAttachment() != null) {
                digest = callback.getDigestOfAttachment(item, item.getAttachment());
            }
        }
        if (digest == null) {
            // Without a recent customization, the contact's plain content text is shown.
            digest = NimUIKit.getRecentCustomization() != null ? NimUIKit.getRecentCustomization().getDefaultDigest(item) : item.getContent();
        }
        return digest;
    }
}
