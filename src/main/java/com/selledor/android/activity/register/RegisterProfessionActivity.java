/*
 * Shows a single-choice profession list during registration, stores the chosen value in
 * RegisterSettings and opens the degree step. Display labels and stored values come from two
 * parallel string arrays, so list position i maps to the value at index i of the value array. When
 * a profession is already stored, a fresh launch skips straight ahead to the degree step while
 * this screen stays underneath.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import adapter.ProfessionAdapter;

public class RegisterProfessionActivity extends BaseActivity implements ProfessionAdapter.ProfessionItemListener, BroadcastReceiverHelper.RegisterFinishListener {

    private ProfessionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        startTask(new RegisterStepEventTask(RegisterStepEventTask.PROFESSION));

        BroadcastReceiverHelper.addListener(this);
        setContentView(R.layout.activity_register_list_view);
        bindContentView();

        // Skipped when savedInstanceState is present, so recreating the activity does not launch
        // the degree screen again; a stored value of -1 leaves the list showing.
        if (savedInstanceState == null && RegisterSettings.getInstance().getProfession() != -1) {
            ActivityNavigator.startRegisterDegree(this);
        }
    }

    @Override
    public void onRegisterFinished() {
        finish();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home item closes the screen through finish so the closing animation
            // plays.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    private void bindContentView() {
        bindToolbar();

        RecyclerView listView = findViewById(R.id.activityRegister_listView);
        String[] profession = getResources().getStringArray(R.array.profession_list);
        String[] professionValue = getResources().getStringArray(R.array.profession_value_list);

        // Looks up the stored value in the value array to find the row to mark: if the value at
        // index 3 equals the stored number, row 3 is selected and scrolled to. With no match the
        // position stays -1, and nothing is selected or scrolled.
        int value = RegisterSettings.getInstance().getProfession();
        int selectedPosition = -1;
        for (int i = 0; i < professionValue.length; i++) {
            if (value == Integer.parseInt(professionValue[i])) {
                selectedPosition = i;
                break;
            }
        }

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProfessionAdapter(this, selectedPosition, profession, this);
        listView.setAdapter(adapter);

        if (selectedPosition >= 0) {
            listView.scrollToPosition(selectedPosition);
        }
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityRegister_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    @Override
    public void onItemSelected(int position) {
        // Marks the tapped row and redraws the list before saving, so the selection is shown if
        // the user comes back.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        String[] professionValue = getResources().getStringArray(R.array.profession_value_list);
        // Saves the parsed value at the tapped index, not its label.
        RegisterSettings.getInstance().setProfession(Integer.valueOf(professionValue[position]));

        ActivityNavigator.startRegisterDegree(this);
    }
}
