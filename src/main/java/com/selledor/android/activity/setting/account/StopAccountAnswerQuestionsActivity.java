/*
 * Explains one account-stop reason, read as an int from the launching intent, and offers ways to
 * resolve it before stopping. onCreate registers for close-profile broadcasts, reads the reason
 * and then binds every view, so each binder sees the reason, and the binders switch on the values
 * 2 through 7. All clicks go through one onClick, and most resolutions send a home-page broadcast
 * and finish. The stop button passes every incoming extra on to StopAccountEndActivity, and this
 * screen stays open until a close-profile broadcast finishes it.
 */
package com.selledor.android.activity.setting.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class StopAccountAnswerQuestionsActivity extends BaseActivity2 implements View.OnClickListener, BroadcastReceiverHelper.CloseProfileListener
{
    /**
     * Stays 0 when the extra is missing. Any reason outside 2 to 7 matches no case, so the top and
     * bottom items keep empty texts and get no click listener.
     */
    private int stopReason;

    private void bindBottomItem()
    {
        View bottomItemView = findViewById(R.id.activityStopAccountAnswerQuestions_bottomItemRelativeLayout);
        TextView titleView = (TextView)findViewById(R.id.activityStopAccountAnswerQuestions_bottomItemTitleTextView);
        TextView contentView = (TextView)findViewById(R.id.activityStopAccountAnswerQuestions_bottomItemContentTextView);

        String titleString = "";
        String contentString = "";

        // Reasons 3 and 6 share a title but show different content, reasons 2, 4 and 5 share all
        // texts, and reason 7 hides the item.
        switch (stopReason)
        {
            case 3:
            {
                bottomItemView.setOnClickListener(this);
                titleString = getString(R.string.selledor_tstring00000191);
                contentString = getString(R.string.selledor_tstring00001031);
                break;
            }
            case 2:
            case 4:
            case 5:
            {
                bottomItemView.setOnClickListener(this);
                titleString = getString(R.string.selledor_tstring00001035);
                contentString = getString(R.string.selledor_tstring00001036);
                break;
            }
            case 6:
            {
                bottomItemView.setOnClickListener(this);
                titleString = getString(R.string.selledor_tstring00000191);
                contentString = getString(R.string.selledor_tstring00001040);
                break;
            }
            case 7:
            {
                bottomItemView.setVisibility(View.GONE);
                break;
            }
        }

        // This also runs for reason 7, which sets empty strings on views that are already hidden.
        titleView.setText(titleString);
        contentView.setText(contentString);
    }

    private void bindContentText()
    {
        TextView contentTextView = (TextView)findViewById(R.id.activityStopAccountAnswerQuestions_contentTextView);
        String contentString = "";

        switch (stopReason)
        {
            case 3:
            {
                // Each "##" in the resource becomes a line break. Only the reason-7 text is used
                // as written.
                contentString = getString(R.string.selledor_tstring00001028).replace("##", "\n");
                break;
            }
            case 2:
            case 4:
            case 5:
            {
                contentString = getString(R.string.selledor_tstring00001033).replace("##", "\n");
                break;
            }
            case 6:
            {
                contentString = getString(R.string.selledor_tstring00001037).replace("##", "\n");
                break;
            }
            case 7:
            {

                contentString = getString(R.string.selledor_tstring00001195);
                break;
            }

        }

        contentTextView.setText(contentString);
    }

    private void bindGoBack()
    {
        TextView goBackView = (TextView)findViewById(R.id.activityStopAccountAnswerQuestions_goBackTextView);
        goBackView.setOnClickListener(this);

        // Reason 7 gets its own label, and onGoBackClicked then sends a free-VIP broadcast instead
        // of returning home.
        if(stopReason == 7)
        {
            goBackView.setText(getString(R.string.selledor_tstring00001193));
        }
        else
        {
            goBackView.setText(getString(R.string.selledor_tstring00001018));
        }
    }

    private void bindStopAccount()
    {
        View stopAccountButton = findViewById(R.id.activityStopAccountAnswerQuestions_stopAccountTextView);
        stopAccountButton.setOnClickListener(this);
    }

    private void bindTopItem()
    {
        View topItemView = findViewById(R.id.activityStopAccountAnswerQuestions_topItemRelativeLayout);
        TextView titleView = (TextView)findViewById(R.id.activityStopAccountAnswerQuestions_topItemTitleTextView);
        TextView contentView = (TextView)findViewById(R.id.activityStopAccountAnswerQuestions_topItemContentTextView);

        String titleString = "";
        String contentString = "";

        switch (stopReason)
        {
            case 3:
            {
                topItemView.setOnClickListener(this);
                titleString = getString(R.string.selledor_tstring00001029);
                contentString = getString(R.string.selledor_tstring00001030);
                break;
            }
            case 2:
            case 4:
            case 5:
            {
                topItemView.setOnClickListener(this);
                titleString = getString(R.string.selledor_tstring00000980);
                contentString = getString(R.string.selledor_tstring00001034);
                break;
            }
            case 6:
            {
                // No listener is set here and the view is made unclickable, so for reason 6 the
                // top item is text only; onTopItemClicked has no case 6 either.
                topItemView.setClickable(false);
                titleString = getString(R.string.selledor_tstring00001038);
                contentString = getString(R.string.selledor_tstring00001039);
                break;
            }
            case 7:
            {
                topItemView.setVisibility(View.GONE);
                break;

            }
        }

        titleView.setText(titleString);
        contentView.setText(contentString);
    }

    private void readReasonExtra()
    {
        if(getIntent() == null)
        {
            return;
        }

        // Missing extras give 0, which leaves every reason-specific view empty.
        stopReason = getIntent().getIntExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_REASON", 0);
    }



    /**
     * The item is hidden for reason 7, so this only runs for 2 to 6. Reasons 3 and 6 both open
     * contact-us with the same argument.
     */
    private void onBottomItemClicked()
    {
        switch (stopReason)
        {
            case 2:
            case 4:
            case 5:
            {
                ActivityNavigator.startPersonalProfileEdit(this);
                break;
            }
            case 3:
            {
                ActivityNavigator.startContactUsWithUnread(this, false);
                break;
            }
            case 6:
            {
                ActivityNavigator.startContactUsWithUnread(this, false);
                break;
            }
        }

        // This runs for every reason after the target screen is opened. Listeners such as
        // StopAccountCheckAutoRedeemActivity finish when they receive it.
        BroadcastSender.sendHomeToPage(this, 0);
        finish();
    }

    private void onGoBackClicked()
    {
        if(stopReason == 7)
        {
            // Passes this screen's extras with the free-VIP broadcast.
            // StopAccountCheckAutoRedeemActivity finishes when it receives it.
            BroadcastSender.sendGetFreeVip(this, getIntent().getExtras());
            finish();
        }
        else
        {
            BroadcastSender.sendHomeToPage(this, 0);
            finish();
        }
    }

    /**
     * Reasons 2, 4 and 5 open profile editing and reason 3 opens the FAQ. Reason 6 never reaches
     * here because its top item has no listener.
     */
    private void onTopItemClicked()
    {
        switch (stopReason)
        {
            case 2:
            {
                ActivityNavigator.startPersonalProfileEdit(this);
                break;
            }
            case 3:
            {
                ActivityNavigator.startFaq(this);
                break;
            }
            case 4:
            case 5:
            {
                ActivityNavigator.startPersonalProfileEdit(this);
                break;
            }
        }

        BroadcastSender.sendHomeToPage(this, 0);
        finish();
    }

    /**
     * This screen does not finish here. It closes when the end screen's OK sends the close-profile
     * broadcast handled by onProfileClosed.
     */
    private void openStopAccountEnd()
    {
        Intent intent = new Intent(this, StopAccountEndActivity.class);
        // Copies every incoming extra, including the reason, so the end screen can send them back
        // with its close-profile broadcast.
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    /**
     * Runs after readReasonExtra, because the text and item binders depend on stopReason.
     */
    private void bindContentView()
    {
        bindToolbar();
        bindContentText();
        bindTopItem();
        bindBottomItem();
        bindGoBack();
        bindStopAccount();
    }

    private void bindToolbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityStopAccountAnswerQuestions_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    //**************** Override Methods ****************//

    @Override
    public void finish()
    {
        super.finish();
        // This exit animation is the reverse of the entry one set in onCreate. It plays on every
        // exit path, including broadcasts and the toolbar home button.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onProfileClosed(Intent intent)
    {
        finish();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.activityStopAccountAnswerQuestions_topItemRelativeLayout:
            {
                onTopItemClicked();
                break;
            }
            case R.id.activityStopAccountAnswerQuestions_bottomItemRelativeLayout:
            {
                onBottomItemClicked();
                break;
            }
            case R.id.activityStopAccountAnswerQuestions_goBackTextView:
            {
                onGoBackClicked();
                break;
            }
            case R.id.activityStopAccountAnswerQuestions_stopAccountTextView:
            {
                openStopAccountEnd();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_stop_account_answer_questions);
        // Paired with removeListener in onDestroy, so broadcasts reach this screen only while it
        // exists.
        BroadcastReceiverHelper.addListener(this);
        // This must come before bindContentView, or every binder would switch on the default 0.
        readReasonExtra();
        bindContentView();
    }

    @Override
    protected void onDestroy()
    {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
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
