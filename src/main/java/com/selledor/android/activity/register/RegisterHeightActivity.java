/*
 * Shows a scrolling list of heights during registration and stores the tapped height in
 * RegisterSettings before opening the body-type step. The rows come from string-array resources:
 * centimetre values when the stored unit type is 1 or less, otherwise labels taken from key#value
 * entries. bindHeightList turns the stored height into a list position to preselect and scroll to,
 * and onItemSelected turns a tapped position back into a number. When created fresh with a height
 * already stored, the activity moves straight on to the next step. It closes when the
 * register-finish broadcast arrives.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import adapter.ProfessionAdapter;

import app.base.BaseActivity;

public class RegisterHeightActivity extends BaseActivity implements ProfessionAdapter.ProfessionItemListener,
        BroadcastReceiverHelper.RegisterFinishListener {

    /**
     * Holds the selected position and reports taps back to onItemSelected.
     */
    private ProfessionAdapter adapter;

    private void bindHeightList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activityRegister_listView);

        // height starts as the stored number and is replaced by a list index once a matching row
        // is found.
        int height = RegisterSettings.getInstance().getHeight();
        int unitType = RegisterSettings.getInstance().getHeightUnitType();

        String[] heights;

        // Two lookups: the stored number is found in height_value_list and mapped to the key at
        // the same index of height_key_list, then that key is searched for among the labels before
        // '#' in height_key_value_list to get the row index.
        if (unitType > 1) {
            String key = "";
            String[] heightValueArray = getResources().getStringArray(R.array.height_value_list);
            String[] heightKeyArray = getResources().getStringArray(R.array.height_key_list);
            for (int i = 0; i < heightValueArray.length; i++) {
                if (StringUtils.isSameIgnoreCase(heightValueArray[i], String.valueOf(height))) {
                    key = heightKeyArray[i];
                    break;
                }
            }

            heights = getResources().getStringArray(R.array.height_key_value_list);
            for (int i = 0; i < heights.length; i++) {
                // Each entry is cut in place to the text before '#', so from here on the array
                // holds display labels only; onItemSelected reads the array from resources again
                // to get the number after '#'.
                heights[i] = heights[i].substring(0, heights[i].indexOf("#"));
                if (StringUtils.isSameIgnoreCase(heights[i], key)) {
                    height = i;
                }
            }
        } else {
            heights = getResources().getStringArray(R.array.height_value_list);

            // The loop does not break, so every value gets the cm suffix, and the comparison runs
            // before the suffix is added. For a stored 170 at index 10, height becomes 10 and that
            // row reads 170cm.
            for (int i = 0; i < heights.length; i++) {
                if (StringUtils.isSameIgnoreCase(heights[i], String.valueOf(height))) {
                    height = i;
                }

                heights[i] += "cm";
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ProfessionAdapter(this, height, heights, this);
        recyclerView.setAdapter(adapter);
        // A negative result means there is no row to preselect, so a default row is scrolled to
        // instead: 20 in general, 16 for female in the key#value list, and 30 for non-female in
        // the cm list.
        if (height < 0) {
            int goToPos = 20;
            if (RegisterSettings.getInstance().getHeightUnitType() > 1) {
                if (StringUtils.isFemale(RegisterSettings.getInstance().getGender())) {
                    goToPos = 16;
                }
            } else {
                if (!StringUtils.isFemale(RegisterSettings.getInstance().getGender())) {
                    goToPos = 30;
                }
            }
            recyclerView.scrollToPosition(goToPos);
        } else {
            recyclerView.scrollToPosition(height);
        }
    }

    private void bindContentView() {
        bindToolbar();
        bindHeightList();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityRegister_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    //region ProfessionAdapter.ProfessionItemListener
    @Override
    public void onItemSelected(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        // 165 is kept only when the position falls outside the array.
        int newHeight = 165;
        int unitType = RegisterSettings.getInstance().getHeightUnitType();
        if (unitType > 1) {
            String[] heights = getResources().getStringArray(R.array.height_key_value_list);
            if (position >= 0 && position < heights.length) {
                // The number after '#' is what gets stored, so an entry written as label#170
                // stores 170; Integer.parseInt throws if that part is not a plain integer.
                String heightStr = heights[position].substring(heights[position].indexOf("#") + 1);
                newHeight = Integer.parseInt(heightStr);
            }
        } else {
            String[] heights = getResources().getStringArray(R.array.height_value_list);
            if (position >= 0 && position < heights.length) {
                newHeight = Integer.parseInt(heights[position]);
            }
        }

        // Saved before navigation, so the next step and a later bindHeightList both see the new
        // value.
        RegisterSettings.getInstance().setHeight(newHeight);

        ActivityNavigator.startRegisterBodyType(this);
    }
    //endregion

    //region AppCompatActivity
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
    //endregion

    //region BroadcastReceiverHelper.RegisterFinishListener
    @Override
    public void onRegisterFinished() {
        finish();
    }
    //endregion

    //region BaseActivity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        RegisterStepEventTask task = new RegisterStepEventTask(RegisterStepEventTask.HEIGHT);
        startTask(task);

        BroadcastReceiverHelper.addListener(this);

        setContentView(R.layout.activity_register_list_view);
        bindContentView();

        // Only on a fresh start, not on recreation, a stored height other than -1 forwards at once
        // to the body-type step; the list is still bound underneath.
        if (savedInstanceState == null && RegisterSettings.getInstance().getHeight() != -1) {
            ActivityNavigator.startRegisterBodyType(this);
        }
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);

        super.onDestroy();
    }
    //endregion

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            //when user click header back button
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
