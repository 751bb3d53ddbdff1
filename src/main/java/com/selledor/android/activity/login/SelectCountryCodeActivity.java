/*
 * Shows a picker of country codes and sends the chosen one back by broadcast. onCreate loads the
 * list from AccountManager's getBlockList; if it is null or empty, the screen closes at once.
 * Otherwise the same list backs the adapter. A tap serializes the matching entity to JSON with
 * Gson, broadcasts it through BroadcastSender and closes the screen.
 */
package com.selledor.android.activity.login;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.login.entity.PhoneNumberCountryCodeEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity;

public class SelectCountryCodeActivity extends BaseActivity implements CountryCodeAdapter.OnItemClickListener {

    /**
     * Shared with the adapter, so click positions index the same entries.
     */
    private List countryCodes;

    @Override
    public void finish() {
        super.finish();
        // Reverses the opening transition set in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onItemClick(int position) {

        // Ignores positions outside the list, including -1 from a row that has no layout position.
        if (countryCodes == null || countryCodes.size() <= 0 || position < 0 || position >= countryCodes.size()) {
            return;
        }

        PhoneNumberCountryCodeEntity countryCode = (PhoneNumberCountryCodeEntity) countryCodes.get(position);

        // The entity goes out as a Gson JSON string rather than as an object.
        BroadcastSender.sendSelectedCountry(SelectCountryCodeActivity.this, new Gson().toJson(countryCode));

        finish();
    }

    // ui

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activitySelectCountryCode_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CountryCodeAdapter(this, countryCodes));
    }

    // data

    private boolean loadCountryCodes() {

        countryCodes = AccountManager.getInstance().getBlockList();

        return !(countryCodes == null || countryCodes.isEmpty());
    }

    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        setContentView(R.layout.activity_select_country_code);

        // Finishing before setupRecyclerView means an empty list never reaches the adapter.
        if (!loadCountryCodes()) {
            finish();
            return;
        }

        setupRecyclerView();
    }
}
