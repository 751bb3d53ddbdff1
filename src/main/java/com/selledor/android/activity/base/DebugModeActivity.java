/*
 * Builds its list in code with no layout file: one row per HostType in enum order, with the stored
 * host type marked by a check. A row tap maps its position straight back to the same enum array
 * and hands that type to selectHostType, which stores it and closes the screen.
 */
package com.selledor.android.activity.base;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.WebServiceHostCenter;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity2;

/**
 * Lists the service host types. Picking one switches the host (the previous one is kept as the
 * last host type), tells the app the host changed and returns RESULT_OK to the caller of
 * ActivityNavigator.startDebugModeForResult.
 */
public class DebugModeActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same array feeds both the row labels and the tap handler, so a row's position equals
        // its enum index.
        final WebServiceHostCenter.HostType[] hostTypes = WebServiceHostCenter.HostType.values();
        WebServiceHostCenter.HostType current = AppPreferences.getInstance().getHostType();
        List<String> names = new ArrayList<>();
        for (WebServiceHostCenter.HostType hostType : hostTypes) {
            names.add(hostType == current ? "✓ " + hostType.getHostTypeString() : hostType.getHostTypeString());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> selectHostType(hostTypes[position]));
        setContentView(listView);
    }

    private void selectHostType(WebServiceHostCenter.HostType hostType) {
        AppPreferences preferences = AppPreferences.getInstance();
        // The old host type must be saved before the next line overwrites it.
        preferences.setLastHostType(preferences.getHostType());
        preferences.setHostType(hostType);
        BroadcastSender.sendHostChange(this);
        setResult(RESULT_OK);
        finish();
    }
}
