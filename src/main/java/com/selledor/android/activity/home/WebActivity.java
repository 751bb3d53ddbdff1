/*
 * Shows a web page whose URL and title arrive as intent extras, and turns some of the page's links
 * and resource loads into app actions. init reads the extras before super.onCreate, so the
 * full-screen theme is set before the window is built. The toolbar and web view are then set up,
 * and both read flags from the URL's query. The web view client handles each navigation. A login
 * link from the service host sends a login broadcast, an "out" link opens outside, a page link
 * goes to the deep link router, and a numeric type runs an action. Any other link reloads in place
 * with the service headers.
 */
package com.selledor.android.activity.home;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.DeepLinkRouter;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.ui.CustomWebView;
import com.selledor.android.util.ActivityActionHandler;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.FactoryHeader;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.sweetringplus.android.R;

public class WebActivity extends BaseActivity2 {

    /**
     * Set in init from the INPUT_STRING_URL extra. isFullScreen and isScrollDisabled parse it, so
     * init must run before either of them.
     */
    private String url;
    private String title;

    private void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.view_toolbar);

        // In full-screen mode the toolbar is hidden and never becomes the support action bar, so
        // the home button does not appear.
        if (!isFullScreen()) {
            toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
            toolbar.setTitle(title);
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void setupWebView() {
        final CustomWebView webView = (CustomWebView) findViewById(R.id.activityWeb_webView);
        // Scrolling stays on unless the URL has disableScroll=1.
        webView.setAllowScroll(!isScrollDisabled());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // Runs for every resource the page loads. type is checked first, so a URL with both
            // type=init and page=paymentSuccess only sends the refresh broadcast.
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                final Uri uri = Uri.parse(url);
                if (StringUtils.isSameIgnoreCase(uri.getQueryParameter("type"), "init")) {
                    BroadcastSender.sendRefreshDataList(WebActivity.this);
                } else if (StringUtils.isSameIgnoreCase(uri.getQueryParameter("page"), "paymentSuccess")) {
                    BroadcastSender.sendPurchaseVipSuccess(WebActivity.this);
                    BroadcastSender.sendRefreshDataList(WebActivity.this);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Uri uri = Uri.parse(url);
                // Only a page of the app's own host may log the member in with its link's token.
                if (StringUtils.isSameIgnoreCase(uri.getQueryParameter("type"), "login")
                        && StringUtils.isSameIgnoreCase(Uri.parse(String.valueOf(view.getUrl())).getHost(),
                        Uri.parse(WebServiceHostCenter.getServiceHost()).getHost())) {
                    final String loginToken = uri.getQueryParameter("loginToken");
                    BroadcastSender.sendDeepLinkLoginSuccess(WebActivity.this, loginToken, false);
                    // The page closes once the login token has been handed off by broadcast.
                    finish();
                    return true;
                } else if (StringUtils.isSameIgnoreCase("out", uri.getQueryParameter("opentype"))
                        || StringUtils.isSameIgnoreCase("out", uri.getQueryParameter("open_type"))) {
                    // Open outside of this page
                    ActivityNavigator.openExternalUrl(WebActivity.this, url);
                    return true;
                } else if (StringUtils.isNotEmpty(uri.getQueryParameter("page"))) {
                    // The router gets the full URL, not just the page value, and this screen then
                    // closes.
                    DeepLinkRouter.routeUrl(WebActivity.this, url);
                    finish();
                    return true;
                } else {
                    final String type = uri.getQueryParameter("type");
                    if (!StringUtils.isEmpty(type) && StringUtils.isDigitsOnly(type)) {
                        final String actionUrl = uri.getQueryParameter("url");
                        ActivityActionHandler.performAction(WebActivity.this, Integer.parseInt(type), actionUrl);
                        return true;
                    } else {
                        final String title = uri.getQueryParameter("title");
                        if (!StringUtils.isEmpty(title)) {
                            setTitle(title);
                        }

                        // The link is loaded again here so the service headers go with it.
                        // Returning true stops the WebView from also loading it without them.
                        view.loadUrl(url, FactoryHeader.getHeaders(FactoryHeader.ContentType.URL_ENCODED));
                        return true;
                    }
                }

            }

        });

        // Page scripts call this bridge as sr.closePage().
        webView.addJavascriptInterface(new JavascriptBridge(), "sr");

        // The first load also carries the URL-encoded content-type headers.
        webView.loadUrl(url, FactoryHeader.getHeaders(FactoryHeader.ContentType.URL_ENCODED));
    }

    /**
     * Disable WebView's scroll action
     */
    private boolean isScrollDisabled() {
        final Uri uri = Uri.parse(url);
        return StringUtils.isSameIgnoreCase(uri.getQueryParameter("disableScroll"), "1");
    }

    /**
     * Hide Toolbar & ActionBar
     */
    private boolean isFullScreen() {
        final Uri uri = Uri.parse(url);
        return StringUtils.isSameIgnoreCase(uri.getQueryParameter("fullscreen"), "1");
    }

    private void bindContentView() {
        setupToolbar();
        setupWebView();
    }

    private void init() {
        final Intent intent = getIntent();
        url = intent.getStringExtra("INPUT_STRING_URL");
        title = intent.getStringExtra("INPUT_STRING_TITLE");

        // setTheme only takes effect before the window is created, which is why onCreate calls
        // init before super.onCreate.
        if (isFullScreen()) {
            setTheme(R.style.NoActionBarFullScreenTheme);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default one, on every path
        // that closes this screen.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public AssetManager getAssets() {
        // Returns the AssetManager of the current Resources rather than the base context's.
        return getResources().getAssets();
    }

    @Override
    public void onBackPressed() {
        final WebView webView = (WebView) findViewById(R.id.activityWeb_webView);
        // Back first steps through the web history and closes the screen only when no page is left
        // to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_web);

        bindContentView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            final WebView webView = (WebView) findViewById(R.id.activityWeb_webView);
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

        // The superclass still gets the item, even after the home button has been handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exposed to page scripts as "sr"
     */
    public class JavascriptBridge {

        @JavascriptInterface
        public void closePage() {
            // WebView calls bridge methods on its own background thread, not on the main thread.
            finish();
        }

    }

}
