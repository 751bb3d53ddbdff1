/*
 * Lets the user edit a search filter (a SearchConditionEntity) and save it back to SearchSettings
 * when Done is pressed. initData builds a working copy of the saved condition, or a default one,
 * and loads the label arrays. loadInitialData fetches any country or city lists missing from the
 * CountryCityRepository cache, and the screen is bound only once neither request is pending.
 * Tapping a row opens an editor through ActivityNavigator with an int tag, such as 200 to 214 or
 * 201 for location. The editor's result comes back through a BroadcastReceiverHelper callback,
 * which dispatches on that tag, writes the result into the condition and rebinds that row.
 */
package com.selledor.android.activity.know;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.profile.edit.EditCountryActivity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.CountryCityRepository;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.SearchSettings;
import com.selledor.android.ui.DoubleSeekBarView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.language.LanguageTask;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;
import com.selledor.android.webservice.task.register.CityTask;
import com.selledor.android.webservice.task.register.CountryTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers with BroadcastReceiverHelper in onCreate and removes itself in onDestroy. The listener
 * interfaces are the only way the editor screens opened here return their results, so results sent
 * before registration or after removal are not seen.
 */
public class SearchSettingsActivity extends BaseActivity2 implements View.OnClickListener,
        CountryTask.CountryTaskResponseListener, CityTask.CityTaskResponseListener, LanguageTask.LanguageTaskResponseListener,
        CompoundButton.OnCheckedChangeListener, BroadcastReceiverHelper.TalleToListener, BroadcastReceiverHelper.SingleItemEditListener,
        BroadcastReceiverHelper.MultipleItemEditListener, BroadcastReceiverHelper.CountryEditListener,
        BroadcastReceiverHelper.RealPersonAuthListener, BroadcastReceiverHelper.PassportEditListener {

    //Int Values
    private int inputVisibility;

    //String Values
    private String[] degreeList;
    /**
     * Each ...Values array lines up by index with the display array before it: position i gives
     * both the label shown and the key stored in the condition. The dialogs return positions, so
     * the two arrays must keep the same length and order.
     */
    private String[] degreeValues;
    private String[] professionList;
    private String[] professionValues;
    private String[] bodyTypeList;
    private String[] bodyTypeValues;
    private String[] incomeList;
    private String[] zodiacList;
    private String[] religionList;
    /**
     * Saving stores religionServiceValues entries as keys. bindReligion instead parses a stored
     * key as an index into religionClientValues, and that entry in turn is used as an index into
     * religionList.
     */
    private String[] religionServiceValues;
    private String[] religionClientValues;
    private String[] ethnicityList;
    private String[] ethnicityValues;
    private String[] maritalHistoryList;
    /**
     * hasChildKeys holds the labels, and hasChildValues holds the keys stored in the condition.
     * toHasChildrenKeys converts stored keys back to positions for display.
     */
    private String[] hasChildKeys;
    private String[] hasChildValues;
    private String[] smokingList;
    private String[] drinkingList;
    private String[] vegetarianList;

    //Boolean Values
    private boolean featureUnlocked;
    /**
     * Each flag is true while its request is in flight. isLoading combines them, and
     * bindContentView is only reached from onCreate or a response callback once both are false.
     */
    private boolean countryLoading;
    private boolean cityLoading;

    //Entity Values
    private SearchConditionEntity condition;

    //Helper Values
    private CountryCityRepository locationHelper;

    //List Values
    private List<CountryItemEntity> countryList;
    /**
     * findCityName overwrites this field with the cached cities of the country it is asked about,
     * so it ends up holding the last country looked up.
     */
    private List<CountryItemEntity> cityList;
    /**
     * Options for the language dialog, built once in showLanguageSelection. Tag 203 results are
     * positions into this list, so its contents must stay the same between opening the dialog and
     * handling the result.
     */
    private List<LanguageEntity> languageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters. The broadcast listener is registered before any editor can
        // reply, and initData must fill condition and the caches before loadInitialData checks
        // them. Content is bound here only when both caches already held data; otherwise the
        // response callbacks bind it.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_search_settings);
        setContainerView(R.id.activitySearchSetting_scrollView);
        BroadcastReceiverHelper.addListener(this);
        initData();
        loadInitialData();
        bindToolbar();
        if (!isLoading()) {
            bindContentView();
        }
    }

    /**
     * Reads the account's init entity, which this method uses without a null check, and the saved
     * condition. It fills every field that the bind methods read.
     */
    private void initData() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // A search-setting type of 0 shows the optional rows. Any other value hides them with
        // GONE, so they take no space.
        inputVisibility = initEntity.getSearchSettingType() == 0 ? View.VISIBLE : View.GONE;
        SearchConditionEntity searchSettingEntity = SearchSettings.getInstance().getSearchCondition();
        if (searchSettingEntity != null) {
            // The saved condition is cloned so that edits stay local until saveSearchSettings. If
            // cloning fails, the shared object itself is edited, and changes then reach
            // SearchSettings even when the user leaves without saving.
            try {
                condition = searchSettingEntity.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                condition = searchSettingEntity;
            }
        } else {
            // Defaults used when nothing was saved: ages 18 to 70, heights 120 to 229, and the
            // account's country in all three country slots. No city is set here.
            condition = new SearchConditionEntity();
            condition.setMinAge(18);
            condition.setMaxAge(70);
            condition.setMinHeight(120);
            condition.setMaxHeight(229);
            condition.setCountry1(initEntity.getCountry());
            condition.setCountry2(initEntity.getCountry());
            condition.setCountry3(initEntity.getCountry());
        }
        locationHelper = new CountryCityRepository(this);
        countryList = locationHelper.getCachedCountries();
        // Cities are read only when country1 is non-empty. Otherwise cityList stays null and
        // loadInitialData requests cities.
        if (!StringUtils.isEmpty(condition.getCountry1())) {
            cityList = locationHelper.getCachedCities(condition.getCountry1());
        }

        Resources resources = getResources();
        degreeList = resources.getStringArray(R.array.search_degree);
        degreeValues = resources.getStringArray(R.array.search_degree_value);
        professionList = resources.getStringArray(R.array.search_profession);
        professionValues = resources.getStringArray(R.array.search_profession_value_list);
        bodyTypeList = resources.getStringArray(R.array.search_body_type);
        bodyTypeValues = resources.getStringArray(R.array.search_body_type_value);
        // The income labels depend on country1. onCountryEdited reloads this array after the
        // country changes, because income is stored as an index into it.
        incomeList = resources.getStringArray(StringUtils.getSearchAnnualSalaryArray(condition.getCountry1()));
        zodiacList = resources.getStringArray(R.array.search_zodiac);
        religionList = resources.getStringArray(R.array.search_religion_key_list);
        religionServiceValues = resources.getStringArray(R.array.search_religion_to_service_value_list);
        religionClientValues = resources.getStringArray(R.array.search_religion_to_client_value_list);
        ethnicityList = resources.getStringArray(R.array.search_ethnicity_list);
        ethnicityValues = resources.getStringArray(R.array.search_ethnicity_value_list);
        maritalHistoryList = resources.getStringArray(R.array.search_marital_history_list);
        hasChildKeys = resources.getStringArray(R.array.search_has_child_key_list);
        hasChildValues = resources.getStringArray(R.array.search_has_child_value_list);
        smokingList = resources.getStringArray(R.array.search_smoking_list);
        drinkingList = resources.getStringArray(R.array.search_drinking_list);
        vegetarianList = resources.getStringArray(R.array.search_vegetarian_list);
        // Gates whether the popularity and feedback switches may write to the condition.
        // onVipPurchased recomputes it.
        featureUnlocked = hasSrPlus();
    }

    /**
     * Each empty or missing cache sets its flag, fires its request and shows the loading view.
     * Both requests can be in flight at once, and each response clears only its own flag.
     */
    private void loadInitialData() {
        if (countryList == null || countryList.isEmpty()) {
            countryLoading = true;
            requestCountries();
            showLoadingView();
        }
        if (cityList == null || cityList.isEmpty()) {
            cityLoading = true;
            requestCities();
            showLoadingView();
        }
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activitySearchSetting_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    /**
     * Rebinds every row from condition. It runs once the initial data is present and again after
     * any later country or city response that leaves nothing loading. Click listeners are set, not
     * added, so repeated calls do not stack them.
     */
    private void bindContentView() {
        bindAgeRange(condition.getMinAge(), condition.getMaxAge());
        bindHeightRange(condition.getMinHeight(), condition.getMaxHeight());
        bindBodyType();
        bindPassportType();
        bindLocation();
        bindLanguage();
        bindEthnicity();
        bindProfession();
        bindDegree();
        bindZodiac();
        bindAnnualSalary();
        bindReligion();
        bindRealAuth();
        bindPopularity();
        bindFeedback();
        bindMaritalHistory();
        bindHasChildren();
        bindSmoking();
        bindDrinking();
        bindVegetarian();
        bindFeatured();
    }

    /**
     * Shown only when the account is not male. For male accounts the method returns before the row
     * is made visible, so the row keeps its layout visibility.
     */
    private void bindPassportType() {
        String bossGender = AccountManager.getInstance().getInitEntity().getGender();
        if(StringUtils.isMale(bossGender)) {
            return;
        }
        View passportTypeInputLayout = findViewById(R.id.activitySearchSetting_passportTypeInputLayout);
        passportTypeInputLayout.setVisibility(View.VISIBLE);
        passportTypeInputLayout.setOnClickListener(this);
        TextView passportTypeTextView = findViewById(R.id.activitySearchSetting_passportTypeTextView);
        List<KeyItemEntity> types = condition.getPassportType();
        StringBuilder typeLabels = new StringBuilder();

        // With no passport types chosen, a fixed label is shown in grey.
        if(types == null || types.isEmpty()) {
            passportTypeTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
            typeLabels.append(getString(R.string.selledor_tstring00001979));
        } else {
            // showDefault stays true until a label has been appended, so the first label gets no
            // ", " prefix. Only keys "2", "4" and "5" add a label, and other keys are skipped. For
            // example, keys ["4", "x", "2"] give the "4" label, then ", " and the "2" label. If
            // none of the keys match, the text is empty but still red.
            boolean showDefault = true;
            passportTypeTextView.setTextColor(ContextCompat.getColor(this, R.color.colorRed1));
            for(KeyItemEntity type : types) {
                String seperate = showDefault ? "" : ", ";
                if (StringUtils.isSameIgnoreCase(type.getKey(), "2")) {
                    typeLabels.append(seperate);
                    typeLabels.append(getString(R.string.selledor_tstring00001982));
                    showDefault = false;
                }
                if (StringUtils.isSameIgnoreCase(type.getKey(), "4")) {
                    typeLabels.append(seperate);
                    typeLabels.append(getString(R.string.selledor_tstring00001983));
                    showDefault = false;
                }
                if (StringUtils.isSameIgnoreCase(type.getKey(), "5")) {
                    typeLabels.append(seperate);
                    typeLabels.append(getString(R.string.selledor_tstring00001984));
                    showDefault = false;
                }
            }
        }
        passportTypeTextView.setText(typeLabels.toString());
    }

    /**
     * Smoking keys are position strings into smokingList, as written by tag 212. The text is grey
     * when it equals the first entry, which is also what joinLabels shows for an empty list, and
     * red otherwise.
     */
    private void bindSmoking() {
        View smokingInputLayout = findViewById(R.id.activitySearchSetting_smokingInputLayout);
        smokingInputLayout.setVisibility(inputVisibility);
        smokingInputLayout.setOnClickListener(this);
        TextView smokingTextView = findViewById(R.id.activitySearchSetting_smokingTextView);
        StringBuilder smokingLabels = joinLabels(condition.getSmoke(), this.smokingList);
        smokingTextView.setText(smokingLabels);
        smokingTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(smokingLabels.toString(), smokingList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * Same pattern as smoking: keys are positions into drinkingList, written by tag 213.
     */
    private void bindDrinking() {
        View drinkingInputLayout = findViewById(R.id.activitySearchSetting_drinkingInputLayout);
        drinkingInputLayout.setVisibility(inputVisibility);
        drinkingInputLayout.setOnClickListener(this);
        TextView drinkingTextView = findViewById(R.id.activitySearchSetting_drinkingTextView);
        StringBuilder drinkingLabels = joinLabels(condition.getDrink(), drinkingList);
        drinkingTextView.setText(drinkingLabels);
        drinkingTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(drinkingLabels.toString(), drinkingList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * Unlike the list rows, vegetarian is a single int, stored as a position into vegetarianList
     * minus one.
     */
    private void bindVegetarian() {
        View vegetarianInputLayout = findViewById(R.id.activitySearchSetting_vegetarianInputLayout);
        vegetarianInputLayout.setVisibility(inputVisibility);
        vegetarianInputLayout.setOnClickListener(this);
        TextView vegetarianTextView = findViewById(R.id.activitySearchSetting_vegetarianTextView);
        // stored value is shifted by one against the list index
        int index = condition.getVegetarian() + 1;
        // A stored -1 maps to entry 0. A stored value whose shifted index reaches the end of the
        // list also falls back to entry 0. For example, with 4 entries a stored 3 gives index 4,
        // which shows entry 0.
        if (index >= vegetarianList.length) {
            index = 0;
        }
        String vegetarianLabel = vegetarianList[index];
        vegetarianTextView.setText(vegetarianLabel);
        vegetarianTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(vegetarianLabel, vegetarianList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * Stored keys are hasChildValues entries. They are first turned into position strings so that
     * joinLabels can use them as indexes into hasChildKeys.
     */
    private void bindHasChildren() {
        View hasChildrenInputLayout = findViewById(R.id.activitySearchSetting_hasChildrenInputLayout);
        hasChildrenInputLayout.setVisibility(inputVisibility);
        hasChildrenInputLayout.setOnClickListener(this);
        TextView hasChildrenTextView = findViewById(R.id.activitySearchSetting_hasChildrenTextView);
        StringBuilder hasChildrenLabels = joinLabels(toHasChildrenKeys(condition.getHasChildren()), hasChildKeys);

        hasChildrenTextView.setText(hasChildrenLabels);
        hasChildrenTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(hasChildrenLabels.toString(), hasChildKeys[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * Marital-history keys are position strings into maritalHistoryList, written by tag 210.
     */
    private void bindMaritalHistory() {
        View maritalHistoryInputLayout = findViewById(R.id.activitySearchSetting_maritalHistoryInputLayout);
        maritalHistoryInputLayout.setVisibility(inputVisibility);
        maritalHistoryInputLayout.setOnClickListener(this);
        TextView maritalHistoryTextView = findViewById(R.id.activitySearchSetting_maritalHistoryTextView);
        StringBuilder maritalHistoryLabels = joinLabels(condition.getMaritalHistory(), maritalHistoryList);
        maritalHistoryTextView.setText(maritalHistoryLabels);
        maritalHistoryTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(maritalHistoryLabels.toString(), maritalHistoryList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * The row is hidden only when the account is not female, is either not male or has vip == 1 in
     * the init entity, and isVip is false. Traced: a female account always sees it, and a male
     * account with vip != 1 always sees it. A male account with vip == 1, or one that is neither
     * male nor female, sees it only with isVip.
     */
    private void bindFeedback() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        boolean isFemale = StringUtils.isFemale(initEntity.getGender());
        boolean isMale = StringUtils.isMale(initEntity.getGender());
        boolean isPromotionUser = initEntity.getVip() == 1;
        boolean isVip = isVip();
        boolean hidden = !isFemale && (!isMale || isPromotionUser) && !isVip;
        View feedbackMainLayout = findViewById(R.id.activitySearchSetting_feedbackMainLayout);
        feedbackMainLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        feedbackMainLayout.setOnClickListener(hidden ? null : this);
        SwitchCompat feedbackSwitch = findViewById(R.id.activitySearchSetting_feedbackSwitchCompat);
        // The switch itself ignores taps. A tap on the row goes through toggleFeedbackSwitch,
        // which applies the premium check first.
        feedbackSwitch.setClickable(false);
        // The listener is detached while the stored state is applied, so binding does not fire
        // onCheckedChanged and write the value back. The feedback state lives in heightResponse as
        // 1 or 0.
        feedbackSwitch.setOnCheckedChangeListener(null);
        feedbackSwitch.setChecked(condition.getHeightResponse() == 1);
        feedbackSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Uses the same visibility rule as bindFeedback. The popularity switch state is stored in
     * heightSection as 1 or 0.
     */
    private void bindPopularity() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        boolean isFemale = StringUtils.isFemale(initEntity.getGender());
        boolean isMale = StringUtils.isMale(initEntity.getGender());
        boolean isPromotionUser = initEntity.getVip() == 1;
        boolean isVip = isVip();
        boolean hidden = !isFemale && (!isMale || isPromotionUser) && !isVip;

        View hotMainLayout = findViewById(R.id.activitySearchSetting_popularityMainLayout);
        hotMainLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        hotMainLayout.setOnClickListener(hidden ? null : this);
        SwitchCompat hotSwitch = findViewById(R.id.activitySearchSetting_popularitySwitchCompat);
        hotSwitch.setClickable(false);
        hotSwitch.setOnCheckedChangeListener(null);
        hotSwitch.setChecked(condition.getHeightSection() == 1);
        hotSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * The real-auth row has no premium check: any tap flips the switch, and onCheckedChanged
     * stores 1 or 0 in realAuth.
     */
    private void bindRealAuth() {
        findViewById(R.id.activitySearchSetting_realAuthMainLayout).setOnClickListener(this);
        SwitchCompat iconSwitch = findViewById(R.id.activitySearchSetting_realAuthSwitchCompat);
        iconSwitch.setClickable(false);
        iconSwitch.setChecked(condition.getRealAuth() == 1);
        iconSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * The row is grey when the label equals incomeList[0], which is also the label for a stored
     * income of 0.
     */
    private void bindAnnualSalary() {
        View annualSalaryInputLayout = findViewById(R.id.activitySearchSetting_annualSalaryInputLayout);
        annualSalaryInputLayout.setVisibility(inputVisibility);
        annualSalaryInputLayout.setOnClickListener(this);
        TextView textView = findViewById(R.id.activitySearchSetting_annualSalaryTextView);
        // income is used directly as the index into incomeList, so it must be below that array's
        // length for the current country1.
        String incomeLabel = incomeList[condition.getIncome()];
        textView.setText(incomeLabel);
        textView.setTextColor(ContextCompat.getColor(this, StringUtils.isSameIgnoreCase(incomeLabel, incomeList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * Converts stored service keys into display keys before joining labels. A stored key outside
     * the range of religionClientValues yields an item with no key set.
     */
    private void bindReligion() {
        View religionInputLayout = findViewById(R.id.activitySearchSetting_religionInputLayout);
        religionInputLayout.setVisibility(inputVisibility);
        religionInputLayout.setOnClickListener(this);
        TextView religionTextView = findViewById(R.id.activitySearchSetting_religionTextView);
        List<KeyItemEntity> toDisplayReligions = new ArrayList<>();
        List<KeyItemEntity> serviceReligions = new ArrayList<>();
        if (condition != null && condition.getReligion() != null) {
            serviceReligions = condition.getReligion();
        }
        for (KeyItemEntity service : serviceReligions) {
            KeyItemEntity toDisplay = new KeyItemEntity();
            // An empty key is treated as 0. For example, a stored "2" becomes
            // religionClientValues[2], and joinLabels then parses that entry as an index into
            // religionList.
            int index = StringUtils.isEmpty(service.getKey()) ? 0 : Integer.parseInt(service.getKey());
            if ((index >= 0) && (index < religionClientValues.length)) {
                toDisplay.setKey(religionClientValues[index]);
            }
            toDisplayReligions.add(toDisplay);
        }
        StringBuilder religionLabels = joinLabels(toDisplayReligions, religionList);
        religionTextView.setText(religionLabels);
        religionTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(religionLabels.toString(), religionList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * Unlike the other list rows, an empty or missing race list returns early. The text view then
     * keeps whatever it showed before, rather than the first label.
     */
    private void bindEthnicity() {
        View ethnicityView = findViewById(R.id.activitySearchSetting_ethnicityInputLayout);
        ethnicityView.setVisibility(inputVisibility);
        ethnicityView.setOnClickListener(this);
        TextView ethnicityTextView = findViewById(R.id.activitySearchSetting_ethnicityTextView);
        List<KeyItemEntity> mEthnicityList = condition.getRace();
        if (mEthnicityList == null || mEthnicityList.isEmpty()) {
            return;
        }
        StringBuilder values = new StringBuilder();
        String[] displayValues = getResources().getStringArray(R.array.search_ethnicity_list);
        String[] apiValues = getResources().getStringArray(R.array.search_ethnicity_value_list);
        for (KeyItemEntity ethnicityItem : mEthnicityList) {
            // Each stored key is compared in its numeric form with every API value. Every matching
            // position appends its display label, with ", " between labels after the first.
            long race = Long.valueOf(ethnicityItem.getKey());
            for (int i = 0; i < apiValues.length; i++) {
                if (apiValues[i].equalsIgnoreCase(String.valueOf(race))) {
                    if (values.toString().isEmpty()) {
                        values.append(displayValues[i]);
                    } else {
                        values.append(", ").append(displayValues[i]);
                    }
                }
            }
        }
        ethnicityTextView.setText(values.toString());
        ethnicityTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(values.toString(), displayValues[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * The listener writes thumb moves straight into condition. onRangeChanged is left empty, so
     * only the min and max callbacks update the filter.
     */
    private void bindAgeRange(int min, int max) {
        DoubleSeekBarView ageSeekBarView =
                findViewById(R.id.activitySearchSetting_ageDoubleSeekBarView);
        ageSeekBarView.setDoubleSeekBarViewListener(new DoubleSeekBarView.DoubleSeekBarListener() {
            @Override
            public void onRangeChanged(int fromValue, int toValue) {
            }

            @Override
            public void onMinValueChanged(int value) {
                condition.setMinAge(value);
            }

            @Override
            public void onMaxValueChanged(int value) {
                condition.setMaxAge(value);
            }
        });
        ageSeekBarView.setUnitString(getString(R.string.selledor_tstring00000162));
        ageSeekBarView.setMinMaxUnitColor(getResources().getColor(R.color.colorGrey2));
        ageSeekBarView.setMinMaxValueColor(getResources().getColor(R.color.colorNewGrey2));
        ageSeekBarView.setBottomSeekBarColor(getResources().getColor(R.color.colorGrey12));
        ageSeekBarView.setTopSeekBarColor(getResources().getColor(R.color.colorRed1));
        ageSeekBarView.setBigRadiusPointColor(getResources().getColor(R.color.colorRed1));
        ageSeekBarView.setSmallRadiusPointColor(getResources().getColor(R.color.colorRed1));

        // The bar spans 18 to 70, matching the default ages in initData.
        ageSeekBarView.setMinUnit(18);
        ageSeekBarView.setMinValue(min);
        ageSeekBarView.setMaxUnit(70);
        ageSeekBarView.setMaxValue(max);
        // The bar places its thumbs when measured; values bound after the first layout need another.
        ageSeekBarView.requestLayout();
    }

    /**
     * Thumb moves write minHeight and maxHeight into condition in the same way as the age bar.
     */
    private void bindHeightRange(int min, int max) {
        DoubleSeekBarView heightSeekBarView = findViewById(R.id.activitySearchSetting_heightDoubleSeekBarView);
        heightSeekBarView.setDoubleSeekBarViewListener(new DoubleSeekBarView.DoubleSeekBarListener() {
            @Override
            public void onRangeChanged(int fromValue, int toValue) {
            }

            @Override
            public void onMinValueChanged(int value) {
                condition.setMinHeight(value);
            }

            @Override
            public void onMaxValueChanged(int value) {
                condition.setMaxHeight(value);
            }
        });
        heightSeekBarView.setUnitString(getString(R.string.selledor_tstring00000002));
        heightSeekBarView.setMinMaxUnitColor(getResources().getColor(R.color.colorGrey2));
        heightSeekBarView.setMinMaxValueColor(getResources().getColor(R.color.colorNewGrey2));
        heightSeekBarView.setBottomSeekBarColor(getResources().getColor(R.color.colorGrey12));
        heightSeekBarView.setTopSeekBarColor(getResources().getColor(R.color.colorRed1));
        heightSeekBarView.setBigRadiusPointColor(getResources().getColor(R.color.colorRed1));
        heightSeekBarView.setSmallRadiusPointColor(getResources().getColor(R.color.colorRed1));

        heightSeekBarView.setMinUnit(140);
        // The bar starts at 140, so the default minimum of 120 is drawn at 140. condition keeps
        // 120 until the min thumb moves.
        heightSeekBarView.setMinValue(Math.max(140, min));
        heightSeekBarView.setMaxUnit(229);
        heightSeekBarView.setMaxValue(max);
        heightSeekBarView.setHeightUnit(true);
        heightSeekBarView.requestLayout();
    }

    /**
     * Body type and degree are always visible; they do not use inputVisibility.
     */
    private void bindBodyType() {
        View bodyTypeInputLayout = findViewById(R.id.activitySearchSetting_bodyTypeInputLayout);
        bodyTypeInputLayout.setOnClickListener(this);
        TextView bodyTypeTextView = findViewById(R.id.activitySearchSetting_bodyTypeTextView);
        // Stored body-type keys are bodyTypeValues entries, which joinLabelsByValue maps back to
        // bodyTypeList labels.
        StringBuilder bodyTypeLabels = joinLabelsByValue(condition.getBodyType(), bodyTypeList, bodyTypeValues);
        bodyTypeTextView.setText(bodyTypeLabels);
        bodyTypeTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(bodyTypeLabels.toString(), bodyTypeList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    private void bindProfession() {
        View professionInputLayout = findViewById(R.id.activitySearchSetting_professionInputLayout);
        professionInputLayout.setVisibility(inputVisibility);
        professionInputLayout.setOnClickListener(this);
        TextView professionTextView = findViewById(R.id.activitySearchSetting_professionTextView);
        // Profession keys are professionValues entries, written by tag 204.
        StringBuilder professionBuilder = joinLabelsByValue(condition.getProfession(), professionList, professionValues);
        professionTextView.setText(professionBuilder);
        professionTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(professionBuilder.toString(), professionList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    private void bindDegree() {
        View degreeInputLayout = findViewById(R.id.activitySearchSetting_degreeInputLayout);
        degreeInputLayout.setOnClickListener(this);
        TextView degreeTextView = findViewById(R.id.activitySearchSetting_degreeTextView);
        // Degree keys are degreeValues entries, written by tag 205.
        StringBuilder degreeLabels = joinLabelsByValue(condition.getDegree(), degreeList, degreeValues);
        degreeTextView.setText(degreeLabels);

        degreeTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(degreeLabels.toString(), degreeList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    private void bindZodiac() {
        View zodiacInputLayout = findViewById(R.id.activitySearchSetting_zodiacInputLayout);
        zodiacInputLayout.setVisibility(inputVisibility);
        zodiacInputLayout.setOnClickListener(this);
        TextView zodiacTextView = findViewById(R.id.activitySearchSetting_zodiacTextView);
        // Zodiac keys are position strings into zodiacList, written by tag 206.
        StringBuilder zodiacLabels = joinLabels(condition.getZodiac(), zodiacList);
        zodiacTextView.setText(zodiacLabels);
        zodiacTextView.setTextColor(ContextCompat.getColor(this,
                StringUtils.isSameIgnoreCase(zodiacLabels.toString(), zodiacList[0]) ? R.color.colorNewGrey1 : R.color.colorRed1));
    }

    /**
     * An empty or missing language list returns early and leaves the previous text unchanged.
     */
    private void bindLanguage() {
        View languageInputLayout = findViewById(R.id.activitySearchSetting_languageInputLayout);
        languageInputLayout.setVisibility(inputVisibility);
        languageInputLayout.setOnClickListener(this);
        TextView languageTextView = findViewById(R.id.activitySearchSetting_languageTextView);
        List<LanguageEntity> languageList = condition.getLanguage();
        if (languageList == null || languageList.isEmpty()) {
            return;
        }
        StringBuilder mLanguageValues = new StringBuilder();
        for (LanguageEntity language : languageList) {
            // The entry with key "0" is the first option that showLanguageSelection builds, with
            // the same label string. If it appears anywhere in the list, the row shows that label
            // in grey and ignores the other entries.
            if (language.getKey().equalsIgnoreCase("0")) {
                languageTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
                languageTextView.setText(getString(R.string.selledor_tstring00000269));
                return;
            }
            String languageValue = language.getValue();
            if (mLanguageValues.toString().isEmpty()) {
                mLanguageValues.append(languageValue);
            } else {
                mLanguageValues.append(", ").append(languageValue);
            }
        }
        languageTextView.setTextColor(ContextCompat.getColor(this, R.color.colorRed1));
        languageTextView.setText(mLanguageValues.toString());
    }

    private void bindLocation() {
        View locationInputLayout = findViewById(R.id.activitySearchSetting_locationInputLayout);
        locationInputLayout.setOnClickListener(this);
        TextView locationTextView = findViewById(R.id.activitySearchSetting_locationTextView);
        // When all five city slots are 0, the row shows country1's name in grey. If the country
        // list is not cached yet, the name is empty.
        if ((condition.getCity1() == 0) &&
                (condition.getCity2() == 0) &&
                (condition.getCity3() == 0) &&
                (condition.getCity4() == 0) &&
                (condition.getCity5() == 0)) {
            locationTextView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
            locationTextView.setText(findCountryName(condition.getCountry1()));
        } else {
            locationTextView.setTextColor(ContextCompat.getColor(this, R.color.colorRed1));
            StringBuilder citiesName = new StringBuilder();
            // Every city is looked up in country1's cached cities. Names that are empty are
            // skipped, and the rest are joined with ", ". For example, cities 0, 12 and 7 show the
            // names of 12 and 7.
            String city1Name = findCityName(condition.getCountry1(), condition.getCity1());
            String city2Name = findCityName(condition.getCountry1(), condition.getCity2());
            String city3Name = findCityName(condition.getCountry1(), condition.getCity3());
            String city4Name = findCityName(condition.getCountry1(), condition.getCity4());
            String city5Name = findCityName(condition.getCountry1(), condition.getCity5());
            if (!StringUtils.isEmpty(city1Name)) {
                citiesName.append(city1Name);
            }
            if (!StringUtils.isEmpty(city2Name)) {
                if (citiesName.length() != 0) {
                    citiesName.append(", ");
                }
                citiesName.append(city2Name);
            }
            if (!StringUtils.isEmpty(city3Name)) {
                if (citiesName.length() != 0) {
                    citiesName.append(", ");
                }
                citiesName.append(city3Name);
            }
            if (!StringUtils.isEmpty(city4Name)) {
                if (citiesName.length() != 0) {
                    citiesName.append(", ");
                }
                citiesName.append(city4Name);
            }
            if (!StringUtils.isEmpty(city5Name)) {
                if (citiesName.length() != 0) {
                    citiesName.append(", ");
                }
                citiesName.append(city5Name);
            }
            locationTextView.setText(citiesName.toString());
        }
    }

    /**
     * The featured row only opens another screen. It holds no state in condition.
     */
    private void bindFeatured() {
        findViewById(R.id.activitySearchSetting_featuredInputLayout).setOnClickListener(this);
    }

    /**
     * True while either the country or the city request is still pending.
     */
    private boolean isLoading() {
        return countryLoading || cityLoading;
    }

    /**
     * Checked as well as featureUnlocked and hasSrPlus before the premium switches can change
     * anything.
     */
    private boolean isVip() {
        return AccountManager.getInstance().isPvipRank();
    }

    /**
     * True only when the init entity, its getSrPlusEntity result and that entity's date-time are
     * all present and non-empty.
     */
    private boolean hasSrPlus() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        return initEntity != null && initEntity.getSrPlusEntity() != null && !StringUtils.isEmpty(initEntity.getSrPlusEntity().getDateTime());
    }

    /**
     * Stores the working copy, broadcasts that the search settings were saved, and closes the
     * screen. Leaving any other way drops the edits, apart from the clone-failure case in
     * initData.
     */
    private void saveSearchSettings() {
        SearchSettings.getInstance().setSearchCondition(condition);
        BroadcastSender.sendSearchSettingSave(this);
        finish();
    }

    /**
     * Dialog rows are ethnicityList labels. Preselected positions come from matching the stored
     * race keys against ethnicityValues.
     */
    private void showEthnicityDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(ethnicityList));
        List<String> selectedKeys = new ArrayList<>(Arrays.asList(ethnicityValues));
        List<Integer> selection = findSelectedIndexes(selectedKeys, condition.getRace());
        showSelectionDialog(202, selection,
                getString(R.string.selledor_tstring00000668), valueList);
    }

    /**
     * Can run after an asynchronous language response, so it bails out if the activity is already
     * finishing.
     */
    private void showLanguageSelection() {
        if (isFinishing()) {
            return;
        }
        // The list is built only once per activity: an entry with key "0" at position 0, followed
        // by the account's cached languages. Later changes to the account list are not picked up.
        if (languageList == null) {
            languageList = new ArrayList<>();
            LanguageEntity entity = new LanguageEntity();
            entity.setKey("0");
            entity.setValue(getString(R.string.selledor_tstring00000269));
            languageList.add(0, entity);
            if (AccountManager.getInstance().getItemList() != null) {
                languageList.addAll(AccountManager.getInstance().getItemList());
            }
        }
        List<String> keyList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        for (LanguageEntity language : languageList) {
            keyList.add(language.getKey());
            valueList.add(language.getValue());
        }
        List<Integer> selected = new ArrayList<>();
        List<LanguageEntity> cachedLanguages = condition.getLanguage();
        // Preselects every stored language whose key is in the list. With none stored, position 0
        // is preselected.
        if (cachedLanguages != null && !cachedLanguages.isEmpty()) {
            for (LanguageEntity language : cachedLanguages) {
                int index = keyList.indexOf(language.getKey());
                if (index > -1) {
                    selected.add(index);
                }
            }
        } else {
            selected.add(0);
        }
        showSelectionDialog(203, selected,
                getString(R.string.selledor_tstring00000667), valueList);
    }

    private void requestCountries() {
        locationHelper.requestCountries(this, this);
    }

    private void requestCities() {
        // Requests cities for country1, passing city1 as a string. With no city set, that string
        // is "0".
        locationHelper.requestCities(this, this, condition.getCountry1(), CityTask.PageType.SearchSetting,String.valueOf(condition.getCity1()));
    }

    private void requestLanguages() {
        // The result arrives in onLanguageResponseSuccess or one of the two language error
        // callbacks.
        startTask(new LanguageTask(this));
    }

    /**
     * Non-premium users get the upgrade prompt and the switch stays as it was. Otherwise the flip
     * fires onCheckedChanged, which calls setFeedbackEnabled.
     */
    private void toggleFeedbackSwitch() {
        if (hasSrPlus() || isVip()) {
            SwitchCompat feedbackSwitch = findViewById(R.id.activitySearchSetting_feedbackSwitchCompat);
            feedbackSwitch.setChecked(!feedbackSwitch.isChecked());
        } else {
            showPremiumDialog();
        }
    }

    private void applyRealAuth(boolean enable) {
        condition.setRealAuth(enable ? 1 : 0);
    }

    private void toggleRealAuthSwitch() {
        SwitchCompat realAuthSwitch = findViewById(R.id.activitySearchSetting_realAuthSwitchCompat);
        realAuthSwitch.setChecked(!realAuthSwitch.isChecked());
    }

    /**
     * The write is skipped unless featureUnlocked or isVip, so the switch can move without the
     * condition changing.
     */
    private void onPopularitySwitched(boolean enable) {
        if (featureUnlocked || isVip()) {
            condition.setHeightSection(enable ? 1 : 0);
        }
    }

    /**
     * Uses the same gate as toggleFeedbackSwitch, with hasSrPlus or isVip. The write itself is
     * gated in onPopularitySwitched.
     */
    private void togglePopularitySwitch() {
        if (hasSrPlus() || isVip()) {
            SwitchCompat hotSwitch = findViewById(R.id.activitySearchSetting_popularitySwitchCompat);
            hotSwitch.setChecked(!hotSwitch.isChecked());
        } else {
            showPremiumDialog();
        }
    }

    /**
     * The update methods below all set the field and then rebind only their own row.
     */
    private void onAnnualSalaryUpdated(int value) {
        condition.setIncome(value);
        bindAnnualSalary();
    }

    private void onBodyTypeUpdated(List<KeyItemEntity> value) {
        condition.setBodyType(value);
        bindBodyType();
    }

    private void onDegreeUpdated(List<KeyItemEntity> value) {
        condition.setDegree(value);
        bindDegree();
    }

    private void onEthnicityUpdated(List<KeyItemEntity> value) {
        condition.setRace(value);
        bindEthnicity();
    }

    private void onLanguageUpdated(List<LanguageEntity> value) {
        condition.setLanguage(value);
        bindLanguage();
    }

    private void onProfessionUpdated(List<KeyItemEntity> value) {
        condition.setProfession(value);
        bindProfession();
    }

    private void onReligionUpdated(List<KeyItemEntity> value) {
        condition.setReligion(value);
        bindReligion();
    }

    private void onZodiacUpdated(List<KeyItemEntity> value) {
        condition.setZodiac(value);
        bindZodiac();
    }

    @Override
    public void onSingleItemEdited(Intent data) {
        if (data == null) {
            return;
        }
        int tag = data.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);
        int position = data.getIntExtra("OUTPUT_INTENT_INT_SELECTION_INDEX", -1);
        switch (tag) {
            case 207:
                // A negative position means nothing was chosen, so the stored income is kept.
                if (position >= 0) {
                    onAnnualSalaryUpdated(position);
                }
                break;
            case 214:
                // The position is shifted down by one before it is stored. For example, position 3
                // stores 2, and bindVegetarian shows entry 3 again. Positions 0 and -1 both store
                // -1.
                if (position != -1) {
                    position = position - 1;

                }
                condition.setVegetarian(position);
                bindVegetarian();
                break;
        }
    }

    @Override
    public void onMultipleItemEdited(Intent data) {
        if (data == null) {
            return;
        }
        int tag = data.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);
        List<Integer> selectionList = (List<Integer>) data.getSerializableExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_INT_SELECTION_INDEX");
        // An empty or missing selection is ignored and the previous value is kept, so a field
        // cannot be cleared to an empty list this way.
        if (selectionList == null || selectionList.isEmpty()) {
            return;
        }
        List<KeyItemEntity> value;
        switch (tag) {
            case 200:
                value = new ArrayList<>();
                // Each position is turned into the key stored at that position in bodyTypeValues.
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    item.setKey(bodyTypeValues[index]);
                    value.add(item);
                }
                onBodyTypeUpdated(value);
                break;
            case 203:
                // Positions index languageList as built in showLanguageSelection, and whole
                // LanguageEntity objects are stored.
                if (languageList == null || languageList.isEmpty()) {
                    return;
                }
                List<LanguageEntity> languageValues = new ArrayList<>();
                for (int index : selectionList) {
                    languageValues.add(languageList.get(index));
                }
                onLanguageUpdated(languageValues);
                break;
            case 204:
                value = new ArrayList<>();
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    item.setKey(professionValues[index]);
                    value.add(item);
                }
                onProfessionUpdated(value);
                break;
            case 205:
                value = new ArrayList<>();
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    item.setKey(degreeValues[index]);
                    value.add(item);
                }
                onDegreeUpdated(value);
                break;
            case 206:
                value = new ArrayList<>();
                // Zodiac stores the position itself as the key. Marital history, smoking and
                // drinking below do the same.
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    item.setKey(String.valueOf(index));
                    value.add(item);
                }
                onZodiacUpdated(value);
                break;
            case 202:
                // Ethnicity stores ethnicityValues entries, which bindEthnicity matches
                // numerically.
                List<String> keys = new ArrayList<>(Arrays.asList(ethnicityValues));
                value = new ArrayList<>();
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    item.setKey(keys.get(index));
                    value.add(item);
                }
                onEthnicityUpdated(value);
                break;
            case 210:
                value = new ArrayList<>();
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    item.setKey(String.valueOf(index));
                    value.add(item);
                }
                condition.setMaritalHistory(value);
                bindMaritalHistory();
                break;
            case 211:
                value = new ArrayList<>();
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    // Stores hasChildValues entries, which toHasChildrenKeys converts back to
                    // positions for display.
                    item.setKey(hasChildValues[index]);
                    value.add(item);
                }
                condition.setHasChildren(value);
                bindHasChildren();
                break;
            case 209:
                value = new ArrayList<>();
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    // Stores the service value at each position. showReligionDialog matches
                    // against the same array to preselect.
                    item.setKey(religionServiceValues[index]);
                    value.add(item);
                }
                onReligionUpdated(value);
                break;
            case 212:
                value = new ArrayList<>();
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    item.setKey(String.valueOf(index));
                    value.add(item);
                }
                condition.setSmoke(value);
                bindSmoking();
                break;
            case 213:
                value = new ArrayList<>();
                for (int index : selectionList) {
                    KeyItemEntity item = new KeyItemEntity();
                    item.setKey(String.valueOf(index));
                    value.add(item);
                }
                condition.setDrink(value);
                bindDrinking();
                break;
        }
    }

    @Override
    public void onCountryResponseSuccess(List<CountryItemEntity> countryList) {
        this.countryList = countryList;
        countryLoading = false;
        if (isLoading()) {
            return;
        }
        bindContentView();
        showContent();
    }

    @Override
    public void onCountryResponseError(int errorCode, String errorMsg) {
        // The flag stays set, so onRetryAction requests the countries again.
        showEmptyMessage(errorMsg);
    }

    @Override
    public void onCountryNetworkError(ErrorType errorType) {
        showServiceError(errorType, false);
    }

    @Override
    public void onCityResponseSuccess(String countryID, List<CountryItemEntity> cityList) {
        this.cityList = cityList;
        cityLoading = false;
        if (isLoading()) {
            return;
        }
        bindContentView();
        showContent();
    }

    @Override
    public void onCityResponseError(int errorCode, String errorMsg) {
        showEmptyMessage(errorMsg);
    }

    @Override
    public void onCityNetworkError(ErrorType errorType) {
        showServiceError(errorType, false);
    }

    @Override
    protected void onRetryAction() {
        super.onRetryAction();
        showLoadingView();
        if (countryLoading) {
            requestCountries();
        }
        if (cityLoading) {
            requestCities();
        }
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_done:
                saveSearchSettings();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activitySearchSetting_annualSalaryInputLayout:
                showIncomeDialog();
                break;
            case R.id.activitySearchSetting_feedbackMainLayout:
                toggleFeedbackSwitch();
                break;
            case R.id.activitySearchSetting_popularityMainLayout:
                togglePopularitySwitch();
                break;
            case R.id.activitySearchSetting_realAuthMainLayout:
                toggleRealAuthSwitch();
                break;
            case R.id.activitySearchSetting_bodyTypeInputLayout:
                showBodyTypeDialog();
                break;
            case R.id.activitySearchSetting_degreeInputLayout:
                showDegreeDialog();
                break;
            case R.id.activitySearchSetting_ethnicityInputLayout:
                showEthnicityDialog();
                break;
            case R.id.activitySearchSetting_languageInputLayout:
                showLanguageDialog();
                break;
            case R.id.activitySearchSetting_locationInputLayout:
                openLocationPage();
                break;
            case R.id.activitySearchSetting_professionInputLayout:
                showProfessionDialog();
                break;
            case R.id.activitySearchSetting_religionInputLayout:
                showReligionDialog();
                break;
            case R.id.activitySearchSetting_zodiacInputLayout:
                showZodiacDialog();
                break;
            case R.id.activitySearchSetting_maritalHistoryInputLayout:
                showMaritalHistoryDialog();
                break;
            case R.id.activitySearchSetting_hasChildrenInputLayout:
                showHasChildrenDialog();
                break;
            case R.id.activitySearchSetting_smokingInputLayout:
                showSmokingDialog();
                break;
            case R.id.activitySearchSetting_drinkingInputLayout:
                showDrinkingDialog();
                break;
            case R.id.activitySearchSetting_vegetarianInputLayout:
                showVegetarianDialog();
                break;
            case R.id.activitySearchSetting_featuredInputLayout:
                openFeaturedPage();
                break;
            case R.id.activitySearchSetting_passportTypeInputLayout:
                showPassportTypeDialog();
                break;
        }
    }

    private void showPassportTypeDialog() {
        // A second quick tap is ignored, so the passport editor is not opened twice.
        if(isDoubleClick()) {
            return;
        }
        List<KeyItemEntity> passportType = condition.getPassportType();
        ActivityNavigator.startEditPassport(this, passportType);
    }

    private void openFeaturedPage() {
        ActivityNavigator.startNewRegisterUser(this);
    }

    /**
     * Income is a single choice. A stored 0 or below, or a value above the list size, opens with
     * position 0 selected.
     */
    private void showIncomeDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(incomeList));
        int selectIndex = condition.getIncome();
        if ((selectIndex <= 0) || (selectIndex > valueList.size())) {
            selectIndex = 0;
        }
        ActivityNavigator.startEditSingleItem(this, 207, selectIndex, valueList,
                getString(R.string.selledor_tstring00000009));
    }

    /**
     * The stored value is shifted up by one to give the list position. For example, a stored 2
     * opens at position 3, and a stored -1 or lower opens at 0.
     */
    private void showVegetarianDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(vegetarianList));
        int index = condition.getVegetarian();
        index = index + 1;
        if (index <= 0 || index > valueList.size()) {
            index = 0;
        }
        ActivityNavigator.startEditSingleItem(this, 214, index, valueList,
                getString(R.string.selledor_tstring00001935));
    }

    private void showBodyTypeDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(bodyTypeList));
        List<String> selectedKeys = new ArrayList<>(Arrays.asList(bodyTypeValues));
        // Preselects the positions of the stored keys within bodyTypeValues, or position 0 when
        // none are stored.
        List<Integer> selection = findSelectedIndexes(selectedKeys, condition.getBodyType());
        showSelectionDialog(200, selection,
                getString(R.string.selledor_tstring00000007), valueList);
    }

    private void showProfessionDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(professionList));
        List<String> selectedKeys = new ArrayList<>(Arrays.asList(professionValues));
        List<Integer> selection = findSelectedIndexes(selectedKeys, condition.getProfession());
        showSelectionDialog(204, selection,
                getString(R.string.selledor_tstring00000011), valueList);
    }

    private void showReligionDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(religionList));
        List<String> selectedKeys = new ArrayList<>(Arrays.asList(religionServiceValues));
        // Preselected positions come from matching stored keys against religionServiceValues, the
        // array saving writes.
        List<Integer> selection = findSelectedIndexes(selectedKeys, condition.getReligion());
        showSelectionDialog(209, selection,
                getString(R.string.selledor_tstring00000120), valueList);
    }

    private void showDegreeDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(degreeList));
        List<String> selectedKeys = new ArrayList<>(Arrays.asList(degreeValues));
        List<Integer> selection = findSelectedIndexes(selectedKeys, condition.getDegree());
        showSelectionDialog(205, selection,
                getString(R.string.selledor_tstring00000013), valueList);
    }

    private void showZodiacDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(zodiacList));
        // Zodiac keys are plain positions, so the key list is "0" to "n-1". The marital, smoking
        // and drinking dialogs build theirs the same way.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < valueList.size(); i++) {
            keys.add(String.valueOf(i));
        }
        List<Integer> selection = findSelectedIndexes(keys, condition.getZodiac());
        showSelectionDialog(206, selection,
                getString(R.string.selledor_tstring00000261), valueList);
    }

    private void showLanguageDialog() {
        // With no cached languages, a progress dialog is shown and LanguageTask starts after 1000
        // ms. Its success callback stores the list and opens the selection.
        List<LanguageEntity> items = AccountManager.getInstance().getItemList();
        if (items == null || items.isEmpty()) {
            showProgressDialog(null, getString(R.string.selledor_tstring00000398));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLanguages();
                }
            }, 1000);
        } else {
            showLanguageSelection();
        }
    }

    private void showMaritalHistoryDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(maritalHistoryList));
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < valueList.size(); i++) {
            keys.add(String.valueOf(i));
        }
        List<Integer> selection = findSelectedIndexes(keys, condition.getMaritalHistory());
        showSelectionDialog(210, selection,
                getString(R.string.selledor_tstring00000015), valueList);
    }

    private void showHasChildrenDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(hasChildKeys));
        List<String> selectedKeys = new ArrayList<>(Arrays.asList(hasChildValues));
        List<Integer> selection = findSelectedIndexes(selectedKeys, condition.getHasChildren());
        showSelectionDialog(211, selection,
                getString(R.string.selledor_tstring00000019), valueList);
    }

    /**
     * Maps each stored key to its position in hasChildValues as a string, and drops keys that are
     * not found. For example, if the key were at position 2, the result holds "2". A null or empty
     * list is returned unchanged, so joinLabels shows the first label.
     */
    private List<KeyItemEntity> toHasChildrenKeys(List<KeyItemEntity> keyItemEntityList) {
        if ((keyItemEntityList == null) || keyItemEntityList.isEmpty()) {
            return keyItemEntityList;
        }
        List<KeyItemEntity> keyItems = new ArrayList<>();
        List<String> hasChildValueList = new ArrayList<>(Arrays.asList(hasChildValues));
        for (KeyItemEntity item : keyItemEntityList) {
            int index = hasChildValueList.indexOf(item.getKey());
            if (index < 0) {
                continue;
            }
            KeyItemEntity keyItem = new KeyItemEntity();
            keyItem.setKey(String.valueOf(index));
            keyItems.add(keyItem);
        }
        return keyItems;
    }

    private void showSmokingDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(smokingList));
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < valueList.size(); i++) {
            keys.add(String.valueOf(i));
        }
        List<Integer> selection = findSelectedIndexes(keys, condition.getSmoke());
        showSelectionDialog(212, selection,
                getString(R.string.selledor_tstring00000114), valueList);
    }

    private void showDrinkingDialog() {
        List<String> valueList = new ArrayList<>(Arrays.asList(drinkingList));
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < valueList.size(); i++) {
            keys.add(String.valueOf(i));
        }
        List<Integer> selection = findSelectedIndexes(keys, condition.getDrink());
        showSelectionDialog(213, selection,
                getString(R.string.selledor_tstring00000113), valueList);
    }

    private void openLocationPage() {
        openCountryEditor();
    }

    private void openCountryEditor() {
        // All five city slots are sent as strings, with "0" for unused ones, together with
        // country1. The result returns through onCountryEdited with tag 201.
        ArrayList<String> mCities = new ArrayList<>();
        mCities.add(String.valueOf(condition.getCity1()));
        mCities.add(String.valueOf(condition.getCity2()));
        mCities.add(String.valueOf(condition.getCity3()));
        mCities.add(String.valueOf(condition.getCity4()));
        mCities.add(String.valueOf(condition.getCity5()));
        startActivity(new Intent(this, EditCountryActivity.class).putExtra(
                "INPUT_INTENT_BOOLEAN_HAS_CITY_SELECT_ALL", true).putExtra(
                "INPUT_INTENT_BOOLEAN_IS_MULTIPLE_CITY_SELECTION", true).putExtra(
                "INPUT_INTENT_INT_TAG", 201).putExtra(
                "INPUT_INTENT_STRING_DE_MSG", EditCountryActivity.DeMsg.SearchSettingsActivity.getDeMsg()).putExtra(
                "INPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY", mCities).putExtra(
                "INPUT_INTENT_STRING_COUNTRY_KEY", condition.getCountry1()));
    }

    @Override
    public void onCountryEdited(Intent data) {
        if (data == null) {
            return;
        }
        int tag = data.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);
        String countryId = data.getStringExtra("OUTPUT_INTENT_STRING_COUNTRY_KEY");
        List<String> cityIds = (List<String>) data.getSerializableExtra("OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY");
        if (cityIds == null || cityIds.isEmpty()) {
            return;
        }
        switch (tag) {
            case 201:
                condition.setCountry1(countryId);
                condition.setCountry2(countryId);
                condition.setCountry3(countryId);
                int[] cities = new int[5];
                try {
                    // Parses at most five ids, and slots not filled stay 0. A non-numeric id stops
                    // parsing: for example, ["12", "x", "7"] gives cities 12, 0, 0, 0, 0.
                    int count = Math.min(cityIds.size(), 5);
                    for (int i = 0; i < count; i++) {
                        cities[i] = Integer.parseInt(cityIds.get(i));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                condition.setCity1(cities[0]);
                condition.setCity2(cities[1]);
                condition.setCity3(cities[2]);
                condition.setCity4(cities[3]);
                condition.setCity5(cities[4]);
                bindLocation();
                // The income labels depend on the country, so they are reloaded before the income
                // row is rebound. The stored income index is kept as it is.
                incomeList = getResources().getStringArray(StringUtils.getSearchAnnualSalaryArray(condition.getCountry1()));
                bindAnnualSalary();
                break;
        }
    }

    @Override
    public void onVipPurchased() {
        featureUnlocked = StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender());
        bindPopularity();
        bindFeedback();
    }

    @Override
    public void onRealPersonAuthSettingChanged() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.activitySearchSetting_popularitySwitchCompat:
                onPopularitySwitched(isChecked);
                break;
            case R.id.activitySearchSetting_feedbackSwitchCompat:
                setFeedbackEnabled(isChecked);
                break;
            case R.id.activitySearchSetting_realAuthSwitchCompat:
                applyRealAuth(isChecked);
                break;
        }
    }

    private void setFeedbackEnabled(boolean enable) {
        // Like onPopularitySwitched, this writes only when featureUnlocked or isVip.
        if (featureUnlocked || isVip()) {
            condition.setHeightResponse(enable ? 1 : 0);
        }
    }

    @Override
    public void onLanguageNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000394, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLanguageResponseError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLanguageResponseSuccess(List<LanguageEntity> languageList) {
        // Caches the fetched list on the account so later opens skip the network call.
        hideLoadingDialog();
        AccountManager.getInstance().setItemList(languageList);
        showLanguageSelection();
    }

    /**
     * Returns the positions of the stored keys within values, skipping keys that are not found.
     * With nothing stored it returns [0]. For example, values ["a", "b", "c"] with stored keys "c"
     * and "z" give [2].
     */
    private List<Integer> findSelectedIndexes(List<String> values, List<KeyItemEntity> cacheValues) {
        List<Integer> selected = new ArrayList<>();
        if ((cacheValues == null) || cacheValues.isEmpty()) {
            selected.add(0);
            return selected;
        }
        for (KeyItemEntity mCacheValue : cacheValues) {
            int index = values.indexOf(mCacheValue.getKey());
            if (index <= -1) {
                continue;
            }
            selected.add(index);
        }
        return selected;
    }

    /**
     * Refreshes cityList from the cache for the given country. On a miss it starts a city request
     * and returns an empty name, and the later response rebinds the screen.
     */
    private String findCityName(String countryID, int cityID) {
        cityList = locationHelper.getCachedCities(countryID);
        if (cityList == null || cityList.isEmpty()) {
            requestCities();
            return "";
        }
        for (CountryItemEntity city : cityList) {
            if (city.getKey().equalsIgnoreCase(String.valueOf(cityID))) {
                return city.getValue();
            }
        }
        return "";
    }

    /**
     * Refreshes countryList from the cache the same way, requesting countries and returning an
     * empty name when the cache is empty.
     */
    private String findCountryName(String countryID) {
        countryList = locationHelper.getCachedCountries();
        if (countryList == null || countryList.isEmpty()) {
            requestCountries();
            return "";
        }
        for (CountryItemEntity country : countryList) {
            if (country.getKey().equalsIgnoreCase(countryID)) {
                return country.getValue();
            }
        }
        return "";
    }

    /**
     * Treats each key as an index into values. Empty or out-of-range keys are skipped, and an
     * empty list yields values[0]. For example, keys "1", "9" and "0" with three labels give "L1,
     * L0".
     */
    private StringBuilder joinLabels(List<KeyItemEntity> list, String[] values) {
        StringBuilder stringBuilder = new StringBuilder();
        if (list == null || list.isEmpty()) {
            stringBuilder.append(values[0]);
            return stringBuilder;
        }
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getKey();
            if (StringUtils.isEmpty(id)) {
                continue;
            }
            int mIndex = Integer.parseInt(id);
            if (mIndex >= values.length || mIndex < 0) {
                continue;
            }
            stringBuilder.append(values[mIndex]);
            // A separator follows every label. The trailing one is cut after the loop.
            if (i <= list.size() - 1) {
                stringBuilder.append(", ");
            }
        }
        // drop the trailing separator
        int indexOf = stringBuilder.lastIndexOf(", ");
        int length = stringBuilder.length();
        if (indexOf == length - 2) {
            stringBuilder.delete(length - 2, length);
        }
        return stringBuilder;
    }

    /**
     * Each key must parse to a number below displays.length. It is then matched against the parsed
     * displays entries, and the label at the matching position is used. For example, with displays
     * ["0", "2", "1"], key "1" matches position 2 and shows values[2].
     */
    private StringBuilder joinLabelsByValue(List<KeyItemEntity> list, String[] values, String[] displays) {
        StringBuilder stringBuilder = new StringBuilder();
        if (list == null || list.isEmpty()) {
            stringBuilder.append(values[0]);
            return stringBuilder;
        }
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getKey();
            if (StringUtils.isEmpty(id)) {
                continue;
            }
            int idToInt = Integer.parseInt(id);
            if (idToInt >= displays.length || idToInt < 0) {
                continue;
            }
            int mIndex = -1;
            // There is no break, so if several entries parse to the same number, the last one
            // wins.
            for (int j = 0; j < displays.length; j++) {
                if (idToInt == Integer.parseInt(displays[j])) {
                    mIndex = j;
                }
            }
            if (mIndex >= displays.length || mIndex < 0) {
                continue;
            }
            stringBuilder.append(values[mIndex]);
            if (i <= list.size() - 1) {
                stringBuilder.append(", ");
            }
        }
        // drop the trailing separator
        int indexOf = stringBuilder.lastIndexOf(", ");
        int length = stringBuilder.length();
        if (indexOf == length - 2) {
            stringBuilder.delete(length - 2, length);
        }
        return stringBuilder;
    }

    private void showPremiumDialog() {
        // Picks the title and button text by whether the account is female. The middle message is
        // the same for every account.
        String gender = AccountManager.getInstance().getInitEntity().getGender();
        boolean female = StringUtils.isFemale(gender);
        ActivityNavigator.startUpdateToPlusVipPrompt(this, getString(female ? R.string.selledor_tstring00001418 : R.string.selledor_tstring00002029),
                getString(R.string.selledor_tstring00001419),
                getString(female ? R.string.selledor_tstring00001420 : R.string.selledor_tstring00002030));
    }

    private void showSelectionDialog(int tag, List<Integer> selectedPosition, String title, List<String> items) {
        // Every multi-choice editor is opened the same way. The tag decides how
        // onMultipleItemEdited reads the returned positions.
        ActivityNavigator.startEditMultipleItem(this, tag, selectedPosition,
                0, title, "", items, true);
    }

    @Override
    public void onPassportEdited(Intent data) {
        if(data == null) return;
        String jsonString = data.getStringExtra("OUTPUT_INTENT_JSON_PASSPORT_TYPE_LIST");
        if(StringUtils.isEmpty(jsonString)) {
            return;
        }
        Gson gson = new Gson();
        List<KeyItemEntity> passportType = gson.fromJson(jsonString, new TypeToken<List<KeyItemEntity>>() {}.getType());

        condition.setPassportType(passportType);
        bindPassportType();
    }
}
