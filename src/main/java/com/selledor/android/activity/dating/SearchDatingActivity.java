/*
 * Edits the dating search conditions: the age range, the location and, for female users, the
 * dating type and time. Changes go into a working PublicDatingConditionEntity and reach
 * SearchSettings only when Done is pressed. init loads the stored condition or creates defaults,
 * and reads cached country and city lists. loadInitialData then starts requests for missing lists
 * and for the option list. Each request has a loading flag; each success callback clears its own
 * flag, and the content is bound only when isLoading reports all three clear. A new location
 * arrives as a broadcast reply from EditCountryActivity tagged 500. The listener registered in
 * onCreate is removed in onDestroy.
 */
package com.selledor.android.activity.dating;

import listadapter.MultiTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import app.dating.ui.SelectOptionAdapter;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.selledor.android.activity.profile.edit.EditCountryActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.CountryCityRepository;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.SearchSettings;
import com.selledor.android.ui.DoubleSeekBarView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dating.DatingOptionListTask;
import com.selledor.android.webservice.task.dating.entity.DatingOptionDataEntity;
import com.selledor.android.webservice.task.dating.entity.DatingOptionItemEntity;
import com.selledor.android.webservice.task.dating.entity.PublicDatingConditionEntity;
import com.selledor.android.webservice.task.register.CityTask;
import com.selledor.android.webservice.task.register.CountryTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

public class SearchDatingActivity extends BaseActivity2 implements
    DatingOptionListTask.DatingOptionListTaskListener, CountryTask.CountryTaskResponseListener,
    CityTask.CityTaskResponseListener, DoubleSeekBarView.DoubleSeekBarListener,
    View.OnClickListener, BroadcastReceiverHelper.CountryEditListener,
    BroadcastReceiverHelper.RealPersonAuthListener {

  /**
   * Each of these three flags is set when its request starts and cleared only in its success
   * callback. Error callbacks leave the flag set, so onRetryAction re-sends just the requests that
   * failed.
   */
  private boolean loadingDatingOptions;

  private boolean loadingCities;

  private boolean loadingCountries;

  private MultiTypeAdapter datingTypeAdapter;

  /**
   * Raw list of CountryItemEntity for the condition's country; getCityName reloads it from the
   * cache on each call.
   */
  private List cityList;

  private CountryCityRepository locationHelper;

  /**
   * Working condition that all edits change; it is stored only by saveAndExit, so leaving with
   * back drops the edits.
   */
  private PublicDatingConditionEntity condition;

  private List countryList;

  /**
   * The selectors receive the option lists themselves, so filling those lists changes what each
   * selector shows.
   */
  private SelectOptionAdapter datingTypeSelector;
  private SelectOptionAdapter datingTimeSelector;

  private MultiTypeAdapter datingTimeAdapter;

  /**
   * Each list is refilled on a successful option response, with a default entry of key 0 at its
   * head.
   */
  private List datingTimeOptions = new ArrayList();
  private List datingTypeOptions = new ArrayList();

  private void bindAgeSeekBar() {
    final DoubleSeekBarView seekBarView = findViewById(
        R.id.activitySearchDating_ageDoubleSeekBarView);
    seekBarView.setDoubleSeekBarViewListener(this);
    seekBarView.setUnitString(getString(R.string.selledor_tstring00000162));
    seekBarView.setUnitColor(getResources().getColor(R.color.colorBlack1));
    seekBarView.setMinMaxValueColor(getResources().getColor(R.color.colorNewGrey2));
    seekBarView.setMinMaxUnitColor(getResources().getColor(R.color.colorNewGrey2));
    seekBarView.setBottomSeekBarColor(getResources().getColor(R.color.colorNewGrey3));
    seekBarView.setTopSeekBarColor(getResources().getColor(R.color.colorRed1));
    seekBarView.setBigRadiusPointColor(getResources().getColor(R.color.colorRed1));
    seekBarView.setSmallRadiusPointColor(getResources().getColor(R.color.colorRed1));
    // The slider runs from 18 to 70, the same bounds init gives a new condition; the thumbs start
    // at the condition's ages.
    seekBarView.setMinUnit(18);
    seekBarView.setMinValue(condition.getMinAge());
    seekBarView.setMaxUnit(70);
    seekBarView.setMaxValue(condition.getMaxAge());
  }

  private void bindLocation() {
    findViewById(R.id.activitySearchDating_locationInputLayout).setOnClickListener(this);
    final TextView locationTextView = findViewById(R.id.activitySearchDating_locationTextView);
    // City 0 means no city was chosen. The country name is shown in grey, or a fallback string
    // when the country is not in the cached list. Otherwise the city name is shown in red.
    if (condition.getCity() == 0) {
      final String countryName = getCountryName(condition.getCountry());
      final String name = StringUtils.isEmpty(countryName) ? getString(R.string.selledor_tstring00000269)
          : countryName;
      locationTextView
          .setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
      locationTextView.setText(name);
    } else {
      final StringBuilder stringBuilder = new StringBuilder();
      // An unknown city leaves the builder empty, so the label is cleared.
      final String fullLocationName = getCityName(condition.getCountry(), condition.getCity());
      if (!StringUtils.isEmpty(fullLocationName)) {
        stringBuilder.append(fullLocationName);
      }

      locationTextView.setTextColor(ContextCompat.getColor(this, R.color.colorRed1));
      locationTextView.setText(stringBuilder.toString());
    }
  }

  private void bindDatingTimeList() {
    findViewById(R.id.activitySearchDating_datingTimeTitleView).setVisibility(View.VISIBLE);
    final RecyclerView typeRecyclerView = findViewById(
        R.id.activitySearchDating_datingTimeRecyclerView);
    typeRecyclerView.setVisibility(View.VISIBLE);
    typeRecyclerView.setHasFixedSize(true);
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
    flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
    flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
    typeRecyclerView.setLayoutManager(flexboxLayoutManager);

    final List items = new ArrayList();
    // Records the tapped key in both the selector and the condition, then redraws the whole list
    // so the highlight moves.
    datingTimeSelector = new SelectOptionAdapter(datingTimeOptions,
        new SelectOptionAdapter.OptionSelectListener() {
          @Override
          public void onOptionSelected(int position)
          {
            final DatingOptionItemEntity optionItemEntity =
                    (DatingOptionItemEntity) datingTimeOptions.get(position);
            SearchDatingActivity.this.datingTimeSelector.setSelectedKey(optionItemEntity.getKey());
            SearchDatingActivity.this.condition.setDatingTimeType(optionItemEntity.getKey());
            SearchDatingActivity.this.datingTimeAdapter.notifyDataSetChanged();
          }
        });
    // Highlights the saved key; key 0 matches the default entry.
    datingTimeSelector.setSelectedKey(condition.getDatingTimeType());
    items.add(datingTimeSelector);
    datingTimeAdapter = new MultiTypeAdapter(this, items);
    typeRecyclerView.setAdapter(datingTimeAdapter);
  }

  private void bindDatingTypeList() {
    findViewById(R.id.activitySearchDating_datingTypeTitleView).setVisibility(View.VISIBLE);
    final RecyclerView typeRecyclerView = findViewById(
        R.id.activitySearchDating_datingTypeRecyclerView);
    typeRecyclerView.setVisibility(View.VISIBLE);
    typeRecyclerView.setHasFixedSize(true);
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
    flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
    flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
    flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
    typeRecyclerView.setLayoutManager(flexboxLayoutManager);

    final List items = new ArrayList();
    datingTypeSelector = new SelectOptionAdapter(datingTypeOptions,
        position -> onDatingTypeSelected(position));
    datingTypeSelector.setSelectedKey(condition.getDatingType());
    items.add(datingTypeSelector);
    datingTypeAdapter = new MultiTypeAdapter(this, items);
    typeRecyclerView.setAdapter(datingTypeAdapter);
  }

  private void loadLocationLists() {
    // Each missing list starts its own request, so both can be pending at once.
    if (countryList == null || countryList.isEmpty()) {
      loadingCountries = true;
      requestCountries();
      showLoadingView();
    }

    if (cityList == null || cityList.isEmpty()) {
      loadingCities = true;
      requestCities();
      showLoadingView();
    }
  }

  private void loadDatingOptions() {
    loadingDatingOptions = true;
    showLoadingView();
    requestDatingOptions();
  }

  private void loadInitialData() {
    loadLocationLists();
    loadDatingOptions();
  }

  /**
   * Side effect: cityList is replaced with the cache for countryKey. An empty cache starts a city
   * request for the condition's country and returns "" for now.
   */
  private String getCityName(String countryKey, int cityKey) {
    cityList = locationHelper.getCachedCities(countryKey);

    if (cityList == null || cityList.isEmpty()) {
      requestCities();
      return "";
    }

    List<CountryItemEntity> cities = cityList;
    for (CountryItemEntity city : cities) {
      // Keys are compared as strings. Example: city 12 matches key "12".
      if (city.getKey().equalsIgnoreCase(String.valueOf(cityKey))) {
        return city.getValue();
      }
    }

    return "";
  }

  private String getCountryName(String countryKey) {
    // Side effect: countryList is replaced with the cache; an empty cache starts a country request
    // and returns "".
    countryList = locationHelper.getCachedCountries();

    if (countryList == null || countryList.isEmpty()) {
      requestCountries();
      return "";
    }

    final List<CountryItemEntity> countries = countryList;
    for (CountryItemEntity country : countries) {
      if (country.getKey().equalsIgnoreCase(countryKey)) {
        return country.getValue();
      }
    }

    return "";
  }

  private boolean isLoading() {
    return loadingCountries || loadingCities || loadingDatingOptions;
  }

  private void onDatingTypeSelected(int position) {
    DatingOptionItemEntity optionItemEntity = (DatingOptionItemEntity) datingTypeOptions.get(position);
    datingTypeSelector.setSelectedKey(optionItemEntity.getKey());
    condition.setDatingType(optionItemEntity.getKey());
    datingTypeAdapter.notifyDataSetChanged();
  }

  private void openLocationPicker() {
    startCountryEditor();
  }

  private void bindContentView() {
    bindAgeSeekBar();
    bindLocation();
    // The type and time lists are bound only for female users.
    if(StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender())) {
      bindDatingTypeList();
      bindDatingTimeList();
    }
  }

  private void bindToolbar() {
    final Toolbar toolbar = findViewById(R.id.activitySearchDating_toolbar);
    toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
    toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
    setSupportActionBar(toolbar);
  }

  private void saveAndExit() {
    // The working condition itself is stored; the broadcast lets other screens react before this
    // one closes.
    SearchSettings.getInstance().setDatingCondition(condition);
    BroadcastSender.sendSearchDatingSettingSave(this);
    finish();
  }

  /**
   * Always asks for the condition's current country, and passes the current city key as a string.
   */
  private void requestCities() {
    locationHelper.requestCities(this, this, condition.getCountry(), CityTask.PageType.SearchDating,
        String.valueOf(condition.getCity()));
  }

  private void requestCountries() {
    locationHelper.requestCountries(this, this);
  }

  private void requestDatingOptions() {
    startTask(new DatingOptionListTask(this));
  }

  private void startCountryEditor() {
    // The single current city key is sent as a list; tag 500 is echoed back and checked in
    // onCountryEdited.
    ArrayList cityList = new ArrayList();
    cityList.add(String.valueOf(condition.getCity()));
    startActivity(
        new Intent(this, EditCountryActivity.class)
            .putExtra("INPUT_INTENT_BOOLEAN_HAS_CITY_SELECT_ALL", true)
            .putExtra("INPUT_INTENT_BOOLEAN_IS_MULTIPLE_CITY_SELECTION", false)
            .putExtra("INPUT_INTENT_INT_TAG", 500)
            .putExtra("INPUT_INTENT_STRING_DE_MSG",
                EditCountryActivity.DeMsg.SearchDatingActivity.getDeMsg())
            .putExtra("INPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY", cityList)
            .putExtra("INPUT_INTENT_STRING_COUNTRY_KEY",
                condition.getCountry()));
  }

  private void init() {
    PublicDatingConditionEntity localCondition = SearchSettings.getInstance()
        .getDatingCondition();
    // No stored condition: defaults are an age range of 18 to 70, the user's country, and type and
    // time 0. A clone is stored right away.
    if (localCondition == null) {
      condition = new PublicDatingConditionEntity();
      condition.setMinAge(18);
      condition.setMaxAge(70);
      condition.setCountry(AccountManager.getInstance().getInitEntity().getCountry());
      condition.setDatingType(0);
      condition.setDatingTimeType(0);
      try {
        SearchSettings.getInstance().setDatingCondition(condition.clone());
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
    } else {
      try {
        // Works on a clone so that edits do not reach the stored condition before saving.
        condition = localCondition.clone();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
    }

    locationHelper = new CountryCityRepository(this);
    countryList = locationHelper.getCachedCountries();

    // Cities are looked up only when a country is set.
    if (!StringUtils.isEmpty(condition.getCountry())) {
      cityList = locationHelper.getCachedCities(condition.getCountry());
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Reverses the entry animation set in onCreate.
    overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
  }

  @Override
  public void onCityNetworkError(ErrorType type) {
    showServiceError(type, false);
  }

  @Override
  public void onCityResponseError(int errorCode, String message) {
    showEmptyMessage(message);
  }

  @Override
  public void onCityResponseSuccess(String s, List countryItemEntityList) {
    // Example: countries and options have already arrived and cities come last; the flag clears,
    // isLoading is false, and the content binds here.
    cityList = countryItemEntityList;
    loadingCities = false;
    if (isLoading()) {
      return;
    }

    bindContentView();
    showContent();
  }

  @Override
  public void onClick(View v) {
    // Only the location row is registered with this click listener.
    if (v.getId() == R.id.activitySearchDating_locationInputLayout) {
      openLocationPicker();
    }
  }

  @Override
  public void onCountryNetworkError(ErrorType type) {
    showServiceError(type, false);
  }

  @Override
  public void onCountryResponseError(int errorCode, String message) {
    showEmptyMessage(message);
  }

  @Override
  public void onCountryResponseSuccess(List countryItemEntities) {
    // Same completion check as for cities: only the last of the three pending requests binds the
    // content.
    countryList = countryItemEntities;
    loadingCountries = false;
    if (isLoading()) {
      return;
    }

    bindContentView();
    showContent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Slides in from the right; finish plays the reverse.
    overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
    setContentView(R.layout.activity_search_dating);
    setContainerView(R.id.activitySearchDating_container);
    // init must run before loadInitialData, which checks the lists and the condition that init
    // sets.
    init();
    loadInitialData();
    bindToolbar();
    // Registered for country edits and real-person-auth changes; removed in onDestroy.
    BroadcastReceiverHelper.addListener(this);

    if (!isLoading()) {
      bindContentView();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_done, menu);
    return true;
  }

  @Override
  public void onDatingOptionListTaskNetworkError(ErrorType errorType) {
    hideLoadingDialog();
    showServiceError(errorType, false);
  }

  @Override
  public void onDatingOptionListTaskResponseFailed(int statusCode, String errorMessage) {
    hideLoadingDialog();
    showEmptyMessage(errorMessage);
  }

  @Override
  public void onDatingOptionListTaskResponseSuccess(DatingOptionDataEntity entity) {
    hideLoadingDialog();
    // A single default entry with key 0 is put at the head of both the time and the type lists.
    DatingOptionItemEntity defaultItemEntity = new DatingOptionItemEntity();
    defaultItemEntity.setName("\u2705" + getString(R.string.selledor_tstring00001979));
    defaultItemEntity.setKey(0);
    loadingDatingOptions = false;
    // Clearing first stops a repeated response from adding duplicate entries.
    datingTimeOptions.clear();
    datingTypeOptions.clear();
    datingTimeOptions.add(defaultItemEntity);
    datingTypeOptions.add(defaultItemEntity);
    datingTimeOptions.addAll(entity.getPeriodList());
    datingTypeOptions.addAll(entity.getTypeList());

    if (isLoading()) {
      return;
    }

    bindContentView();
    showContent();
  }

  @Override
  protected void onDestroy()
  {
    BroadcastReceiverHelper.removeListener(this);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case R.id.action_done:
        saveAndExit();
        return true;
      case android.R.id.home:
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onRetryAction() {
    super.onRetryAction();
    // Only requests whose flag is still set are sent again.
    showLoadingView();
    if (loadingDatingOptions) {
      requestDatingOptions();
    }

    if (loadingCountries) {
      requestCountries();
    }

    if (loadingCities) {
      requestCities();
    }
  }

  @Override
  public void onCountryEdited(Intent intent) {
    if (intent == null) {
      return;
    }

    int tag = intent.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);
    String countryKey = intent
        .getStringExtra("OUTPUT_INTENT_STRING_COUNTRY_KEY");
    List cityKeys = (List) intent
        .getSerializableExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY");
    // Ignores replies with no city keys or with a tag other than 500, which this screen sent.
    if (cityKeys == null || cityKeys.isEmpty() || tag != 500) {
      return;
    }
    condition.setCountry(countryKey);
    // Up to five keys are parsed, but only the first becomes the city. A bad key ends parsing and
    // leaves the rest 0. Example: ["12","x"] gives city 12; ["x"] gives city 0, so the label shows
    // the country.
    int cityKeyIntegerValues[] = new int[5];

    try {
      int length = Math.min(cityKeys.size(), 5);
      for (int i = 0; i < length; i++) {
        String cityKey = (String) cityKeys.get(i);
        cityKeyIntegerValues[i] = Integer.parseInt(cityKey);
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    // The country is set even when the first key failed to parse.
    condition.setCity(cityKeyIntegerValues[0]);
    bindLocation();
  }

  @Override
  public void onRealPersonAuthSettingChanged()
  {
    // The screen closes without saving when the real-person-auth setting changes.
    finish();
  }

  @Override
  public void onMaxValueChanged(int maxValue) {
    // The slider writes each bound into the working condition as it moves.
    condition.setMaxAge(maxValue);
  }

  @Override
  public void onMinValueChanged(int minValue) {
    condition.setMinAge(minValue);
  }

  /**
   * Range changes need no handling; the two single-value callbacks already update the condition.
   */
  @Override
  public void onRangeChanged(int minValue, int maxValue) {

  }
}
