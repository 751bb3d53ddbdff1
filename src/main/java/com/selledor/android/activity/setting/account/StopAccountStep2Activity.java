/*
 * Second step of stopping an account: lists the reasons in a single-choice list and acts on the
 * chosen one when the toolbar OK action is tapped. onItemSelected records the position, and
 * onReasonConfirmed maps it to a reason code and opens the next screen. Position 0 opens an
 * external match-story page when one is configured, or StopAccountHasMatchStep1Activity if not.
 * Positions 1 to 6 go to the questions screen, except position 6 for a non-VIP user, which goes
 * straight to the end screen. Close-profile, free-VIP and home-to-page broadcasts each finish the
 * screen.
 */
package com.selledor.android.activity.setting.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import app.list.SingleChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity2;

public class StopAccountStep2Activity extends BaseActivity2 implements SingleChoiceAdapter.ItemSelectedListener, BroadcastReceiverHelper.CloseProfileListener, BroadcastReceiverHelper.FreeVipListener, BroadcastReceiverHelper.HomeToPageListener {
    //  data
    private boolean isVipType;
    private int selectedReason = -1;  //  -1: nothing selected

    //  private method ---------------------------------------------------------------------------------------------------------------------------------------------//
    private void bindContentView() {

        bindToolbar();
        bindRecyclerView();
    }

    private void bindToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.activityStopAccountStep2_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    private void bindRecyclerView() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activityStopAccountStep2_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(null);

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.selledor_tstring00000721));
        items.add(getString(R.string.selledor_tstring00001022));
        items.add(getString(R.string.selledor_tstring00001023));
        items.add(getString(R.string.selledor_tstring00001024));
        items.add(getString(R.string.selledor_tstring00001025));
        items.add(getString(R.string.selledor_tstring00001026));

        // The seventh reason, position 6, is added only when the init entity exists and its gender
        // is not female, so only then can case 6 below be reached.
        if (AccountManager.getInstance().getInitEntity() != null && !StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender())) {
            items.add(getString(R.string.selledor_tstring00001027));
        }

        SingleChoiceAdapter adapter = new SingleChoiceAdapter(items, -1, this);
        recyclerView.setAdapter(adapter);
    }

    private void readVipTypeExtra() {

        if (getIntent() == null)
            return;

        int type = getIntent().getIntExtra("INPUT_INTENT_INT_STOP_ACCOUNT_SEND_VIP_TYPE", 0);
        // Only a type of 1 marks a VIP user; a missing extra defaults to 0 and therefore to
        // non-VIP.
        isVipType = (type == 1);
    }

    private void onReasonConfirmed(int pos) {

        // Confirming before any reason is chosen shows a hint and keeps the screen open.
        if (pos < 0) {
            //  toast hint
            Toast.makeText(this, R.string.selledor_tstring00000745, Toast.LENGTH_LONG).show();
            return;
        }

        //  选择  option 不同的结果
        switch (pos) {
            case 0://  find match  -> find match step1
                InitEntity initEntity = AccountManager.getInstance().getInitEntity();

                // Without an init entity or a story URL, the in-app match flow opens. Otherwise
                // the external page opens, home page 0 is requested by broadcast, and this screen
                // closes.
                if ((initEntity == null) || StringUtils.isEmpty(initEntity.getShareMatchStoryUrl())) {
                    openHasMatchStep1();
                } else {
                    ActivityNavigator.openExternalUrl(this, initEntity.getShareMatchStoryUrl());
                    BroadcastSender.sendHomeToPage(this, 0);
                    finish();
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // The reason code is the position plus one, so position 3 sends reason 4 with
                // result code 1.
                openAnswerQuestions(pos + 1, 1);
                break;
            case 6:
                // Position 6 is reason 7: VIP users answer questions with result code 8, while
                // others go straight to the end screen with result code 1.
                if (isVipType) {
                    openAnswerQuestions(7, 8);
                } else {
                    openEndScreen(7, 1);
                }
                break;

        }
    }

    private void openAnswerQuestions(int reason, int resultCode) {
        Intent intent = new Intent(this, StopAccountAnswerQuestionsActivity.class);
        // Both values are put as int extras under these keys.
        intent.putExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_REASON", reason);
        intent.putExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_RESULT_CODE", resultCode);
        startActivity(intent);
    }

    private void openHasMatchStep1() {

        Intent intent = new Intent(this, StopAccountHasMatchStep1Activity.class);
        startActivity(intent);
    }

    private void openEndScreen(int reason, int resultCode) {
        Intent intent = new Intent(this, StopAccountEndActivity.class);
        intent.putExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_REASON", reason);
        intent.putExtra("OUTPUT_INTENT_STRING_STOP_ACCOUNT_RESULT_CODE", resultCode);
        startActivity(intent);
    }

    //  override method ---------------------------------------------------------------------------------------------------------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_stop_account_step2);

        BroadcastReceiverHelper.addListener(this);

        readVipTypeExtra();
        bindContentView();
    }

    @Override
    protected void onDestroy() {

        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the OK action that onOptionsItemSelected routes to onReasonConfirmed.
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_ok) {
            // Confirms with the last recorded position, or -1 if none was chosen, which only shows
            // the hint.
            onReasonConfirmed(selectedReason);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    //  click listener  ---------------------------------------------------------------------------------------------------------------------------------------------//

    @Override
    public void onItemSelected(int position) {

        // Negative positions are ignored, so an earlier choice stays recorded.
        if (position < 0)
            return;

        selectedReason = position;
    }

    //  close profile listener
    @Override
    public void onProfileClosed(Intent intent) {
        // Each of the three broadcasts below ends this step of the flow.
        finish();
    }

    //  free VIP listener
    @Override
    public void onFreeVipClaimed(Intent intent) {
        finish();
    }

    @Override
    public void onHomeToPage(Intent intent) {
        finish();
    }
}
