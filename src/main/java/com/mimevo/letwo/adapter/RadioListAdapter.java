/*
 * Binds each post card in a feed: author avatar, gender and badge, publish time, a nested list of
 * detail rows built from the post type, a two-column media grid, the first comments, and praise
 * and sign-up controls. Nested adapters are created on every bind, and their clicks reach the host
 * through InnerRvItemClickListener together with the card's own adapter position. Direct child
 * clicks go through the outer adapter's child-click callback. The isShowZan flag given at
 * construction switches the card between the mode that shows stop-signup, view-enrollment and
 * praise-avatar controls and the mode that lets the viewer sign up.
 */
package com.mimevo.letwo.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.CommentBean;
import com.mimevo.letwo.bean.ImageTextBean;
import com.mimevo.letwo.bean.RadioListBean;
import com.mimevo.letwo.callback.InnerRvItemClickListener;
import com.mimevo.letwo.util.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RadioListAdapter extends BaseQuickAdapter<RadioListBean, BaseViewHolder> {

    /**
     * Receives media grid taps, with the media index and the card position.
     */
    private InnerRvItemClickListener innerRvItemClickListener;
    /**
     * Receives taps on avatars in the bottom praise row.
     */
    private InnerRvItemClickListener innerZanRvItemClickListener;
    /**
     * Receives child clicks from the nested comment list; it is checked for null before use.
     */
    private InnerRvItemClickListener innerCommentItemClickListener;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Formats activity dates as month and day only; the hour text comes separately from
     * detail_time.
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日");
    /**
     * Icons for the detail rows by index: 0 theme, 1 time, 2 position, 3 expected object, 4
     * content.
     */
    private int[] imgs = {R.drawable.ic_radio_prog,
            R.drawable.ic_radio_time,
            R.drawable.ic_radio_position,
            R.drawable.ic_radio_expectobj,
            R.drawable.ic_radio_leftmsg
    };
    /**
     * When true, shows the stop-signup control, the enrollment count link and the praise avatars
     * instead of the viewer's sign-up button.
     */
    private boolean isShowZan = false;

    public RadioListAdapter(@Nullable List<RadioListBean> data, boolean isShowZan) {
        super(R.layout.item_radio_layout, data);
        this.isShowZan = isShowZan;
    }

    public void setInnerRvItemClickListener(InnerRvItemClickListener innerRvItemClickListener) {
        this.innerRvItemClickListener = innerRvItemClickListener;
    }

    public void setInnerCommentItemClickListener(InnerRvItemClickListener innerCommentItemClickListener) {
        this.innerCommentItemClickListener = innerCommentItemClickListener;
    }

    public void setInnerZanRvItemClickListener(InnerRvItemClickListener innerZanRvItemClickListener) {
        this.innerZanRvItemClickListener = innerZanRvItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RadioListBean item) {

        ImageView avator = helper.getView(R.id.radiocard_avator_iv);
        // The avatar click goes to the outer adapter's child-click listener.
        helper.addOnClickListener(R.id.radiocard_avator_iv);

        GlideHelper.setDefaultImg(mContext, item.getHead(), avator);

        ImageView gender = helper.getView(R.id.radiocard_gender_iv);
        int sex=item.getGender();
        // Only 1 and 2 have icons. Any other value clears the image.
        if (sex == 1) {
            gender.setImageResource(R.drawable.ic_radio_maleiv);
        } else if (sex == 2) {
            gender.setImageResource(R.drawable.ic_radio_femaleiv);
        } else {
            gender.setImageDrawable(null);
        }

        helper.setText(R.id.radiocard_name_tv, item.getNickname());

        ImageView ident = helper.getView(R.id.radiocard_iden_iv);
        // A VIP badge takes priority over the verified badge; with neither, the image is cleared
        // so a reused card does not keep the old badge.
        if(item.getIs_vip()==1){

            ident.setImageResource(R.drawable.ic_le_vips);
        }else {
            if(item.getState()==1){
                ident.setImageResource(R.drawable.ic_le_realcert);
            }else{
                ident.setImageDrawable(null);
            }
        }

        int add_time=item.getAdd_time();
        // add_time is in seconds and is converted to milliseconds in long arithmetic.
        helper.setText(R.id.radiocard_date_tv,"发布于" + sdf.format(new Date(add_time*1000l)));

        RecyclerView textRecycler = helper.getView(R.id.radiocard_text_rv);

        ArrayList<ImageTextBean> beans = new ArrayList<>();

        int type=item.getType();

        int time=item.getExpire_time();

        // Type 1 gets one content row; type 2 gets up to five rows; any other type gets an empty
        // detail list.
        if(type==1){

            ImageTextBean imageTextBean = new ImageTextBean();
            imageTextBean.setRes(imgs[4]);
            imageTextBean.setTxt(item.getContent());
            beans.add(imageTextBean);

        }else if(type==2){

            ImageTextBean themeBean = new ImageTextBean();
            themeBean.setRes(imgs[0]);
            themeBean.setTxt(item.getTheme());

            ImageTextBean timeBean = new ImageTextBean();
            timeBean.setRes(imgs[1]);
            // Joins the month-day date, the detail_time text as given, and the city, separated by
            // a comma.
            timeBean.setTxt(monthDayFormat.format(new Date(item.getActivity_time()*1000l)) +item.getDetail_time()+","+item.getCity());

            String address=item.getAddress();
            ImageTextBean positionBean=null;
            // The position row is added only when an address exists, so a type 2 post has four or
            // five fixed rows.
            if(!TextUtils.isEmpty(address)){
                positionBean = new ImageTextBean();
                positionBean.setRes(imgs[2]);
                positionBean.setTxt(address);
            }

            ImageTextBean expectObjBean = new ImageTextBean();
            expectObjBean.setRes(imgs[3]);
            expectObjBean.setTxt("期望对象："+item.getExpected_object());

            ImageTextBean contentBean = new ImageTextBean();
            contentBean.setRes(imgs[4]);
            contentBean.setTxt(item.getContent());

            beans.add(themeBean);
            beans.add(timeBean);

            if(positionBean!=null){
                beans.add(positionBean);
            }

            beans.add(expectObjBean);
            // Content is added last and only when non-empty; with an address present it is row 4,
            // the one row RadioItemAdapter draws in normal weight, while without an address it
            // lands at row 3 and is bold.
            if(!TextUtils.isEmpty(contentBean.getTxt())){
                beans.add(contentBean);
            }
        }

        // A new layout manager and adapter are attached on every bind, so the detail list always
        // matches the current item.
        textRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        RadioItemAdapter radioItemAdapter = new RadioItemAdapter(beans);
        textRecycler.setAdapter(radioItemAdapter);

        RecyclerView mediaRecycler = helper.getView(R.id.radiocard_media_rv);

        RadioMediaAdapter radioMediaAdapter = new RadioMediaAdapter(item.getMedia());

        mediaRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        mediaRecycler.setAdapter(radioMediaAdapter);
        // The card's RecyclerView is reused across binds, so the spacing decoration is added only
        // once; adding it again on each bind would stack the offsets.
        if (mediaRecycler.getItemDecorationCount() == 0) {
            mediaRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int position=parent.getChildLayoutPosition(view);
                    // Odd positions are the right column and get a 20px gap on the left; positions
                    // above 1 are on the second row or lower and get a 20px gap on top; position 3
                    // gets both.
                    if(position%2!=0){
                        outRect.left+=20;
                    }

                    if(position>1){
                        outRect.top+=20;
                    }
                }
            });
        }

        radioMediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped media index and the card's current adapter position, read at
                // click time so it reflects any shift in the list.
                innerRvItemClickListener.onItemClick(adapter, view, position, helper.getAdapterPosition());
            }
        });
        // The post's first comments; with more than 9, row 8 is the entry to all comments.
        List<CommentBean> comments = new ArrayList<>();
        if (item.getComment() != null) {
            // addAll copies the sublist into a new list, so the set call below changes only this
            // copy and not the item's comments; a null comment list leaves it empty.
            comments.addAll(item.getComment().subList(0, Math.min(9, item.getComment().size())));
            if (item.getComment().size() > 9) {
                CommentBean more = new CommentBean();
                more.setNickname("查看全部评论");
                more.setContent("点击查看");
                // For 12 comments, rows 0 to 7 keep real comments and row 8 becomes the entry, so
                // only 8 real comments show.
                comments.set(8, more);
            }
        }
        RecyclerView commentRecycler = helper.getView(R.id.radiocard_comment_rv);
        commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        SimpleCommentAdapter commentAdapter = new SimpleCommentAdapter(comments);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (innerCommentItemClickListener != null) {
                    innerCommentItemClickListener.onItemClick(adapter, view, position, helper.getAdapterPosition());
                }
            }
        });
        int is_comment=item.getIs_comment();
        // Only is_comment 1 shows the normal comment label; any other value shows the
        // comments-disabled label.
        if(is_comment==1){
            helper.setText(R.id.radiocard_comment_tv,"评论");
        }else{
            helper.setText(R.id.radiocard_comment_tv,"禁止评论");
        }
        View radiocard_stopsignup_layout = helper.getView(R.id.radiocard_stopsignup_layout);
        if(isShowZan&&type==2){
            radiocard_stopsignup_layout.setVisibility(View.VISIBLE);
            ImageView radiocard_stopsignup_iv = helper.getView(R.id.radiocard_stopsignup_iv);
            TextView radiocard_stopsignup_tv = helper.getView(R.id.radiocard_stopsignup_tv);
            // Signup is still open while the current time in seconds is at or before expire_time;
            // with expire_time 1000, a time of 1000 is still open and 1001 shows the ended state.
            if(System.currentTimeMillis()/1000<=time){
                radiocard_stopsignup_iv.setImageResource(R.drawable.ic_radio_end_red);
                radiocard_stopsignup_tv.setText("结束报名");
                radiocard_stopsignup_layout.setEnabled(true);
                radiocard_stopsignup_tv.setTextColor(mContext.getResources().getColor(R.color.red_fd80));
            }else{
                radiocard_stopsignup_iv.setImageResource(R.drawable.ic_radio_end_gray);
                radiocard_stopsignup_tv.setText("已结束");
                radiocard_stopsignup_tv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));
                radiocard_stopsignup_layout.setEnabled(false);
            }

            helper.addOnClickListener(R.id.radiocard_stopsignup_layout);

        }else{
            radiocard_stopsignup_layout.setVisibility(View.GONE);
        }

        ImageView zan_iv = helper.getView(R.id.radiocard_zan_iv);
        TextView zan_tv = helper.getView(R.id.radiocard_zan_tv);
        boolean isPraise = item.getIs_praise() == 1;
        // A praised post always shows its count in red; an unpraised one shows the count only when
        // above zero and otherwise a plain label.
        if (isPraise) {
            zan_iv.setImageResource(R.drawable.ic_le_yidianzan);
            zan_tv.setText(item.getPraise_count()+"");
            zan_tv.setTextColor(mContext.getResources().getColor(R.color.red_F25C62));
        } else {
            zan_iv.setImageResource(R.drawable.ic_radio_weizan);
            if(item.getPraise_count()>0){
                zan_tv.setText(item.getPraise_count()+ "");
            }else{
                zan_tv.setText("赞");
            }
            zan_tv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));
        }

        ImageView signup_iv = helper.getView(R.id.radiocard_signup_iv);
        TextView signup_tv = helper.getView(R.id.radiocard_signup_tv);


        boolean isSignup=item.getIs_enroll()==1;
        if(type==2){
            // BaseViewHolder.setGone takes a visible flag, so true shows the sign-up area and
            // false hides it.
            helper.setGone(R.id.radiocard_signup_layout,true);
            if(isShowZan){
                signup_iv.setImageResource(R.drawable.ic_radio_signup);
                // The author sees the enrollment count as a link to the sign-up list instead of
                // their own sign-up state.
                signup_tv.setText("查看报名("+item.getEnroll_count()+")");
                signup_tv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));

            }else{
                if (isSignup) {
                    signup_iv.setImageResource(R.drawable.ic_radio_signuped);
                    signup_tv.setText("我已报名("+item.getEnroll_count()+")");
                    signup_tv.setTextColor(mContext.getResources().getColor(R.color.red_F25C62));
                } else {
                    signup_iv.setImageResource(R.drawable.ic_radio_signup);
                    signup_tv.setText("我要报名("+item.getEnroll_count()+")");
                    signup_tv.setTextColor(mContext.getResources().getColor(R.color.gray_ad));
                }
            }

        }else{
            helper.setGone(R.id.radiocard_signup_layout,false);
        }

        // These child clicks go to the outer adapter's child-click listener; the sign-up area is
        // registered even when hidden.
        helper.addOnClickListener(R.id.radiocard_more_iv);
        helper.addOnClickListener(R.id.radiocard_zan_layout);
        helper.addOnClickListener(R.id.radiocard_comment_layout);
        helper.addOnClickListener(R.id.radiocard_signup_layout);

        if(isShowZan){
            List<RadioListBean.PraiseBean> praise = item.getPraise();
            // The praise avatar row appears only when there is at least one praise, laid out 8 per
            // grid row.
            if(praise!=null&&praise.size()>0){
                helper.setGone(R.id.radiocard_bottomzan_layout,true);
                RecyclerView  bottomZanRv= helper.getView(R.id.radiocard_bottomzan_rv);
                bottomZanRv.setLayoutManager(new GridLayoutManager(mContext,8));
                SimpleZanAvatorAdapter simpleZanAvatorAdapter = new SimpleZanAvatorAdapter(praise);
                bottomZanRv.setAdapter(simpleZanAvatorAdapter);

                simpleZanAvatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        innerZanRvItemClickListener.onItemClick(adapter, view, position, helper.getAdapterPosition());
                    }
                });
            }else{
                helper.setGone(R.id.radiocard_bottomzan_layout,false);
            }

        }else{
            helper.setGone(R.id.radiocard_bottomzan_layout,false);

        }

    }
}
