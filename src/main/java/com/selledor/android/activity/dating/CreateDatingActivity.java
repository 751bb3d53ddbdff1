/*
 * Builds a dating post. PostDatingOptionTask fetches the options, server defaults fill a request
 * entity, and the type and period chips, the city picker and a 100-character description edit it.
 * On submit the required fields are checked. A free dating (price 0 or a free type) is posted with
 * PostDatingTask; any other is handed, with the post entity, to CreateDatingPriceActivity.
 * requestEntity stays null until the options arrive, so the views are bound only from that success
 * callback. City changes return as a country-edit broadcast tagged 600, and post success, a
 * post-dating broadcast or a real-person auth change close the screen.
 */
package com.selledor.android.activity.dating;

import listadapter.MultiTypeAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.activity.profile.edit.EditCountryActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.ListUtils;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dating.PostDatingOptionTask;
import com.selledor.android.webservice.task.dating.PostDatingTask;
import com.selledor.android.webservice.task.dating.entity.DatingOptionDataEntity;
import com.selledor.android.webservice.task.dating.entity.DatingOptionDefaultEntity;
import com.selledor.android.webservice.task.dating.entity.DatingOptionItemEntity;
import com.selledor.android.webservice.task.dating.entity.DatingResponseEntity;
import com.selledor.android.webservice.task.dating.entity.GetPostDatingResponseEntity;
import com.sweetringplus.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.base.BaseActivity2;

import app.binding.CreateDatingBinding;

import app.dating.ui.SelectOptionAdapter;

public class CreateDatingActivity extends BaseActivity2 implements PostDatingOptionTask.DatingOptionListTaskListener,
        View.OnClickListener, PostDatingTask.PostDatingTaskListener, BroadcastReceiverHelper.PostDatingListener,
        TextWatcher, BroadcastReceiverHelper.CountryEditListener, BroadcastReceiverHelper.RealPersonAuthListener {

    /**
     * One value drives both the input filter and the counter text.
     */
    private final int maxLength = 100;

    private CreateDatingBinding binding;

    /**
     * Display name of the chosen city: the server default at first, then the picker's first city
     * value.
     */
    private String cityName;

    /**
     * Created in onDatingOptionListTaskResponseSuccess; every setup and selection method reads it,
     * so none of them may run before that callback.
     */
    private CreateDatingPriceActivity.CreateDatingRequestEntity requestEntity;

    /**
     * May be null. A price of 0 marks the dating as free, and its pay code is copied into the
     * request.
     */
    private GetPostDatingResponseEntity postResponse;

    private SelectOptionAdapter typeOptionSelector;
    private SelectOptionAdapter periodOptionSelector;

    private MultiTypeAdapter typeAdapter;
    private MultiTypeAdapter periodAdapter;

    /**
     * Filled once from the options response. The selectors hold these same lists, so the positions
     * passed to the selection callbacks index them directly.
     */
    private List<DatingOptionItemEntity> typeList = new ArrayList<>();
    private List<DatingOptionItemEntity> periodList = new ArrayList<>();

    private void updateCountText(int length) {
        String text = length + "/" + maxLength;
        binding.countTextView.setText(text);
    }

    /**
     * Called again after each type selection so the label follows the chosen type. For example, a
     * type with free 1 shows the free label even when the post price is not 0.
     */
    private void setupCreateButton() {
        binding.createDatingTextView.setVisibility(View.VISIBLE);
        binding.createDatingTextView.setOnClickListener(this);
        binding.createDatingTextView.setText(isFreeDating() || requestEntity.getFree() == 1 ? R.string.selledor_tstring00002375 : R.string.selledor_tstring00001741);
    }

    /**
     * The listener is added before setText so the counter shows the length of the prefilled
     * description. The filter also cuts a longer default description to 100 characters.
     */
    private void setupMessageInput() {
        binding.messageEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        binding.messageEditText.addTextChangedListener(this);
        binding.messageEditText.setText(requestEntity.getDesc());
        binding.messageEditText.clearFocus();
    }

    /**
     * An empty name leaves the current label as it is.
     */
    private void setupCityInput() {
        binding.locationInputLayout.setOnClickListener(this);
        if (!StringUtils.isEmpty(cityName)) {
            binding.locationTextView.setText(cityName);
        }
    }

    /**
     * Wraps the period chips in rows aligned to the start, as setupTypeList does for types. The
     * current request value is marked as selected.
     */
    private void setupPeriodList() {

        binding.periodRecyclerView.setHasFixedSize(true);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);

        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        layoutManager.setAlignItems(AlignItems.FLEX_START);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        binding.periodRecyclerView.setLayoutManager(layoutManager);

        List adapters = new ArrayList<>();

        periodOptionSelector = new SelectOptionAdapter(periodList, this::onPeriodSelected);
        periodOptionSelector.setSelectedKey(requestEntity.getDatingTime());
        adapters.add(periodOptionSelector);

        periodAdapter = new MultiTypeAdapter(this, adapters);

        binding.periodRecyclerView.setAdapter(periodAdapter);
    }

    private void setupTypeList() {

        binding.typeRecyclerView.setHasFixedSize(true);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);

        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        layoutManager.setAlignItems(AlignItems.FLEX_START);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        binding.typeRecyclerView.setLayoutManager(layoutManager);

        List adapters = new ArrayList<>();

        typeOptionSelector = new SelectOptionAdapter(typeList, this::onTypeSelected);
        typeOptionSelector.setSelectedKey(requestEntity.getDatingType());
        adapters.add(typeOptionSelector);

        typeAdapter = new MultiTypeAdapter(this, adapters);

        binding.typeRecyclerView.setAdapter(typeAdapter);
    }

    /**
     * Keeps only String elements of a List; any other value, including null, gives an empty list,
     * which makes onCountryEdited return early.
     */
    private List<String> toStringList(Serializable serializable) {

        List<String> list = new ArrayList<>();

        if (serializable instanceof List<?>) {

            for (Object object: (List<?>) serializable) {

                if (object instanceof String) {

                    list.add((String) object);
                }
            }
        }

        return list;
    }

    private boolean isFreeDating() {

        return postResponse != null && postResponse.getPrice() == 0;
    }

    /**
     * Writes the tapped key to both the selector and the request, then redraws the whole list so
     * the old highlight clears.
     */
    private void onPeriodSelected(int position) {
        DatingOptionItemEntity item = periodList.get(position);

        periodOptionSelector.setSelectedKey(item.getKey());
        requestEntity.setDatingTime(item.getKey());

        periodAdapter.notifyDataSetChanged();
    }

    /**
     * Also copies the type's free flag into the request, which decides both the button label and
     * whether submit posts directly.
     */
    private void onTypeSelected(int position) {
        DatingOptionItemEntity item = typeList.get(position);

        typeOptionSelector.setSelectedKey(item.getKey());
        requestEntity.setFree(item.getFree());
        requestEntity.setDatingType(item.getKey());

        typeAdapter.notifyDataSetChanged();

        setupCreateButton();
    }

    /**
     * Matches an option against the request's type key; used to find the free flag of the server's
     * default type.
     */
    private Boolean isSelectedType(DatingOptionItemEntity item) {
        return item.getKey() == requestEntity.getDatingType();
    }

    /**
     * No action is needed; the dialog closes when its button is pressed.
     */
    private static void onDialogOk(DialogInterface dialog, int which) { }

    /**
     * The description is trimmed, so text of only spaces counts as missing. A type or period of 0
     * is treated as not chosen. For a paid dating the price page receives the request with the
     * description already stored.
     */
    private void submitDating() {

        hideKeyboard();

        String description = binding.messageEditText.getText().toString().trim();

        if (StringUtils.isEmpty(requestEntity.getCountryKey()) || StringUtils.isEmpty(requestEntity.getCityKey()) || requestEntity.getDatingType() == 0 || requestEntity.getDatingTime() == 0
            || StringUtils.isEmpty(description)) {
            // One message covers every missing field.
            showIncompleteDialog();
        }
        else {
            requestEntity.setDesc(description);

            if (isFreeDating() || requestEntity.getFree() == 1) {
                showCancelableProgressDialog(null, getString(R.string.selledor_tstring00000438), false);
                // Free datings post from here, and the progress dialog stays until a post callback
                // hides it.
                postDating();
            }
            else {
                // Go to dating price page.
                Intent intent = new Intent(this, CreateDatingPriceActivity.class);
                intent.putExtra("INPUT_INTENT_CREATE_DATING_REQUEST_ENTITY", requestEntity);
                intent.putExtra("INPUT_INTENT_CREATE_DATING_POST_ENTITY", postResponse);

                startActivity(intent);
            }
        }
    }

    private void bindContentView() {
        setupCityInput();
        setupTypeList();
        setupPeriodList();
        setupMessageInput();
        setupCreateButton();
    }

    private void bindToolbar() {
        binding.toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        binding.toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(binding.toolbar);
    }

    private void onLocationClick() {
        openCountryPicker();
    }

    private void loadDatingOptions() {
        startTask(new PostDatingOptionTask(this));
    }

    private void postDating() {
        startTask(new PostDatingTask(this, requestEntity));
    }

    private void showIncompleteDialog() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.selledor_tstring00001740)
                .setNegativeButton(android.R.string.ok, (dialog, which) -> onDialogOk(dialog, which))
                .show();
    }

    /**
     * Opens the picker for a single city, without a select-all option, and pre-selects the current
     * city. The picker is started without a result code; its answer comes back through
     * onCountryEdited carrying tag 600.
     */
    private void openCountryPicker() {

        ArrayList<String> cityKeys = new ArrayList<>();

        cityKeys.add(requestEntity.getCityKey());

        startActivity(new Intent(this, EditCountryActivity.class)
                .putExtra("INPUT_INTENT_BOOLEAN_HAS_CITY_SELECT_ALL", false)
                .putExtra("INPUT_INTENT_BOOLEAN_IS_MULTIPLE_CITY_SELECTION", false)
                .putExtra("INPUT_INTENT_STRING_DE_MSG", EditCountryActivity.DeMsg.CreateDatingActivity.getDeMsg())
                .putExtra("INPUT_INTENT_INT_TAG", 600)
                .putExtra("INPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY", cityKeys)
                .putExtra("INPUT_INTENT_STRING_COUNTRY_KEY", requestEntity.getCountryKey()));
    }

    /**
     * The finishing check keeps finish() from running a second time when the activity is already
     * closing.
     */
    @Override
    public void onPostDatingSucceeded() {

        if (isFinishing()) {

            return;
        }

        finish();
    }

    @Override
    public void afterTextChanged(Editable s) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    /**
     * Pairs the slide-out exit with the slide-in entrance set in onCreate.
     */
    @Override
    public void finish() {

        super.finish();

        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * A change to real-person authentication closes the form without saving.
     */
    @Override
    public void onRealPersonAuthSettingChanged() {
        
        finish();
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        if (id == R.id.activityCreateDating_createDatingTextView) {

            submitDating();
        }
        else if (id == R.id.activityCreateDating_locationInputLayout) {

            onLocationClick();
        }
    }

    /**
     * Loading view stays up until one of the three option callbacks replaces it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = CreateDatingBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Marks the content layout as the area where the loading, error and empty states are
        // shown.
        setContainerView(binding.contentLayout.getId());

        // Registered before the options load, so the close and country broadcasts are received
        // from the start.
        BroadcastReceiverHelper.addListener(this);

        bindToolbar();

        showLoadingView();

        loadDatingOptions();
    }

    @Override
    public void onDatingOptionListTaskNetworkError(ErrorType errorType) {

        hideLoadingView();

        showServiceError(errorType, false);
    }

    /**
     * The server message is shown as the empty state, and the form is never bound.
     */
    @Override
    public void onDatingOptionListTaskResponseFailed(int code, String message) {

        hideLoadingView();

        showEmptyMessage(message);
    }

    /**
     * Defaults fill the request before binding. For example, a default type key 2 with a matching
     * item whose free flag is 1 stores free 1. The button then shows the free label and submit
     * posts directly.
     */
    @Override
    public void onDatingOptionListTaskResponseSuccess(DatingOptionDataEntity entity) {

        final DatingOptionDefaultEntity defaultEntity = entity.getDefaultEntity();

        postResponse = entity.getPost();

        cityName = defaultEntity.getCity().getValue();

        // The options are appended, so the selectors created in bindContentView see these items.
        typeList.addAll(entity.getTypeList());

        periodList.addAll(entity.getPeriodList());

        requestEntity = new CreateDatingPriceActivity.CreateDatingRequestEntity();

        requestEntity.setCountryKey(defaultEntity.getCountry().getKey());
        requestEntity.setCityKey(defaultEntity.getCity().getKey());
        requestEntity.setDatingType(defaultEntity.getType());
        requestEntity.setDatingTime(defaultEntity.getPeriod());
        requestEntity.setDesc(defaultEntity.getDescription());
        if (postResponse != null) {
            requestEntity.setPayCode(postResponse.getPayCode());
        }

        if (!ListUtils.isNullOrEmpty(typeList)) {

            DatingOptionItemEntity type = CollectionsKt.firstOrNull(typeList, (datingOptionItemEntity) -> isSelectedType(datingOptionItemEntity));

            if (type != null) {

                requestEntity.setFree(type.getFree());
            }
        }

        bindContentView();

        showContent();
    }

    @Override
    protected void onDestroy() {

        BroadcastReceiverHelper.removeListener(this);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the progress dialog opened in submitDating before showing the error.
     */
    @Override
    public void onPostDatingTaskNetworkError(ErrorType errorType) {

        hideLoadingDialog();

        showServiceError(errorType, true);
    }

    @Override
    public void onPostDatingTaskResponseFailed(int code, String message) {

        hideLoadingDialog();

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the remaining quota and a dating type of 1 in the shared init entity. It then logs
     * the event, broadcasts the new post and closes.
     */
    @Override
    public void onPostDatingTaskResponseSuccess(DatingResponseEntity response) {

        AccountManager.getInstance().getInitEntity().setLeftYesCount(response.getQuotaLeft());
        AccountManager.getInstance().getInitEntity().setDatingType(1);

        hideLoadingDialog();

        FirebaseAnalytics.getInstance(this).logEvent("SR_Dating", FirebaseAnalyticsHelper.createUserBundle(true));

        BroadcastSender.sendPostDatingSuccess(this);

        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        updateCountText(s.length());
    }

    /**
     * Ignores results that have no data, no city keys or no city values, and results with any tag
     * other than 600.
     */
    @Override
    public void onCountryEdited(Intent data) {

        if (data == null) {
            return;
        }

        final int requestCode = data.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);
        final String countryCode = data.getStringExtra("OUTPUT_INTENT_STRING_COUNTRY_KEY");
        final List<String> cityKeys = toStringList(data.getSerializableExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY"));

        if (cityKeys.isEmpty()) {
            return;
        }

        final List<String> cityValues = toStringList(data.getSerializableExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_VALUE"));

        if (cityValues.isEmpty()) {
            return;
        }

        // 600 is the tag sent with the country picker request
        if (requestCode == 600) {

            requestEntity.setCountryKey(countryCode);

            // Up to five keys are parsed in order. Parsing stops at the first non-numeric key, and
            // the remaining slots stay 0.
            int[] cities = new int[5];

            try {

                for (int i = 0, range = Math.min(cityKeys.size(), 5); i < range; i++) {

                    cities[i] = Integer.parseInt(cityKeys.get(i));
                }
            }
            catch (NumberFormatException e) {

                e.printStackTrace();
            }

            // Only the first city is used. Keys ["012","34"] give cities {12,34,0,0,0} and a city
            // key of "12", and a non-numeric first key gives "0".
            requestEntity.setCityKey(String.valueOf(cities[0]));

            cityName = cityValues.get(0);

            // Refreshes the location label with the new city name.
            setupCityInput();
        }
    }
}
