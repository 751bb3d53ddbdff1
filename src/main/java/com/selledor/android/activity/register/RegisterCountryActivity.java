/*
 * Runs the country step of registration. If a photo exists for the country detected from the IP,
 * that country is stored and this screen hands off to the city step without showing. Otherwise it
 * lists countries from the cache, or fetches them with CountryTask, and preselects the stored
 * country. Picking a country stores its key, clears the city when the country changes, and opens
 * the city step with that key. A register-finished listener closes the screen when registration
 * completes.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.CountryCityRepository;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.register.CountryTask;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;
import com.sweetringplus.android.R;

import java.util.List;

import adapter.ProfessionAdapter;

import app.base.BaseActivity;

import provider.CountryPhotoProvider;

public class RegisterCountryActivity extends BaseActivity implements ProfessionAdapter.ProfessionItemListener, CountryTask.CountryTaskResponseListener,
        BroadcastReceiverHelper.RegisterFinishListener
{
    private ProfessionAdapter adapter;
    private List              countries;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        startTask(new RegisterStepEventTask(RegisterStepEventTask.COUNTRY));
        BroadcastReceiverHelper.addListener(this);

        String countryCode = RegisterSettings.getInstance().getIpCountry();
        // Having a photo resource for the IP country is what lets this screen skip the selection.
        boolean hasCountryPhoto = new CountryPhotoProvider(getResources(), countryCode).hasPhoto();

        // The country from the IP address is usable: skip the selection
        if (hasCountryPhoto)
        {
            RegisterSettings.getInstance().setCountry(countryCode);
            ActivityNavigator.startRegisterCity(this, countryCode);
            // Finishing here keeps this screen off the back stack, so going back from the city
            // step skips it.
            finish();
            return;
        }

        setContentView(R.layout.activity_register_list_view);
        setContainerView(R.id.activityRegister_listView);
        bindToolbar();

        // A non-empty cache is shown without a network call; only a missing or empty cache starts
        // CountryTask.
        countries = new CountryCityRepository(this).getCachedCountries();

        if (countries == null || countries.isEmpty())
        {
            showLoadingView();
            requestCountries();
        }
        else
        {
            showCountries();
            showDescription();
        }

        // Already answered: continue straight to the next step
        if (savedInstanceState == null && !StringUtils.isEmpty(RegisterSettings.getInstance().getCountry()))
        {
            // Skips only on a fresh start, passing the stored country as the city step's extra;
            // this screen stays beneath it.
            ActivityNavigator.startRegisterCity(this, RegisterSettings.getInstance().getCountry());
        }
    }

    private void requestCountries()
    {
        startTask(new CountryTask(this));
    }

    private void showCountries()
    {
        String   countryItems[] = new String[countries.size()];
        String   selectCountry  = RegisterSettings.getInstance().getCountry();
        int      selectIndex    = -1;

        for (int i = 0; i < countries.size(); ++i)
        {
            countryItems[i] = ((CountryItemEntity)countries.get(i)).getValue();

            // Country keys are text codes compared with the stored country while ignoring case;
            // the index stays -1 if none matches.
            if (StringUtils.isSameIgnoreCase(((CountryItemEntity)countries.get(i)).getKey(), selectCountry))
            {
                selectIndex = i;
            }
        }

        RecyclerView listView = findViewById(R.id.activityRegister_listView);
        listView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ProfessionAdapter(this, selectIndex, countryItems, this);
        listView.setAdapter(adapter);
    }

    private void showDescription()
    {
        // Made visible alongside the list, whether the countries came from the cache or from the
        // server.
        findViewById(R.id.activityRegister_descriptionTextView).setVisibility(View.VISIBLE);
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

        // A different country resets the chosen city
        if (!RegisterSettings.getInstance().getCountry().equalsIgnoreCase(((CountryItemEntity)countries.get(position)).getKey()))
        {
            // -1 is the unset value RegisterCityActivity checks, so the city step then waits for a
            // new choice instead of skipping ahead with a city from the old country.
            RegisterSettings.getInstance().setCity(-1);
        }

        // The same key is both stored and sent as the city step's country extra.
        RegisterSettings.getInstance().setCountry(((CountryItemEntity)countries.get(position)).getKey());

        ActivityNavigator.startRegisterCity(this, ((CountryItemEntity)countries.get(position)).getKey());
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
    public void onCountryNetworkError(ErrorType errorType)
    {
        showServiceError(errorType, false);
    }

    @Override
    public void onCountryResponseError(int code, String body)
    {
        showEmptyMessage(body);
    }

    @Override
    public void onCountryResponseSuccess(List countries)
    {
        // Countries from the server replace the list before the adapter is rebuilt.
        this.countries = countries;
        showContent();
        showCountries();
        showDescription();
    }

    @Override
    protected void onRetryAction()
    {
        showLoadingView();
        requestCountries();
    }

    @Override
    protected void onDestroy()
    {
        BroadcastReceiverHelper.removeListener(this);
        super.onDestroy();
    }
}
