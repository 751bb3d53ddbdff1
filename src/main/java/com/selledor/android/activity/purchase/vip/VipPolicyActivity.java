/*
 * Shows the VIP rules page in a WebView under a styled toolbar. The page address joins the service
 * host, a fixed path and the locale code from app preferences. Entry and exit use slide and scale
 * transitions, and the toolbar's home action closes the screen.
 */
package com.selledor.android.activity.purchase.vip;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.sweetringplus.android.R;

public class VipPolicyActivity extends BaseActivity2 {

    // ======================================================================
    // 	Setup
    // ======================================================================

    private void loadPolicyPage() {
        WebView webView = (WebView) findViewById(R.id.activityPolicy_webView);
        // Example: with locale code "en" the URL is the service host followed by
        // /rules/app/help_VIP_m_tw.php?locale=en.
        String locale = AppPreferences.getInstance().getLocaleCode();
        webView.loadUrl(WebServiceHostCenter.getServiceHost() + "/rules/app/help_VIP_m_tw.php?locale=" + locale);
    }

    // ======================================================================
    // 	Binding
    // ======================================================================

    private void bindContentView() {
        // The toolbar is set up before the page starts loading.
        bindToolbar();
        loadPolicyPage();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityPolicy_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    // ======================================================================
    // 	Base
    // ======================================================================

    @Override
    public AssetManager getAssets() {
        // Returns the assets of the activity's own Resources object instead of calling the
        // superclass method.
        return getResources().getAssets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_policy);
        bindContentView();
    }

    @Override
    public void finish() {
        super.finish();
        // Reverses the entry transition, sliding the screen out to the right.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
