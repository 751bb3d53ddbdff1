/*
 * Holds the answers a user gives while registering, keeping each one both in a field and in a
 * private SharedPreferences file so that it survives a restart. Each setter writes the field and
 * commits the value under its own key. Each getter returns the field when it holds a set value and
 * otherwise reloads it from the file, so the field acts as a cache in front of storage. Unset
 * strings are empty, unset numbers are -1, and the three lists are stored as Gson JSON. A few
 * flags and the session value live only in memory. clear() puts the answers back to their unset
 * form through the same setters, which rewrites the file as well.
 */
package com.selledor.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reached only through getInstance(), as the constructor is private.
 */
public class RegisterSettings {

	/**
	 * Backing store opened once in the constructor; every persisted getter and setter goes through
	 * it.
	 */
	private SharedPreferences preferences;

	/*
	 * Keys
	 */

	private final String registerFileKey = "SHARED_PREFERENCES_FILE_REGISTER";
	/**
	 * Each value is stored in the register file under one of these keys; renaming a key leaves
	 * values already saved under the old name unreachable.
	 */
	private final String ipCountryKey = "SHARED_PREFERENCES_STRING_IP_COUNTRY";
	private final String imageUrlsKey = "SHARED_PREFERENCES_STRING_ARRAY_IMAGE_URL";
	private final String inviteCodeKey = "SHARED_PREFERENCES_STRING_INVITE_CODE";
	private final String firstPhotoUrlKey = "SHARED_PREFERENCES_STRING_FIRST_PHOTO_URL";
	private final String firstNameKey = "SHARED_PREFERENCES_STRING_FIRST_NAME";
	private final String nicknameKey = "SHARED_PREFERENCES_STRING_NICKNAME";
	private final String genderKey = "SHARED_PREFERENCES_STRING_GENDER";
	private final String countryKey = "SHARED_PREFERENCES_INT_COUNTRY";
	private final String cityKey = "SHARED_PREFERENCES_INT_CITY";
	private final String ethnicityKey = "SHARED_PREFERENCES_INT_ETHNICITY";
	private final String heightUnitTypeKey = "SHARED_PREFERENCES_INT_HEIGHT_UNIT_TYPE";
	private final String heightKey = "SHARED_PREFERENCES_INT_HEIGHT";
	private final String bodyTypeKey = "SHARED_PREFERENCES_INT_BODY_TYPE";
	private final String annualSalaryKey = "SHARED_PREFERENCES_INT_ANNUAL_SALARY";
	private final String professionKey = "SHARED_PREFERENCES_INT_PROFESSION";
	private final String degreeKey = "SHARED_PREFERENCES_INT_DEGREE";
	private final String liveWithChildrenKey = "SHARED_PREFERENCES_INT_LIVE_WITH_CHILDREN";
	private final String maritalHistoryKey = "SHARED_PREFERENCES_INT_MARITAL_HISTORY";
	private final String smokingKey = "SHARED_PREFERENCES_INT_SMOKING";
	private final String drinkingKey = "SHARED_PREFERENCES_INT_DRINKING";
	private final String languageListKey = "SHARED_PREFERENCES_LIST_LANGUAGE_ENTITY";

	private final String otherRegisterTokenKey = "SHARED_PREFERENCES_STRING_OTHER_REGISTER_TOKEN";
	private final String phoneCountryKey = "SHARED_PREFERENCES_STRING_PHONE_COUNTRY";
	private final String loginEmailKey = "SHARED_PREFERENCES_STRING_LOGIN_EMAIL";
	private final String loginPhoneKey = "SHARED_PREFERENCES_STRING_LOGIN_PHONE";
	private final String loginMobileKey = "SHARED_PREFERENCES_STRING_LOGIN_MOBILE";
	private final String loginPasswordKey = "SHARED_PREFERENCES_STRING_LOGIN_PASSWORD";
	private final String yearBirthdayKey = "SHARED_PREFERENCES_STRING_YEAR_BIRTHDAY";
	private final String monthBirthdayKey = "SHARED_PREFERENCES_STRING_MONTH_BIRTHDAY";
	private final String dayBirthdayKey = "SHARED_PREFERENCES_STRING_DAY_BIRTHDAY";
	private final String photoEntityListKey = "SHARED_PREFERENCES_STRING_PHOTO_ENTITY_LIST";
	private final String hobbyEntityListKey = "SHARED_PREFERENCES_STRING_HOBBY_ENTITY_LIST";

	/**
	 * Created lazily by getInstance() and then shared by every caller for the life of the process.
	 */
	private static RegisterSettings instance;

	/**
	 * termsAccepted and remembered are held only in memory; no code here writes them to the file,
	 * so a new instance starts with both false.
	 */
	private boolean termsAccepted;
	private boolean remembered;

	private String ipCountry;
	private String[] imageUrls;
	private String inviteCode;
	private String firstPhotoUrl;
	/**
	 * Memory-only like the flags above: not saved, so it is 0 in a fresh instance until set;
	 * clear() sets it to -1.
	 */
	private int sessionValue;

	private String firstName;
	private String nickname;
	private String gender;
	private String country;

	/**
	 * -1 marks an int field as unset; the int getters treat -1 as a cache miss and reload from the
	 * file.
	 */
	private int city;
	private int ethnicity;
	private int heightUnitType;
	private int height;

	private int bodyType;
	private int annualSalary;
	private int profession;
	private int degree;
	private int liveWithChildren;
	private int maritalHistory;
	private int smoking;
	private int drinking;
	/**
	 * Raw List fields; the type tokens in the getters show that they hold LanguageEntity,
	 * PictureEntity and HobbyEntity items respectively.
	 */
	private List languageEntityList;
	
	private String otherRegisterToken;
	private String phoneCountry;
	private String loginEmail;
	private String loginPhone;
	private String loginMobile;
	private String loginPassword;
	private String yearBirthday;
	private String monthBirthday;
	private String dayBirthday;
	private List photoEntityList;
	private List hobbyEntityList;


	/**
	 * Sets every int answer to -1 so that the first getter call reads the saved value, then opens
	 * the private register preferences file.
	 */
	private RegisterSettings(Context context) {
		/*
		 * Init variables
		 */
		this.termsAccepted = false;
		this.remembered = false;
		this.city = -1;
		this.heightUnitType = -1;
		this.height = -1;
		this.ethnicity = -1;
		this.bodyType = -1;
		this.annualSalary = -1;
		this.profession = -1;
		this.degree = -1;
		this.liveWithChildren = -1;
		this.maritalHistory = -1;
		this.smoking = -1;
		this.drinking = -1;

		/*
		 * Init preferences
		 */
		if (preferences == null) {
			preferences = context.getSharedPreferences(registerFileKey, Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * Builds the single instance on the first call, taking the context from AppPreferences at that
	 * moment, and returns the same object afterwards.
	 */
	public static RegisterSettings getInstance() {
		if (instance == null) {
			instance = new RegisterSettings(AppPreferences.getInstance().getContext());
		}
		return instance;
	}

	/**
	 * Each setter called here commits on its own, so clearing performs one synchronous file write
	 * per value.
	 */
	public void clear() {
		this.setFirstPhotoUrl("");
		this.setFirstName("");
		this.setNickname("");
		this.setGender("");
		this.setCountry("");

		this.setSessionValue(-1);
		this.setCity(-1);
		this.setEthnicity(-1);
		this.setHeightUnitType(-1);
		this.setHeight(-1);
		this.setBodyType(-1);
		this.setAnnualSalary(-1);
		this.setProfession(-1);
		this.setDegree(-1);
		this.setMaritalHistory(-1);
		this.setSmoking(-1);
		this.setDrinking(-1);
		this.setLiveWithChildren(-1);

		// Passing null to a list setter stores the Gson text null; that reads back as null for
		// languages and hobbies and as an empty list for photos.
		this.setLanguageEntityList(null);
		this.setImageUrls(null);
		this.setInviteCode("");
		this.setTermsAccepted(false);
		this.setRemembered(false);
		this.setIpCountry("");
		this.setOtherRegisterToken("");
		this.setPhoneCountry("");
		this.setLoginEmail("");
		this.setLoginPhone("");
		this.setLoginPassword("");
		this.setYearBirthday("");
		this.setMonthBirthday("");
		this.setDayBirthday("");
		this.setPhotoEntityList(null);
		this.setHobbyEntityList(null);
	}
	
	public boolean isTermsAccepted() {
		return this.termsAccepted;
	}

	public void setTermsAccepted(boolean termsAccepted) {
		this.termsAccepted = termsAccepted;
	}

	public void setRemembered(boolean remembered) {
		this.remembered = remembered;
	}
	
	/**
	 * Joins the URLs with commas and commits the result. For {"a.jpg", "b.jpg"} the stored text is
	 * "a.jpg,b.jpg". A null or empty array stores an empty string, and a null element is appended
	 * as the text null.
	 */
	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;

		StringBuilder stringBuilder = new StringBuilder();
		if (imageUrls != null) {
			for (int i=0; i < imageUrls.length; i++) {
				String imageUrl = imageUrls[i];

				stringBuilder.append(imageUrl);
				// Adds a separator after every element except the last, so three URLs give two
				// commas.
				if (i < (imageUrls.length - 1)) {
					stringBuilder.append(",");
				}
			}
		}
		
		Editor editor = preferences.edit();
		editor.putString(imageUrlsKey, stringBuilder.toString());
		// commit() writes synchronously, so the value is saved to the file before this method
		// returns.
		editor.commit();
	}

	/**
	 * Cache-then-file pattern shared by the String getters: a non-empty field is returned as it
	 * is, while an empty or null field is reloaded from the file with an empty default. After
	 * setting "" the file is therefore read on every call.
	 */
	public String getInviteCode() {
		if (! StringUtils.isEmpty(inviteCode)) {
			return inviteCode;
		}

		inviteCode = preferences.getString(inviteCodeKey, "");

		return inviteCode;
	}

	/**
	 * Each String setter stores the value in the field and commits it under its own key at once.
	 */
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;

		Editor editor = preferences.edit();
		editor.putString(inviteCodeKey, inviteCode);
		editor.commit();
	}

	public String getIpCountry() {
		if (! StringUtils.isEmpty(ipCountry)) {
			return ipCountry;
		}

		ipCountry = preferences.getString(ipCountryKey, "");

		return ipCountry;
	}
	
	public void setIpCountry(String ipCountry) {
		this.ipCountry = ipCountry;

		Editor editor = preferences.edit();
		editor.putString(ipCountryKey, ipCountry);
		editor.commit();
	}

	public String getFirstPhotoUrl() {
		if (! StringUtils.isEmpty(firstPhotoUrl)) {
			return firstPhotoUrl;
		}

		firstPhotoUrl = preferences.getString(firstPhotoUrlKey, "");

		return firstPhotoUrl;
	}

	public void setFirstPhotoUrl(String firstPhotoUrl) {
		this.firstPhotoUrl = firstPhotoUrl;

		Editor editor = preferences.edit();
		editor.putString(firstPhotoUrlKey, firstPhotoUrl);
		editor.commit();
	}

	public int getSessionValue() {
		return sessionValue;
	}

	public void setSessionValue(int sessionValue) {
		this.sessionValue = sessionValue;
	}

	public String getFirstName() {
		if (! StringUtils.isEmpty(firstName)) {
			return firstName;
		}

		firstName = preferences.getString(firstNameKey, "");

		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;

		Editor editor = preferences.edit();
		editor.putString(firstNameKey, firstName);
		editor.commit();
	}

	public String getNickname() {
		if (! StringUtils.isEmpty(nickname)) {
			return nickname;
		}

		nickname = preferences.getString(nicknameKey, "");

		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;

		Editor editor = preferences.edit();
		editor.putString(nicknameKey, nickname);
		editor.commit();
	}

	public String getGender() {
		if (! StringUtils.isEmpty(gender)) {
			return gender;
		}

		gender = preferences.getString(genderKey, "");

		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;

		Editor editor = preferences.edit();
		editor.putString(genderKey, gender);
		editor.commit();
	}

	public String getOtherRegisterToken() {
		if (! StringUtils.isEmpty(otherRegisterToken)) {
			return otherRegisterToken;
		}

		otherRegisterToken = preferences.getString(otherRegisterTokenKey, "");

		return otherRegisterToken;
	}

	public void setOtherRegisterToken(String otherRegisterToken) {
		this.otherRegisterToken = otherRegisterToken;

		Editor editor = preferences.edit();
		editor.putString(otherRegisterTokenKey, otherRegisterToken);
		editor.commit();
	}

	/**
	 * No getter exists for this value; it is only kept in the field and written to the file.
	 */
	public void setPhoneCountry(String phoneCountry) {
		this.phoneCountry = phoneCountry;

		Editor editor = preferences.edit();
		editor.putString(phoneCountryKey, phoneCountry);
		editor.commit();
	}

	public String getLoginEmail() {
		if (! StringUtils.isEmpty(loginEmail)) {
			return loginEmail;
		}

		loginEmail = preferences.getString(loginEmailKey, "");

		return loginEmail;
	}

	public void setLoginEmail(String loginEmail) {
		this.loginEmail = loginEmail;

		Editor editor = preferences.edit();
		editor.putString(loginEmailKey, loginEmail);
		editor.commit();
	}

	public String getLoginPhone() {
		if (! StringUtils.isEmpty(loginPhone)) {
			return loginPhone;
		}

		loginPhone = preferences.getString(loginPhoneKey, "");

		return loginPhone;
	}

	public void setLoginPhone(String loginPhone) {
		this.loginPhone = loginPhone;

		Editor editor = preferences.edit();
		editor.putString(loginPhoneKey, loginPhone);
		editor.commit();
	}

	public String getLoginMobile() {
		if (! StringUtils.isEmpty(loginMobile)) {
			return loginMobile;
		}

		loginMobile = preferences.getString(loginMobileKey, "");

		return loginMobile;
	}

	public void setLoginMobile(String loginMobile) {
		this.loginMobile = loginMobile;

		Editor editor = preferences.edit();
		editor.putString(loginMobileKey, loginMobile);
		editor.commit();
	}

	public String getLoginPassword() {
		if (! StringUtils.isEmpty(loginPassword)) {
			return loginPassword;
		}

		loginPassword = preferences.getString(loginPasswordKey, "");

		return loginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;

		Editor editor = preferences.edit();
		editor.putString(loginPasswordKey, loginPassword);
		editor.commit();
	}

	public String getYearBirthday() {
		if (! StringUtils.isEmpty(yearBirthday)) {
			return yearBirthday;
		}

		yearBirthday = preferences.getString(yearBirthdayKey, "");

		return yearBirthday;
	}

	public void setYearBirthday(String yearBirthday) {
		this.yearBirthday = yearBirthday;

		Editor editor = preferences.edit();
		editor.putString(yearBirthdayKey, yearBirthday);
		editor.commit();
	}

	public String getMonthBirthday() {
		if (! StringUtils.isEmpty(monthBirthday)) {
			return monthBirthday;
		}

		monthBirthday = preferences.getString(monthBirthdayKey, "");

		return monthBirthday;
	}

	public void setMonthBirthday(String monthBirthday) {
		this.monthBirthday = monthBirthday;

		Editor editor = preferences.edit();
		editor.putString(monthBirthdayKey, monthBirthday);
		editor.commit();
	}

	public String getDayBirthday() {
		if (! StringUtils.isEmpty(dayBirthday)) {
			return dayBirthday;
		}

		dayBirthday = preferences.getString(dayBirthdayKey, "");

		return dayBirthday;
	}

	public void setDayBirthday(String dayBirthday) {
		this.dayBirthday = dayBirthday;

		Editor editor = preferences.edit();
		editor.putString(dayBirthdayKey, dayBirthday);
		editor.commit();
	}

	/* Living Info Begin */
	public String getCountry() {
		// Read with getString, so the value under countryKey must always be written as a string;
		// reading it with getInt would throw ClassCastException.
		if (! StringUtils.isEmpty(country)) {
			return country;
		}

		country = preferences.getString(countryKey, "");

		return country;
	}

	public void setCountry(String country) {
		this.country = country;

		Editor editor = preferences.edit();
		editor.putString(countryKey, country);
		editor.commit();
	}

	public int getCity() {
		// The int getters mirror the String ones, with -1 as the miss marker. Any other value is
		// returned from memory; otherwise the file is read with -1 as the default, so a stored -1
		// and a missing key look the same.
		if (city != -1) {
			return city;
		}

		city = preferences.getInt(cityKey, -1);

		return city;
	}

	/**
	 * Saving -1 records the value as unset, and later getter calls keep going to the file.
	 */
	public void setCity(int city) {
		this.city = city;
		Editor editor = preferences.edit();
		editor.putInt(cityKey, city);
		editor.commit();
	}
	/* Living Info End */

	/* Body Info Begin */
	public int getEthnicity() {
		if (ethnicity != -1) {
			return ethnicity;
		}
		ethnicity = preferences.getInt(ethnicityKey, -1);
		return ethnicity;
	}

	public void setEthnicity(int ethnicity) {
		this.ethnicity = ethnicity;
		Editor editor = preferences.edit();
		editor.putInt(ethnicityKey, ethnicity);
		editor.commit();
	}

	public int getHeightUnitType() {
		if (heightUnitType != -1) {
			return heightUnitType;
		}
		heightUnitType = preferences.getInt(heightUnitTypeKey, -1);
		return heightUnitType;
	}

	public void setHeightUnitType(int heightUnitType) {
		this.heightUnitType = heightUnitType;
		Editor editor = preferences.edit();
		editor.putInt(heightUnitTypeKey, heightUnitType);
		editor.commit();
	}

	public int getHeight() {
		if (height != -1) {
			return height;
		}
		height = preferences.getInt(heightKey, -1);
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
		Editor editor = preferences.edit();
		editor.putInt(heightKey, height);
		editor.commit();
	}

	public int getBodyType() {
		if (bodyType != -1) {
			return bodyType;
		}
		bodyType = preferences.getInt(bodyTypeKey, -1);
		return bodyType;
	}

	public void setBodyType(int bodyType) {
		this.bodyType = bodyType;
		Editor editor = preferences.edit();
		editor.putInt(bodyTypeKey, bodyType);
		editor.commit();
	}
	/* Body Info  End */

	/* Work & Habbits Info Begin */
	public int getAnnualSalary() {
		if (annualSalary != -1) {
			return annualSalary;
		}
		annualSalary = preferences.getInt(annualSalaryKey, -1);
		return annualSalary;
	}

	public void setAnnualSalary(int annualSalary) {
		this.annualSalary = annualSalary;
		Editor editor = preferences.edit();
		editor.putInt(annualSalaryKey, annualSalary);
		editor.commit();
	}
	
	public int getProfession() {
		if (profession != -1) {
			return profession;
		}
		profession = preferences.getInt(professionKey, -1);
		return profession;
	}

	public void setProfession(int profession) {
		this.profession = profession;
		Editor editor = preferences.edit();
		editor.putInt(professionKey, profession);
		editor.commit();
	}

	public int getDegree() {
		if (degree != -1) {
			return degree;
		}
		degree = preferences.getInt(degreeKey, -1);
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
		Editor editor = preferences.edit();
		editor.putInt(degreeKey, degree);
		editor.commit();
	}

	public int getMaritalHistory() {
		if (maritalHistory != -1) {
			return maritalHistory;
		}
		maritalHistory = preferences.getInt(maritalHistoryKey, -1);
		return maritalHistory;
	}

	public void setMaritalHistory(int maritalHistory) {
		this.maritalHistory = maritalHistory;
		Editor editor = preferences.edit();
		editor.putInt(maritalHistoryKey, maritalHistory);
		editor.commit();
	}

	public int getSmoking() {
		if (smoking != -1) {
			return smoking;
		}
		smoking = preferences.getInt(smokingKey, -1);
		return smoking;
	}

	public void setSmoking(int smoking) {
		this.smoking = smoking;
		Editor editor = preferences.edit();
		editor.putInt(smokingKey, smoking);
		editor.commit();
	}

	public int getDrinking() {
		if (drinking != -1) {
			return drinking;
		}
		drinking = preferences.getInt(drinkingKey, -1);
		return drinking;
	}

	public void setDrinking(int drinking) {
		this.drinking = drinking;
		Editor editor = preferences.edit();
		editor.putInt(drinkingKey, drinking);
		editor.commit();
	}
	/* Work & Habbits Info End */

	public int getLiveWithChildren() {
		if (liveWithChildren != -1) {
			return liveWithChildren;
		}
		liveWithChildren = preferences.getInt(liveWithChildrenKey, -1);
		return liveWithChildren;
	}

	public void setLiveWithChildren(int liveWithChildren) {
		this.liveWithChildren = liveWithChildren;
		Editor editor = preferences.edit();
		editor.putInt(liveWithChildrenKey, liveWithChildren);
		editor.commit();
	}

	/**
	 * Returns the cached list if there is one; otherwise it parses the stored JSON into
	 * LanguageEntity objects. With nothing stored the text is empty and Gson returns null, so
	 * callers must handle a null list, as getLanguageCodes does.
	 */
	public List getLanguageEntityList() {
		if (languageEntityList != null) {
			return languageEntityList;
		}
		String jsonValue = preferences.getString(languageListKey, "");
		Type type = new TypeToken<List<LanguageEntity>>() {}.getType();
		languageEntityList = new Gson().fromJson(jsonValue, type);
		return languageEntityList;
	}

	/**
	 * Serialises the list with the LanguageEntity list type and commits it. A null list is written
	 * as the JSON text null, which getLanguageEntityList reads back as null.
	 */
	public void setLanguageEntityList(List languageEntityList) {
		this.languageEntityList = languageEntityList;
		
		TypeToken typeToken = new TypeToken<List<LanguageEntity>>() {};
		Type type = typeToken.getType();
		
		String jsonValue = new Gson().toJson(languageEntityList, type);
		Editor editor = preferences.edit();
		editor.putString(languageListKey, jsonValue);
		editor.commit();
	}
	
	/**
	 * Builds a JSON array of the keys of the checked languages. Only entries with isCheck() true
	 * are kept, and each key is URL-encoded as UTF-8. For checked keys "en" and "pt br" the result
	 * is ["en","pt+br"]; with no list or nothing checked it returns an empty string rather than
	 * [].
	 */
	public String getLanguageCodes() {
		List languageEntities = this.getLanguageEntityList();
		
		if (languageEntities == null) {
			return "";
		}
		
		List<String> languageKeysList = new ArrayList<String>();
		for (Iterator iterator = languageEntities.iterator(); iterator.hasNext();) {
			LanguageEntity languageEntity = (LanguageEntity) iterator.next();
			if (languageEntity.isCheck()) {
				try {
					// URLEncoder turns spaces into plus signs and percent-escapes other reserved
					// characters before the key goes into the JSON.
					String key = URLEncoder.encode(languageEntity.getKey(), "UTF-8");
					languageKeysList.add(key);
				} catch (UnsupportedEncodingException e) {
					// Java always supports UTF-8, so this branch is not expected to run; if it
					// did, that key would be left out.
					e.printStackTrace();
				}
			}
		}
		
		// An empty selection therefore gives the same empty string as a missing list.
		if (languageKeysList.isEmpty()) {
			return "";
		}
		
		String languageKeys = new Gson().toJson(languageKeysList.toArray(), new TypeToken<String[]>() {}.getType());
		return languageKeys;
	}

	/**
	 * Unlike the language list, an empty cached list counts as a miss and the file is read again.
	 * Empty stored text leaves the field as it was. A null parse result, for example from the
	 * stored text null, is replaced with a new empty list, so this getter never returns null. That
	 * empty list is cached, but being empty it still triggers a file read on the next call.
	 */
	public List getPhotoEntityList() {
		if (photoEntityList != null && ! photoEntityList.isEmpty()) {
			return photoEntityList;
		}

		String jsonValue = preferences.getString(photoEntityListKey, "");
		if (! StringUtils.isEmpty(jsonValue)) {
			photoEntityList = new Gson().fromJson(jsonValue, new TypeToken<List<PictureEntity>>(){}.getType());
		}

		if (photoEntityList == null) {
			photoEntityList = new ArrayList();
		}

		return photoEntityList;
	}

	public void setPhotoEntityList(List photoEntityList) {
		this.photoEntityList = photoEntityList;

		Editor editor = preferences.edit();
		// No type token is passed, so Gson serialises by the runtime classes of the list and its
		// items; null becomes the text null, which the getter turns into an empty list.
		String jsonValue = new Gson().toJson(photoEntityList);
		editor.putString(photoEntityListKey, jsonValue);
		editor.commit();
	}

	/**
	 * Same lookup as getPhotoEntityList but without the empty-list fallback. It can return null,
	 * for example when nothing was saved and the field is null, or when the stored text is the
	 * JSON null.
	 */
	public List getHobbyEntityList() {
		if (hobbyEntityList != null && ! hobbyEntityList.isEmpty()) {
			return hobbyEntityList;
		}

		String jsonValue = preferences.getString(hobbyEntityListKey, "");
		if (! StringUtils.isEmpty(jsonValue)) {
			hobbyEntityList = new Gson().fromJson(jsonValue, new TypeToken<List<HobbyEntity>>(){}.getType());
		}

		return hobbyEntityList;
	}

	public void setHobbyEntityList(List hobbyEntityList) {
		this.hobbyEntityList = hobbyEntityList;

		Editor editor = preferences.edit();
		// As with photos, a null list is stored as the JSON text null.
		String jsonValue = new Gson().toJson(hobbyEntityList);
		editor.putString(hobbyEntityListKey, jsonValue);
		editor.commit();
	}
}
