/*
 * Shows the points policy page in a web view: onCreate plays the slide-in animation, inflates the
 * layout, styles the toolbar and makes it the action bar, then loads the policy URL. The home
 * button and finish() play the reverse transition.
 */
package com.selledor.android.activity.purchase.point;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.sweetringplus.android.R;

public class PointPolicyActivity extends BaseActivity2 {

    private void loadPolicyPage(){
        WebView webView = (WebView)findViewById(R.id.activityPolicy_webView);
        String lang = AppPreferences.getInstance().getLocaleCode();
        // The URL is the service host, a fixed path and the stored locale code appended as the
        // locale query value; a null locale would be concatenated as the text "null".
        webView.loadUrl(WebServiceHostCenter.getServiceHost()+"/rules/app/point_notice_m_tw.php?locale="+lang);
    }

    /**
     *
     * 綁定內容畫面
     */
    private void bindContentView() {
        bindToolbar();
        loadPolicyPage();
    }

    /**
     * 綁定Tool Bar
     */
    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.activityPolicy_toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorGreen1));
        // Making the toolbar the support action bar routes its menu clicks, including home, to
        // onOptionsItemSelected.
        this.setSupportActionBar(toolbar);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the closing animation replaces the default one, mirroring
        // the pair set in onCreate.
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public AssetManager getAssets() {
        final Resources resources = getResources();
        return resources.getAssets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        this.setContentView(R.layout.activity_policy);
        this.bindContentView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        // Home is handled by finishing, but the call still falls through to super and returns its
        // result.
        return super.onOptionsItemSelected(item);
    }
}
