/*
 * Web page screen. It sets the toolbar title from "type" and shows the agree button only for type
 * 2. Links open inside the same WebView. The back key walks the page history before leaving.
 * Tapping agree returns RESULT_OK.
 */
package com.mimevo.letwo.aty;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;
import com.mimevo.letwo.view.CustomToolBar;

/**
 * Shows the web page in the "url" extra. "type" 1 is the user agreement, 2 the date agreement
 * (its agree button returns RESULT_OK, which ticks the caller's box), 3 a daily article titled by
 * the "title" extra.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aw_webview)
    WebView awWebview;
    @BindView(R.id.aw_agree_tv)
    TextView awAgreeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // A missing extra gives 0 and falls into the default branch, as do 3 and any other value.
        int type = getIntent().getIntExtra("type", 0);
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBack();
        switch (type) {
            case 1:
                customToolBar.setToolbarTitle("用户协议");
                break;
            case 2:
                customToolBar.setToolbarTitle("约会协议");
                awAgreeTv.setVisibility(View.VISIBLE);
                break;
            default:
                // Title comes from the "title" extra; if it is absent the value passed is null.
                customToolBar.setToolbarTitle(getIntent().getStringExtra("title"));
                break;
        }
        // JavaScript and DOM storage are switched on so pages that need them can run.
        awWebview.getSettings().setJavaScriptEnabled(true);
        awWebview.getSettings().setDomStorageEnabled(true);
        awWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops any load that has a certificate error, so such a page is not
                // shown.
                handler.cancel();
            }
        });
        awWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back goes to the previous page; only at the first page
        // does it fall through and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && awWebview.canGoBack()) {
            awWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.aw_agree_tv)
    public void onViewClicked() {
        //同意协议
        setResult(RESULT_OK);
        // Closes right after setting the result, so the caller gets RESULT_OK only from this
        // button; pressing Back leaves it unset.
        finish();
    }
}
