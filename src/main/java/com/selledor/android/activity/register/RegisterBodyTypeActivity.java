/*
 * Runs the body-type step of registration as a single-choice list. Rows come from a text array,
 * and stored values come from a parallel value array read by the same index. A stored value is
 * mapped back to its row for preselection. A tap saves the matching value and opens the country
 * step, and a screen that already has an answer skips ahead on a fresh start. A register-finished
 * listener closes the screen when registration completes.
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

public class RegisterBodyTypeActivity extends BaseActivity implements ProfessionAdapter.ProfessionItemListener, BroadcastReceiverHelper.RegisterFinishListener
{
    private ProfessionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        startTask(new RegisterStepEventTask(RegisterStepEventTask.BODY_TYPE));
        BroadcastReceiverHelper.addListener(this);

        setContentView(R.layout.activity_register_list_view);
        bindContentView();

        // Already answered: continue straight to the next step
        if (savedInstanceState == null && RegisterSettings.getInstance().getBodyType() != -1)
        {
            // Skips only on a fresh start, so recreation does not push the next screen again; this
            // screen is not finished and stays beneath the next one.
            ActivityNavigator.startRegisterCountry(this);
        }
    }

    private void bindContentView()
    {
        bindToolbar();

        RecyclerView listView = findViewById(R.id.activityRegister_listView);

        String[] bodyTypeTexts      = getResources().getStringArray(R.array.body_type_list);
        String[] bodyTypeValues     = getResources().getStringArray(R.array.body_type_value_list);
        int      bodyType           = RegisterSettings.getInstance().getBodyType();
        int      bodyTypeIndex      = -1;

        // Maps the stored int to its row by parsing each value entry, e.g. a stored value equal to
        // the third entry preselects index 2. The index stays -1 when no entry matches.
        for (int j = 0; j < bodyTypeValues.length; ++j)
        {
            if (bodyType == Integer.parseInt(bodyTypeValues[j]))
            {
                bodyTypeIndex = j;
                break;
            }
        }

        listView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ProfessionAdapter(this, bodyTypeIndex, bodyTypeTexts, this);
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
        // Marks the tapped row before moving on, so it shows as chosen if the user comes back.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        String[] bodyTypeValues = getResources().getStringArray(R.array.body_type_value_list);

        // Converts the row back to its value by the same position, so both arrays must keep the
        // same length and order.
        RegisterSettings.getInstance().setBodyType(Integer.valueOf(bodyTypeValues[position]));

        ActivityNavigator.startRegisterCountry(this);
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
