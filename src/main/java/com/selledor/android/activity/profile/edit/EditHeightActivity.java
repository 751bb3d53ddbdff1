/*
 * Lets the user pick one height from a fixed list and saves it to the profile. loadHeightOptions
 * builds two parallel lists from resource arrays: labels to show and values to send. It also finds
 * the row that holds the current profile height, and setupRecyclerView hands the labels and that
 * row to the adapter. A tap on a different row sends an UpdateProfileTask with the matching value.
 * The single-string success callback writes the value back into the cached profile and closes with
 * RESULT_OK.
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
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditHeightActivity extends BaseActivity2 implements UpdateProfileTask.UpdateProfileTaskResponseListener, ProfessionAdapter.ProfessionItemListener {

    /**
     * Strings sent to the server; entry i here, heightLabels entry i and adapter row i all
     * describe the same height.
     */
    private List<String> heightValues = new ArrayList<>();
    private List<String> heightLabels = new ArrayList<>();
    /**
     * Row of the current profile height, or -1 when the profile has no height or its value is not
     * in heightValues; -1 means no row is preselected.
     */
    private int selectedIndex;

    private void setupRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.activityEditHeight_recyclerView);
        rv.setHasFixedSize(true);

        rv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the labels as an array, so this must run after loadHeightOptions has
        // filled heightLabels and set selectedIndex.
        ProfessionAdapter adapter = new ProfessionAdapter(this, selectedIndex, heightLabels.toArray(new String[0]), this);
        rv.setAdapter(adapter);

        // Skips scrolling for -1, the no-height case.
        if (selectedIndex >= 0 && selectedIndex < heightLabels.size()) {
            rv.scrollToPosition(selectedIndex);
        }
    }

    private void loadHeightOptions() {
        // A height unit type above 1 shows the key labels; otherwise the raw values are shown in cm
        boolean isJPN = AccountManager.getInstance().getInitEntity() != null && AccountManager.getInstance().getInitEntity().getHeightUnitType() > 1;

        String[] heightLable;
        if(isJPN) {
            heightLable = getResources().getStringArray(R.array.height_key_list);
        } else {
            heightLable = getResources().getStringArray(R.array.height_value_list);
            // Each value v becomes the label v followed by cm; the values list below is read from
            // resources again, so it keeps no suffix.
            for (int i=0; i < heightLable.length; i++) {
                heightLable[i] = heightLable[i] + "cm";
            }
        }

        heightValues.addAll(Arrays.asList(getResources().getStringArray(R.array.height_value_list)));
        heightLabels.addAll(Arrays.asList(heightLable));

        MyProfileDetailDataEntity profile = MyProfileManager.getInstance().getDetailData();
        // An empty or missing height leaves no row selected; otherwise only an exact string match
        // in heightValues gives the row.
        if(StringUtils.isEmpty(profile.getHeight())) {
            selectedIndex = -1;
        } else {
            selectedIndex = heightValues.indexOf(profile.getHeight());

            if(selectedIndex <= -1 || selectedIndex >= heightValues.size()) {
                selectedIndex = -1;
            }
        }
    }

    private void saveHeight(String height) {
        UpdateProfileTask task = new UpdateProfileTask(this, UpdateProfileTask.ProfileType.HEIGHT, height);
        this.startTask(task);
    }

    private void bindContentView() {
        bindToolbar();
        setupRecyclerView();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityEditHeight_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));

        setSupportActionBar(toolbar);
    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType type, int code, String message) {
        this.hideLoadingDialog();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemSelected(final int index) {
        // Tapping the row that is already saved closes the screen without a request, since nothing
        // would change.
        if(selectedIndex == index) {
            this.finish();
        } else {
            // A different row is saved after a 250 ms delay posted to the calling thread's looper;
            // the progress dialog stays until a response callback hides it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog(null, getString(R.string.selledor_tstring00000398));
                    saveHeight(heightValues.get(index));
                }
            }, 250);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation mirrors the one set in onCreate and runs on every close, including
        // the early close when no profile is loaded.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_height);

        // loadHeightOptions reads the profile's height, so the screen closes before that step when
        // no profile detail data is cached.
        if(MyProfileManager.getInstance().getDetailData() == null) {
            this.finish();
            return;
        }

        loadHeightOptions();
        bindContentView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id!=android.R.id.home) return super.onOptionsItemSelected(item);

        this.finish();
        return true;
    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String value) {
        this.hideLoadingDialog();

        // Only a HEIGHT result updates the cached profile. The stored value is the one the task
        // reports back, and the caller learns of the change through RESULT_OK.
        if(type == UpdateProfileTask.ProfileType.HEIGHT) {
            MyProfileDetailDataEntity profile = MyProfileManager.getInstance().getDetailData();
            profile.setHeight(value);
            MyProfileManager.getInstance().setDetailData(profile);

            setResult(RESULT_OK);

            this.finish();
        }
    }

    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType type) {
        this.hideLoadingDialog();
        this.showServiceError(errorType, true);
    }

    /**
     * Height comes back through the single-string overload; this and the other success overloads
     * do nothing here.
     */
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String s1, String s2, String s3) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, int value) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String... strings) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String s1, String s2) {

    }

    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, List<String> list) {

    }
}
