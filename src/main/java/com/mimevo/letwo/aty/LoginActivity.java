/*
 * Shows the login choice screen and sends each tap to its action: the login text opens mobile
 * login, the register text opens registration with a pagetype extra of 1, and the WeChat icon
 * calls Utils.wxLogin. Views are bound with ButterKnife in onCreate, and clicks on all five bound
 * views arrive in onViewClicked.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.util.Utils;
import com.jaeger.library.StatusBarUtil;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.sina_login)
    ImageView sinaLogin;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView because binding looks up ids in the content just set; a
        // missing id throws.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Holds this activity, which serves as the Intent context when onViewClicked starts other
        // screens.
        mContext = this;
    }

    @OnClick({R.id.login_tv, R.id.register_tv, R.id.wechat_login, R.id.qq_login, R.id.sina_login})
    public void onViewClicked(View view) {
        // One handler for the five ids listed in @OnClick, chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.login_tv:
                startActivity(new Intent(mContext, LoginMobileActivity.class));
                break;
            case R.id.register_tv:
                startActivity(new Intent(mContext, RegisterActivity.class).putExtra("pagetype", 1));
                break;
            case R.id.wechat_login:
                Utils.wxLogin();
                break;
            case R.id.qq_login:
                break;
            case R.id.sina_login:
                break;
        }
    }

}
