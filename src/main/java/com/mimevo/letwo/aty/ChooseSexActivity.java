/*
 * Lets a newly registered user pick a sex once, then sends it to the server with the token
 * received from the previous screen. Tapping a card highlights it through switchSex and records
 * the choice in sexSele. The enter button refuses to continue while nothing is chosen; otherwise
 * it shows a confirm dialog whose positive button calls bindGender. Only after the server accepts
 * is the choice saved to the "user" preferences. The profile-completion screen then opens and this
 * one finishes.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.letwo.R;
import com.mimevo.letwo.net.ApiSubscriber;
import com.mimevo.letwo.net.Novate;
import com.mimevo.letwo.net.ResponseEntity;
import com.mimevo.letwo.net.RtHttp;
import com.mimevo.letwo.net.SubscriberOnNextListener;
import com.mimevo.letwo.net.UserApi;
import com.mimevo.letwo.util.Sp;
import com.mimevo.letwo.view.CustomToolBar;

import rx.Observable;

// 选择性别
public class ChooseSexActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.male_iv)
    ImageView maleIv;
    @BindView(R.id.male_tv)
    TextView maleTv;
    @BindView(R.id.male_select_layout)
    LinearLayout maleSelectLayout;
    @BindView(R.id.female_iv)
    ImageView femaleIv;
    @BindView(R.id.female_tv)
    TextView femaleTv;
    @BindView(R.id.female_select_layout)
    LinearLayout femaleSelectLayout;
    @BindView(R.id.acs_hint_tv)
    TextView acsHintTv;
    @BindView(R.id.acs_enter_tv)
    TextView acsEnterTv;
    /**
     * token
     */
    private String tempToken;

    /**
     * 选中的性别
     */
    private int sexSele = 0;
    private Context mContext;

    /**
     * linearLayouts, sexTexts and hintTexts are parallel arrays indexed 0 for female and 1 for
     * male, as used by switchSex.
     */
    private LinearLayout[] linearLayouts;
    private TextView[] sexTexts;
    private String[] hintTexts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sex);
        ButterKnife.bind(this);

        mContext = this;
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setLeftBack();
        customToolBar.setToolbarTitle("你是...");
        tempToken = getIntent().getStringExtra("token");

        // The arrays are filled after ButterKnife.bind, because the bound views are null before
        // that call.
        linearLayouts = new LinearLayout[]{femaleSelectLayout, maleSelectLayout};
        sexTexts = new TextView[]{femaleTv, maleTv};
        hintTexts = new String[]{getString(R.string.female_sele_hint), getString(R.string.male_sele_hint)};
    }


    @OnClick({R.id.female_select_layout, R.id.male_select_layout, R.id.acs_enter_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acs_enter_tv:
                // 0 means nothing has been chosen yet; a tap on either card sets it to 1 or 2.
                if (sexSele == 0) {
                    Toast.makeText(mContext, "请选择性别", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 绑定性别后不可修改
                showTipDialog();
                break;
            case R.id.female_select_layout:
                // Tapping the already-selected card returns early, skipping a redundant restyle.
                if (sexSele == 2) return;
                // switchSex index 0 is female, while the stored sex value for female is 2; the two
                // codings differ, so keep them apart when editing.
                switchSex(0);
                femaleIv.setImageResource(R.drawable.ic_le_female_sele);
                maleIv.setImageResource(R.drawable.ic_le_male_unse);
                sexSele = 2;
                break;
            case R.id.male_select_layout:
                if (sexSele == 1) return;
                switchSex(1);
                maleIv.setImageResource(R.drawable.ic_le_male_sele);
                femaleIv.setImageResource(R.drawable.ic_le_female_unse);
                // 1 is the value sent to the server for male, and 2 for female.
                sexSele = 1;
                break;
            default:
                break;
        }
    }

    private void showTipDialog() {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.gray_4F)
                .content("注册后将不能修改性别")
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.red_ff4a))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The request is started before the dialog closes; the server reply alone
                        // decides whether the screen moves on.
                        bindGender();
                        dialog.dismiss();
                    }
                })
                .negativeText("取消")
                .negativeColorRes(R.color.gray_4F)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void bindGender() {
        Observable<ResponseEntity<Object>> observable = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                .create(UserApi.class)
                .bindGender(tempToken, sexSele);
        RtHttp.with(this)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> entity) {
                        // The stored sex is written only after the server accepts it, so a failed
                        // request leaves preferences unchanged.
                        Sp.getSp(mContext, "user").putInt("sex", sexSele);
                        // The "sex" extra is true for any value but 1, so choosing female (2)
                        // sends true.
                        startActivity(new Intent(mContext, CompletePersonInfoActivity.class).putExtra("sex", sexSele != 1).putExtra("token", tempToken));
                        finish();
                    }
                }));
    }

    /**
     * 性别切换
     * <p>
     * index 0 女
     */
    private void switchSex(int index) {
        // All cards are reset first so that only the chosen one keeps the highlight background.
        for (LinearLayout layout : linearLayouts) {
            layout.setBackground(null);
        }
        linearLayouts[index].setBackground(getResources().getDrawable(R.drawable.shape_sex_sele));

        for (TextView textView : sexTexts) {
            textView.setTextColor(getResources().getColor(R.color.gray_9999));
            textView.setTextSize(14);
        }
        // Size stays 14 like the others, so the selected label differs from the rest only in its
        // darker colour.
        sexTexts[index].setTextSize(14);
        sexTexts[index].setTextColor(getResources().getColor(R.color.black_3333));

        // The hint text follows the same index; for example index 1 shows the male hint.
        acsHintTv.setText(hintTexts[index]);
    }
}
