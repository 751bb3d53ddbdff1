/*
 * Lets the user check several entries of a string list passed in the intent and returns the
 * checked positions in a broadcast. readIntent builds checkedStates, one Boolean per item, from an
 * incoming index list. SelectAdapter gets that same list and reports taps to onSelectionChanged,
 * which decides whether each tap changes it. The intent also sets a maximum count (0 or less means
 * no limit) and an optional select-all mode in which item 0 stands for every item. The OK action
 * sends the checked indices with the caller's tag and closes the screen.
 */
package com.selledor.android.activity.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import app.list.SelectAdapter;

import app.base.BaseActivity2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EditMultipleItemActivity extends BaseActivity2 implements
    SelectAdapter.SelectionListener{

    private int maxSelectionCount, tag;
    private String exceedMessage, title;

    /**
     * checkedStates is created here so readIntent can fill it, and the adapter receives the same
     * list object, so every change here needs a notify call to show.
     */
    private List items, checkedStates = new ArrayList();
    private SelectAdapter adapter;
    private boolean selectAll;

    private void setupRecyclerView(){
        RecyclerView recyclerView = findViewById(R.id.activityEditMultipleItem_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        adapter = new SelectAdapter(
                items,
                checkedStates,
                this);
        recyclerView.setAdapter(adapter);
    }
    private void readIntent(){
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        maxSelectionCount = intent.getIntExtra(
                "INPUT_INTENT_INT_MAX_SELECTION_COUNT", 0);
        tag = intent.getIntExtra(
                "INPUT_INTENT_INT_TAG", 0);
        exceedMessage = intent.getStringExtra("INPUT_INTENT_STRING_EXCEED_MAX_SELECTION_COUNT");
        title = intent.getStringExtra("INPUT_INTENT_STRING_TITLE");
        selectAll = intent.getBooleanExtra("INPUT_INTENT_BOOLEAN_USE_SELECT_ALL", false);
        if(exceedMessage == null)
            exceedMessage = "";
        items = (List) intent.getSerializableExtra(
                "INPUT_INTENT_SERIALIZABLE_LIST_DATA_STRING");
        // With no data there is nothing to pick, so the screen closes and onCreate skips building
        // views.
        if(items == null || items.isEmpty()){
            finish();
            return;
        }
        List checkedValues = (List) intent.
                getSerializableExtra(
                        "INPUT_INTENT_SERIALIZABLE_LIST_INT_SELECTION_INDEX");
        // Every position starts unchecked. Indices out of range are skipped, and repeated ones set
        // the same flag again: 5 items with [1, 7, 1] leave only position 1 checked. Each element
        // is unboxed as an Integer.
        Boolean[] array = new Boolean[items.size()];
        Arrays.fill(array, false);
        checkedStates.addAll(Arrays.asList(array));
        if(checkedValues == null || checkedValues.isEmpty())
            return;
        for(Object object: checkedValues){
            int value = (int)object;
            if(value < 0 || value >= checkedStates.size())
                continue;
            checkedStates.set(value, true);
        }
    }
    /**
     * In select-all mode item 0 is checked again, so that mode never shows an empty selection;
     * runs from the clear action and when a tap completes the set.
     */
    private void clearSelection(){
        Collections.fill(checkedStates, false);
        if(selectAll)
            checkedStates.set(0, true);
        adapter.notifyItemRangeChanged(0, checkedStates.size());
    }
    private void bindContentView(){
        bindToolbar();
        setupRecyclerView();
    }
    private void bindToolbar(){
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.activityEditMultipleItem_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
    }
    /**
     * Counting first means an empty selection only toasts and keeps the screen open. Checked
     * positions are then collected in ascending order, so [false, true, true] gives [1, 2]. In
     * select-all mode index 0 is sent like any other. Closing is delayed by 150 ms after the
     * broadcast.
     */
    private void onActionOkItemSelected(){
        int selectedCount = Collections.frequency(
                checkedStates, true);
        if(selectedCount == 0){
            Toast.makeText(this, R.string.selledor_tstring00000745,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList selectedValues = new ArrayList();
        if(checkedStates != null){
            for(int i = 0; i < checkedStates.size(); i ++){
                if(((Boolean)checkedStates.get(i)))
                    selectedValues.add(i);
            }
        }
        BroadcastSender.sendEditMultipleItem(
                this, selectedValues, tag);
        new Handler().
                postDelayed(this::finish, 150);
    }
    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_multiple_item);
        readIntent();
        if(isFinishing())
            return;
        bindContentView();
    }

    @Override
    public void onSelectionChanged(boolean isChecked, int position) {
        int selectedCount = Collections.frequency(checkedStates, true);
        int newValue = isChecked ? selectedCount + 1 : selectedCount - 1;
        if(isChecked){
            if(maxSelectionCount > 0 && newValue > maxSelectionCount){
                if(!StringUtils.isEmpty(exceedMessage))
                    Toast.makeText(this, exceedMessage, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Item 0 is "select all": picking it, or every other item, resets to it
        if(selectAll){
            if(isChecked){
                // Example with 4 items: item 0 checked, checking item 1 gives newValue 2, not 3,
                // so item 0 is cleared and item 1 set; with items 1 and 2 checked, checking 3
                // gives newValue 3 and resets.
                if(position != 0 && newValue != checkedStates.size() - 1) {
                    if(position != 0){
                        this.checkedStates.set(0, false);
                        this.checkedStates.set(position, true);
                        adapter.notifyItemChanged(0);
                        adapter.notifyItemChanged(position);
                    }

                } else {
                    clearSelection();
                }
            } else {
                // newValue above 0 means another item stays checked, so the last checked item
                // cannot be cleared in this mode.
                if(newValue > 0) {
                    this.checkedStates.set(position, false);
                    adapter.notifyItemChanged(position);
                }
            }
        } else {
            // Without select-all, any tap that passes the limit check is applied as is.
            this.checkedStates.set(position, isChecked);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_multiple_item, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menuEditMultipleItem_actionOk:
                onActionOkItemSelected();
                return true;
            case R.id.menuEditMultipleItem_actionClear:
                clearSelection();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
