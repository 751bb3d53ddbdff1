/*
 * Holds the member's profile detail and member data, both mirrored as Gson JSON in a private
 * preferences file of their own, plus an in-memory list. Setters update the field and commit the
 * JSON, or an empty string for null. Getters return the field or else parse the stored JSON
 * without caching it. resetAll, which AccountManager.clearSession calls, clears all three.
 */
package com.selledor.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileMemberDataEntity;

import java.util.ArrayList;
import java.util.List;

public class MyProfileManager {
	private static MyProfileManager instance = null;

	private MyProfileDetailDataEntity detailData;
	private MyProfileMemberDataEntity memberData;
	/**
	 * Null until setList or resetAll runs; after either, it is never null, because setList swaps
	 * null for an empty ArrayList.
	 */
	private List list;

	private SharedPreferences prefs = null;

	private MyProfileManager() {
		this.prefs = AppPreferences.getInstance().getContext()
				.getSharedPreferences("SHARED_PREFERENCES_MY_PROFILE_MANAGER", Context.MODE_PRIVATE);
	}

	public static MyProfileManager getInstance() {
		if (instance == null) {
			instance = new MyProfileManager();
		}

		return instance;
	}

	public void resetAll() {
		setList(null);
		setDetailData(null);
		setMemberData(null);
	}

	/**
	 * Returns null when nothing is stored or when setDetailData(null) stored an empty string. The
	 * parsed copy is new on each call, so edits to it are lost unless passed back through
	 * setDetailData.
	 */
	public MyProfileDetailDataEntity getDetailData() {
		// the stored value is parsed on each call and not kept in the field
		MyProfileDetailDataEntity detailData = this.detailData;
		if (detailData == null) {
			String jsonString = prefs.getString("SHARED_PREFERENCES_MY_PROFILE_DETAIL_DATA_ENTITY", "");
			if (!StringUtils.isEmpty(jsonString)) {
				detailData = new Gson().fromJson(jsonString, MyProfileDetailDataEntity.class);
			}
		}
		return detailData;
	}

	public List getList() {
		return list;
	}

	public MyProfileMemberDataEntity getMemberData() {
		// the stored value is parsed on each call and not kept in the field
		MyProfileMemberDataEntity memberData = this.memberData;
		if (memberData == null) {
			String jsonString = prefs.getString("SHARED_PREFERENCES_MY_PROFILE_MEMBER_DATA_ENTITY", "");
			if (!StringUtils.isEmpty(jsonString)) {
				memberData = new Gson().fromJson(jsonString, MyProfileMemberDataEntity.class);
			}
		}
		return memberData;
	}

	/**
	 * Null stores an empty string, which getDetailData reads as no data.
	 */
	public void setDetailData(MyProfileDetailDataEntity detailData) {
		this.detailData = detailData;

		if (detailData != null) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(detailData);
			prefs.edit().putString("SHARED_PREFERENCES_MY_PROFILE_DETAIL_DATA_ENTITY", jsonString).commit();
		} else {
			prefs.edit().putString("SHARED_PREFERENCES_MY_PROFILE_DETAIL_DATA_ENTITY", "").commit();
		}
	}

	public void setList(List list) {
		if (list == null) {
			list = new ArrayList();
		}
		this.list = list;
	}

	public void setMemberData(MyProfileMemberDataEntity memberData) {
		this.memberData = memberData;

		if (memberData != null) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(memberData);
			prefs.edit().putString("SHARED_PREFERENCES_MY_PROFILE_MEMBER_DATA_ENTITY", jsonString).commit();
		} else {
			prefs.edit().putString("SHARED_PREFERENCES_MY_PROFILE_MEMBER_DATA_ENTITY", "").commit();
		}
	}

}
