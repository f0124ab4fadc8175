/*
 * Binds the reply rows shown under a parent comment. A ChildrenBean whose id is -1024 is the
 * synthetic "more replies" row added by SimpleCommentAdapter, not a reply. For that row, the reply
 * layout is hidden, its HTML content is shown in the expand text, and that text is registered for
 * item child clicks. Every other bean shows an avatar, a nickname and content; when to_nickname is
 * set, the content is prefixed by a grey reply label and the target name.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.CommentBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SimpleChildrenCommentAdapter extends BaseQuickAdapter<CommentBean.ChildrenBean, BaseViewHolder> {


    public SimpleChildrenCommentAdapter(@Nullable List<CommentBean.ChildrenBean> data) {
        super(R.layout.item_simple_children_comment_layout, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.ChildrenBean item) {


        // -1024 marks the "expand more replies" entry
        if (item.getId() == -1024) {
            RelativeLayout rl = helper.getView(R.id.comment_child_rl);
            rl.setVisibility(View.GONE);

            TextView tvMore = helper.getView(R.id.expand_comment_tv);
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(Html.fromHtml(item.getContent()));
            helper.addOnClickListener(R.id.expand_comment_tv);

        } else {

            // The avatar is loaded only when a head URL is present. With an empty head, the view
            // keeps the image it already holds.
            if (!TextUtils.isEmpty(item.getHead())) {

                CircleImageView iv = helper.getView(R.id.comment_user_iv);
                GlideHelper.setDefaultImg(mContext, item.getHead(), iv);

            }

            // A missing nickname falls back to the fixed anonymous-user label.
            helper.setText(R.id.comment_nick_name_tv, TextUtils.isEmpty(item.getNickname()) ? "匿名用户" : item.getNickname());

            StringBuilder reNickName = new StringBuilder();

            String toNickname = item.getTo_nickname();

            if (!TextUtils.isEmpty(toNickname)) {

                helper.setText(R.id.comment_content_tv, Html.fromHtml("<font color=\"#ffaaaaaa\">回复 </font>" + reNickName.append(toNickname).append(" ：").append(item.getContent()).toString()));

            } else {

                helper.setText(R.id.comment_content_tv, item.getContent());

            }
        }
    }

}
