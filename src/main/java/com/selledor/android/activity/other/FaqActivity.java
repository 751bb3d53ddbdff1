/*
 * Shows the FAQ web page for the user's locale and turns certain link taps into app actions. The
 * page is loaded from the service host with JavaScript on. A WebViewClient shows a loading view
 * when a page starts. When the page finishes, it shows either the content or nothing, depending on
 * whether an error was recorded. Links that carry a type query parameter, tapped from a page on
 * the service host, are handled in the app instead of loaded.
 */
package com.selledor.android.activity.other;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.util.ActivityActionHandler;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.sweetringplus.android.R;

import java.util.Locale;

import app.base.BaseActivity2;

public class FaqActivity extends BaseActivity2 {

    /**
     * Set by onReceivedError and not cleared in this class, so after one error every later page
     * finish hides the content.
     */
    private boolean hasLoadError;

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }

    // ui

    private void loadFaqPage() {

        // The locale code is URL-encoded before it is placed in the locale query parameter.
        String url = String.format(Locale.US, "%s/rules/app/qa.php?locale=%s", WebServiceHostCenter.getServiceHost(),
                                   StringUtils.urlEncode(AppPreferences.getInstance().getLocaleCode()));

        WebView faqWebView = (WebView) findViewById(R.id.activityFaq_webView);

        faqWebView.getSettings().setJavaScriptEnabled(true);

        faqWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                hasLoadError = true;

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri parsedUri = Uri.parse(url);

                String type = parsedUri.getQueryParameter("type");

                // Checks the host of the page being viewed, not of the link, so the type parameter
                // triggers actions only on pages served from the service host.
                if (!StringUtils.isEmpty(type) && isServiceHostPage(view.getUrl())) {
                    switch (type) {
                        // Opens contact us with the unread flag off and closes the FAQ.
                        case "contact_us":

                            ActivityNavigator.startContactUsWithUnread(FaqActivity.this, false);

                            finish();

                            break;
                        default:

                            int actionType;

                            try {
                                // A non-numeric type other than contact_us is not intercepted and
                                // loads normally; e.g. type=abc loads, while type=3 runs action 3
                                // with the url parameter.
                                actionType = Integer.parseInt(type);
                            } catch (NumberFormatException e) {
                                return super.shouldOverrideUrlLoading(view, url);
                            }

                            String shareUrl = parsedUri.getQueryParameter("url");

                            ActivityActionHandler.performAction(FaqActivity.this, actionType, shareUrl);

                            break;
                    }

                    // Returning true stops the WebView from loading the link itself.
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // On error both the content and the loading view are hidden.
                if (hasLoadError) {
                    hideContentView();
                    hideLoadingView();
                } else {
                    showContent();
                }
            }
        });

        faqWebView.loadUrl(url);
    }

    private boolean isServiceHostPage(String pageUrl) {

        if (pageUrl == null) {
            return false;
        }

        String serviceHost = Uri.parse(WebServiceHostCenter.getServiceHost()).getHost();

        // Hosts are compared case-insensitively; if the service host parses with no host part, the
        // result is false.
        return serviceHost != null && serviceHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_faq);

        setContainerView(R.id.activityFaq_webView);

        bindContentView();
    }

    private void bindContentView() {
        bindToolbar();
        loadFaqPage();
    }

    private void bindToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.activityFaq_toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));

        setSupportActionBar(toolbar);
    }

    @Override
    public AssetManager getAssets() {
        // Returns the assets of the activity's Resources object.
        return getResources().getAssets();
    }
}
