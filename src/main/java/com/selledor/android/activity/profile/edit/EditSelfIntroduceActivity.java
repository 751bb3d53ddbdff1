/*
 * Lets the user rewrite a profile self-introduction of up to 500 characters. Editing starts from
 * the text passed in the intent, and the user can replace it with entries from a template list.
 * onCreate reads the extras, then bindContentView wires up the toolbar, tip, editor, counter,
 * template button and AI brief button. onResume refreshes the AI brief button from
 * MyProfileManager each time the screen comes back. The done action checks the trimmed text and
 * then closes, warns or broadcasts it, and the activity stays registered with
 * BroadcastReceiverHelper from onCreate to onDestroy so the reply can close it. The selfIntroduce
 * field keeps the intent value, while the EditText holds the working copy.
 */
package com.selledor.android.activity.profile.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.sweetringplus.android.R;

import java.util.List;
import java.util.Locale;

import app.base.BaseActivity2;

/**
 * Edits the self-introduction text. A change is sent through BroadcastSender, and the screen
 * closes only when the SelfIntroduceListener callback arrives.
 */
public class EditSelfIntroduceActivity extends BaseActivity2
        implements View.OnClickListener, TextWatcher, BroadcastReceiverHelper.SelfIntroduceListener {
    /**
     * Cap used both as an input filter on the editor and as the denominator of the counter, e.g.
     * "120 / 500".
     */
    private final int maxLength = 500;

    /**
     * Text received from the intent, and non-null once setupEditText has run. submitIntroduce
     * compares the edited text against it, and showNextTemplate only swaps it out for the duration
     * of one setupEditText call.
     */
    private String selfIntroduce;
    /**
     * Template strings from the intent, held as a raw list and cast to String where used; null
     * when the extra is absent.
     */
    private List templateList;
    /**
     * Size of templateList taken when the extras are read; it drives the wrap-around and the
     * "n/total" label.
     */
    private int templateCount;
    /**
     * Position of the template shown in the editor. -1 means none has been chosen yet, so the next
     * tap on the template button opens the confirmation dialog instead of advancing.
     */
    private int templateIndex = -1;

    /**
     * Shows the AI brief button only when profile detail data exists with a non-negative aiBrief
     * value. A value of 1 gets the grey style with the black icon, and any other non-negative
     * value gets the green style.
     */
    private void refreshAiBriefView() {
        MyProfileDetailDataEntity detailData = MyProfileManager.getInstance().getDetailData();
        TextView textView = findViewById(R.id.activityEditSelfIntroduce_aiBriefTextView);

        if (detailData != null && detailData.getAiBrief() >= 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);

            if (detailData.getAiBrief() == 1) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey2));
                textView.setBackgroundResource(R.drawable.bg_grey4_round8);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_ai_black, 0, 0, 0);
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGreen1));
                textView.setBackgroundResource(R.drawable.button_transparent_black_logo_green_stroke_round8);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_ai, 0, 0, 0);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is removed before it is added, so calling this again from showNextTemplate does
     * not register the activity twice. On the first call the listener is attached only after
     * setText, so the initial counter comes from updateWordCount instead.
     */
    private void setupEditText() {
        if (StringUtils.isEmpty(selfIntroduce))
            selfIntroduce = "";

        EditText editText = findViewById(R.id.activityEditSelfIntroduce_selfIntroduceEditText);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);

        editText.setText(selfIntroduce);
        editText.removeTextChangedListener(this);
        editText.addTextChangedListener(this);
    }

    private void setupTemplateView() {
        View templateView = findViewById(R.id.activityEditSelfIntroduce_templateTextView);
        templateView.setVisibility(templateList != null && templateCount != 0 ? View.VISIBLE : View.GONE);
        templateView.setOnClickListener(this);
    }

    private void setupTipView() {
        View tipView = findViewById(R.id.activityEditSelfIntroduce_tipView);
        tipView.setOnClickListener(this);
    }

    /**
     * Counts the intent text rather than the editor, which only match at startup; every later
     * update comes from afterTextChanged.
     */
    private void updateWordCount() {
        TextView textView = findViewById(R.id.activityEditSelfIntroduce_wordCountTextView);

        String text = String.format(Locale.US, "%d / %d", this.selfIntroduce.length(), maxLength);
        textView.setText(text);
    }

    /**
     * With no intent every field keeps its default. templateCount stays 0 when the template extra
     * is missing, which hides the template button.
     */
    private void readIntentExtras() {
        if (this.getIntent() == null)
            return;

        this.selfIntroduce = this.getIntent().getStringExtra("INTENT_INPUT_STRING_SELF_INTRODUCE");

        if (this.selfIntroduce == null)
            this.selfIntroduce = "";

        this.templateList = this.getIntent().getStringArrayListExtra("INTENT_INPUT_LIST_TEMPLATE_INTRODUCE");

        if (templateList != null)
            templateCount = templateList.size();
    }

    /**
     * Plays the exit animation that mirrors the enter animation set in onCreate, whichever way the
     * screen is closed.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onBackPressed() {
        // Ask before leaving; the dialog finishes the activity on confirm
        showDiscardDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        this.setContentView(R.layout.activity_edit_self_introduce);

        // Registered here and removed in onDestroy so that onSelfIntroduceChanged can close this
        // screen after a submitted change.
        BroadcastReceiverHelper.addListener(this);

        // Extras must be read before bindContentView, which depends on selfIntroduce and
        // templateCount.
        readIntentExtras();
        bindContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiverHelper.removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through the same discard confirmation as the back button, and the done item runs
        // validation and sending.
        switch (item.getItemId()) {
            case android.R.id.home:
                showDiscardDialog();
                return true;

            case R.id.action_done:
                submitIntroduce();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume so the button matches the current profile data after returning
        // from other screens.
        refreshAiBriefView();
    }

    @Override
    public void onSelfIntroduceChanged(Intent intent) {
        // Closes on every callback from BroadcastReceiverHelper without reading the intent.
        this.finish();
    }

    /**
     * With aiBrief equal to 1 only a dialog is shown. Otherwise, including when no detail data is
     * loaded, the smart brief screen is started with false.
     */
    private void onAiBriefClicked() {
        MyProfileDetailDataEntity detailData = MyProfileManager.getInstance().getDetailData();

        if (detailData != null && detailData.getAiBrief() == 1) {
            showAiBriefDialog();
        } else {
            ActivityNavigator.startSmartBrief(this, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityEditSelfIntroduce_aiBriefTextView:
                onAiBriefClicked();
                break;

            case R.id.activityEditSelfIntroduce_tipView:
                showTipDialog();
                break;

            case R.id.activityEditSelfIntroduce_templateTextView:
                showNextTemplate();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Updates the counter from the live editor text; with the length filter the count stops at
     * "500 / 500".
     */
    @Override
    public void afterTextChanged(Editable s) {
        TextView textView = findViewById(R.id.activityEditSelfIntroduce_wordCountTextView);

        String text = String.format(Locale.US, "%d / %d", s.length(), maxLength);
        textView.setText(text);
    }

    /**
     * setupEditText runs before updateWordCount because it replaces a null selfIntroduce with an
     * empty string, which the counter's length() call needs.
     */
    private void bindContentView() {
        bindToolbar();
        setupTipView();
        setupEditText();
        updateWordCount();
        setupTemplateView();
        refreshAiBriefView();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityEditSelfIntroduce_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));

        this.setSupportActionBar(toolbar);
    }

    private void submitIntroduce() {
        EditText editText = findViewById(R.id.activityEditSelfIntroduce_selfIntroduceEditText);
        String selfIntroduce = editText.getText().toString().trim();

        // Trimmed text shorter than 50 characters, including empty text, is rejected with a toast.
        // For example, 49 letters wrapped in spaces still count as 49.
        if (StringUtils.isEmpty(selfIntroduce) || selfIntroduce.length() < 50) {
            Toast.makeText(this, R.string.selledor_tstring00000400, Toast.LENGTH_LONG).show();
            return;
        }

        // Any occurrence of this marker character blocks submission and shows the warning dialog;
        // nothing is sent.
        if (selfIntroduce.contains("\u25c6")) {
            showWarningDialog();
            return;
        }

        this.hideKeyboard();
        // The field holds the intent value. A case-insensitive match closes the screen without
        // sending anything.
        if (!StringUtils.isEmpty(this.selfIntroduce) && this.selfIntroduce.equalsIgnoreCase(selfIntroduce)) {
            this.finish();
            return;
        }

        // Sends the trimmed text; the screen stays open until onSelfIntroduceChanged fires.
        BroadcastSender.sendChangeSelfIntroduce(this, selfIntroduce);
    }

    /**
     * Before any template is chosen, a tap asks for confirmation. After that, each tap advances
     * one step and wraps: with 3 templates, index 2 becomes 3, then 0, and the label reads "1/3".
     */
    private void showNextTemplate() {
        if (templateList == null || templateList.isEmpty())
            return;

        if (templateIndex < 0) {
            showTemplateDialog();
            return;
        }

        templateIndex++;

        if (templateIndex >= templateCount)
            templateIndex = 0;

        TextView textView = findViewById(R.id.activityEditSelfIntroduce_templateTextView);

        String text = String.format(Locale.US, "%s %d/%d", getString(R.string.selledor_tstring00001447), templateIndex + 1, templateCount);
        textView.setText(text);

        String original = this.selfIntroduce;

        // If the index falls outside the current list, selfIntroduce is left as the intent text
        // and setupEditText reloads that instead.
        if (templateIndex < templateList.size())
            this.selfIntroduce = (String) templateList.get(templateIndex);

        // Replaces whatever the user typed with the template, then restores the field that
        // submitIntroduce compares against.
        setupEditText();
        this.selfIntroduce = original;
    }

    /**
     * The button only dismisses the dialog; its handler does nothing.
     */
    private void showAiBriefDialog() {
        (new AlertDialog.Builder(this))
                .setTitle(R.string.selledor_tstring00002605)
                .setMessage(R.string.selledor_tstring00002606)
                .setPositiveButton(R.string.selledor_tstring00000207, (dialog, which) -> onAiBriefDialogConfirm(dialog, which))
                .show();
    }

    /**
     * Both buttons share one listener. Only the positive button finishes the activity, and the
     * negative one just dismisses the dialog.
     */
    private void showDiscardDialog() {
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> onDiscardDialogClick(dialog, which);

        (new AlertDialog.Builder(this))
                .setTitle(R.string.selledor_tstring00001452)
                .setMessage(R.string.selledor_tstring00001453)
                .setPositiveButton(R.string.selledor_tstring00000207, onClickListener)
                .setNegativeButton(R.string.selledor_tstring00000159, onClickListener)
                .show();
    }

    /**
     * Shown when the submitted text contains the marker character; the button only dismisses it.
     */
    private void showWarningDialog() {
        (new AlertDialog.Builder(this))
                .setTitle(R.string.selledor_tstring00001455)
                .setMessage(R.string.selledor_tstring00001454)
                .setPositiveButton(R.string.selledor_tstring00000773, (dialog, which) -> onWarningDialogConfirm(dialog, which))
                .show();
    }

    private void showTipDialog() {
        (new AlertDialog.Builder(this))
                .setTitle(R.string.selledor_tstring00000730)
                .setMessage(R.string.selledor_tstring00000772)
                .setPositiveButton(R.string.selledor_tstring00000773, (dialog, which) -> onTipDialogConfirm(dialog, which))
                .show();
    }

    /**
     * Confirms replacing the editor content with the first template. The negative button just
     * dismisses, and templateIndex stays -1.
     */
    private void showTemplateDialog() {
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> onTemplateDialogClick(dialog, which);

        (new AlertDialog.Builder(this))
                .setTitle(R.string.selledor_tstring00001449)
                .setMessage(R.string.selledor_tstring00001450)
                .setPositiveButton(R.string.selledor_tstring00001447, onClickListener)
                .setNegativeButton(R.string.selledor_tstring00000159, onClickListener)
                .show();
    }

    private void onDiscardDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.finish();
        }
    }

    /**
     * Sets the editor directly instead of going through setupEditText, so selfIntroduce keeps the
     * intent value. The attached TextWatcher updates the counter, and the label becomes "1/N".
     */
    private void onTemplateDialogClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }

        this.templateIndex = 0;

        EditText editText = findViewById(R.id.activityEditSelfIntroduce_selfIntroduceEditText);
        editText.setText((CharSequence) this.templateList.get(templateIndex));

        TextView templateButton = findViewById(R.id.activityEditSelfIntroduce_templateTextView);

        String text = String.format(Locale.US,
                "%s %d/%d",
                getString(R.string.selledor_tstring00001447),
                templateIndex + 1, templateCount);

        templateButton.setText(text);
    }

    /**
     * These handlers are empty: AlertDialog dismisses itself when a button is tapped, so the
     * buttons using them only close their dialogs.
     */
    private static void onTipDialogConfirm(DialogInterface dialog, int which) {
    }

    private static void onWarningDialogConfirm(DialogInterface dialog, int which) {
    }

    private static void onAiBriefDialogConfirm(DialogInterface dialog, int which) {
    }
}
