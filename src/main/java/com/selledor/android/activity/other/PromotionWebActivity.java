/*
 * Shows a promotion page in a WebView, taking the address from the launching intent and routing
 * link taps. onCreate reads the URL, binds the toolbar and WebView, and shows a loading view that
 * the page-finished callback hides. A link carrying action=copy opens a share dialog, whose choice
 * sends the message text over SMS, a fixed app package, the clipboard or a generic send intent.
 * Other links load in place only when marked for in-app opening; otherwise they go to an external
 * handler. The finish override gives every close path the same exit animation.
 */
package com.selledor.android.activity.other;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.FactoryHeader;
import com.sweetringplus.android.R;

public class PromotionWebActivity extends BaseActivity2 {

    /**
     * Only readUrlFromIntent assigns this, so it holds the starting address for the whole life of
     * the screen, not whichever page the WebView shows later.
     */
    private String url;

    /**
     * With no intent the screen finishes. If the extra is absent, url stays null, and onCreate's
     * empty check catches that.
     */
    private void readUrlFromIntent(){
        if (getIntent() == null){
            finish();
            return;
        }
        url = getIntent().getStringExtra("INPUT_STRING_PROMOTION_WEB_URL");

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void bindWebView(){
        // Without the account's init data, the screen closes before any page is loaded.
        if (AccountManager.getInstance().getInitEntity() == null){
            finish();
            return;
        }

        WebView webView = (WebView) findViewById(R.id.activityPromotionWeb_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for each finished page, including redirects, so the loading view goes away
                // as soon as the first page completes.
                hideLoadingView();
                view.setVisibility(View.VISIBLE);

                // This tests the starting-URL field, not the callback's url parameter. When the
                // launched address contains "facebook", the activity closes after the first page
                // finishes.
                if (!StringUtils.isEmpty(PromotionWebActivity.this.url) &&
                        PromotionWebActivity.this.url.contains("facebook")){
                    finish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The copy action is checked before the open-type checks, so a link such as
                // ?action=copy&opentype=in both shows the share dialog and still loads inside this
                // WebView.
                Uri uri = Uri.parse(url);
                if ("copy".equalsIgnoreCase(uri.getQueryParameter("action"))){
                    String msg = uri.getQueryParameter("msg");
                    showShareDialog(msg);
                }

                // Both spellings of the parameter are accepted. The value "in" returns the default
                // result, so the WebView loads the link itself.
                if ("in".equalsIgnoreCase(uri.getQueryParameter("opentype"))){
                    return super.shouldOverrideUrlLoading(view, url);
                }

                if ("in".equalsIgnoreCase(uri.getQueryParameter("open_type"))){
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // A copy link only shares. Returning true stops the WebView from loading it.
                if ("copy".equalsIgnoreCase(uri.getQueryParameter("action"))){
                    return true;
                }

                // A link that is neither a copy link nor marked "in" is handed to the external
                // opener. Returning true keeps the current page in place.
                ActivityNavigator.openExternalUrl(PromotionWebActivity.this, url);
                return true;
            }
        });
        // The extra headers go only with this first request; pages the WebView loads by itself are
        // requested without them.
        webView.loadUrl(url, FactoryHeader.getHeaders(FactoryHeader.ContentType.URL_ENCODED));
    }

    private void showShareDialog(final String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selledor_tstring00000378);
        // Item 0 is preselected, but a tap on any item acts at once and dismisses the dialog, so
        // there is no confirm step. The case positions below follow the order of the share_list
        // array.
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.share_list), 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0: shareBySms(text); break;
                    // Positions 1 to 5 target fixed app packages. If that app is missing,
                    // sendTextToPackage shows a toast instead.
                    case 1: sendTextToPackage("com.google.android.gm", text); break;
                    case 2: sendTextToPackage("jp.naver.line.android", text); break;
                    case 3: sendTextToPackage("com.facebook.orca", text); break;
                    case 4: sendTextToPackage("com.whatsapp", text); break;
                    case 5: sendTextToPackage("com.tencent.mm", text); break;
                    case 6: copyToClipboard(text); break;
                    case 7: startShareChooser(text); break;
                }

                dialog.dismiss();
            }
        });



        // The negative button has no listener, so it only closes the dialog.
        builder.setNegativeButton(R.string.selledor_tstring00000159, null);
        builder.show();
    }

    private void sendTextToPackage(String packageName, String text){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Restricting the intent to one package means no chooser appears. If nothing in that
        // package handles the intent, startActivity throws, and the catch below shows a toast.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, R.string.selledor_tstring00000387, Toast.LENGTH_SHORT).show();
        }
    }

    private void startShareChooser(final String text){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,text);
        // No package is set, so the system resolves the send intent among all apps that accept
        // plain text.
        startActivity(intent);
    }

    private void bindContentView(){
        bindToolbar();
        bindWebView();
    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityPromotionWeb_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text label", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        // The confirmation toast shows even when the clipboard service was null and nothing was
        // copied.
        Toast.makeText(this, R.string.selledor_tstring00000388, Toast.LENGTH_SHORT).show();
    }

    public void shareBySms(String text){
        // If no default SMS app is reported, the package stays unset and the intent resolves like
        // a generic send.
        String defaultApplication = Telephony.Sms.getDefaultSmsPackage(this);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (defaultApplication != null)
            intent.setPackage(defaultApplication);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public AssetManager getAssets() {
        // Serves assets from the activity's current Resources object.
        return getResources().getAssets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_promotion_web);
        readUrlFromIntent();
        // Closes before any view is bound when the URL extra is missing or empty, so bindWebView
        // never runs without an address.
        if (StringUtils.isEmpty(url)){
            finish();
            return;
        }
        bindContentView();
        // Shown after loadUrl has been issued; onPageFinished hides it again.
        showLoadingView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's home arrow closes the screen through finish, so the exit animation
            // plays.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
