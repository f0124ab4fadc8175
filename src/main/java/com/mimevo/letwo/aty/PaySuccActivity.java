/*
 * Shows the payment-complete screen with two choices: the order list or the main screen. The
 * toolbar back arrow, the system back key and both buttons each start the next activity and finish
 * this one, so this screen is never returned to.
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

import com.mimevo.letwo.MainActivity;
import com.mimevo.letwo.R;
import com.mimevo.letwo.view.CustomToolBar;

public class PaySuccActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.to_order)
    TextView toOrder;
    @BindView(R.id.to_leto)
    TextView toLeto;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succ);
        ButterKnife.bind(this);
        mContext=this;
        CustomToolBar customToolBar = new CustomToolBar(mContext, toolbar);
        customToolBar.setToolbarTitle("支付完成");
        customToolBar.setBottomLineVisibility(View.VISIBLE);
        // The back arrow goes to MainActivity instead of the previous screen, because
        // PayOrderActivity finishes itself when it opens this one.
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Both buttons share this handler and branch on the clicked view's id.
     */
    @OnClick({ R.id.to_order, R.id.to_leto })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_order:
                startActivity(new Intent(mContext, OrderActivity.class));
                finish();
                break;
            case R.id.to_leto:
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext,MainActivity.class));
        finish();
    }
}
