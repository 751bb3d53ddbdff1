/*
 * Caches country and city lists from network tasks as Gson JSON in a private SharedPreferences
 * file, and relays task callbacks to the caller. requestCountries and requestCities store the
 * caller's listener and start a task with this repository as its listener; on success the result
 * is forwarded first, then written to preferences, countries under one key and cities under a
 * prefix plus the country code. getCachedCountries and getCachedCities decode those entries as
 * CountryItemEntity lists and return an empty list when the entry is missing or empty. Each
 * listener slot holds only the latest caller, so a response to an earlier request goes to whoever
 * asked last.
 */
package com.selledor.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.register.CityTask;
import com.selledor.android.webservice.task.register.CountryTask;
import com.selledor.android.webservice.task.register.entity.CountryItemEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

public class CountryCityRepository implements CountryTask.CountryTaskResponseListener,
    CityTask.CityTaskResponseListener {

  private CountryTask.CountryTaskResponseListener countryListener;
  private CityTask.CityTaskResponseListener cityListener;

  private SharedPreferences preferences;

  private String countryPrefsFile = "SHARED_PREFERENCES_FILE_COUNTRY";

  private String countryJsonKey = "SHARED_PREFERENCES_STRING_COUNTRY_JSON";
  private String cityJsonKeyPrefix = "SHARED_PREFERENCES_STRING_CITY_JSON";

  public CountryCityRepository(Context context) {
    if (preferences == null) {
      // MODE_PRIVATE keeps the file readable only by this app.
      preferences = context.getSharedPreferences(countryPrefsFile, Context.MODE_PRIVATE);
    }
  }

  public void clearCountryCache() {
    SharedPreferences.Editor editor = preferences.edit();
    // Stores an empty string instead of removing the key; getCachedCountries treats it as no
    // cache. City entries are left as they are.
    editor.putString(countryJsonKey, "");
    // commit writes synchronously on the calling thread.
    editor.commit();
  }

  public List getCachedCities(String countryCode) {
    // The key is the prefix joined directly to the code, for example prefix + "US".
    String stringJson = preferences.getString(cityJsonKeyPrefix + countryCode, "");

    if (!StringUtils.isEmpty(stringJson)) {
      Gson gson = new Gson();
      // City entries are decoded with the same element type as countries.
      Type listType = new TypeToken<List<CountryItemEntity>>(){}.getType();
      List cities = gson.fromJson(stringJson, listType);

      return cities;
    } else {
      return new ArrayList<>();
    }
  }

  public List getCachedCountries() {
    String stringJson = preferences.getString(countryJsonKey, "");

    if (!StringUtils.isEmpty(stringJson)) {
      Gson gson = new Gson();
      Type listType = new TypeToken<List<CountryItemEntity>>(){}.getType();
      List countries = gson.fromJson(stringJson, listType);

      return countries;
    } else {
      return new ArrayList<>();
    }
  }

  public void requestCities(BaseActivity activity,
      CityTask.CityTaskResponseListener listener,
      String countryCode,
      CityTask.PageType pageType,
      String level1AdminCode) {
    cityListener = listener;
    // The cache key uses only countryCode, so a later city response for the same country
    // overwrites the earlier one whatever pageType or level1AdminCode was asked for.
    activity.startTask(new CityTask(this, countryCode, pageType, level1AdminCode));

  }

  public void requestCountries(BaseActivity activity, CountryTask.CountryTaskResponseListener listener) {
    countryListener = listener;
    activity.startTask(new CountryTask(this));
  }

  @Override
  public void onCityNetworkError(ErrorType errorType) {
    if (cityListener != null) {
      cityListener.onCityNetworkError(errorType);
    }
  }

  @Override
  public void onCityResponseError(int rCode, String displayMessage) {
    if (cityListener != null) {
      cityListener.onCityResponseError(rCode, displayMessage);
    }
  }

  @Override
  public void onCityResponseSuccess(String countryCode, List cities) {
    if (cityListener != null) {
      // The listener is called before caching, so an exception thrown by it skips the write.
      cityListener.onCityResponseSuccess(countryCode, cities);
    }

    Gson gson = new Gson();
    String stringJson = gson.toJson(cities);

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(cityJsonKeyPrefix + countryCode, stringJson);
    editor.commit();
  }

  @Override
  public void onCountryNetworkError(ErrorType errorType) {
    if (countryListener != null) {
      countryListener.onCountryNetworkError(errorType);
    }
  }

  @Override
  public void onCountryResponseError(int rCode, String displayMessage) {
    if (countryListener != null) {
      countryListener.onCountryResponseError(rCode, displayMessage);
    }
  }

  @Override
  public void onCountryResponseSuccess(List countries) {
    if (countryListener != null) {
      // Forwarded before caching, as for cities.
      countryListener.onCountryResponseSuccess(countries);
    }

    Gson gson = new Gson();
    String stringJson = gson.toJson(countries);

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(countryJsonKey, stringJson);
    editor.commit();
  }
}
