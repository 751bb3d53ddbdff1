/*
 * Runs the degree step of registration as a single-choice list built from a text array and a
 * parallel value array. The stored degree is turned into a row index for preselection. A tap
 * stores that row's value and opens the smoking step, and a stored degree skips ahead on a fresh
 * start. A register-finished listener closes the screen when registration completes.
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

public class RegisterDegreeActivity extends BaseActivity implements ProfessionAdapter.ProfessionItemListener, BroadcastReceiverHelper.RegisterFinishListener
{
    private ProfessionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        startTask(new RegisterStepEventTask(RegisterStepEventTask.DEGREE));
        BroadcastReceiverHelper.addListener(this);

        setContentView(R.layout.activity_register_list_view);

        bindContentView();

        // Already answered: continue straight to the next step
        if (savedInstanceState == null && RegisterSettings.getInstance().getDegree() != -1)
        {
            // Skips only on a fresh start, so recreation does not open the next step twice; this
            // screen stays beneath it.
            ActivityNavigator.startRegisterSmoking(this);
        }
    }

    private void bindContentView()
    {
        bindToolbar();

        RecyclerView listView = findViewById(R.id.activityRegister_listView);

        String[] degreeTexts      = getResources().getStringArray(R.array.degree_list);
        String[] degreeValues     = getResources().getStringArray(R.array.degree_value_list);
        int      degree           = RegisterSettings.getInstance().getDegree();
        int      degreeIndex      = -1;

        // Finds the row whose parsed value equals the stored degree, e.g. a match in the second
        // entry gives index 1. The index stays -1 when no entry matches.
        for (int j = 0; j < degreeValues.length; ++j)
        {
            if (degree == Integer.parseInt(degreeValues[j]))
            {
                degreeIndex = j;
                break;
            }
        }

        listView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ProfessionAdapter(this, degreeIndex, degreeTexts, this);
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
        // Marks the tapped row so it shows as chosen if the user navigates back here.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        String[] degreeValues =  getResources().getStringArray(R.array.degree_value_list);

        // Reads the value by the same position as the text row, so both arrays must line up entry
        // for entry.
        RegisterSettings.getInstance().setDegree(Integer.parseInt(degreeValues[position]));

        ActivityNavigator.startRegisterSmoking(this);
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
