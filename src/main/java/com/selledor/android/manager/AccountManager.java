/*
 * Keeps the signed-in member's identity, login and init responses, and prompt flags for the rest
 * of the app through one lazily created instance. Persisted setters assign the field and then
 * commit the value to the preferences file. String getters return the field when it is non-empty,
 * and the cached boolean getters return it when it is true; otherwise they reload it from the
 * file, so a value stored in an earlier process comes back on the first read. The login and init
 * responses are kept as Gson JSON and parsed on first access. clearSession wipes the session here
 * and also resets the profile, message and search managers, the country cache and the launcher
 * badge.
 */
package com.selledor.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selledor.android.helper.CountryCityRepository;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.login.entity.LoginResponseEntity;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Singleton holding the signed-in account's state. Most values are written through to one private
 * SharedPreferences file, but swipeLocked, busy, reloadFlag, dirty, profileDataProcessing, guideShown, extra and the
 * three lists live only in memory and start at false or null in a new process.
 */
public class AccountManager {
	/**
	 * Created by getInstance on first use and kept for the life of the process.
	 */
	private static AccountManager instance = null;

	/**
	 * Context taken from AppPreferences, later handed to CountryCityRepository and ShortcutBadger
	 * in clearSession.
	 */
	private Context context;

	/**
	 * Backing store for every persisted value; all the keys below live in this one file.
	 */
	private SharedPreferences prefs;

	/**
	 * loggedIn, showLikeRuleNotes and showAiBrief cache stored values: once one is true, its
	 * getter stops reading the file until its setter writes false.
	 */
	private boolean guideShown, loggedIn, swipeLocked, busy, reloadFlag, dirty, showFreeLikeButton, showLikeRuleNotes,
			showAiBrief, profileDataProcessing;

	/**
	 * Except for extra, each is committed by its setter; the getters fall back to the file
	 * whenever the field is null or empty.
	 */
	private String country, loginToken, loginEmail, loginMobile, loginPhone, rsaPassword, appleId, appleToken, googleId,
			memberId, memberNumber, ipCountry, extra;

	/**
	 * Cached parse of the stored login JSON; it stays null while nothing is stored, so
	 * getLoginEntity reads the file again on each such call.
	 */
	private LoginResponseEntity loginEntity;

	/**
	 * Once read, it is not null again until setInitEntity(null), because getInitEntity substitutes
	 * an empty InitEntity.
	 */
	private InitEntity initEntity;

	/**
	 * Held only in memory; clearSession resets tagList but leaves blockList as it is.
	 */
	private List blockList, tagList;

	/**
	 * In-memory only; clearSession sets it to null.
	 */
	private List itemList;

	/**
	 * Name of the private preferences file that holds every key below.
	 */
	private static final String prefsFileKey = "SHARED_PREFERENCES_FILE_LOGIN";

	private static final String loginTokenKey = "SHARED_PREFERENCES_STRING_LOGIN_TOKEN";
	private static final String loginEmailKey = "SHARED_PREFERENCES_STRING_LOGIN_EMAIL";
	private static final String loginPhoneKey = "SHARED_PREFERENCES_STRING_LOGIN_PHONE";
	private static final String loginMobileKey = "SHARED_PREFERENCES_STRING_LOGIN_MOBILE";
	private static final String countryKey = "SHARED_PREFERENCES_STRING_COUNTRY";
	private static final String rsaPasswordKey = "SHARED_PREFERENCES_STRING_LOGIN_RSA_PASSWORD";
	private static final String appleIdKey = "SHARED_PREFERENCES_STRING_APPLE_ID";
	private static final String appleTokenKey = "SHARED_PREFERENCES_STRING_APPLE_TOKEN";
	private static final String googleIdKey = "SHARED_PREFERENCES_STRING_GOOGLE_ID";

	private static final String memberIdKey = "SHARED_PREFERENCES_STRING_MEMBER_ID";
	private static final String memberNumberKey = "SHARED_PREFERENCES_STRING_MEMBER_NUMBER";

	private static final String isLoginKey = "SHARED_PREFERENCES_BOOLEAN_IS_LOGIN";
	private static final String subscriptionVipKey = "SHARED_PREFERENCES_BOOLEAN_IS_SUBSCRIPTION_VIP";

	private static final String registerFreeLikeKey = "SHARED_PREFERENCES_INT_REGISTER_FREE_LIKE";
	private static final String registerFreeVipKey = "SHARED_PREFERENCES_INT_REGISTER_FREE_VIP";

	private static final String showAiBriefKey = "SHARED_PREFERENCES_BOOLEAN_IS_SHOW_AI_BRIEF";
	private static final String showLikeRuleNotesKey = "SHARED_PREFERENCES_BOOLEAN_IS_SHOW_LIKE_RULE_NOTES";
	private static final String showFreeLikeButtonKey = "SHARED_PREFERENCES_BOOLEAN_IS_SHOW_FREE_LIKE_BUTTON";

	private static final String showScrollLikeKey = "SHARED_PREFERENCES_BOOLEAN_IS_SHOW_SCROLL_LIKE_PROMPT";
	private static final String showScrollDislikeKey = "SHARED_PREFERENCES_BOOLEAN_IS_SHOW_SCROLL_DISLIKE_PROMPT";
	private static final String showTouchLikeKey = "SHARED_PREFERENCES_BOOLEAN_IS_SHOW_TOUCH_LIKE_PROMPT";
	private static final String showTouchDislikeKey = "SHARED_PREFERENCES_BOOLEAN_IS_SHOW_TOUCH_DISLIKE_PROMPT";

	private static final String showNewHandKey = "SHARED_PREFERENCES_BOOLEAN_IS_SHOW_NEW_HAND";

	private static final String promptCheckUploadPhotoKey = "SHARED_PREFERENCES_BOOLEAN_IS_PROMPT_CHECK_UPLOAD_PHOTO";

	private static final String freeVipPromptTypeKey = "SHARED_PREFERENCES_INT_SHOW_FREE_VIP_PROMPT_TYPE";

	private static final String loginEntityKey = "SHARED_PREFERENCES_STRING_JSON_LOGIN_ENTITY";
	private static final String initEntityKey = "SHARED_PREFERENCES_STRING_JSON_INIT_ENTITY1";
	private static final String ipCountryKey = "SHARED_PREFERENCES_STRING_IP_COUNTRY";

	private static final String likeCardPromptTimeKey = "SHARED_PREFERENCES_LONG_SHOW_LIKE_CARD_DATING_PROMPT_TIME_STAMP";
	private static final String lastLoginTypeKey = "SHARED_PREFERENCES_INT_LAST_LOGIN_TYPE";

	/**
	 * Private so that getInstance is the only way to build it; MODE_PRIVATE keeps the file
	 * readable only by this app.
	 */
	private AccountManager(Context context) {
		this.context = context;

		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsFileKey, Context.MODE_PRIVATE);
		}
	}

	/**
	 * Turns off all four scroll and touch like/dislike prompts in the file; being private, it is
	 * reached only from clearSession.
	 */
	private void resetShowPrompts() {
		setShowScrollLikePrompt(false);
		setShowScrollDislikePrompt(false);
		setShowTouchLikePrompt(false);
		setShowTouchDislikePrompt(false);
	}

	/**
	 * Builds the instance on the first call with the context AppPreferences holds at that moment;
	 * every later call returns the same object and context.
	 */
	public static AccountManager getInstance() {
		if (instance == null) {
			Context context = AppPreferences.getInstance().getContext();
			instance = new AccountManager(context);
		}

		return instance;
	}

	/**
	 * True only for a VIP whose init rank equals "pvip" ignoring case; a null rank gives false,
	 * because equalsIgnoreCase is called on the literal.
	 */
	public boolean isPvipRank() {
		return isVip() && "pvip".equalsIgnoreCase(getInitEntity().getVipRank());
	}

	/**
	 * Written only to the file, with no field kept alongside it.
	 */
	public void setSubscriptionVip(boolean subscriptionVip) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(subscriptionVipKey, subscriptionVip);
		editor.commit();
	}

	/**
	 * A cached true is returned at once; otherwise the stored value, false by default, is read and
	 * cached.
	 */
	public boolean isShowAiBrief() {
		if (showAiBrief) {
			return showAiBrief;
		}

		showAiBrief = prefs.getBoolean(showAiBriefKey, false);
		return showAiBrief;
	}

	/**
	 * Committed right away; getRegisterFreeLike reads it back and returns 30 when nothing is
	 * stored.
	 */
	public void setRegisterFreeLike(int registerFreeLike) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(registerFreeLikeKey, registerFreeLike);
		editor.commit();
	}

	/**
	 * In-memory flag that starts false; clearSession sets it back to false.
	 */
	public boolean isSwipeLocked() {
		return swipeLocked;
	}

	public void setRegisterFreeVip(int registerFreeVip) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(registerFreeVipKey, registerFreeVip);
		editor.commit();
	}

	public boolean isDirty() {
		return dirty;
	}

	public boolean isReloadFlag() {
		return reloadFlag;
	}

	/**
	 * Same rule as isShowAiBrief: a cached true is kept, while false is rechecked in the file on
	 * each call.
	 */
	public boolean isShowLikeRuleNotes() {
		if (showLikeRuleNotes) {
			return showLikeRuleNotes;
		}

		showLikeRuleNotes = prefs.getBoolean(showLikeRuleNotesKey, false);
		return showLikeRuleNotes;
	}

	/**
	 * Read from the file on every call, defaulting to false; no field caches it.
	 */
	public boolean isShowNewHand() {
		return prefs.getBoolean(showNewHandKey, false);
	}

	public boolean isPromptCheckUploadPhoto() {
		return prefs.getBoolean(promptCheckUploadPhotoKey, false);
	}

	public boolean isGuideShown() {
		return guideShown;
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * Like the other three prompt getters, this reads the file on each call with a default of
	 * false; clearSession sets all four to false through resetShowPrompts.
	 */
	public boolean isShowScrollDislikePrompt() {
		return prefs.getBoolean(showScrollDislikeKey, false);
	}

	public boolean isShowScrollLikePrompt() {
		return prefs.getBoolean(showScrollLikeKey, false);
	}

	public boolean isShowTouchDislikePrompt() {
		return prefs.getBoolean(showTouchDislikeKey, false);
	}

	public boolean isShowTouchLikePrompt() {
		return prefs.getBoolean(showTouchLikeKey, false);
	}

	/**
	 * Relies on getInitEntity never returning null, so with no stored init data the answer comes
	 * from a fresh InitEntity's vip value.
	 */
	public boolean isVip() {
		return (getInitEntity().getVip() == 1);
	}

	/**
	 * Logs the member out locally: identity strings are overwritten with empty strings rather than
	 * removed, so their getters read "" from the file. Login email, phone and mobile, country, IP
	 * country, subscription VIP, the free like and VIP counts and the like card prompt time are
	 * left untouched.
	 */
	public void clearSession() {
		setGoogleId("");
		setAppleId("");
		setAppleToken("");
		setLoginToken("");
		setRsaPassword("");
		setMemberId("");
		setMemberNumber("");
		// 0 is the same value getLastLoginType returns for a missing key.
		setLastLoginType(0);

		setLoggedIn(false);
		setSwipeLocked(false);
		setBusy(false);
		setReloadFlag(false);
		setDirty(false);

		// The login JSON key is removed and the init JSON is set to an empty string; both then
		// read back as no data.
		setLoginEntity(null);
		setInitEntity(null);
		setItemList(null);

		setShowLikeRuleNotes(false);
		setShowFreeLikeButton(false);
		setShowNewHand(false);
		setPromptCheckUploadPhoto(false);
		setFreeVipPromptType(0); // reset type
		setShowAiBrief(false);
		setTagList(null);

		resetShowPrompts();

		// Resets the other singletons that hold member data; MyProfileManager.resetAll also blanks
		// its stored profile JSON.
		CustomMessageManager.getInstance().reset();
		MyProfileManager.getInstance().resetAll();
		SearchSettings.getInstance().clear();
		new CountryCityRepository(context).clearCountryCache();
		// Clears the unread count shown on the launcher icon.
		ShortcutBadger.removeCount(context);
	}

	/**
	 * Like every string setter here, it updates the field first and then commits; a null value
	 * makes putString remove the key.
	 */
	public void setAppleId(String appleId) {
		this.appleId = appleId;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(appleIdKey, appleId);
		editor.commit();
	}

	public void setAppleToken(String token) {
		this.appleToken = token;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(appleTokenKey, token);
		editor.commit();
	}

	public void setCountry(String country) {
		this.country = country;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(countryKey, country);
		editor.commit();
	}

	public void setGoogleId(String googleId) {
		this.googleId = googleId;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(googleIdKey, googleId);
		editor.commit();
	}

	/**
	 * Serializes with Gson; null stores an empty string, which getInitEntity treats as no data and
	 * replaces with an empty InitEntity.
	 */
	public void setInitEntity(InitEntity initEntity) {
		this.initEntity = initEntity;

		String jsonString = "";

		if (initEntity != null) {
			Gson gson = new Gson();
			jsonString = gson.toJson(initEntity);
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(initEntityKey, jsonString);
		editor.commit();
	}

	public void setIpCountry(String ipCountry) {
		this.ipCountry = ipCountry;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(ipCountryKey, ipCountry);
		editor.commit();
	}

	/**
	 * The setters for dirty, reloadFlag, swipeLocked, busy and profileDataProcessing touch only
	 * memory, so their values are lost when the process ends.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setReloadFlag(boolean reloadFlag) {
		this.reloadFlag = reloadFlag;
	}

	public void setProfileDataProcessing(boolean profileDataProcessing) {
		this.profileDataProcessing = profileDataProcessing;
	}

	/**
	 * Writes both the field and the file, so writing false also clears a cached true.
	 */
	public void setShowLikeRuleNotes(boolean showLikeRuleNotes) {
		this.showLikeRuleNotes = showLikeRuleNotes;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(showLikeRuleNotesKey, showLikeRuleNotes);
		editor.commit();
	}

	public void setShowScrollDislikePrompt(boolean isShow) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(showScrollDislikeKey, isShow);
		editor.commit();
	}

	public void setShowScrollLikePrompt(boolean isShow) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(showScrollLikeKey, isShow);
		editor.commit();
	}

	/**
	 * A non-empty cached value wins; otherwise the file is read with an empty default and the
	 * result cached, so an unset id comes back as "", never null.
	 */
	public String getAppleId() {
		if (!StringUtils.isEmpty(appleId)) {
			return appleId;
		}

		appleId = prefs.getString(appleIdKey, "");
		return appleId;
	}

	public void setShowTouchDislikePrompt(boolean isShow) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(showTouchDislikeKey, isShow);
		editor.commit();
	}

	/**
	 * Same lookup as getAppleId: field when non-empty, else the stored value or "".
	 */
	public String getAppleToken() {
		if (!StringUtils.isEmpty(appleToken)) {
			return appleToken;
		}

		appleToken = prefs.getString(appleTokenKey, "");
		return appleToken;
	}

	public void setShowTouchLikePrompt(boolean isShow) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(showTouchLikeKey, isShow);
		editor.commit();
	}

	/**
	 * After a restart the field is null, so the first call reads the stored country and later
	 * calls return the field without touching the file.
	 */
	public String getCountry() {
		if (!StringUtils.isEmpty(country)) {
			return country;
		}

		country = prefs.getString(countryKey, "");
		return country;
	}

	/**
	 * Stores the reference only; nothing here copies or persists the list.
	 */
	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

	public String getGoogleId() {
		if (!StringUtils.isEmpty(googleId)) {
			return googleId;
		}

		googleId = prefs.getString(googleIdKey, "");
		return googleId;
	}

	public void setLastLoginType(int lastLoginType) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(lastLoginTypeKey, lastLoginType);
		editor.commit();
	}

	/**
	 * Parses the stored JSON on the first call after start or after setInitEntity(null). If
	 * nothing is stored or the parse yields null, an empty InitEntity is cached in memory only,
	 * and the file keeps its empty value until setInitEntity writes one.
	 */
	public InitEntity getInitEntity() {
		if (initEntity == null) {
			String jsonString = prefs.getString(initEntityKey, "");
			if (!StringUtils.isEmpty(jsonString)) {
				initEntity = new Gson().fromJson(jsonString, InitEntity.class);
			}

			if (initEntity == null) {
				initEntity = new InitEntity();
			}
		}
		return initEntity;
	}

	/**
	 * Writing false matters, because otherwise isLoggedIn would keep returning a cached true.
	 */
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(isLoginKey, loggedIn);
		editor.commit();
	}

	public void setLoginEmail(String loginEmail) {
		this.loginEmail = loginEmail;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(loginEmailKey, loginEmail);
		editor.commit();
	}

	public List getItemList() {
		return itemList;
	}

	public void setLoginPhone(String loginPhone) {
		this.loginPhone = loginPhone;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(loginPhoneKey, loginPhone);
		editor.commit();
	}

	/**
	 * Returns 0 when no type has been stored, which is also the value clearSession writes.
	 */
	public int getLastLoginType() {
		return prefs.getInt(lastLoginTypeKey, 0);
	}

	/**
	 * A non-null entity is stored as Gson JSON; null removes the key, so getLoginEntity finds
	 * nothing.
	 */
	public void setLoginEntity(LoginResponseEntity loginEntity) {
		this.loginEntity = loginEntity;

		SharedPreferences.Editor editor = prefs.edit();
		if (loginEntity != null) {
			Gson gson = new Gson();
			editor.putString(loginEntityKey, gson.toJson(loginEntity));
		} else {
			editor.remove(loginEntityKey);
		}
		editor.commit();
	}

	public String getLoginEmail() {
		if (!StringUtils.isEmpty(loginEmail)) {
			return loginEmail;
		}

		loginEmail = prefs.getString(loginEmailKey, "");
		return loginEmail;
	}

	public void setRsaPassword(String rsaPassword) {
		this.rsaPassword = rsaPassword;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(rsaPasswordKey, rsaPassword);
		editor.commit();
	}

	public String getLoginPhone() {
		if (!StringUtils.isEmpty(loginPhone)) {
			return loginPhone;
		}

		loginPhone = prefs.getString(loginPhoneKey, "");
		return loginPhone;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(loginTokenKey, loginToken);
		editor.commit();
	}

	/**
	 * Parses only while the field is null. With no key stored, the empty default makes Gson return
	 * null, so the result stays null and the file is read again on the next call.
	 */
	public LoginResponseEntity getLoginEntity() {
		if (loginEntity == null) {
			String jsonString = prefs.getString(loginEntityKey, "");
			loginEntity = new Gson().fromJson(jsonString, LoginResponseEntity.class);
		}
		return loginEntity;
	}

	/**
	 * The member name of the stored login response, or null before any login.
	 */
	public String getNickName() {
		LoginResponseEntity entity = getLoginEntity();
		return entity == null ? null : entity.getMemberName();
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(memberIdKey, memberId);
		editor.commit();
	}

	/**
	 * Same cache-then-file lookup as the other string getters; returns "" when nothing is stored.
	 */
	public String getRsaPassword() {
		if (!StringUtils.isEmpty(rsaPassword)) {
			return rsaPassword;
		}

		rsaPassword = prefs.getString(rsaPasswordKey, "");
		return rsaPassword;
	}

	/**
	 * Kept only in memory; clearSession does not reset it.
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Returns the cached token when it is non-empty; after clearSession stores "", each call reads
	 * the file and gets "" again.
	 */
	public String getLoginToken() {
		if (!StringUtils.isEmpty(loginToken)) {
			return loginToken;
		}

		loginToken = prefs.getString(loginTokenKey, "");
		return loginToken;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(memberNumberKey, memberNumber);
		editor.commit();
	}

	public String getMemberId() {
		if (!StringUtils.isEmpty(memberId)) {
			return memberId;
		}

		memberId = prefs.getString(memberIdKey, "");
		return memberId;
	}

	public void setLoginMobile(String loginMobile) {
		this.loginMobile = loginMobile;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(loginMobileKey, loginMobile);
		editor.commit();
	}

	public String getExtra() {
		return extra;
	}

	/**
	 * Stores the reference only; the list survives clearSession.
	 */
	public void setBlockList(List blockList) {
		this.blockList = blockList;
	}

	public String getMemberNumber() {
		if (!StringUtils.isEmpty(memberNumber)) {
			return memberNumber;
		}

		memberNumber = prefs.getString(memberNumberKey, "");
		return memberNumber;
	}

	public void setTagList(List tagList) {
		this.tagList = tagList;
	}

	public String getLoginMobile() {
		if (!StringUtils.isEmpty(loginMobile)) {
			return loginMobile;
		}

		loginMobile = prefs.getString(loginMobileKey, "");
		return loginMobile;
	}

	public void setShowAiBrief(boolean isShow) {
		this.showAiBrief = isShow;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(showAiBriefKey, isShow);
		editor.commit();
	}

	public List getBlockList() {
		return blockList;
	}

	public void setSwipeLocked(boolean isLocked) {
		this.swipeLocked = isLocked;
	}

	/**
	 * Returns 30 until setRegisterFreeLike has stored a value.
	 */
	public int getRegisterFreeLike() {
		return prefs.getInt(registerFreeLikeKey, 30);
	}

	public void setShowFreeLikeButton(boolean showFreeLikeButton) {
		this.showFreeLikeButton = showFreeLikeButton;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(showFreeLikeButtonKey, showFreeLikeButton);
		editor.commit();
	}

	/**
	 * Returns 1 until setRegisterFreeVip has stored a value.
	 */
	public int getRegisterFreeVip() {
		return prefs.getInt(registerFreeVipKey, 1);
	}

	/**
	 * Committed as an int; getFreeVipPromptType reads 0 when nothing is stored, which is the value
	 * clearSession writes.
	 */
	public void setFreeVipPromptType(int freeLikeRemindType) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(freeVipPromptTypeKey, freeLikeRemindType);
		editor.commit();
	}

	public List getTagList() {
		return tagList;
	}

	/**
	 * Stored as given; getLikeCardPromptTime returns 0 when nothing is stored, and clearSession
	 * leaves this value in place.
	 */
	public void setLikeCardPromptTime(long likeCardDatingPromptTime) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(likeCardPromptTimeKey, likeCardDatingPromptTime);
		editor.commit();
	}

	public int getFreeVipPromptType() {
		return prefs.getInt(freeVipPromptTypeKey, 0);
	}

	public void setShowNewHand(boolean isShow) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(showNewHandKey, isShow);
		editor.commit();
	}

	public long getLikeCardPromptTime() {
		return prefs.getLong(likeCardPromptTimeKey, 0);
	}

	public void setPromptCheckUploadPhoto(boolean promptCheckUploadPhoto) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(promptCheckUploadPhotoKey, promptCheckUploadPhoto);
		editor.commit();
	}

	/**
	 * Decided from the init entity's gender, which comes from an empty InitEntity when no init
	 * data is stored.
	 */
	public boolean isFemale() {
		return StringUtils.isFemale(getInitEntity().getGender());
	}

	public void setGuideShown(boolean guideShown) {
		this.guideShown = guideShown;
	}

	/**
	 * A cached true is returned without reading; a false field is refreshed from the file on each
	 * call, so a login recorded in an earlier process is seen on the first call.
	 */
	public boolean isLoggedIn() {
		if (loggedIn) {
			return loggedIn;
		}

		loggedIn = prefs.getBoolean(isLoginKey, false);
		return loggedIn;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}
}
