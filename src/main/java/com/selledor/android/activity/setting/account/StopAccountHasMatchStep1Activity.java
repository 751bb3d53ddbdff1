/*
 * Handles stop reason 1 by offering two choices in a single-choice list and two buttons. One
 * button goes to StopAccountHasMatchStep2Activity to share a story; the other stops the account at
 * once through StopAccountEndActivity. onItemSelected keeps the choice in selectedPosition, and
 * onClick turns it into a result code sent with reason 1 to whichever screen opens. The screen
 * stays open, listening for close-profile broadcasts from onCreate to onDestroy, so the end
 * screen's OK closes it.
 */
package com.selledor.android.activity.setting.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.sweetringplus.android.R;

import app.list.SingleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity2;

public class StopAccountHasMatchStep1Activity extends BaseActivity2 implements SingleChoiceAdapter.ItemSelectedListener, View.OnClickListener, BroadcastReceiverHelper.CloseProfileListener
{
    /**
     * Starts at 0 and is passed to the adapter, so the first option is preselected.
     */
    private int selectedPosition = 0;

    // Bind recyclerView
    private void bindRecyclerView()
    {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityStopAccountHasMatchStep1_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        // The order matters: position 0 holds the first string added and position 1 the second,
        // and onClick maps only position 1 to result code 2.
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.selledor_tstring00001043));
        options.add(getString(R.string.selledor_tstring00001042));
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(options, selectedPosition, this);
        recyclerView.setAdapter(adapter);
    }

    // Bind share story button
    private void bindShareStoryButton()
    {
        findViewById(R.id.activityStopAccountHasMatchStep1_shareStoryTextView).setOnClickListener(this);
    }

    // On share story button
    private void onShareStoryClicked(int stopAccountResultCode)
    {
        openHasMatchStep2(stopAccountResultCode);
    }

    // Bind stop account button
    private void bindStopAccountButton()
    {
        findViewById(R.id.activityStopAccountHasMatchStep1_stopAccountTextView).setOnClickListener(this);
    }

    // On stop account click
    private void onStopAccountClicked(int stopAccountResultCode)
    {
        openEndScreen(stopAccountResultCode);
    }

    // Open end screen
    private void openEndScreen(int stopAccountResultCode)
    {
        Intent intent = new Intent(this, StopAccountEndActivity.class);
        intent.putExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_REASON", 1);
        intent.putExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_RESULT_CODE", stopAccountResultCode);
        startActivity(intent);
    }

    // Open has match step 2 activity
    private void openHasMatchStep2(int stopAccountResultCode)
    {
        Intent intent = new Intent(this, StopAccountHasMatchStep2Activity.class);
        intent.putExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_REASON", 1);
        intent.putExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_RESULT_CODE", stopAccountResultCode);
        startActivity(intent);
    }

    // Bind content view
    private void bindContentView()
    {
        bindToolbar();
        bindRecyclerView();
        bindShareStoryButton();
        bindStopAccountButton();
    }

    // Bind toolbar
    private void bindToolbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityStopAccountHasMatchStep1_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    //**************** Override Methods ****************//

    @Override
    public void onItemSelected(int newPos)
    {
        // Negative positions are ignored and the previous choice is kept.
        if(newPos < 0)
        {
            return;
        }

        selectedPosition = newPos;
    }

    @Override
    public void finish()
    {
        super.finish();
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
        // With the second option selected (1) the code is 2, and with the first (0) it is 4.
        int stopAccountResultCode = selectedPosition == 1 ? 2 : 4;

        switch (view.getId())
        {
            case R.id.activityStopAccountHasMatchStep1_shareStoryTextView:
            {
                onShareStoryClicked(stopAccountResultCode);
                break;
            }
            case R.id.activityStopAccountHasMatchStep1_stopAccountTextView:
            {
                onStopAccountClicked(stopAccountResultCode);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_stop_account_has_match_step1);
        // Paired with removeListener in onDestroy.
        BroadcastReceiverHelper.addListener(this);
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
