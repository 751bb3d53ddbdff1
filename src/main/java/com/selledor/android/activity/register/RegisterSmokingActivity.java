/*
 * Presents the smoking choice as one registration step. It fills a list from the smoking_list
 * string array, highlights the stored choice, and on a tap stores the new choice and moves on to
 * the drinking step. The stored setting is 1-based while list rows are 0-based, so each read
 * subtracts one and each write adds one. onCreate registers with BroadcastReceiverHelper and
 * onDestroy removes the same listener, so a register-finished notification closes this step while
 * it is alive.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import adapter.ProfessionAdapter;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

public class RegisterSmokingActivity extends BaseActivity implements
        ProfessionAdapter.ProfessionItemListener,
        BroadcastReceiverHelper.RegisterFinishListener {

    private ProfessionAdapter smokingAdapter;

    private void bindContentView() {
        bindToolbar();
        RecyclerView recyclerView = findViewById(R.id.activityRegister_listView);
        String[] array = getResources().getStringArray(R.array.smoking_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The stored value is shifted to a row index: a stored 3 highlights row 2, which is the
        // third entry.
        smokingAdapter = new ProfessionAdapter(this,
                RegisterSettings.getInstance().getSmoking() - 1,
                array,
                this);
        recyclerView.setAdapter(smokingAdapter);
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityRegister_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(
                lib.image.R.color.toolbar_text_color
        ));
        toolbar.setBackgroundColor(getResources().getColor(
                R.color.colorWhite1
        ));
        setSupportActionBar(toolbar);
    }

    @Override
    public void onItemSelected(int position) {
        // The row is highlighted before the next step opens. Tapping row 0 stores 1, which the
        // list later reads back as row 0.
        smokingAdapter.setSelectedPosition(position);
        smokingAdapter.notifyDataSetChanged();
        RegisterSettings.getInstance().setSmoking(position + 1);
        ActivityNavigator.startRegisterDrinking(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onRegisterFinished() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        // Reports that the smoking step was reached, before the layout is set or the list is
        // built.
        startTask(new RegisterStepEventTask(RegisterStepEventTask.SMOKING));
        BroadcastReceiverHelper.addListener(this);
        setContentView(R.layout.activity_register_list_view);
        bindContentView();
        // When a choice already exists (any value other than -1), the user goes straight on to the
        // drinking step. The savedInstanceState check keeps a recreated activity from forwarding a
        // second time.
        if(savedInstanceState == null && RegisterSettings.getInstance().getSmoking() != -1){
            ActivityNavigator.startRegisterDrinking(this);
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the listener that onCreate added, so notifications no longer reach a destroyed
        // activity.
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
