/*
 * Shows the signed-in user's invite-reward totals and lets them share an invite. onCreate inflates
 * and binds the layout, sets up the toolbar and reads the token once from the "user" preferences;
 * that one token feeds both server requests. getInviteInfo fetches the totals, and updateViews
 * writes them into four TextViews. A tap on the invite view calls getShareLinks, which opens
 * ExtendDialogFragment only when links come back; the wallet view opens MyPocketActivity.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.bean.LeInviteBean;
import com.mimevo.letwo.bean.LeInviteLinkBean;
import com.mimevo.letwo.frag.ExtendDialogFragment;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LeInviteAwardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lia_kcoin_tv)
    TextView liaKcoinTv;
    @BindView(R.id.lia_invitenum_tv)
    TextView liaInvitenumTv;
    @BindView(R.id.lia_awardkcoin_tv)
    TextView liaAwardkcoinTv;
    @BindView(R.id.lia_invite_tv)
    TextView liaInviteTv;
    @BindView(R.id.lia_pwkcoin_tv)
    TextView liaPwkcoinTv;

    /**
     * Holds the activity itself, set in onCreate. It is used as the Context for the network
     * builder, RtHttp and the wallet Intent.
     */
    private Context context;

    /**
     * Read once in onCreate and reused for every request, including repeat share taps. A null
     * value from Sp is passed to the API unchanged.
     */
    private String token;

    /**
     * Fixed tab titles for the share dialog. They are copied into mTitleDataList the first time
     * the dialog is shown.
     */
    private String []mwindowTitles = {"链接分享","海报分享"};
    /**
     * Filled lazily by showShareDialog and then reused, so every later dialog gets the same list
     * object.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_le_invite_award);
        // Must follow setContentView, because binding looks up ids in the layout that was just
        // inflated. The toolbar field it sets is used on the next lines.
        ButterKnife.bind(this);
        context = this;
        CustomToolBar customToolBar = new CustomToolBar(context, toolbar);
        customToolBar.setToolbarTitle("邀请奖励");
        customToolBar.setLeftBack();
        token = Sp.getSp(context,"user").get("token");

        // Fires once per onCreate, so a recreated activity requests the totals again.
        getInviteInfo(token);

    }

    //获取邀请信息
    private void getInviteInfo(String token) {
        // A new Retrofit-backed UserApi is built on every call. RtHttp then subscribes with
        // ApiSubscriber, which hands the response to onNext.
        Observable observable = new Novate.NetworkApiBuilder(context)
                .build().getRetrofit().create(UserApi.class).getLeInviteInfo(token);

        RtHttp.with(context).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<LeInviteBean>>(new SubscriberOnNextListener<ResponseEntity<LeInviteBean>>() {
            @Override
            public void onNext(ResponseEntity<LeInviteBean> entity) {
                LeInviteBean leInviteBean = entity.getData();
                // When the response has no data, the views keep whatever text the layout gave
                // them.
                if(leInviteBean != null)
                updateViews(leInviteBean);
            }
        }));


    }

    /**
     * One StringBuilder is reused for three fields and emptied between them. For example, an
     * income of 12 and 3 invitees give "12K币" and the invite-count prefix + "3" + its suffix. The
     * fourth field is built with string concatenation instead.
     */
    private void updateViews(LeInviteBean leInviteBean){
        StringBuilder sb = new StringBuilder();
        sb.append(leInviteBean.getTotal_invite_income());
        sb.append("K币");
        liaKcoinTv.setText(sb.toString());

        // delete(0, length) empties the builder, so the next field does not start with the
        // previous text.
        if(sb.length()>0)
            sb.delete(0,sb.length());
        sb.append("累计邀请");
        sb.append(leInviteBean.getTotal_invite_person());
        sb.append("人");
        liaInvitenumTv.setText(sb.toString());

        if(sb.length()>0)
            sb.delete(0,sb.length());
        sb.append(leInviteBean.getInvite_coin());
        sb.append("K币");
        liaAwardkcoinTv.setText(sb.toString());
        liaPwkcoinTv.setText(leInviteBean.getGame_invite_award()+"K币");
    }


    private void showShareDialog(List<LeInviteLinkBean> list){
        // The size check fills the list only once. Without it, each tap would append both titles
        // again and the dialog would get duplicate tabs.
        if(mTitleDataList.size()==0){
            for(int i=0;i < mwindowTitles.length;i++){
                mTitleDataList.add(mwindowTitles[i]);
            }
        }
        ExtendDialogFragment dialogFragment = ExtendDialogFragment.newInstance(mTitleDataList,list);
        // A new fragment is created and shown under the same tag on each call.
        dialogFragment.show(getSupportFragmentManager(),"555");
    }


    /**
     * Both ids route here, and the switch tells them apart. Only lia_invite_tv also has a field.
     */
    @OnClick({R.id.lia_enterwallet_tv, R.id.lia_invite_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lia_enterwallet_tv:
                startActivity(new Intent(context,MyPocketActivity.class));
                break;
            case R.id.lia_invite_tv:
              // Each tap starts a new request for share links.
              getShareLinks(token);
                break;
        }
    }

    private void getShareLinks(String token) {
        Observable observable = new Novate.NetworkApiBuilder(context)
                .build().getRetrofit().create(UserApi.class).getLeInviteLinks(token);

        RtHttp.with(context).setObservable(observable).subscriber(new ApiSubscriber<ResponseEntity<List<LeInviteLinkBean>>>(new SubscriberOnNextListener<ResponseEntity<List<LeInviteLinkBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<LeInviteLinkBean>> entity) {
                List<LeInviteLinkBean> list = entity.getData();
                // The dialog opens only for a non-null, non-empty list. Otherwise the tap has no
                // visible effect.
                if (list != null) {

                    if(list.size()>0)
                    showShareDialog(list);
                }

            }
        }));
    }
}
