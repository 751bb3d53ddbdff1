/*
 * Lets the user pick a profession from a fixed resource list and saves the choice through a
 * profile update task. On create it closes at once if no cached profile detail exists; otherwise
 * it turns the stored 1-based profession number into a 0-based selectedIndex and builds the list
 * around it. Tapping a different row converts the position back to 1-based and starts the update
 * after a short delay. On success it writes the number into the cached profile, returns RESULT_OK
 * and closes, while tapping the current row just closes.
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

public class EditProfessionActivity extends BaseActivity2 implements ProfessionAdapter.ProfessionItemListener,
        UpdateProfileTask.UpdateProfileTaskResponseListener
{
    private List<String> professions = new ArrayList<>();
    /**
     * 0-based list position of the saved profession, or -1 when none is saved or the stored value
     * is unusable; loadProfessionList sets it before the list is built.
     */
    private int selectedIndex;
    //--------------------------------------
    // Activity Flow
    //--------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_profession);
        // loadProfessionList and the success handler both read this cached detail without a null
        // check, so the activity must stop here when it is absent.
        if(MyProfileManager.getInstance().getDetailData() == null)
        {
            finish();
            return;
        }

        // Must run before bindContentView, because the adapter is created from professions and
        // selectedIndex.
        loadProfessionList();

        bindContentView();
    }

    @Override
    public void finish()
    {
        // Plays the reverse of the entry transition set in onCreate; because finish is overridden,
        // the home button and a successful save get the same exit animation.
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's home item closes the screen without saving; any other item goes to the
        // superclass.
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindContentView()
    {
        bindToolbar();
        setupRecyclerView();
    }

    private void bindToolbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.activityEditProfession_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }

    private void setupRecyclerView()
    {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.activityEditProfession_recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        ProfessionAdapter itemSelectAdapter = new ProfessionAdapter(this, selectedIndex, professions.toArray(new String[0]), this);
        recyclerView.setAdapter(itemSelectAdapter);

        // A -1 index (no saved profession) skips the scroll, and the range check keeps any value
        // outside the list away from scrollToPosition.
        if(selectedIndex >= 0 && selectedIndex < professions.size())
        {
            recyclerView.scrollToPosition(selectedIndex);
        }

    }

    //--------------------------------------
    // Interfaces
    //--------------------------------------
    @Override
    public void onItemSelected(int index)
    {
        // Picking the already saved profession closes the screen with no network call and no
        // result set.
        if(selectedIndex == index)
        {
            finish();
            return;
        }
        else
        {
            // The request starts 250 ms after the tap, on the looper of the thread that handled
            // the tap.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showProgressDialog(null, getString(R.string.selledor_tstring00000398));

                    // Converts the 0-based row back to the stored 1-based number, e.g. tapping row
                    // 4 sends 5.
                    updateProfession(index + 1);
                }
            }, 250);
        }
    }

    private void updateProfession(int index)
    {
        startTask(new UpdateProfileTask(this, UpdateProfileTask.ProfileType.PROFESSION, index));
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String value)
    {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String... values)
    {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String value1, String value2)
    {

    }

    /**
     * Hides the dialog and shows the server's message; the screen stays open so another row can be
     * tried.
     */
    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType profileType, int errorCode, String message)
    {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only PROFESSION responses change state: the cached detail gets the number as a string, e.g.
     * 5 becomes "5", which loadProfessionList parses back the next time the screen opens.
     */
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, int professionIndex)
    {
        hideLoadingDialog();
        if(profileType == UpdateProfileTask.ProfileType.PROFESSION)
        {
            MyProfileDetailDataEntity myProfileDetailDataEntity = MyProfileManager.getInstance().getDetailData();
            myProfileDetailDataEntity.setProfession(String.valueOf(professionIndex));
            MyProfileManager.getInstance().setDetailData(myProfileDetailDataEntity);

            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType profileType)
    {
        hideLoadingDialog();

        showServiceError(errorType, true);
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, String lookingFor, String partnerAgeUpperLimit, String partnerAgeLowerLimit)
    {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType profileType, List<String> items)
    {

    }

    //--------------------------------------
    // Utilities
    //--------------------------------------

    private void loadProfessionList()
    {
        professions.addAll(Arrays.asList(getResources().getStringArray(R.array.profession_list)));

        MyProfileDetailDataEntity myProfileDetailDataEntity = MyProfileManager.getInstance().getDetailData();
        int professionIndex = 0;
        if(!StringUtils.isEmpty(myProfileDetailDataEntity.getProfession()))
        {
            try
            {
                professionIndex = Integer.valueOf(myProfileDetailDataEntity.getProfession());
            }
            catch(NumberFormatException e)
            {
                e.printStackTrace();
            }
            // Valid stored numbers run from 1 to the list size; "3" stays 3 and becomes list
            // position 2, while "0", "12" with 10 entries, or text that failed to parse all end as
            // 0 and so as -1 below.
            if(professionIndex <= 0 || professionIndex > professions.size())
            {
                professionIndex = 0;
            }
        }

        // Stored professions are 1-based, the list positions are 0-based
        selectedIndex = professionIndex - 1;
    }
}
