/*
 * Lets the user pick an age from a single-choice list and reports the pick by a broadcast limited
 * to this app, not by an activity result. onCreate reads the current index and name from the
 * launching intent. It then binds the toolbar and the list with that index preselected. Tapping a
 * row updates both fields, broadcasts them and closes the screen 150 ms later. A second path,
 * onLoadStart, starts an UpdateProfileTask of type BIRTHDAY with the current name; its year, month
 * and day success callback refreshes the list, broadcasts and closes.
 */
package com.selledor.android.activity.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import app.list.SingleChoiceAdapter;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class EditAgeActivity extends BaseActivity2 implements SingleChoiceAdapter.ItemSelectedListener, UpdateProfileTask.UpdateProfileTaskResponseListener {
    /**
     * Rows handed to the adapter; onItemSelected maps a tapped position back to its text through
     * this list.
     */
    private List<String> ageList = new ArrayList<>();
    /**
     * Index of the chosen row; it is -1 when the intent has no INPUT_INT_SELECTION_INDEX extra.
     */
    private int selectedIndex;
    private String selectedAgeName;


    private void setupRecyclerView(){
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityEditSingleItem_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No item animator, so moving the check to another row redraws at once instead of
        // animating the change.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(new SingleChoiceAdapter(ageList, selectedIndex, this));
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        // The return leaves only this method, so onCreate still goes on to bindContentView after
        // finish() here.
        if (intent == null){
            finish();
            return;
        }

        selectedAgeName = intent.getStringExtra("INPUT_STRING_AGE_NAME");
        selectedIndex = intent.getIntExtra("INPUT_INT_SELECTION_INDEX", -1);
    }


    private void requestAges(){
        UpdateProfileTask task = new UpdateProfileTask(this, UpdateProfileTask.ProfileType.BIRTHDAY, selectedAgeName);
        startTask(task);
    }

    private void sendResultBroadcast(){
        // selectedAgeName starts as the value read from the intent. Picking a row updates both the
        // index and the name sent here.
        sendBroadcast(new Intent("ACTION_EDIT_AGE")
                .setPackage(getPackageName())
                .putExtra("OUTPUT_INT_SELECTION_INDEX", selectedIndex)
                .putExtra("OUTPUT_STRING_AGE_NAME", selectedAgeName));
    }


    private void bindContentView(){
        bindToolbar();
        setupRecyclerView();
    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityEditSingleItem_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        toolbar.setTitle(R.string.selledor_tstring00000162);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon closes without broadcasting, so receivers keep the value
                // they had.
                finish();
            }
        });
    }


    //============================================================================================================================
    // Override Methods
    //============================================================================================================================
    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType profileType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    public void onLoadStart() {
        showProgressDialog(null,  getString(R.string.selledor_tstring00000398));
        // The loading dialog is shown before the task starts. The task's network error, error and
        // success callbacks each hide it.
        requestAges();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so this exit animation replaces the default one on
        // every close, mirroring the enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String year, String month, String day) {
        hideLoadingDialog();

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityEditSingleItem_recyclerView);
        // The adapter is set in setupRecyclerView, so bindContentView must have run before this
        // callback; otherwise getAdapter() returns null.
        recyclerView.getAdapter().notifyDataSetChanged();
        sendResultBroadcast();
        finish();
    }

    @Override
    public void onItemSelected(int position) {
        selectedIndex = position;
        selectedAgeName = ageList.get(position);
        sendResultBroadcast();

        // The result has already been broadcast, so the short delay only keeps the newly checked
        // row visible before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 150);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so the slide-in replaces the default enter animation.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_single_item);
        // Extras must be read before bindContentView, because setupRecyclerView passes
        // selectedIndex to the adapter.
        readIntentExtras();
        bindContentView();
    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType profileType, int errorCode, String message) {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String... values) {
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String value) {
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, int value) {
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String country, String city) {
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, List<String> list) {
    }
}
