/*
 * Opens a page in an in-app WebView by POSTing the form field id to a fixed base address joined
 * with the intent's url extra. Links inside the page load in the same view, and the header shows
 * each finished page's title. Both the back key and the back image step back through web history
 * before leaving the screen.
 */
package com.mimevo.letwo.aty;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.letwo.R;

import org.apache.http.util.EncodingUtils;

public class PostWebActivity extends BaseActivity {

    @BindView(R.id.post_web_title)
    TextView postWebTitle;
    @BindView(R.id.post_webview)
    WebView postWebview;
    @BindView(R.id.post_back_iv)
    ImageView postBackIv;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_web);
        ButterKnife.bind(this);
        mContext = this;
        Intent intent = getIntent();
        // id falls back to -1 when absent and is still posted.
        int id = intent.getIntExtra("id", -1);
        String url = intent.getStringExtra("url");

        // The url extra is appended to the base unchanged. For example, url "detail.html" with id
        // 7 posts id=7 to the base followed by detail.html. A missing extra adds the text null
        // after the base.
        String fullUrl = "http://app.example/" + url;
        init(fullUrl, id);

    }

    private void init(String url, int id) {
        postWebview.getSettings().setJavaScriptEnabled(true);
        postWebview.setWebViewClient(new WebViewClient() {
            // Every link is loaded in this WebView instead of an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty title keeps the previous header text.
                if (!TextUtils.isEmpty(title)) {
                    postWebTitle.setText(title);
                }
            }
        });
        postWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        String postData_tel = "id=" + id;
        Log.e("postData", postData_tel);
        postWebview.postUrl(url, EncodingUtils.getBytes(postData_tel, "BASE64"));

    }

    /**
     * The back key walks web history first and only leaves the activity when there is no history
     * left.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && postWebview.canGoBack()) {
            postWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.post_back_iv)
    public void onViewClicked() {
        if (postWebview.canGoBack()) {
            postWebview.goBack();
        } else {
            finish();
        }
    }
}
