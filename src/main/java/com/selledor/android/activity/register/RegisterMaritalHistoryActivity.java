/*
 * Shows the marital history options as a RecyclerView list and stores the choice, one-based, in
 * RegisterSettings before opening the smoking step. When the screen is first created and a value
 * is already stored, it moves straight on to the smoking step, so a restarted flow skips ahead
 * while back still returns here. A listener closes the screen on the registration-finished
 * broadcast.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ProfessionAdapter;
import app.base.BaseActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

public class RegisterMaritalHistoryActivity extends BaseActivity implements ProfessionAdapter.ProfessionItemListener,
                                                                            BroadcastReceiverHelper.RegisterFinishListener {

    private ProfessionAdapter optionAdapter;

    private void bindContentView() {
        this.bindToolbar();
        final RecyclerView listView = this.findViewById(R.id.activityRegister_listView);

        final String[] titleList = this.getResources().getStringArray(R.array.marital_history_list);


        // Stored values are one-based, so a stored 3 marks row 2.
        this.optionAdapter = new ProfessionAdapter(
                this,
                RegisterSettings.getInstance().getMaritalHistory() - 1,
                titleList,
                this
        );
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(this.optionAdapter);
    }

    private void bindToolbar() {
        final Toolbar toolbar = this.findViewById(R.id.activityRegister_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        this.setSupportActionBar(toolbar);
    }

    @Override
    public void onRegisterFinished() {
        this.finish();
    }

    @Override
    public void onItemSelected(final int option) {
        this.optionAdapter.setSelectedPosition(option);
        this.optionAdapter.notifyDataSetChanged();
        // option + 1 reverses the offset used when building the adapter. The screen is not
        // finished, so back returns here.
        RegisterSettings.getInstance().setMaritalHistory(option + 1);
        ActivityNavigator.startRegisterSmoking(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        this.startTask(new RegisterStepEventTask(9));

        // Paired with removeListener in onDestroy.
        BroadcastReceiverHelper.addListener(this);
        this.setContentView(R.layout.activity_register_list_view);
        this.bindContentView();

        // The savedInstanceState check stops a recreated activity from opening the smoking step a
        // second time.
        if (savedInstanceState == null && RegisterSettings.getInstance().getMaritalHistory() != -1) {
            ActivityNavigator.startRegisterSmoking(this);
        }
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    /**
     * Only the toolbar home button is handled here, by finishing; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
