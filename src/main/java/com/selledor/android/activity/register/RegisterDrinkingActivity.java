/*
 * Runs the drinking step of registration as a single-choice list built from one text array. Unlike
 * the steps that use value arrays, the stored answer is the one-based row position. A tap stores
 * it and opens the hobby step, and a stored answer skips ahead on a fresh start. A
 * register-finished listener closes the screen when registration completes.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.sweetringplus.android.R;

import adapter.ProfessionAdapter;

import app.base.BaseActivity;

public class RegisterDrinkingActivity extends BaseActivity implements ProfessionAdapter.ProfessionItemListener, BroadcastReceiverHelper.RegisterFinishListener
{
    private ProfessionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        startTask(new RegisterStepEventTask(RegisterStepEventTask.DRINKING));
        BroadcastReceiverHelper.addListener(this);

        setContentView(R.layout.activity_register_list_view);
        bindContentView();

        // Already answered: continue straight to the next step
        if (savedInstanceState == null && RegisterSettings.getInstance().getDrinking() != -1)
        {
            // Skips only on a fresh start, so recreation does not open the hobby step twice; this
            // screen stays beneath it.
            ActivityNavigator.startRegisterHobby(this);
        }
    }

    private void bindContentView()
    {
        bindToolbar();

        RecyclerView listView = findViewById(R.id.activityRegister_listView);

        String[] drinkingTexts    = getResources().getStringArray(R.array.drinking_list);

        listView.setLayoutManager(new LinearLayoutManager(this));

        // Stored drinking values are one-based list positions
        adapter = new ProfessionAdapter(this, RegisterSettings.getInstance().getDrinking() - 1, drinkingTexts, this);
        listView.setAdapter(adapter);
    }

    private void bindToolbar()
    {
        Toolbar toolbar = findViewById(R.id.activityRegister_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    @Override
    public void onItemSelected(int position)
    {
        // Marks the tapped row so it shows as chosen if the user comes back.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        // Stores the position plus one, so the first row is saved as 1; this keeps it apart from
        // the unset -1 that the skip check tests.
        RegisterSettings.getInstance().setDrinking(position + 1);

        ActivityNavigator.startRegisterHobby(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up button arrives as android.R.id.home and closes this step.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Plays the reverse of the opening transition, including when onRegisterFinished closes
        // the screen.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onRegisterFinished()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }
}
