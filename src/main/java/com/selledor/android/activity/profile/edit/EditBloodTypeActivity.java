/*
 * Edits the blood type kept in the shared profile member data through a tappable list. onCreate
 * closes at once if the profile manager holds no member data. Otherwise loadBloodTypes fills the
 * list from resources and turns the stored 1-based number into a 0-based row, and the list is
 * bound with that row checked. Tapping a different row waits 250 ms, shows a progress dialog and
 * sends the 1-based number through UpdateProfileTask. The int success callback writes the number
 * back and ends with RESULT_OK; the error callbacks hide the dialog and leave the screen open.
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
import com.selledor.android.webservice.task.profile.entity.MyProfileMemberDataEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditBloodTypeActivity extends BaseActivity2 implements UpdateProfileTask.UpdateProfileTaskResponseListener, ProfessionAdapter.ProfessionItemListener{
    private List<String> bloodTypeList = new ArrayList<>();
    /**
     * 0-based checked row, or -1 when no valid blood type is stored.
     */
    private int selectedIndex;

    private void setupRecyclerView(){
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityEditBloodType_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ProfessionAdapter(this, selectedIndex, bloodTypeList.toArray(new String[0]), this));

        // A row of -1 or one past the list end is not scrolled to, which avoids an out-of-range
        // scroll.
        if ((selectedIndex >= 0 ) && (selectedIndex < bloodTypeList.size())){
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    private void loadBloodTypes(){
        bloodTypeList.addAll(Arrays.asList(getResources().getStringArray(R.array.blood_type_list)));

        MyProfileMemberDataEntity memberDataEntity = MyProfileManager.getInstance().getMemberData();

        int index = 0;
        // An empty or missing value leaves index at 0, which becomes -1 below.
        if (!StringUtils.isEmpty(memberDataEntity.getBloodType())) {
            try {
                // A non-numeric value throws here; the exception is printed and index stays 0.
                index = Integer.valueOf(memberDataEntity.getBloodType());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Numbers outside 1..list size count as unset. With four entries, "5" and "0" both end
            // as -1, while "3" gives row 2.
            if ((index <= 0) || (index > bloodTypeList.size())) {
                index = 0;
            }
        }

        // The stored blood type is 1-based, the list selection is 0-based
        selectedIndex = index - 1;
    }


    private void requestUpdate(int index){
        // The int constructor pairs with the int success overload, the only success variant this
        // class handles.
        UpdateProfileTask task = new UpdateProfileTask(this, UpdateProfileTask.ProfileType.BLOOD_TYPE, index);
        startTask(task);
    }


    private void bindContentView(){
        bindToolbar();
        setupRecyclerView();
    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityEditBloodType_toolbar);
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

        // Any other profile type only loses the dialog, and the screen stays open.
        if (profileType == UpdateProfileTask.ProfileType.BLOOD_TYPE){
            MyProfileMemberDataEntity memberDataEntity = MyProfileManager.getInstance().getMemberData();
            // Written back as text in the same format loadBloodTypes parses, e.g. value 3 becomes
            // "3".
            memberDataEntity.setBloodType(String.valueOf(value));
            MyProfileManager.getInstance().setMemberData(memberDataEntity);

            // RESULT_OK tells the caller the profile changed; every other way out leaves the
            // default canceled result.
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
        // Tapping the row that is already checked closes without a network call.
        if (selectedIndex == index){
            finish();
            return;
        }


        // The 250 ms delay keeps the tapped row visible before the progress dialog covers it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(null, getString(R.string.selledor_tstring00000398));
                // Converts the row back to the stored 1-based number, so row 2 is sent as 3.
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
        setContentView(R.layout.activity_edit_blood_type);

        // Returning here skips loadBloodTypes, which reads fields of the member data and needs it
        // to be non-null.
        if (MyProfileManager.getInstance().getMemberData() == null){
            finish();
            return;
        }

        loadBloodTypes();
        bindContentView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The toolbar home item closes the screen through the overridden finish, so it gets
            // the same exit animation.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
