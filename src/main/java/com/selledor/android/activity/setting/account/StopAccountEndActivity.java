/*
 * The last stop-account screen. On creation it reports a stop event to Adjust, and OK broadcasts
 * close-profile with this screen's incoming extras and then finishes. Stop-account screens that
 * listen for close-profile, such as StopAccountAnswerQuestionsActivity and
 * StopAccountHasMatchStep1Activity, finish when it arrives, so OK unwinds the flow. Leaving
 * through the toolbar home button only finishes this screen and sends nothing.
 */
package com.selledor.android.activity.setting.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class StopAccountEndActivity extends BaseActivity2
{
    // Bind ok button
    private void bindOkButton()
    {
        findViewById(R.id.activityStopAccountEnd_okTextView).setOnClickListener(this ::onOkClicked);
    }

    // On ok clicked
    private void onOkClicked(View view)
    {
        openEnd();
    }

    // Open end
    private void openEnd()
    {
        // The extras are whatever the previous screen put in, such as the reason and result code
        // from StopAccountHasMatchStep1Activity.
        BroadcastSender.sendCloseProfile(this, getIntent().getExtras());
        finish();
    }

    // Track the stop account event with a token chosen by gender
    private void trackEndEvent()
    {
        // Without an init entity the gender is unknown, so no event is tracked at all.
        if(AccountManager.getInstance().getInitEntity() == null)
        {
            return;
        }

        String eventToken = StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender()) ? "1riq7j" : "fhal79";
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // A new event object is built and sent for each call.
        Adjust.trackEvent(adjustEvent);
    }

    // Bind content view
    private void bindContentView()
    {
        bindToolbar();
        bindOkButton();
    }

    // Bind toolbar
    private void bindToolbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityStopAccountEnd_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    //**************** Override Methods ****************//

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_stop_account_end);
        bindContentView();
        // This runs on every onCreate, so a recreated activity tracks the event again.
        trackEndEvent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
