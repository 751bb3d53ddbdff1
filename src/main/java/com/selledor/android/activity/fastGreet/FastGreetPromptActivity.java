/*
 * Displays the quick-greeting help page in a WebView under a white toolbar whose home button
 * closes the screen. onCreate shows the loading view first, then builds a URL from the service
 * host and saved locale code and loads it. The page-finished callback hides the loading view and
 * reveals the WebView, and links stay inside the same view. Entry slides in from the right, and
 * finish plays the reverse transition.
 */
package com.selledor.android.activity.fastGreet;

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

public class FastGreetPromptActivity extends BaseActivity2 {
    /////////////////////// OVERRIDE METHODS ///////////////////////

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        this.setContentView(R.layout.activity_fast_greet_prompt);

        this.showLoadingView();
        this.bindContentView();
    }

    @Override
    public void finish() {
        super.finish();
        // Run after super.finish so leaving plays the reverse of the entry transition from
        // onCreate.
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home/up button goes through finish so the exit animation applies.
            case android.R.id.home: {
                this.finish();
                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public AssetManager getAssets() {
        // Returns the asset manager from this activity's resources rather than the default
        // implementation.
        return this.getResources().getAssets();
    }

    /////////////////////// PRIVATE METHODS ///////////////////////

    private void bindContentView() {
        this.bindToolbar();
        this.loadManualPage();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.activityFastGreetPrompt_toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorWhite1));
        this.setSupportActionBar(toolbar);
    }

    private void loadManualPage() {
        WebView webView = (WebView) this.findViewById(R.id.activityFastGreetPrompt_webView);

        final String locale = AppPreferences.getInstance().getLocaleCode();
        // The locale code is appended unencoded as the locale query value after act=sayhi.
        final String url = WebServiceHostCenter.getServiceHost() + "/quiz/app/manual.php?act=sayhi&locale=" + locale;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including pages reached through links, so the
                // loading view is hidden after the first load.
                FastGreetPromptActivity.this.hideLoadingView();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Loads each followed link in this same WebView instead of leaving the app.
                view.loadUrl(url);
                return false;
            }
        });

        webView.loadUrl(url);
    }

}
