/*
 * Binds top-level comments: avatar, nickname, content with an optional relative-age suffix, and a
 * nested RecyclerView of replies. Ages are measured against a clock in seconds that is captured
 * once when the adapter is built. When a comment has replies, its single child bean is shown
 * through a new SimpleChildrenCommentAdapter. A synthetic id -1024 row then counts the remaining
 * replies. Clicks on the parent layout are reported as item child clicks.
 */
package com.mimevo.letwo.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.CommentBean;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SimpleCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Construction time in epoch seconds. Every age is computed from this fixed value, not from
     * the time the row is bound.
     */
    private long systemTime;


    public SimpleCommentAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_simple_comment_layout, data);
        systemTime = System.currentTimeMillis() / 1000;

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {

        if (!TextUtils.isEmpty(item.getHead())) {

            CircleImageView iv = helper.getView(R.id.comment_user_iv);
            GlideHelper.setDefaultImg(mContext, item.getHead(), iv);

        }

        helper.setText(R.id.comment_nick_name_tv, TextUtils.isEmpty(item.getNickname()) ? "匿名用户" : item.getNickname());

        String content = TextUtils.isEmpty(item.getContent()) ? "无" : item.getContent();

        // add_time is in seconds. A value of 0 means no time suffix is appended.
        if (item.getAdd_time() == 0) {
            helper.setText(R.id.comment_content_tv, content);
        } else {


            int addTime = item.getAdd_time();


            // Elapsed seconds. For example, 90000 is over 86400 and shows 1 day, 7200 shows 2
            // hours, and 59 shows 0 minutes. Exactly 3600 falls through to the minute branch and
            // shows 60 minutes.
            long currentTime = systemTime - addTime;


            if (currentTime > 24 * 3600) {

                helper.setText(R.id.comment_content_tv, Html.fromHtml(content + "  <font color=\"#999999\" ><small>"
                        + currentTime / (24 * 3600) + "天前</small></font>"));

            } else if (currentTime > 3600) {
                helper.setText(R.id.comment_content_tv, Html.fromHtml(content + "  <font color=\"#999999\"><small>"
                        + currentTime / (3600) + "小时前</small></font>"));


            } else {
                helper.setText(R.id.comment_content_tv, Html.fromHtml(content + "  <font color=\"#999999\"><small>"
                        + currentTime / 60 + "分钟前</small></font>"));


            }


        }

        if (item.getComment_count() > 0 && item.getChildren() != null) {


            RecyclerView rvTemp = helper.getView(R.id.children_comment_rv);

            List<CommentBean.ChildrenBean> datas = new ArrayList<>();

            // Each comment carries only one reply bean, so the nested list starts with that single
            // entry.
            datas.add(item.getChildren());
            SimpleChildrenCommentAdapter simpleChildrenCommentAdapter = new SimpleChildrenCommentAdapter(datas);

            rvTemp.setAdapter(simpleChildrenCommentAdapter);

            rvTemp.setNestedScrollingEnabled(false);
            rvTemp.setLayoutManager(new LinearLayoutManager(mContext));

            // Replies beyond the one shown become a tail row. For example, a comment_count of 5
            // shows one reply plus a row that puts 4 between the two string resources.
            if (item.getComment_count() > 1) {

                CommentBean.ChildrenBean c = new CommentBean.ChildrenBean();

                c.setId(-1024);

                c.setContent(mContext.getResources().getString(R.string.expand_comment_heard) + (item.getComment_count() - 1) + mContext.getResources().getString(R.string.expand_comment_end));

                datas.add(c);

                simpleChildrenCommentAdapter.notifyDataSetChanged();
            }


        } else {
            ((RecyclerView) helper.getView(R.id.children_comment_rv)).setAdapter(null);
        }

        helper.addOnClickListener(R.id.comment_parent_rl);


    }
}
