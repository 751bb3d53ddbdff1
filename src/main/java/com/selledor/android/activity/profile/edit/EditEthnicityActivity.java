/*
 * Edits the ethnicity kept in the shared profile detail data, using two resource arrays read in
 * step: codes to send and store, and names to display. onCreate closes if no detail data exists.
 * Otherwise loadEthnicities finds the stored code's position among the codes and checks that row
 * in the list of names. Tapping a different row waits 250 ms, shows a progress dialog and sends
 * the code at that position through UpdateProfileTask. The String success callback stores the
 * returned value and ends with RESULT_OK.
 */
package com.selledor.android.activity.profile.edit;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import adapter.ProfessionAdapter;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditEthnicityActivity extends BaseActivity2 implements ProfessionAdapter.ProfessionItemListener, UpdateProfileTask.UpdateProfileTaskResponseListener {
    /**
     * Codes sent to the server and stored in the profile; entry i belongs to display name i in
     * ethnicityNames.
     */
    private List<String> ethnicityValues = new ArrayList<>();
    /**
     * Display text for the list rows, in the same order as ethnicityValues.
     */
    private List<String> ethnicityNames = new ArrayList<>();
    /**
     * Row index shared by both lists, or -1 when the stored code is empty or not among the codes.
     */
    private int selectedIndex;

    private void setupRecyclerView(){
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityEditEthnicity_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows names, while onItemSelected maps the tapped row back to a code through
        // the same index.
        recyclerView.setAdapter(new ProfessionAdapter(this, selectedIndex, ethnicityNames.toArray(new String[0]), this));

        if ((selectedIndex >= 0) && (selectedIndex < ethnicityNames.size())){
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    private void loadEthnicities(){
        ethnicityValues.addAll(Arrays.asList(getResources().getStringArray(R.array.register_ethnicity_value_list)));
        ethnicityNames.addAll(Arrays.asList(getResources().getStringArray(R.array.register_ethnicity_list)));

        MyProfileDetailDataEntity detailDataEntity = MyProfileManager.getInstance().getDetailData();
        if (StringUtils.isEmpty(detailDataEntity.getRace())){
            selectedIndex = -1;
        } else {
            // Matches on the stored code, not the display name. A code equal to the third entry of
            // ethnicityValues gives row 2, and an unknown code gives -1.
            selectedIndex = ethnicityValues.indexOf(detailDataEntity.getRace());

            // indexOf returns -1 or a valid index, so this only normalises a miss to -1.
            if ((selectedIndex <= -1) || (selectedIndex >= ethnicityValues.size())){
                selectedIndex = -1;
            }
        }
    }

    private void requestUpdate(String value){
        // A String value means the reply comes back through the String success overload.
        UpdateProfileTask task = new UpdateProfileTask(this, UpdateProfileTask.ProfileType.ETHNICITY, value);
        startTask(task);
    }


    private void bindContentView(){
        bindToolbar();
        setupRecyclerView();
    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityEditEthnicity_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }



    //============================================================================================================================
    // Override Methods
    //============================================================================================================================
    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType profileType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType profileType, int errorCode, String message) {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String value) {
        hideLoadingDialog();

        // Replies for another profile type only hide the dialog, and the screen stays open.
        if (profileType == UpdateProfileTask.ProfileType.ETHNICITY){
            MyProfileDetailDataEntity detailDataEntity = MyProfileManager.getInstance().getDetailData();
            // Stores the value returned by the task, which loadEthnicities later looks up among
            // the codes.
            detailDataEntity.setRace(value);
            MyProfileManager.getInstance().setDetailData(detailDataEntity);

            // RESULT_OK is set only here; other exits leave the default canceled result.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String... values) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, int value) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String value1, String value2) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String value1, String value2, String value3) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, List<String> list) {

    }

    @Override
    public void onItemSelected(final int index) {
        // Tapping the current row closes the screen without a request.
        if (selectedIndex == index){
            finish();
            return;
        }


        // The 250 ms delay lets the tap show before the progress dialog covers the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(null, getString(R.string.selledor_tstring00000398));
                // Sends the code at the tapped row, e.g. row 2 sends the third entry of
                // ethnicityValues, never the displayed name.
                requestUpdate(ethnicityValues.get(index));
            }
        }, 250);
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
        setContentView(R.layout.activity_edit_ethnicity);

        // loadEthnicities reads the race from the detail data, so the screen closes before loading
        // when there is none.
        if (MyProfileManager.getInstance().getDetailData() == null){
            finish();
            return;
        }

        loadEthnicities();
        bindContentView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The home item closes through the overridden finish, so it plays the same exit
            // animation.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
