/*
 * Edits a nickname passed in by intent and reports a changed one by broadcast, not by an activity
 * result. onCreate reads the INTENT_INPUT_STRING_NICKNAME extra and puts it in the text field. The
 * OK action trims the entered text, refuses it when empty, and otherwise closes the screen.
 * Nothing is sent to a server here.
 */
package com.selledor.android.activity.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

public class EditNicknameActivity extends BaseActivity2 {

    /**
     * Original nickname from the intent, null when the extra or the intent is absent; saveNickname
     * compares the new text against it.
     */
    private String nickname;

    private void fillNicknameField() {
        if(StringUtils.isEmpty(nickname)) return;

        final EditText et = (EditText) findViewById(R.id.activityEditNickname_nicknameEditText);
        et.setText(nickname);
        // Puts the cursor at the end of the text. The position is clamped to what the field holds,
        // because setSelection throws for a position past the field's text.
        int length = nickname.length();
        length = length>et.length()?et.length():length;
        et.setSelection(length);
    }

    private void readIntentNickname() {
        Intent intent = getIntent();
        if(intent==null) return;

        nickname = intent.getStringExtra("INTENT_INPUT_STRING_NICKNAME");
    }

    private void saveNickname() {
        EditText et = (EditText) findViewById(R.id.activityEditNickname_nicknameEditText);
        // This local variable shadows the field, so this.nickname below is still the original
        // value.
        String nickname = et.getText().toString().trim();

        if(StringUtils.isEmpty(nickname)) {
            Toast.makeText(this, R.string.selledor_tstring00000396, Toast.LENGTH_LONG).show();
            return;
        }

        hideKeyboard();

        // The broadcast goes out only when the original is empty or differs ignoring case:
        // changing Abc to abc sends nothing, yet the screen still closes.
        if(StringUtils.isEmpty(this.nickname) || !(this.nickname).equalsIgnoreCase(nickname)) {
            broadcastNickname(nickname);
        }

        this.finish();
    }

    private void broadcastNickname(String nickname) {
        Intent i = new Intent();
        i.setAction("ACTION_CHANGE_NICKNAME");
        i.putExtra("INTENT_OUTPUT_STRING_NICKNAME", nickname);
        this.sendBroadcast(i);
    }

    private void bindContentView() {
        bindToolbar();
        fillNicknameField();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityEditNickname_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));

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
        setContentView(R.layout.activity_edit_nickname);
        readIntentNickname();
        bindContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_ok:
                saveNickname();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
