/*
 * Shows NIM instant messages as notification rows. Each row's action button, avatar, text and time
 * depend on a reuse type fixed when the adapter is built. On each bind, convert first hides the
 * action layout. A switch on reusetype may then show it again, with a label picked from the
 * message's remote extension and its local extension (device-side flags such as whether a rating
 * was already given). Then the avatar is set from the app icon or from the remote thumb_head URL.
 * The send time is formatted with one formatter, created on first use and shared by all rows.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:消息中评价列表adapter
 */
public class MsgEvaluateAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
    /**
     * Sets the message category for every row: 1 system, 2 notice, 3 clarification, 5 upgrade, 6
     * game order. With any other value the action layout stays hidden.
     */
    private int reusetype;
    /**
     * Created on the first bind and reused for every later row. The pattern gives date plus hours
     * and minutes.
     */
    private SimpleDateFormat simpleDateFormat = null;

    public MsgEvaluateAdapter(@Nullable List<IMMessage> data, int reuse) {
        super(R.layout.item_msg_evaluate, data);
        this.reusetype = reuse;
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMessage item) {
        // Hidden by default so a reused row never keeps a button from an earlier category. Each
        // case below shows it again when needed.
        helper.setGone(R.id.item_evaluate_general_layout, false);

        Map<String, Object> mapTmp = item.getRemoteExtension();

        switch (reusetype) {
            case 1://系统消息(未处理此类型)
                break;
            case 2://布告(布告消息无视本地Ext)
                helper.setGone(R.id.item_evaluate_general_layout, true);
                helper.setText(R.id.item_evaluate_general_text, "查看收益");
                // Registers the avatar with the adapter's child-click callback. Cases 2, 3, 5 and
                // 6 do this, and the system case does not.
                helper.addOnClickListener(R.id.item_evaluate_object_avator);
                break;
            case 3://释疑
                helper.setGone(R.id.item_evaluate_general_layout, true);

                Map<String, Object> localmap1 = item.getLocalExtension();//本地附加字段
                // The is_eva flag is read as a String, and "1" means the rating is done. A missing
                // local map, or any other value, falls back to the prompt to rate.
                if (localmap1 != null) {//释疑 评价按钮文字显示
                    String is_eva = (String) localmap1.get("is_eva");
                    if ("1".equals(is_eva)) {
                        helper.setText(R.id.item_evaluate_general_text, "评价完成");
                    } else {
                        helper.setText(R.id.item_evaluate_general_text, "马上评价");
                    }
                } else {//本地无附加字段->默认文字显示评价
                    helper.setText(R.id.item_evaluate_general_text, "马上评价");
                }

                helper.addOnClickListener(R.id.item_evaluate_object_avator);
                break;
            case 5://升级信息
                helper.setGone(R.id.item_evaluate_general_layout, true);
                helper.setText(R.id.item_evaluate_general_text, "去看看");
                helper.addOnClickListener(R.id.item_evaluate_object_avator);
                break;
            case 6://游戏订单

                // No local extension yet: not rated or answered yet.
                Map<String, Object> localmap2 = item.getLocalExtension() != null ? item.getLocalExtension() : new HashMap<String, Object>();
                // The remote type may arrive as an Integer or as a numeric String, so both forms
                // are turned into typeInt. A missing type, or a value of another class, leaves
                // typeInt at 0 and the layout hidden. Type 1 asks for a game rating and type 2 for
                // a reply to one, and each checks its own local flag.
                if (mapTmp != null) {
                    Object tmptype = mapTmp.get("type");
                    if (tmptype != null) {
                        int typeInt = 0;
                        if (tmptype instanceof Integer) {
                            typeInt = (Integer) tmptype;
                        } else if (tmptype instanceof String) {
                            typeInt = Integer.parseInt((String) tmptype);
                        }

                        if (typeInt == 1) {//游戏评价
                            helper.setGone(R.id.item_evaluate_general_layout, true);
                            // localmap2 is never null here, because a missing local extension is
                            // replaced with an empty map. The empty map gives the prompt text.
                            if (localmap2 != null) {
                                String is_eva = (String) localmap2.get("is_game_eva");
                                if ("1".equals(is_eva)) {
                                    helper.setText(R.id.item_evaluate_general_text, "评价完成");
                                } else {
                                    helper.setText(R.id.item_evaluate_general_text, "马上评价");
                                }
                            }
                        } else if (typeInt == 2) {//游戏评价回复
                            helper.setGone(R.id.item_evaluate_general_layout, true);
                            if (localmap2 != null) {
                                String is_eva = (String) localmap2.get("is_game_eva_resp");
                                if ("1".equals(is_eva)) {
                                    helper.setText(R.id.item_evaluate_general_text, "回复完成");
                                } else {
                                    helper.setText(R.id.item_evaluate_general_text, "马上回复");
                                }
                            }
                        }
                    }
                }
                helper.addOnClickListener(R.id.item_evaluate_object_avator);
                break;
        }

        // System messages, and upgrade messages without a remote extension, show the app's round
        // icon. Otherwise the thumb_head URL from the remote extension is loaded only when it is
        // not empty. An empty value leaves the image view as it was.
        if (reusetype == 1 || (reusetype == 5 && mapTmp == null)) {//系统消息，显示App默认图标
            GlideHelper.setDefaultAvatorImage(mContext, R.mipmap.ic_lt_round, (ImageView) helper.getView(R.id.item_evaluate_object_avator));
        } else if (mapTmp != null) {
            String thumbhead = (String) mapTmp.get("thumb_head");
            if (!TextUtils.isEmpty(thumbhead)) {
                GlideHelper.setDefaultAvatorImage(mContext, thumbhead, (ImageView) helper.getView(R.id.item_evaluate_object_avator));
            }
        }

        helper.setText(R.id.item_evaluate_text, item.getContent());

        long sendtimes = item.getTime();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }

        // getTime is passed straight to Date, so it is taken as milliseconds.
        helper.setText(R.id.item_evaluate_time, simpleDateFormat.format(new Date(sendtimes)));
    }
}
