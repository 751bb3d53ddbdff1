/*
 * Shows the festival web page named in the cached init data, inside a WebView that has a titled
 * toolbar. Links the page opens are checked for a "type" query parameter. A decimal type, together
 * with the link's "url" parameter, goes to ActivityActionHandler instead of loading. The toolbar
 * title and the page URL both come from the same festival entity. When that entity is missing, the
 * title is empty and no page is loaded.
 */
package com.selledor.android.activity.home;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.ActivityActionHandler;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.FactoryHeader;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * The activity used to show festival activity web page.
 *
 */
public class FestivalActivity extends BaseActivity2 {

    /**
     * A method used to load the web view.
     */
    private void loadWebView(){
        WebView webView = findViewById(R.id.activityFestival_webView);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the festival page.
        webSettings.setJavaScriptEnabled(true);

        // A default WebChromeClient is installed alongside the custom WebViewClient below.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){

            // A link with a non-empty decimal "type" query parameter is handled in the app and not
            // loaded; any other type loads normally. The "url" parameter is passed as found and may
            // be null.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String actionTypeString = uri.getQueryParameter("type");
                if(!StringUtils.isEmpty(actionTypeString)){
                    String actionLink = uri.getQueryParameter("url");

                    Integer actionType;
                    try {
                        // For example, "type=7&url=x" passes 7 and "x" to the handler and consumes
                        // the link. "type=abc" throws here and the link loads normally.
                        actionType = Integer.valueOf(actionTypeString);
                    } catch (NumberFormatException e) {
                        return false;
                    }

                    ActivityActionHandler.performAction(FestivalActivity.this, actionType, actionLink);

                    return true;
                }

                return false;
            }

        });

        // Nothing is loaded when the festival entity is missing, leaving the WebView blank.
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        if(initEntity != null && initEntity.getFestivalActivityEntity() != null){
            // Loaded with the URL-encoded content-type headers that FactoryHeader builds.
            webView.loadUrl(initEntity.getFestivalActivityEntity().getWebUrl(),
                    FactoryHeader.getHeaders(FactoryHeader.ContentType.URL_ENCODED));
        }
    }

    /**
     * A method used to bind the content view.
     */
    private void bindContentView(){
        bindToolbar();
        loadWebView();
    }

    /**
     * A method used to bind the toolbar component.
     */
    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityFestival_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        // The toolbar becomes the support action bar before its title and navigation listener are
        // set.
        setSupportActionBar(toolbar);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // Falls back to an empty title when the festival data is missing.
        toolbar.setTitle(initEntity != null && initEntity.getFestivalActivityEntity() != null ?
                initEntity.getFestivalActivityEntity().getTitle() : "");

        // The navigation icon closes the page through finish, so it uses the same exit animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * Returns the asset manager of this activity's Resources in place of the default one.
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry animation, paired with the scale-in and slide-right-out pair used in finish.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_festival);

        bindContentView();
    }
}
