package com.evreza.kjb.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.ui.base.BaseActivity;

/**
 * Shows the web page given in the "url" extra, with a back button.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.web_content)
    WebView web_content;

    /**
     * This layout must hold iv_back and web_content, or binding throws before init runs.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        web_content.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        web_content.setWebViewClient(new WebViewClient());
        web_content.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back always closes the screen; the page's own history is not walked back first.
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
}
