/*
 * Keeps the user's search filter and dating filter as two cached objects backed by a private
 * SharedPreferences file, each stored as one Gson JSON string. Getters load and cache on first
 * use, setters replace the cache and rewrite the JSON, and clear() empties both through the
 * setters.
 */
package com.selledor.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.selledor.android.webservice.task.dating.entity.PublicDatingConditionEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;

public class SearchSettings {

	private SharedPreferences preferences;

	private static SearchSettings instance;
	private SearchConditionEntity searchCondition;
	private PublicDatingConditionEntity datingCondition;

	private SearchSettings(Context context) {
		/*
		 * Init preferences
		 */
		if (preferences == null) {
			preferences = context.getSharedPreferences("SHARED_PREFERENCES_FILE_SEARCH_SETTING", Context.MODE_PRIVATE);
		}
	}

	/**
	 * Lazily creates the shared instance, using the context from AppPreferences.
	 */
	public static SearchSettings getInstance() {
		if (instance == null) {
			instance = new SearchSettings(AppPreferences.getInstance().getContext());
		}
		return instance;
	}

	public void clear() {
		setSearchCondition(null);
		setDatingCondition(null);
	}

	/**
	 * With nothing stored, Gson returns null and a fresh default entity is used instead, so
	 * callers always get a non-null object; the default is cached but is not written to the file.
	 */
	public SearchConditionEntity getSearchCondition() {
		if (searchCondition == null) {
			String jsonEntityValue = preferences.getString("SHARED_PREFERENCES_STRING_JSON_SEARCH_CONDITION_ENTITY", "");
			searchCondition = new Gson().fromJson(jsonEntityValue, SearchConditionEntity.class);

			if (searchCondition == null) {
				searchCondition = new SearchConditionEntity();
			}
		}
		return searchCondition;
	}

	/**
	 * Unlike getSearchCondition, this returns null when nothing is stored, and the file is parsed
	 * again on each call while the cache stays null.
	 */
	public PublicDatingConditionEntity getDatingCondition() {
		if (datingCondition == null) {
			String jsonEntityValue = preferences.getString("SHARED_PREFERENCES_STRING_JSON_DATING_CONDITION_ENTITY", "");
			datingCondition = new Gson().fromJson(jsonEntityValue, PublicDatingConditionEntity.class);
		}
		return datingCondition;
	}

	public void setSearchCondition(SearchConditionEntity searchCondition) {
		this.searchCondition = searchCondition;

		// Null is stored as an empty string, which getSearchCondition turns back into a default
		// entity.
		String jsonEntityValue = "";
		if (searchCondition != null) {
			jsonEntityValue = new Gson().toJson(searchCondition);
		}
		
		Editor editor = preferences.edit();
		editor.putString("SHARED_PREFERENCES_STRING_JSON_SEARCH_CONDITION_ENTITY", jsonEntityValue);
		editor.commit();
	}

	public void setDatingCondition(PublicDatingConditionEntity datingCondition) {
		this.datingCondition = datingCondition;

		String jsonEntityValue = "";
		if (datingCondition != null) {
			jsonEntityValue = new Gson().toJson(datingCondition);
		}

		Editor editor = preferences.edit();
		editor.putString("SHARED_PREFERENCES_STRING_JSON_DATING_CONDITION_ENTITY", jsonEntityValue);
		// apply() saves in the background and returns at once, unlike the commit() used for the
		// search condition; in both cases the cached field already holds the new value.
		editor.apply();
	}
}
