/*
 * Reuses the activity_privacy_policy layout's toolbar and WebView ids, shows the base loading view
 * first, and hides it when the WebView reports the page finished. The page address joins
 * WebServiceHostCenter's host with the locale code held in AppPreferences.
 */
package com.selledor.android.activity.setting;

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

/**
 * Shows the terms of service page from the service host in a WebView, in the page layout the
 * privacy policy uses.
 */
public class TermsOfServiceActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_privacy_policy);
        showLoadingView();
        bindToolbar();
        loadTermsOfService();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityPrivacyPolicy_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void loadTermsOfService() {
        WebView webView = (WebView) findViewById(R.id.activityPrivacyPolicy_webView);
        // Host and locale are read at every opening, so a host change or a new locale applies the
        // next time the screen opens.
        String url = WebServiceHostCenter.getServiceHost() + "/rules/app/rules_terms_of_service_m.php?locale="
                + AppPreferences.getInstance().getLocaleCode();
        // Setting a WebViewClient keeps followed links inside this WebView rather than handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingView();
                // The view is made visible only here, once a page has finished loading.
                view.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar has no navigation listener of its own, so its up arrow arrives here as
        // android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
}
