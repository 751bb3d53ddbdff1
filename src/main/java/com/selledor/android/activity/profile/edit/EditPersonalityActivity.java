/*
 * Lets the user check up to seven personality entries and saves them to the profile.
 * loadSelectionState fills two parallel lists from resource arrays, displayValues and keys, plus
 * one checked flag per row. It marks each row whose displayValues entry equals a key stored in the
 * profile. The adapter shows the keys list and shares checkedStates, which onSelectionChanged
 * updates under the seven-item cap. Confirming sends the checked displayValues entries through
 * UpdateProfileTask, and the list success callback stores the returned strings as KeyItemEntity
 * keys before closing with RESULT_OK.
 */
package com.selledor.android.activity.profile.edit;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import app.list.SelectAdapter;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.profile.UpdateProfileTask;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EditPersonalityActivity extends BaseActivity2 implements SelectAdapter.SelectionListener, UpdateProfileTask.UpdateProfileTaskResponseListener {

    /**
     * Strings sent to the server and compared with the profile's keys; index i lines up with keys
     * and checkedStates.
     */
    private List<String> displayValues = new ArrayList<>();
    private List<String> keys = new ArrayList<>();
    /**
     * Shared with the adapter, so each change here needs a notify call before it shows.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    private SelectAdapter adapter;

    private void setupRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.activityEditPersonality_recyclerView);
        rv.setHasFixedSize(true);

        rv.setLayoutManager(new LinearLayoutManager(this));

        // Rows are labelled from keys while checked rows are saved from displayValues, so both
        // arrays must have the same length and order.
        adapter = new SelectAdapter(keys, checkedStates, this);
        rv.setAdapter(adapter);
    }

    private void loadSelectionState() {
        displayValues.addAll(Arrays.asList(getResources().getStringArray(R.array.personality_value_list)));
        keys.addAll(Arrays.asList(getResources().getStringArray(R.array.personality_key_list)));

        MyProfileDetailDataEntity profile = MyProfileManager.getInstance().getDetailData();

        // checkedStates is sized from displayValues. A profile key with no exact match in
        // displayValues checks no row.
        Boolean[] boolStates = new Boolean[displayValues.size()];
        Arrays.fill(boolStates, Boolean.FALSE);
        checkedStates.addAll(Arrays.asList(boolStates));

        List<KeyItemEntity> profilePersonalities = profile.getPersonality();
        if(profilePersonalities!=null && !profilePersonalities.isEmpty()) {
            for(KeyItemEntity p:profilePersonalities) {
                int index = displayValues.indexOf(p.getKey());
                if(index>-1) {
                    checkedStates.set(index, Boolean.TRUE);
                }
            }
        }
    }

    private void clearSelection() {
        Collections.fill(checkedStates, Boolean.FALSE);
        // adapter is assigned in setupRecyclerView during onCreate.
        adapter.notifyItemRangeChanged(0, checkedStates.size());
    }

    private void savePersonalities(List<String> personalities) {
        UpdateProfileTask task = new UpdateProfileTask(this, UpdateProfileTask.ProfileType.PERSONALITY, personalities);
        this.startTask(task);
    }

    private void bindContentView() {
        bindToolbar();
        setupRecyclerView();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityEditPersonality_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));

        setSupportActionBar(toolbar);
    }

    private void onActionOkItemSelected() {
        // With nothing checked a toast is shown and no request is sent; otherwise checked rows map
        // by position to displayValues, in list order.
        int checkedCount = Collections.frequency(checkedStates, Boolean.TRUE);
        if(checkedCount==0) {
            Toast.makeText(this, R.string.selledor_tstring00000745, Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog(null, getString(R.string.selledor_tstring00000398));

            List<String> checkedPersonalities = new ArrayList<>();
            if(checkedStates!=null) {
                int size = checkedStates.size();
                for(int i=0; i<size; i++) {
                    if(checkedStates.get(i)) {
                        checkedPersonalities.add(displayValues.get(i));
                    }
                }
            }

            savePersonalities(checkedPersonalities);
        }
    }

    @Override
    public void onUpdateProfileResponseError(UpdateProfileTask.ProfileType type, int code, String message) {
        this.hideLoadingDialog();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSelectionChanged(boolean isChecked, int position) {
        int checked = Collections.frequency(checkedStates, Boolean.TRUE);
        // At most 7 personalities can be selected
        if(!isChecked || checked<7) {
            checkedStates.set(position, isChecked);
            if(adapter==null) adapter = (SelectAdapter) ((RecyclerView) findViewById(R.id.activityEditPersonality_recyclerView)).getAdapter();
            adapter.notifyItemChanged(position);
        } else {
            Toast.makeText(this, R.string.selledor_tstring00000141, Toast.LENGTH_SHORT).show();
        }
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
        setContentView(R.layout.activity_edit_personality);

        // loadSelectionState reads the profile, so the screen closes first when no profile detail
        // data is cached.
        if(MyProfileManager.getInstance().getDetailData() == null) {
            this.finish();
            return;
        }

        loadSelectionState();
        bindContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_edit_multiple_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.menuEditMultipleItem_actionClear:
                clearSelection();
                return true;
            case R.id.menuEditMultipleItem_actionOk:
                onActionOkItemSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onUpdateProfileResponseNetworkError(ErrorType errorType, UpdateProfileTask.ProfileType type) {
        this.hideLoadingDialog();
        this.showServiceError(errorType, true);
    }

    /**
     * Personalities come back through the list overload; the other success overloads do nothing
     * here.
     */
    @Override
    public void onUpdateProfileResponseSuccess(UpdateProfileTask.ProfileType type, String value) {

    }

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
        this.hideLoadingDialog();

        // Returned strings become KeyItemEntity keys, the same field loadSelectionState matches
        // against displayValues, so reopening the screen checks the same rows.
        if(type == UpdateProfileTask.ProfileType.PERSONALITY) {
            MyProfileDetailDataEntity profile = MyProfileManager.getInstance().getDetailData();

            List<KeyItemEntity> selectedValues = new ArrayList<>();
            for(String l:list) {
                KeyItemEntity p = new KeyItemEntity();
                p.setKey(l);
                selectedValues.add(p);
            }

            profile.setPersonality(selectedValues);
            MyProfileManager.getInstance().setDetailData(profile);

            setResult(RESULT_OK);

            this.finish();
        }
    }
}
