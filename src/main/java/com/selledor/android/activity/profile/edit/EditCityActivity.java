/*
 * Lets the user pick one or more cities of a country and reports the choice by broadcast. onCreate
 * reads the extras, then uses cities cached in CountryCityRepository or shows a loading view and
 * requests them with this activity as listener. Both paths fill parallel key, value and checked
 * lists and bind them to a SelectAdapter. onSelectionChanged enforces the rules: at most 5 rows in
 * multiple mode and 1 in single mode, an optional "select all" row at index 0 (key "0") that
 * excludes the others, and at least one row kept selected. The OK action broadcasts the chosen
 * keys and values with the caller's tag, then finishes after 150 ms.
 */
package com.selledor.android.activity.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.CountryCityRepository;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.register.CityTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;
import com.sweetringplus.android.R;

import app.list.SelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.BaseActivity2;

public class EditCityActivity extends BaseActivity2 implements SelectAdapter.SelectionListener, CityTask.CityTaskResponseListener {
    private CountryCityRepository cityHelper;
    private boolean isMultipleSelection;    // 是否可複選...
    private boolean hasSelectAll;           // 是否有全選選項...
    private List<String> selectedCities;         // 選中的 city 的 key
    private String countryKey;
    private String countryValue;
    private List<String> cityKeys;         // city 的 key list
    private List<String> cityValues;                // city 的 value list
    /**
     * Returned unchanged in the result broadcast so the receiver can tell its requests apart.
     */
    private int tag;

    private List<CountryItemEntity> cityEntities;

    /**
     * Overwritten in readIntentExtras: 5 in multiple mode, 1 in single mode.
     */
    private int maxSelection = 5;
    /**
     * Parallel to cityKeys and cityValues: entry i is true when row i is selected. The same list
     * is given to SelectAdapter, so each change here is followed by a notify call.
     */
    private List<Boolean> checked = new ArrayList<>();
    private SelectAdapter adapter;
    private String deMessage;

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.activityEditMultipleItem_recyclerView);
        recyclerView.setHasFixedSize(true);

        // Set layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(EditCityActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        // In multiple mode the left padding is reused for right and bottom, and the top padding is
        // removed.
        if (isMultipleSelection) {
            int paddingLeft = recyclerView.getPaddingLeft();
            recyclerView.setPadding(paddingLeft, 0, paddingLeft, paddingLeft);
        }

        // Set adapter
        adapter = new SelectAdapter(cityValues, checked, this);
        // With no item animator, rows updated by notifyItemChanged redraw without the default
        // change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // 自動定位當下已選 item
        if (!isMultipleSelection) {
            int index = checked.indexOf(true);
            if (index >= 0 && index < cityValues.size()) {
                recyclerView.scrollToPosition(index);
            }
        }
    }

    private void setupMessageView() {
        // The limit text has "##" replaced by 5 and is shown only in multiple mode.
        String message = getString(R.string.selledor_tstring00000280)
                .replace("##", Integer.toString(5));
        TextView messageTextView = findViewById(R.id.activityEditMultipleItem_messageTextView);

        if (isMultipleSelection) {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        } else {
            messageTextView.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            // onCreate checks isFinishing right after this method, so returning here stops setup.
            finish();
            return;
        }

        countryKey = intent.getStringExtra("INPUT_INTENT_STRING_COUNTRY_KEY");
        if (countryKey == null) {
            countryKey = "";
        }

        countryValue = intent.getStringExtra("INPUT_INTENT_STRING_COUNTRY_VALUE");
        if (countryValue == null) {
            countryValue = "";
        }

        // Unchecked cast: each element is used as a String key.
        selectedCities = (List) intent.getSerializableExtra(
                "INPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY");
        if (selectedCities == null || selectedCities.isEmpty()) {
            selectedCities = new ArrayList<>();
            selectedCities.add("0");
        } else {
            // Avoid duplicate items.
            Set<String> hashSet = new HashSet<>(selectedCities);
            selectedCities.clear();
            selectedCities.addAll(hashSet);

            if (!(selectedCities.size() == 1 && "0".equals(selectedCities.get(0)))) {
                selectedCities.remove("0");
            }
        }

        isMultipleSelection = intent.getBooleanExtra(
                "INPUT_INTENT_BOOLEAN_IS_MULTIPLE_CITY_SELECTION", false);

        if (isMultipleSelection) {
            maxSelection = 5;
        } else {
            maxSelection = 1;
        }

        hasSelectAll = intent.getBooleanExtra("INPUT_INTENT_BOOLEAN_HAS_CITY_SELECT_ALL", false);
        tag = intent.getIntExtra("INPUT_INTENT_INT_TAG", 0);
        deMessage = intent.getStringExtra("INPUT_INTENT_STRING_DE_MSG");
    }

    /**
     * 初始化欲輸出的 key, values field
     */
    private void buildCityLists() {
        // 初始化
        cityKeys = new ArrayList<>();
        cityValues = new ArrayList<>();

        // 是否有全選選項...
        if (hasSelectAll) {
            cityKeys.add("0");
            cityValues.add(getString(R.string.selledor_tstring00000269));  // 全選
        }

        // City entity list -> 轉換為 key, values
        for (CountryItemEntity entity : cityEntities) {
            cityKeys.add(entity.getKey());
            cityValues.add(entity.getValue());
        }

        // 初始化
        Boolean[] booleans = new Boolean[cityValues.size()];
        Arrays.fill(booleans, false);
        checked.addAll(Arrays.asList(booleans));

        // 依 user 已選項目設定...
        if (selectedCities != null && !selectedCities.isEmpty()) {
            for (String key : selectedCities) {
                int index = cityKeys.indexOf(key);
                if (index > -1) {
                    checked.set(index, true);
                }
            }
        } else {
            // 如果 user 沒選任何 city
            if (hasSelectAll) {
                // 全選
                checked.set(0, true);
            }
        }
    }

    /**
     * With a select-all row, the selection resets to that row alone unless it is already chosen.
     * Without one, every row is unchecked, and OK then shows the empty-selection toast.
     */
    private void clearSelection() {
        if (checked.isEmpty()) {
            return;
        }

        // 如果有全選選項
        if (hasSelectAll) {
            // 如果全選沒有中
            if (!checked.get(0)) {
                // 只選全選
                selectOnlyAll();
            }
        } else {
            Collections.fill(checked, Boolean.FALSE);
            adapter.notifyItemRangeChanged(0, checked.size());
        }
    }

    /**
     * Requires index 0 to be the select-all row, so it is only called when hasSelectAll is true.
     */
    private void selectOnlyAll() {
        Collections.fill(checked, Boolean.FALSE);
        checked.set(0, true);
        adapter.notifyItemRangeChanged(0, checked.size());
    }


    private void bindContentView() {
        bindToolbar();

        // Set adapter
        setupRecyclerView();

        setupMessageView();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityEditMultipleItem_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(
                lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(
                R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    /**
     * 點擊選單後的動作
     */
    private void onActionOkItemSelected() {
        // 檢查的項目
        int count = Collections.frequency(checked, Boolean.TRUE);

        // 判斷是否沒有選任何項目
        if (count == 0) {
            // 跳 toast
            Toast.makeText(this, R.string.selledor_tstring00000745, Toast.LENGTH_SHORT)
                    .show();

            return;
        }

        // 取得所選
        ArrayList<String> selectedKeys = new ArrayList<>();
        ArrayList<String> selectedValues = new ArrayList<>();

        if (checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                if (checked.get(i)) {
                    selectedKeys.add(cityKeys.get(i));
                    selectedValues.add(cityValues.get(i));
                }
            }
        }

        // Send result
        BroadcastSender.sendEditCity(EditCityActivity.this, countryKey,
                countryValue, selectedKeys, selectedValues, tag);

        // Finish activity (close)
        // 延遲結束, 讓選中效果有所體現...
        new Handler().postDelayed(this::finish, 150);
    }

    /**
     * The parameter shadows the field, so this.checked is the list. count is taken before any
     * change. Example with select-all in multiple mode: if select-all is on and row 3 is tapped,
     * select-all is cleared and row 3 is set; with 5 rows already on, a sixth tap is ignored.
     * Unchecking happens only when more than one row is on, so the last selected row cannot be
     * cleared.
     */
    @Override
    public void onSelectionChanged(boolean checked, int position) {

        int count = Collections.frequency(this.checked, Boolean.TRUE);  // 已選的數量
        // Falls back to the RecyclerView's adapter if a callback arrives before the field is set.
        if (adapter == null) {
            RecyclerView recyclerView = findViewById(R.id.activityEditMultipleItem_recyclerView);
            adapter = (SelectAdapter) recyclerView.getAdapter();
        }

        // 如果有全選選項
        if (hasSelectAll) {
            // 選的話
            if (checked) {
                // 全選
                if (position == 0 && !this.checked.get(0)) {
                    // --> 只選全選
                    selectOnlyAll();
                } else if (position != 0) {
                    if (isMultipleSelection &&
                            count >= maxSelection) {
                        return;
                    }

                    // 全選有選, 只選當下
                    if (this.checked.get(0)) {
                        this.checked.set(0, false);
                        this.checked.set(position, true);

                        adapter.notifyItemChanged(0);
                        adapter.notifyItemChanged(position);
                    } else {
                        // 如果是複選
                        if (isMultipleSelection) {
                            this.checked.set(position, true);
                            adapter.notifyItemChanged(position);
                        } else {
                            // 如果是單選
                            // 把已選的取代掉
                            int index = this.checked.indexOf(true);
                            if (index > -1) {
                                this.checked.set(index, false);
                                adapter.notifyItemChanged(index);
                            }
                            this.checked.set(position, true);

                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            } else if (count > 1) {
                // 取消選中, 至少要保有一個已選
                this.checked.set(position, false);
                adapter.notifyItemChanged(position);
            }
        } else {
            // Checked
            if (checked) {
                // 如果已選項大於最大選項
                if (count >= maxSelection) {
                    // 複選保持不動
                    if (isMultipleSelection) {
                        return;
                    }

                    // 單選取代舊的選項 --> 改變舊的
                    int index = this.checked.indexOf(true);
                    if (index > -1) {
                        this.checked.set(index, false);
                    }
                    adapter.notifyItemChanged(index);
                }

                // 改變當前的
                this.checked.set(position, true);
                adapter.notifyItemChanged(position);
            } else {
                // 只在複選,  取消已選時處理
                // 因為是在沒有全選選項的情況，所以至少要有一個選中
                if (isMultipleSelection && count > 1) {
                    this.checked.set(position, false);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    // 調整 finish animation
    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation to every finish path, the delayed one after OK included.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onCityNetworkError(ErrorType errorType) {
        // Error display and retry go through the base class, which calls onRetryAction to request
        // the cities again.
        showServiceError(errorType, false);
    }

    @Override
    public void onCityResponseError(int responseCode, String description) {
        Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
        hideLoadingView();
        finish();
    }

    @Override
    public void onCityResponseSuccess(String s, List list) {
        // The country key reported by the response replaces the one from the extras before it is
        // broadcast.
        countryKey = s;
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }

        // Copies the raw list; each element is treated as a CountryItemEntity.
        cityEntities = new ArrayList<>(list);

        // Initialize lists of keys and values...
        buildCityLists();

        // Bind content view...
        bindContentView();

        // Set content view visible...
        showContent();
    }

    // Animation: 壓縮退場, 從右邊進場
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation; finish plays the matching exit.
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        readIntentExtras();

        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_edit_multiple_item);
        setContainerView(R.id.activityEditMultipleItem_container);
        bindToolbar();

        cityHelper = new CountryCityRepository(this);

        // Check city list in memory
        List<CountryItemEntity> cityList = cityHelper.getCachedCities(countryKey);
        if (cityList != null && !cityList.isEmpty()) {
            cityEntities = new ArrayList<>(cityList);
            // Initialize lists of keys and values...
            buildCityLists();
            bindContentView();
            return;
        }
        showLoadingView();
        cityHelper.requestCities(this, this, countryKey, CityTask.PageType.EditCity, "nx" + deMessage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Multiple mode uses the menu that also has the clear action; single mode shows only OK.
        int menuResId = isMultipleSelection ?
                R.menu.menu_edit_multiple_item : R.menu.menu_ok;
        getMenuInflater().inflate(menuResId, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Back...
            finish();

            return true;
        } else if (itemId == R.id.menuEditMultipleItem_actionOk ||
                itemId == R.id.action_ok) {
            onActionOkItemSelected();

            return true;
        } else if (itemId == R.id.menuEditMultipleItem_actionClear) {
            clearSelection();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRetryAction() {
        // Repeats the first request, with "rx" instead of "nx" before deMessage.
        showLoadingView();
        cityHelper.requestCities(EditCityActivity.this, EditCityActivity.this, countryKey, CityTask.PageType.EditCity, "rx" + deMessage);
    }
}
