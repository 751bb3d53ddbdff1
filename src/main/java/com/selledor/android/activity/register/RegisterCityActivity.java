/*
 * Runs the city step of registration for the country passed in the intent. It shows cached cities
 * when there are any, and otherwise fetches them with CityTask. A response whose keys are not all
 * numeric is requested again a limited number of times before it is shown. Tapping a city stores
 * its key as an int in RegisterSettings and opens the profession step, and an already stored city
 * skips ahead on a fresh start. Loading, error and retry states go through the base activity's
 * loading, error and content methods.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.CountryCityRepository;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.register.CityTask;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

import adapter.ProfessionAdapter;

import app.base.BaseActivity;

public class RegisterCityActivity extends BaseActivity implements ProfessionAdapter.ProfessionItemListener, CityTask.CityTaskResponseListener,
        BroadcastReceiverHelper.RegisterFinishListener
{
    /**
     * Intent extra key that holds the country whose cities are listed; without it the screen
     * closes at once.
     */
    public static String countryCodeExtra = "INTENT_INPUT_STRING_COUNTRY_CODE";

    private ProfessionAdapter adapter;
    private List              cities;
    private String            countryCode;
    /**
     * Remaining re-requests for responses with non-numeric keys, so one screen instance makes at
     * most three extra requests.
     */
    private int               retryCount = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        startTask(new RegisterStepEventTask(RegisterStepEventTask.CITY));
        BroadcastReceiverHelper.addListener(this);

        countryCode = readCountryCodeExtra();

        // No city list can be requested without a country, so the screen closes before any layout
        // is set.
        if (StringUtils.isEmpty(countryCode))
        {
            finish();
            return;
        }

        setContentView(R.layout.activity_register_list_view);
        setContainerView(R.id.activityRegister_listView);
        bindToolbar();

        // A non-empty cache is shown without a network call; only a missing or empty cache starts
        // CityTask.
        cities = new CountryCityRepository(this).getCachedCities(countryCode);

        if (cities == null || cities.isEmpty())
        {
            showLoadingView();
            requestCities();
        }
        else
        {
            showCities();
        }

        // Already answered: continue straight to the next step
        if (savedInstanceState == null && RegisterSettings.getInstance().getCity() != -1)
        {
            // Skips only on a fresh start, and leaves this screen beneath the next one.
            ActivityNavigator.startRegisterProfession(this);
        }
    }

    private String readCountryCodeExtra()
    {
        if (getIntent() == null)
        {
            return null;
        }

        return getIntent().getStringExtra(countryCodeExtra);
    }

    private void requestCities()
    {
        startTask(new CityTask(this, countryCode, CityTask.PageType.Register, "l"));
    }

    private void showCities()
    {
        if (cities == null || cities.size() == 0)
        {
            // An empty list leaves nothing to choose, so the step closes.
            finish();
            return;
        }

        String   cityItems[] = new String[cities.size()];
        int      selectCity  = RegisterSettings.getInstance().getCity();
        int      selectIndex = -1;

        for (int i = 0; i < cities.size(); ++i)
        {
            cityItems[i] = ((CountryItemEntity)cities.get(i)).getValue();

            // Keys are compared as text with the stored numeric city, so a stored 12 matches the
            // key "12". The loop does not break, so the last matching row wins.
            if (((CountryItemEntity)cities.get(i)).getKey().equalsIgnoreCase(String.valueOf(selectCity)))
            {
                selectIndex = i;
            }
        }

        adapter = new ProfessionAdapter(this, selectIndex, cityItems, this);

        RecyclerView listView = findViewById(R.id.activityRegister_listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        if (selectIndex >= 0)
        {
            // Brings the preselected row into view in a long list.
            listView.scrollToPosition(selectIndex);
        }
    }

    private boolean hasNumericKeys(List toCheck)
    {
        // A null or empty list counts as not numeric, so an empty response is also requested again
        // while retries remain.
        if (toCheck == null || toCheck.isEmpty())
        {
            return false;
        }

        for (Object obj : toCheck)
        {
            CountryItemEntity item = (CountryItemEntity) obj;
            try
            {
                Integer.valueOf(item.getKey());
            }
            catch (NumberFormatException e)
            {
                return false;
            }
        }

        return true;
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
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        try
        {
            // A non-numeric key can't be stored as an int city, so that tap only highlights the
            // row and the step does not advance.
            RegisterSettings.getInstance().setCity(Integer.valueOf(((CountryItemEntity)cities.get(position)).getKey()));
        }
        catch (NumberFormatException e)
        {
            return;
        }

        ActivityNavigator.startRegisterProfession(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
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
    public void onCityNetworkError(ErrorType errorType)
    {
        showServiceError(errorType, false);
    }

    @Override
    public void onCityResponseError(int code, String body)
    {
        // The server's response body is shown as the message in place of the list.
        showEmptyMessage(body);
    }

    @Override
    public void onCityResponseSuccess(String country, List cities)
    {
        this.cities = cities;

        // Request again while the city keys are not numeric, up to the retry limit
        if (!hasNumericKeys(cities) && retryCount > 0)
        {
            // Starting from 3, a bad response triggers further requests until the count reaches 0;
            // after that the last list is shown as it came.
            retryCount--;
            requestCities();
        }
        else
        {
            showContent();
            showCities();
        }
    }

    @Override
    protected void onRetryAction()
    {
        // Called from the base activity's retry action after an error; it shows loading again and
        // repeats the request.
        showLoadingView();
        requestCities();
    }

    @Override
    protected void onDestroy()
    {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }
}
