/*
 * Edits one text value of the profile. The launching intent supplies a toolbar title, a heading,
 * the current text, a tip line and a type key, and the OK action sends the trimmed text with that
 * type key in a broadcast before closing. Callers start it through startWithResIds or
 * startWithTexts; the first turns resource ids into strings and hands them to the second. The type
 * key "NICKNAME", matched ignoring case, gets extra rules: input is capped at 12 characters and an
 * empty value is refused.
 */
package com.selledor.android.activity.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class EditProfileContentActivity extends BaseActivity2 {

    private String toolbarTitle, title, content, tip, typeKey;

    private void setupContentField() {
        EditText contentEditText = findViewById(R.id.activityEditProfileContent_contentEditText);

        if (StringUtils.isSameIgnoreCase(typeKey, "NICKNAME")) {
            // Set before setText, so the 12-character cap also applies to the prefilled content,
            // not only to typing.
            contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }

        contentEditText.setText(content);
    }
    private void setupTipView() {
        TextView tipTextView = findViewById(R.id.activityEditProfileContent_tipTextView);

        tipTextView.setText(tip);
        // The text is set even when it will be hidden, so the view never keeps stale text.
        if (StringUtils.isEmpty(tip)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
        }
    }
    private void setupTitleView() {
        TextView titleTextView = findViewById(R.id.activityEditProfileContent_titleTextView);
        if (StringUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
        }
        titleTextView.setText(title);
    }
    /**
     * A null intent leaves every field null, yet onCreate still builds the views from them.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        this.toolbarTitle = intent.getStringExtra("INPUT_STRING_TOOLBAR_TITLE");
        this.title = intent.getStringExtra("INPUT_STRING_TITLE");
        this.content = intent.getStringExtra("INPUT_STRING_CONTENT");
        this.tip = intent.getStringExtra("INPUT_STRING_TIP");
        this.typeKey = intent.getStringExtra("INPUT_EDIT_PROFILE_CONTENT_TYPE");
    }
    /**
     * Trimming first makes input of only spaces count as empty, and "  Ann " is sent as "Ann".
     * Only nickname edits are blocked when empty; other types send even an empty string. The
     * keyboard is hidden before finish.
     */
    private void saveContent() {
        EditText contentEditText = findViewById(R.id.activityEditProfileContent_contentEditText);
        String content = contentEditText.getText().toString().trim();

        if (StringUtils.isSameIgnoreCase(typeKey, "NICKNAME")) {
            if(StringUtils.isEmpty(content)) {
                Toast.makeText(this, R.string.selledor_tstring00000396,
                        Toast.LENGTH_LONG).show();
                return;
            }
        }
        BroadcastSender.sendEditProfileContentType(this,typeKey, content);
        hideKeyboard();
        finish();
    }
    /**
     * An id of 0 means no text and becomes an empty string, because getString would throw
     * Resources.NotFoundException for it.
     */
    public static void startWithResIds(Activity activity,
                                       int toolbarTitle,
                                       int title,
                                       String content,
                                       String type,
                                       String tipContent){
        String toolbarTitleString = "";
        if(toolbarTitle != 0)
            toolbarTitleString = activity.getString(toolbarTitle);
        String titleString = "";
        if(title != 0)
            titleString = activity.getString(title);
        startWithTexts(activity,
                toolbarTitleString,
                titleString,
                content,
                type,
                tipContent);
    }
    /**
     * The parameter named string is the type key, saved under INPUT_EDIT_PROFILE_CONTENT_TYPE. The
     * screen is started with startActivity, so the edited value reaches the caller only through
     * the broadcast sent in saveContent.
     */
    public static void startWithTexts(Activity activity,
                                      String toolbarTitle,
                                      String title,
                                      String content,
                                      String string,
                                      String tip) {
        Intent intent = new Intent(activity, EditProfileContentActivity.class).
                putExtra("INPUT_STRING_TOOLBAR_TITLE", toolbarTitle).
                putExtra("INPUT_STRING_TITLE", title).
                putExtra("INPUT_STRING_CONTENT", content).
                putExtra("INPUT_EDIT_PROFILE_CONTENT_TYPE", string).
                putExtra("INPUT_STRING_TIP", tip);
        activity.startActivity(intent);
    }
    private void bindContentView() {
        bindToolbar();
        setupTitleView();
        setupContentField();
        setupTipView();
    }
    private void bindToolbar(){
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.activityEditProfileContent_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        toolbar.setTitle(toolbarTitle);
        setSupportActionBar(toolbar);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_profile_content);
        readIntent();
        bindContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    /**
     * OK saves and closes, and the home button closes without sending anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_ok:
                saveContent();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
