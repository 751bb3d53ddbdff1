/*
 * Edits the body type kept in the shared profile detail data through a tappable list. onCreate
 * closes at once if the profile manager holds no detail data. Otherwise loadBodyTypes fills the
 * list from resources and converts the stored 1-based number into a 0-based row, and the list is
 * bound with that row checked. Tapping a different row waits 250 ms, shows a progress dialog and
 * sends the 1-based number through UpdateProfileTask. The int success callback stores it and ends
 * with RESULT_OK; errors hide the dialog and keep the screen open.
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

public class EditBodyTypeActivity extends BaseActivity2 implements UpdateProfileTask.UpdateProfileTaskResponseListener, ProfessionAdapter.ProfessionItemListener{
    private List<String> bodyTypeList = new ArrayList<>();
    /**
     * 0-based checked row, or -1 when no valid body type is stored.
     */
    private int selectedIndex;

    private void setupRecyclerView(){
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityEditBodyType_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ProfessionAdapter(this, selectedIndex, bodyTypeList.toArray(new String[0]), this));

        // Only a row inside the list is scrolled to; -1 leaves the list at its top.
        if ((selectedIndex >= 0 ) && (selectedIndex < bodyTypeList.size())){
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    private void loadBodyTypes(){
        bodyTypeList.addAll(Arrays.asList(getResources().getStringArray(R.array.body_type_list)));

        MyProfileDetailDataEntity detailDataEntity = MyProfileManager.getInstance().getDetailData();

        int index = 0;
        // An empty or missing value skips parsing, so index stays 0 and becomes -1 below.
        if (!StringUtils.isEmpty(detailDataEntity.getBodyType())) {
            try {
                // Non-numeric text throws NumberFormatException; it is printed and index keeps 0.
                index = Integer.valueOf(detailDataEntity.getBodyType());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Values outside 1..list size count as unset. With six entries, "7" and "0" both end
            // as -1, while "2" gives row 1.
            if ((index <= 0) || (index > bodyTypeList.size())) {
                index = 0;
            }
        }

        // The stored body type is 1-based, the list selection is 0-based
        selectedIndex = index - 1;
    }


    private void requestUpdate(int index){
        // Sent as an int, so the reply arrives through the int success overload.
        UpdateProfileTask task = new UpdateProfileTask(this, UpdateProfileTask.ProfileType.BODY_TYPE, index);
        startTask(task);
    }


    private void bindContentView(){
        bindToolbar();
        setupRecyclerView();
    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityEditBodyType_toolbar);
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

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String... values) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, int value) {
        hideLoadingDialog();

        // Replies for other profile types only hide the dialog and keep the activity open.
        if (profileType == UpdateProfileTask.ProfileType.BODY_TYPE){
            MyProfileDetailDataEntity detailDataEntity = MyProfileManager.getInstance().getDetailData();
            // Stored as the decimal text of the number, the same form loadBodyTypes reads back,
            // e.g. 4 becomes "4".
            detailDataEntity.setBodyType(String.valueOf(value));
            MyProfileManager.getInstance().setDetailData(detailDataEntity);

            // Only a successful update sets RESULT_OK; the caller sees the default canceled result
            // for every other exit.
            setResult(RESULT_OK);
            finish();
        }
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
        // Re-selecting the current row exits without sending anything.
        if (selectedIndex == index){
            finish();
            return;
        }


        // The 250 ms delay lets the tap register on screen before the progress dialog appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(null, getString(R.string.selledor_tstring00000398));
                // Adds 1 to go back to the stored 1-based number: row 0 is sent as 1.
                requestUpdate(index + 1);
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
        setContentView(R.layout.activity_edit_body_type);

        // Without detail data loadBodyTypes could not read the stored value, so the screen closes
        // before loading.
        if (MyProfileManager.getInstance().getDetailData() == null){
            finish();
            return;
        }

        loadBodyTypes();
        bindContentView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The home item goes through the overridden finish, so it plays the same exit
            // animation as every other close.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
