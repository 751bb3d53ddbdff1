/*
 * Shows a two-row single-choice list for the school setting. The first row holds the school name
 * passed in by the caller, or a placeholder when it is empty, and the second a fixed option.
 * Choosing a row records its index, broadcasts the index and current name within the app's own
 * package, and closes after 150 ms. onSaveClicked sends the current name through a profile update
 * task; on success the returned name is stored, the first row is rebuilt, and the result is
 * broadcast again.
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
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class EditSchoolActivity extends BaseActivity2 implements SingleChoiceAdapter.ItemSelectedListener,
        UpdateProfileTask.UpdateProfileTaskResponseListener
{
    /**
     * Row labels in display order: index 0 is the name or placeholder and index 1 the fixed
     * option, built the same way in readIntentExtras and in the name-success handler.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Row given by the caller's INPUT_INT_SELECTION_INDEX extra, -1 when that extra is absent,
     * then replaced by each tap.
     */
    private int selectedIndex;
    /**
     * Name sent by submitSchool and broadcast with each result; when null or empty the first row
     * shows the placeholder instead.
     */
    private String schoolName;
    //--------------------------------------
    // Activity Flow
    //--------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_single_item);

        // Fills items and selectedIndex, which setupRecyclerView reads, so it has to come before
        // bindContentView.
        readIntentExtras();

        bindContentView();
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    private void bindContentView()
    {
        bindToolbar();

        setupRecyclerView();
    }

    private void bindToolbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityEditSingleItem_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        toolbar.setTitle(R.string.selledor_tstring00000271);
        setSupportActionBar(toolbar);
        // The navigation icon calls finish directly, so leaving this way also plays the exit
        // animation from the overridden finish.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void setupRecyclerView()
    {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityEditSingleItem_recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // With no item animator, the rows redraw without animation when the saved name
        // refreshes them.
        recyclerView.setItemAnimator(null);

        // The adapter is given the items list itself; the name-success handler later refills that
        // same list object and then notifies the adapter.
        SingleChoiceAdapter schoolAdapter = new SingleChoiceAdapter(items, selectedIndex, this);
        recyclerView.setAdapter(schoolAdapter);

    }

    //--------------------------------------
    // Interfaces
    //--------------------------------------
    public void onSaveClicked()
    {
        // The name-success, error and network-error callbacks each call hideLoadingDialog when the
        // task answers.
        showProgressDialog(null, getString(R.string.selledor_tstring00000398));
        submitSchool();
    }


    @Override
    public void onItemSelected(final int selectedIndex)
    {
        // The tapped row replaces the stored index before broadcasting, so the broadcast carries
        // the new choice together with the current school name.
        this.selectedIndex = selectedIndex;
        broadcastResult();
        // The screen closes 150 ms after the broadcast has been sent, on the looper of the calling
        // thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        }, 150);
    }


    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String name)
    {
        hideLoadingDialog();

        // Keeps the name the server returned, then clears and refills items in place so the list
        // object held by the adapter gets the new rows; an empty reply shows the placeholder.
        schoolName = name;
        items.clear();
        items.add(StringUtils.isEmpty(schoolName) ? getString(R.string.selledor_tstring00000685) : schoolName);
        items.add(getString(R.string.selledor_tstring00001169));

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityEditSingleItem_recyclerView);
        // Both rows are redrawn, and the broadcast that follows repeats the current selectedIndex
        // with the new name.
        recyclerView.getAdapter().notifyDataSetChanged();
        broadcastResult();
    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType profileType, int errorCode, String message)
    {
        // The name and rows keep their previous values; only the dialog is hidden and the server
        // message shown.
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType profileType)
    {
        hideLoadingDialog();

        showServiceError(errorType, true);
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String... values)
    {
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, int value)
    {
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String country, String city)
    {
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String year, String month, String day)
    {
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, List<String> list)
    {
    }

    //--------------------------------------
    // Utilities
    //--------------------------------------
    private void submitSchool()
    {
        startTask(new UpdateProfileTask(this, UpdateProfileTask.ProfileType.SCHOOL_NAME, schoolName));
    }

    private void broadcastResult()
    {
        // setPackage restricts delivery to receivers in this app's package; the action and extra
        // keys must match the ones those receivers read.
        Intent intent = new Intent("ACTION_EDIT_SCHOOL");
        intent.setPackage(getPackageName());
        intent.putExtra("OUTPUT_INT_SELECTION_INDEX", selectedIndex);
        intent.putExtra("OUTPUT_STRING_SCHOOL_NAME", schoolName);
        sendBroadcast(intent);
    }
    //--------------------------------------
    // Helpers
    //--------------------------------------
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            finish();
            return;
        }

        schoolName = intent.getStringExtra("INPUT_STRING_SCHOOL_NAME");

        // A null or empty INPUT_STRING_SCHOOL_NAME puts the placeholder string in the first row;
        // any other name is shown unchanged.
        items.add(StringUtils.isEmpty(schoolName) ? getString(R.string.selledor_tstring00000685) : schoolName);
        items.add(getString(R.string.selledor_tstring00001169));
        selectedIndex = intent.getIntExtra("INPUT_INT_SELECTION_INDEX", -1);
    }
}
