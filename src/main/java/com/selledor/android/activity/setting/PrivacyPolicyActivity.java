/*
 * Shows the privacy policy page in a WebView, at an address built from the service host and the
 * saved locale code. A loading view covers the screen until a page finishes loading, and then the
 * WebView is made visible. Links followed inside the page load in the same view.
 */
package com.selledor.android.activity.setting;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class PrivacyPolicyActivity extends BaseActivity2 {

    private void loadPrivacyPolicy() {
        WebView webView = (WebView) findViewById(R.id.activityPrivacyPolicy_webView);
        String currentLocale = AppPreferences.getInstance().getLocaleCode();
        // For locale "en" this is the service host followed by
        // "/rules/app/rules_privacy_policy_m.php?locale=en", with the locale appended as stored.
        String privacyPolicyUrl = WebServiceHostCenter.getServiceHost() + "/rules/app/rules_privacy_policy_m.php?locale=" + currentLocale;

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page load, including links followed inside the page.
                hideLoadingView();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView and returns false, so navigation stays
                // inside the screen.
                view.loadUrl(url);
                return false;
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.loadUrl(privacyPolicyUrl);
    }

    private void bindContentView() {
        bindToolbar();
        loadPrivacyPolicy();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityPrivacyPolicy_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_privacy_policy);
        showLoadingView();
        bindContentView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    // //////////////////////////////////////
    // OptIonsMenuItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // /////////////////////////////////////////
    // AssetManager
    @Override
    public AssetManager getAssets() {
        // Returns the AssetManager of getResources(), so asset lookups use the same Resources
        // object as the rest of the screen.
        return getResources().getAssets();
    }

}
