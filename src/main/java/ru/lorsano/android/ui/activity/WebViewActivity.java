/*
 * Screen holding one WebView, which loads the string extra stored under PluginWebViewFragment.URL
 * once the base activity has bound its views.
 */
package ru.lorsano.android.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.fragment.PluginWebViewFragment;

/**
 * Shows the page of the URL extra, such as a camera link from the camera plugin.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView vWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onAction(Bundle savedInstanceState) {
        vWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        vWebView.setWebViewClient(new WebViewClient());
        vWebView.loadUrl((String) getArgument(PluginWebViewFragment.URL));
    }
}
