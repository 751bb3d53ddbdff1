/*
 * Shows a single-choice list of countries and, when one is tapped, opens the city screen for it,
 * forwarding the city-selection options from the launching intent. The list comes from the
 * CountryCityRepository cache. When the cache is null or empty, a loading view is shown and a
 * request is made, and the list is built in the success callback. While alive the activity listens
 * through BroadcastReceiverHelper: a city-edit result is re-sent as a country-edit broadcast
 * before the screen closes, and a real-person auth change closes the screen directly.
 */
package com.selledor.android.activity.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.CountryCityRepository;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.register.CountryTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;
import com.sweetringplus.android.R;

import app.list.SingleChoiceAdapter;

import app.base.BaseActivity2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditCountryActivity extends BaseActivity2 implements
        SingleChoiceAdapter.ItemSelectedListener,
        CountryTask.CountryTaskResponseListener,
        BroadcastReceiverHelper.RealPersonAuthListener,
        BroadcastReceiverHelper.CityEditListener{

    /**
     * Each constant carries a fixed three-letter code, returned by getDeMsg.
     */
    public enum DeMsg {
        CreateDatingActivity("CDA"),
        SearchDatingActivity("SDA"),
        SearchSettingsActivity("SSA"),
        PersonalProfileEditActivity("PEA");

        private final String deMsg;

        DeMsg(String deMsg) {
            this.deMsg = deMsg;
        }

        public String getDeMsg() {
            return deMsg;
        }
    }

    private CountryCityRepository countryRepository;
    /**
     * countryKeys and countryValues are parallel, so one index gives a country's key and its
     * display text; cityKeys holds the city keys received in the intent.
     */
    private List countryKeys, countryValues, cityKeys;
    private String countryKey, deMsgValue;
    private boolean multipleCitySelection, hasCitySelectAll;
    private int tag;
    /**
     * Index of the incoming countryKey in countryKeys, or -1 when it is not there (the
     * empty-string default included); -1 skips the scroll and lets any country be opened in
     * onItemSelected.
     */
    private int selectedIndex;
    private void setupRecyclerView(){
        RecyclerView recyclerView = findViewById(R.id.activityEditSingleItem_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(new SingleChoiceAdapter(countryValues, selectedIndex, this, 0));
        // The bounds check keeps scrollToPosition from getting -1 when the current country is not
        // in the list.
        if(selectedIndex >= 0 && selectedIndex < countryValues.size())
            recyclerView.scrollToPosition(selectedIndex);
    }

    /**
     * Copies only the String elements of a serialized List, so callers never get null: null or a
     * non-List gives an empty list, and for example ["a", 3, "b"] gives ["a", "b"].
     */
    private ArrayList<String> toStringList(Serializable o){
        ArrayList<String> list = new ArrayList<>();
        if(o instanceof List){
            List<?> serializableList = (List<?>)o;
            for(Object object: serializableList){
                if(object instanceof String)
                    list.add((String)object);
            }
        }
        return list;
    }
    /**
     * A null intent finishes the activity, which onCreate detects through isFinishing; countryKey
     * falls back to the empty string so later lookups and comparisons see a non-null value.
     */
    private void readIntent(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        this.countryKey = intent.getStringExtra(
                "INPUT_INTENT_STRING_COUNTRY_KEY");
        if(countryKey == null)
            countryKey = "";
        this.cityKeys = toStringList(intent.getSerializableExtra(
                "INPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY"));
        this.multipleCitySelection = intent.getBooleanExtra(
                "INPUT_INTENT_BOOLEAN_IS_MULTIPLE_CITY_SELECTION",
                false);
        this.hasCitySelectAll = intent.getBooleanExtra(
                "INPUT_INTENT_BOOLEAN_HAS_CITY_SELECT_ALL",
                false);
        this.tag = intent.getIntExtra(
                "INPUT_INTENT_INT_TAG", 0);
        this.deMsgValue = intent.getStringExtra(
                "INPUT_INTENT_STRING_DE_MSG");
    }
    /**
     * Rebuilds both parallel lists from the cache, casting each element to CountryItemEntity, then
     * recomputes selectedIndex; onCountryResponseSuccess ignores its list argument and calls this,
     * so the cache must hold the countries by then.
     */
    private void loadCountryLists(){
        List countries = countryRepository.getCachedCountries();
        countryKeys = new ArrayList();
        countryValues = new ArrayList();
        for(Object object: countries){
            CountryItemEntity entity = (CountryItemEntity) object;
            countryKeys.add(entity.getKey());
            countryValues.add(entity.getValue());
        }
        selectedIndex = countryKeys.indexOf(countryKey);
    }
    private void requestCountries() {
        // The activity serves as both context and response listener, so the result arrives in the
        // onCountry callbacks below.
        countryRepository.requestCountries(this, this);
    }
    /**
     * Passes the tapped country's key and value plus the options read in readIntent. The incoming
     * city keys are forwarded only when the tapped key equals the incoming country key, ignoring
     * case, so any other country gets no city keys.
     */
    private void openCityPage(int index){
        String countryKey = (String)countryKeys.get(index);
        String countryValue = (String)countryValues.get(index);
        Intent intent = new Intent(this, EditCityActivity.class).
                putExtra("INPUT_INTENT_BOOLEAN_HAS_CITY_SELECT_ALL",
                        this.hasCitySelectAll).
                putExtra("INPUT_INTENT_BOOLEAN_IS_MULTIPLE_CITY_SELECTION",
                        this.multipleCitySelection).
                putExtra("INPUT_INTENT_INT_TAG", this.tag).
                putExtra("INPUT_INTENT_STRING_DE_MSG", this.deMsgValue).
                putExtra("INPUT_INTENT_STRING_COUNTRY_KEY", countryKey).
                putExtra("INPUT_INTENT_STRING_COUNTRY_VALUE", countryValue);
        if(countryKey.equalsIgnoreCase(this.countryKey))
            intent.putExtra("INPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY",
                    (ArrayList<String>)cityKeys);
        startActivity(intent);
    }
    private void bindContentView(){
        bindToolbar();
        setupRecyclerView();
    }
    private void bindToolbar(){
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.activityEditSingleItem_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }
    /**
     * Example: with a status other than "1" and the current country at index 3, tapping 3 opens
     * its cities, while tapping 5 shows the tip dialog instead.
     */
    @Override
    public void onItemSelected(int index) {
        InitEntity init = AccountManager.getInstance().getInitEntity();
        // Without real-person auth status "1", only the current country may be opened
        if(init == null || init.getRealAuthEntity() == null ||
                "1".
                        equalsIgnoreCase(init.getRealAuthEntity().
                                getStatusType())){
            openCityPage(index);
            return;
        }
        // A negative selectedIndex means there is no current country to keep, so any tap is
        // allowed.
        if(index == selectedIndex || selectedIndex < 0){
            openCityPage(index);
            return;
        }
        ActivityNavigator.startRealPersonAuthSearchChangeTipDialog(this);
    }
    /**
     * Every close path, including the delayed one after a city edit, plays the exit animation
     * matching the one set in onCreate.
     */
    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onRealPersonAuthSettingChanged() {
        finish();
    }

    @Override
    public void onCountryNetworkError(ErrorType errorType) {
        showServiceError(errorType, false);
    }

    @Override
    public void onCountryResponseError(int responseCode, String responseDescription) {
        // A server error is not retried: its description is shown and the screen closes.
        Toast.makeText(this, responseDescription, Toast.LENGTH_SHORT).show();
        hideLoadingView();
        finish();
    }

    @Override
    public void onCountryResponseSuccess(List list) {
        // Builds the views only now, because before this the lists were empty and
        // setupRecyclerView was never run.
        loadCountryLists();
        bindContentView();
        hideLoadingView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_single_item);
        readIntent();
        // readIntent may already have called finish; returning here avoids registering the
        // listener and touching the repository for a closing screen.
        if(isFinishing())
            return;
        BroadcastReceiverHelper.addListener(this);
        countryRepository = new CountryCityRepository(this);
        List countries = countryRepository.getCachedCountries();
        // Cached countries are shown at once; otherwise the list waits for the request's success
        // callback.
        if(countries == null || countries.isEmpty()){
            showLoadingView();
            requestCountries();
        } else {
            loadCountryLists();
            bindContentView();
        }
    }
    @Override
    protected void onDestroy(){
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows the loading view again and repeats the request made by onCreate's empty-cache path.
     */
    @Override
    protected void onRetryAction() {
        showLoadingView();
        requestCountries();
    }

    @Override
    public void onCityEdited(Intent intent) {
        if(intent != null){
            int tag = intent.getIntExtra("OUTPUT_INTENT_INT_TAG", 0);
            BroadcastSender.sendEditCountry(
                    this,
                    intent.getStringExtra(
                            "OUTPUT_INTENT_STRING_COUNTRY_KEY"),
                    intent.getStringExtra(
                            "OUTPUT_INTENT_STRING_COUNTRY_VALUE"),
                    toStringList(intent.getSerializableExtra(
                            "OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_KEY")),
                    toStringList(intent.getSerializableExtra(
                            "OUTPUT_INTENT_SERIALIZABLE_LIST_STRING_CITY_VALUE")),
                    tag);
            new Handler().
                    postDelayed(this::finish, 150);
        }
    }
}
