/*
 * Shows a notice's detail screen: a back-enabled toolbar titled "详情" and one image loaded from the
 * "url" extra.
 */
package com.mimevo.letwo.aty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.letwo.R;
import com.mimevo.letwo.util.GlideHelper;
import com.mimevo.letwo.view.CustomToolBar;

public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        CustomToolBar cToolBar = new CustomToolBar(this, toolbar);
        cToolBar.setLeftBack();
        cToolBar.setToolbarTitle("详情");
        // The "url" extra is the picture value that NoticeActivity passes for the tapped notice.
        GlideHelper.setDefaultImg(this, getIntent().getStringExtra("url"), iv);
    }
}
