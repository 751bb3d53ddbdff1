/*
 * Holds an init reply as Gson maps it from JSON: each field takes the value of the key named in
 * its @SerializedName annotation. The class has only the implicit no-argument constructor, so a
 * key missing from the reply leaves its field at 0 for numbers or null for strings, lists and
 * nested entities. Nested entity objects and lists are filled by Gson in the same pass. The
 * getters and setters only read and write fields, with no checks. Java serialization of the whole
 * object works only if every nested type is serializable as well.
 */
package com.selledor.android.webservice.task.init.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.profile.entity.UrlInviteEntity;
import com.selledor.android.webservice.task.setting.entity.RealAuthEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson matches JSON keys only against the annotation strings, which are case sensitive. A field
 * can be renamed freely, but a changed key string silently stops that value from being filled.
 */
public class InitEntity implements Serializable {

    /**
     * As an int this reads 0 both when the reply sends 0 and when it has no status key, so callers
     * cannot tell those two cases apart.
     */
    @SerializedName("status")
    private int status;

    /**
     * The key uses an underscore while the field is camel case, which works because the
     * annotation, not the field name, drives the mapping.
     */
    @SerializedName("app_test")
    private int appTest;

    /**
     * The key bombBtn differs from the field name bombButton, so searching the JSON for the field
     * name will not find it.
     */
    @SerializedName("bombBtn")
    private int bombButton;

    @SerializedName("bomb")
    private int bomb;

    @SerializedName("candy")
    private int candy;

    /**
     * 性別
     */
    @SerializedName("gender")
    private String gender;

    /**
     * 所在地國家
     */
    @SerializedName("country")
    private String country;

    /**
     * 年齡
     */
    @SerializedName("age")
    private int age;

    /**
     * IP國家
     */
    @SerializedName("ipCountry")
    private String ipCountry;

    /**
     * Kept as a raw int code. This class does not interpret it, so callers compare the number
     * themselves.
     */
    @SerializedName("vip")
    private int vip;

    /**
     * VIP exp date
     */
    @SerializedName("vip_dt")
    private String vipExpiredDate;

    /**
     * DEFAULT vip type
     */
    @SerializedName("vip_payment_default")
    private String defaultVip;

    /**
     * Declared as a String although likePlusAutoRedeem is an int. Callers must compare text here,
     * and a missing key gives null instead of 0.
     */
    @SerializedName("plus_auto_redeem")
    private String plusAutoRedeem;

    /**
     * Also a String, so the same null check applies before comparing its content.
     */
    @SerializedName("auto_redeem")
    private String autoRedeem;

    /**
     * The key starts with a capital L. Because matching is case sensitive, a reply sending
     * likeplus_auto_redeem would leave this field at 0.
     */
    @SerializedName("Likeplus_auto_redeem")
    private int likePlusAutoRedeem;

    /**
     * 是否上传照片 Is Upload Photo
     */
    @SerializedName("upload_photo")
    private int isUploadPhoto;

    /**
     * VIP排名 VIP user ranking
     */
    @SerializedName("vip_rank")
    private String vipRank;

    /**
     * 個人照片集合
     */
    @SerializedName("pic")
    private PhotoEntity photoEntity;

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList here and
     * getBeautyPhotoUrlList returns that same instance.
     */
    @SerializedName("beautyPic")
    private ArrayList<String> beautyPhotoUrlList;

    /**
     * Filled from the id_card object of the reply. It stays null when that key is absent or sent
     * as JSON null.
     */
    @SerializedName("id_card")
    private AgeAuthEntity ageAuthEntity;

    /**
     * Filled from the recognize object. Like the other nested entities, it is null when the key is
     * missing.
     */
    @SerializedName("recognize")
    private AccountAuthEntity accountAuthEntity;

    /**
     * The JSON key photoUpdNotes has no resemblance to the field name, so look it up by the
     * annotation when tracing server data.
     */
    @SerializedName("photoUpdNotes")
    private int promptCheckUploadPhotoType;

    /**
     * 搜索筛选条件
     */
    @SerializedName("searchConditionShowLimit")
    private int searchSettingType;

    /**
     * {@link BoostEntity}
     */
    @SerializedName("boost")
    private BoostEntity boostEntity;

    /**
     * Stored as plain text. Nothing here checks that it is a well-formed address before callers
     * use it.
     */
    @SerializedName("missionUrl")
    private String missionUrl;

    /**
     * Nested object from the infoProcess key, parsed by Gson from that entity's own annotations.
     */
    @SerializedName("infoProcess")
    private ProfileDataProcessEntity profileDataProcessEntity;

    @SerializedName("quizPortal")
    private int quizPortal;

    /**
     * Nested object from vipHalfNotes. It is null whenever the reply omits that key.
     */
    @SerializedName("vipHalfNotes")
    private SpecialVipEntity specialVipEntity;

    /**
     * This field and the three below come from separate wait_* keys and are not checked against
     * each other here.
     */
    @SerializedName("wait_get_FreeLike_Show")
    private int showFreeLikeButtonType;

    @SerializedName("wait_Hours")
    private int freeLikeHoursTime;

    @SerializedName("wait_Hours_get")
    private int freeLikeCount;

    /**
     * Declared long, so numbers beyond the int range (above 2147483647) still parse. An int field
     * would make Gson fail the whole parse with a syntax error.
     */
    @SerializedName("wait_12H")
    private long freeLikeWaitTime;

    /**
     * Kept as a String even though the key suggests an account, so no numeric parsing happens and
     * a missing key gives null.
     */
    @SerializedName("admin_account")
    private String systemMemberId;

    /**
     * {@link ColumnEntity}
     */
    @SerializedName("show_blog")
    private ColumnEntity columnEntity;

    /**
     * {@link ColumnEntity}
     */
    @SerializedName("show_date")
    private ColumnEntity datingColumnEntity;

    /**
     * The key featuredMatch maps to an int, so any non-numeric value in the reply fails parsing.
     */
    @SerializedName("featuredMatch")
    private int showFeatureUser;

    /**
     * {@link AdBannerEntity}
     */
    @SerializedName("IBT_activity_banner")
    private List<AdBannerEntity> adBannerListEntity;

    /**
     * {@link InitFestivalActivityEntity}
     */
    @SerializedName("activity_day_box")
    private InitFestivalActivityEntity festivalActivityEntity;

    /**
     * This int flag comes from show_activity and is kept separate from the activity_ImgBox object
     * below.
     */
    @SerializedName("show_activity")
    private int showActivity;

    @SerializedName("activity_ImgBox")
    private ActivityAnnouncementEntity activityAnnouncementEntity;

    /**
     * {@link SrPlusEntity}
     */
    @SerializedName("srPlus")
    private SrPlusEntity srPlusEntity;

    /**
     * Nested object from the dailyMatch key.
     */
    @SerializedName("dailyMatch")
    private DailyRecommendUserEntity dailyRecommendUserEntity;

    @SerializedName("rateUs")
    private int rateUs;

    /**
     * Declared long like the other timestamp-style keys, so large values parse without overflow.
     */
    @SerializedName("rateUs_ts")
    private long showReviewPanelTime;

    /**
     * {@link #rateUs}
     */
    @SerializedName("rateUsSendVip")
    private int showRatingFreeVipType;

    /**
     * Nested object from quizFree. Its getter is named getQuestionFreeEntity, not after the key.
     */
    @SerializedName("quizFree")
    private QuestionFreeEntity questionFreeEntity;

    @SerializedName("datingNewFunction")
    private DatingNewFunctionEntity datingNewFunctionEntity;

    /**
     * Key list_hide. This and the int flags below default to 0 when absent.
     */
    @SerializedName("list_hide")
    private int showProfileHidePromptType;

    @SerializedName("lineFriend")
    private int showLineFriend;

    /**
     * A long, so a value above the int range parses. The key JPActiveExpireTs has mixed case that
     * must match exactly.
     */
    @SerializedName("JPActiveExpireTs")
    private long activityCountDownTime;

    @SerializedName("qraShow")
    private int showQuestionnaireType;

    @SerializedName("visitedTabs")
    private int showVisited;

    @SerializedName("quizRestricted")
    private int questionRestrictionLevelType;

    @SerializedName("filterMessageNotes")
    private int filterMessageNotes;

    @SerializedName("fastDatingNotes")
    private int fastDatingDialogType;

    /**
     * Nested object from serviceScoreNotes. It is null if the reply omits it.
     */
    @SerializedName("serviceScoreNotes")
    private CustomerServiceScoreEntity customerServiceScoreEntity;

    @SerializedName("inviteNotice")
    private int inviteNoticeType;

    /**
     * The key ShareStoryUrl starts with a capital S, so a lower-case key from the server would
     * leave this null.
     */
    @SerializedName("ShareStoryUrl")
    private String shareMatchStoryUrl;

    @SerializedName("paymentNoticeShowItem")
    private int paymentNoticeShowItem;

    @SerializedName("show_recognize")
    private int showAuthButtonType;

    /**
     * Despite the Type suffix in its name, this is a String, so callers compare text and must
     * handle null.
     */
    @SerializedName("loginEntranceGoto")
    private String showHomePageType;

    @SerializedName("datingPost")
    private int datingType;

    /**
     * {@link PhotoOptimizationEntity}
     */
    @SerializedName("photo_optimization")
    private PhotoOptimizationEntity photoOptimizationEntity;

    /**
     * The googleAds key maps to an int flag, not a boolean. Gson rejects a JSON true or false
     * here.
     */
    @SerializedName("googleAds")
    private int showGoogleAds;

    /**
     * Google Play download URL
     */
    @SerializedName("market")
    private String googlePlayUrl;

    /**
     * {@link RealAuthEntity}
     */
    @SerializedName("liveness_auth")
    private RealAuthEntity realAuthEntity;

    /**
     * This int and the ones below through quota_left are plain values with no range checks in this
     * class.
     */
    @SerializedName("msgPaymentNotice")
    private int msgPaymentNotice;

    @SerializedName("like_rule_notification")
    private int showLikeRuleNotesType;

    @SerializedName("vip_get_like")
    private int buyVipFreeLikeCount;

    @SerializedName("free_to_try")
    private int freeToTry;

    @SerializedName("free_vip")
    private int freeVipType;

    /**
     * {@link UrlInviteEntity}
     */
    @SerializedName("URL_invite")
    private UrlInviteEntity urlInviteEntity;

    /**
     * Unit choice arrives as an int code. This class does not map it to any unit.
     */
    @SerializedName("height_unit")
    private int heightUnitType;

    /**
     * The key quota_left maps to leftYesCount. It reads 0 both for an exhausted quota and for a
     * missing key.
     */
    @SerializedName("quota_left")
    private int leftYesCount;

    /**
     * {@link GPRatingEntity}
     */
    @SerializedName("gp_rating")
    private GPRatingEntity ratingEntity;

    /**
     * {@link FansGoodRewardEntity}
     */
    @SerializedName("fans_good")
    private FansGoodRewardEntity fansGoodReward;

    /**
     * Each getter returns the stored reference as is. Nested entities are not copied, so changes
     * made through a returned object are seen by every later reader.
     */
    public AccountAuthEntity getAccountAuthEntity() {
        return accountAuthEntity;
    }

    public ActivityAnnouncementEntity getActivityAnnouncementEntity() {
        return activityAnnouncementEntity;
    }

    public long getActivityCountDownTime() {
        return activityCountDownTime;
    }

    /**
     * Returns the list Gson built, or null when the key was absent, so callers must check for null
     * before iterating.
     */
    public List<AdBannerEntity> getAdBannerListEntity() {
        return adBannerListEntity;
    }

    public int getAge() {
        return age;
    }

    public AgeAuthEntity getAgeAuthEntity() {
        return ageAuthEntity;
    }

    public int getAppTest() {
        return appTest;
    }

    public String getAutoRedeem() {
        return autoRedeem;
    }

    /**
     * Returns the same ArrayList instance held here. Adding to it changes this object's content.
     */
    public ArrayList<String> getBeautyPhotoUrlList() {
        return beautyPhotoUrlList;
    }

    public int getBomb() {
        return bomb;
    }

    public int getBombButton() {
        return bombButton;
    }

    public BoostEntity getBoostEntity() {
        return boostEntity;
    }

    public int getBuyVipFreeLikeCount() {
        return buyVipFreeLikeCount;
    }

    public int getCandy() {
        return candy;
    }

    public ColumnEntity getColumnEntity() {
        return columnEntity;
    }

    public String getCountry() {
        return country;
    }

    public CustomerServiceScoreEntity getCustomerServiceScoreEntity() {
        return customerServiceScoreEntity;
    }

    public DailyRecommendUserEntity getDailyRecommendUserEntity() {
        return dailyRecommendUserEntity;
    }

    public ColumnEntity getDatingColumnEntity() {
        return datingColumnEntity;
    }

    public int getDatingType() {
        return datingType;
    }

    public String getDefaultVip() {
        return defaultVip;
    }

    public int getFastDatingDialogType() {
        return fastDatingDialogType;
    }

    public FansGoodRewardEntity getFansGoodReward() {
        return fansGoodReward;
    }

    public InitFestivalActivityEntity getFestivalActivityEntity() {
        return festivalActivityEntity;
    }

    public int getFilterMessageNotes() {
        return filterMessageNotes;
    }

    public int getFreeLikeCount() {
        return freeLikeCount;
    }

    public int getFreeLikeHoursTime() {
        return freeLikeHoursTime;
    }

    /**
     * Returns the long value directly, so callers keep it in a long to avoid truncation.
     */
    public long getFreeLikeWaitTime() {
        return freeLikeWaitTime;
    }

    public int getFreeToTry() {
        return freeToTry;
    }

    public int getFreeVipType() {
        return freeVipType;
    }

    public String getGender() {
        return gender;
    }

    public String getGooglePlayUrl() {
        return googlePlayUrl;
    }

    public int getHeightUnitType() {
        return heightUnitType;
    }

    public int getInviteNoticeType() {
        return inviteNoticeType;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public int getIsUploadPhoto() {
        return isUploadPhoto;
    }

    public int getLeftYesCount() {
        return leftYesCount;
    }

    public int getLikePlusAutoRedeem() {
        return likePlusAutoRedeem;
    }

    public String getMissionUrl() {
        return missionUrl;
    }

    public int getMsgPaymentNotice() {
        return msgPaymentNotice;
    }

    public int getPaymentNoticeShowItem() {
        return paymentNoticeShowItem;
    }

    public PhotoEntity getPhotoEntity() {
        return photoEntity;
    }

    public PhotoOptimizationEntity getPhotoOptimizationEntity() {
        return photoOptimizationEntity;
    }

    public String getPlusAutoRedeem() {
        return plusAutoRedeem;
    }

    public ProfileDataProcessEntity getProfileDataProcessEntity() {
        return profileDataProcessEntity;
    }

    public int getPromptCheckUploadPhotoType() {
        return promptCheckUploadPhotoType;
    }

    public QuestionFreeEntity getQuestionFreeEntity() {
        return questionFreeEntity;
    }

    public DatingNewFunctionEntity getDatingNewFunctionEntity() {
        return datingNewFunctionEntity;
    }

    public int getQuestionRestrictionLevelType() {
        return questionRestrictionLevelType;
    }

    public int getQuizPortal() {
        return quizPortal;
    }

    public int getRateUs() {
        return rateUs;
    }

    public GPRatingEntity getRatingEntity() {
        return ratingEntity;
    }

    public RealAuthEntity getRealAuthEntity() {
        return realAuthEntity;
    }

    public int getSearchSettingType() {
        return searchSettingType;
    }

    public String getShareMatchStoryUrl() {
        return shareMatchStoryUrl;
    }

    public int getShowActivity() {
        return showActivity;
    }

    public int getShowAuthButtonType() {
        return showAuthButtonType;
    }

    public int getShowFeatureUser() {
        return showFeatureUser;
    }

    public int getShowFreeLikeButtonType() {
        return showFreeLikeButtonType;
    }

    public int getShowGoogleAds() {
        return showGoogleAds;
    }

    /**
     * May return null when loginEntranceGoto was absent, unlike the int getters, which fall back
     * to 0.
     */
    public String getShowHomePageType() {
        return showHomePageType;
    }

    public int getShowLikeRuleNotesType() {
        return showLikeRuleNotesType;
    }

    public int getShowLineFriend() {
        return showLineFriend;
    }

    public int getShowProfileHidePromptType() {
        return showProfileHidePromptType;
    }

    public int getShowQuestionnaireType() {
        return showQuestionnaireType;
    }

    public int getShowRatingFreeVipType() {
        return showRatingFreeVipType;
    }

    public long getShowReviewPanelTime() {
        return showReviewPanelTime;
    }

    public int getShowVisited() {
        return showVisited;
    }

    public SpecialVipEntity getSpecialVipEntity() {
        return specialVipEntity;
    }

    public SrPlusEntity getSrPlusEntity() {
        return srPlusEntity;
    }

    public int getStatus() {
        return status;
    }

    public String getSystemMemberId() {
        return systemMemberId;
    }

    public UrlInviteEntity getUrlInviteEntity() {
        return urlInviteEntity;
    }

    public int getVip() {
        return vip;
    }

    public String getVipExpiredDate() {
        return vipExpiredDate;
    }

    public String getVipRank() {
        return vipRank;
    }

    /**
     * Each setter assigns without validation. Passing null clears a nested entity, and later
     * getters return null.
     */
    public void setAccountAuthEntity(AccountAuthEntity accountAuthEntity) {
        this.accountAuthEntity = accountAuthEntity;
    }

    public void setActivityAnnouncementEntity(ActivityAnnouncementEntity activityAnnouncementEntity) {
        this.activityAnnouncementEntity = activityAnnouncementEntity;
    }

    /**
     * Takes a long, matching the field, so callers can store values past the int range.
     */
    public void setActivityCountDownTime(long activityCountDownTime) {
        this.activityCountDownTime = activityCountDownTime;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list by the caller show
     * through the getter.
     */
    public void setAdBannerListEntity(List<AdBannerEntity> adBannerListEntity) {
        this.adBannerListEntity = adBannerListEntity;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgeAuthEntity(AgeAuthEntity ageAuthEntity) {
        this.ageAuthEntity = ageAuthEntity;
    }

    public void setAppTest(int appTest) {
        this.appTest = appTest;
    }

    public void setAutoRedeem(String autoRedeem) {
        this.autoRedeem = autoRedeem;
    }

    /**
     * Requires an ArrayList, not any List, because the field is declared with that concrete type.
     */
    public void setBeautyPhotoUrlList(ArrayList<String> beautyPhotoUrlList) {
        this.beautyPhotoUrlList = beautyPhotoUrlList;
    }

    public void setBomb(int bomb) {
        this.bomb = bomb;
    }

    public void setBombButton(int bombButton) {
        this.bombButton = bombButton;
    }

    public void setBoostEntity(BoostEntity boostEntity) {
        this.boostEntity = boostEntity;
    }

    public void setBuyVipFreeLikeCount(int buyVipFreeLikeCount) {
        this.buyVipFreeLikeCount = buyVipFreeLikeCount;
    }

    public void setCandy(int candy) {
        this.candy = candy;
    }

    public void setColumnEntity(ColumnEntity columnEntity) {
        this.columnEntity = columnEntity;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomerServiceScoreEntity(CustomerServiceScoreEntity customerServiceScoreEntity) {
        this.customerServiceScoreEntity = customerServiceScoreEntity;
    }

    public void setDailyRecommendUserEntity(DailyRecommendUserEntity dailyRecommendUserEntity) {
        this.dailyRecommendUserEntity = dailyRecommendUserEntity;
    }

    public void setDatingColumnEntity(ColumnEntity datingColumnEntity) {
        this.datingColumnEntity = datingColumnEntity;
    }

    public void setDatingType(int datingType) {
        this.datingType = datingType;
    }

    public void setDefaultVip(String defaultVip) {
        this.defaultVip = defaultVip;
    }

    public void setFastDatingDialogType(int fastDatingDialogType) {
        this.fastDatingDialogType = fastDatingDialogType;
    }

    public void setFestivalActivityEntity(InitFestivalActivityEntity festivalActivityEntity) {
        this.festivalActivityEntity = festivalActivityEntity;
    }

    public void setFilterMessageNotes(int filterMessageNotes) {
        this.filterMessageNotes = filterMessageNotes;
    }

    public void setFreeLikeCount(int freeLikeCount) {
        this.freeLikeCount = freeLikeCount;
    }

    public void setFreeLikeHoursTime(int freeLikeHoursTime) {
        this.freeLikeHoursTime = freeLikeHoursTime;
    }

    public void setFreeLikeWaitTime(long freeLikeWaitTime) {
        this.freeLikeWaitTime = freeLikeWaitTime;
    }

    public void setFreeToTry(int freeToTry) {
        this.freeToTry = freeToTry;
    }

    public void setFreeVipType(int freeVipType) {
        this.freeVipType = freeVipType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGooglePlayUrl(String googlePlayUrl) {
        this.googlePlayUrl = googlePlayUrl;
    }

    public void setHeightUnitType(int heightUnitType) {
        this.heightUnitType = heightUnitType;
    }

    public void setInviteNoticeType(int inviteNoticeType) {
        this.inviteNoticeType = inviteNoticeType;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public void setIsUploadPhoto(int isUploadPhoto) {
        this.isUploadPhoto = isUploadPhoto;
    }

    public void setLeftYesCount(int leftYesCount) {
        this.leftYesCount = leftYesCount;
    }

    public void setLikePlusAutoRedeem(int likePlusAutoRedeem) {
        this.likePlusAutoRedeem = likePlusAutoRedeem;
    }

    public void setMissionUrl(String missionUrl) {
        this.missionUrl = missionUrl;
    }

    public void setMsgPaymentNotice(int msgPaymentNotice) {
        this.msgPaymentNotice = msgPaymentNotice;
    }

    public void setPaymentNoticeShowItem(int paymentNoticeShowItem) {
        this.paymentNoticeShowItem = paymentNoticeShowItem;
    }

    public void setPhotoEntity(PhotoEntity photoEntity) {
        this.photoEntity = photoEntity;
    }

    public void setPhotoOptimizationEntity(PhotoOptimizationEntity photoOptimizationEntity) {
        this.photoOptimizationEntity = photoOptimizationEntity;
    }

    public void setPlusAutoRedeem(String plusAutoRedeem) {
        this.plusAutoRedeem = plusAutoRedeem;
    }

    public void setProfileDataProcessEntity(ProfileDataProcessEntity profileDataProcessEntity) {
        this.profileDataProcessEntity = profileDataProcessEntity;
    }

    public void setPromptCheckUploadPhotoType(int promptCheckUploadPhotoType) {
        this.promptCheckUploadPhotoType = promptCheckUploadPhotoType;
    }

    public void setQuestionFreeEntity(QuestionFreeEntity questionFreeEntity) {
        this.questionFreeEntity = questionFreeEntity;
    }

    public void setQuestionRestrictionLevelType(int questionRestrictionLevelType) {
        this.questionRestrictionLevelType = questionRestrictionLevelType;
    }

    public void setQuizPortal(int quizPortal) {
        this.quizPortal = quizPortal;
    }

    public void setRateUs(int rateUs) {
        this.rateUs = rateUs;
    }

    public void setRealAuthEntity(RealAuthEntity realAuthEntity) {
        this.realAuthEntity = realAuthEntity;
    }

    public void setSearchSettingType(int searchSettingType) {
        this.searchSettingType = searchSettingType;
    }

    public void setShareMatchStoryUrl(String shareMatchStoryUrl) {
        this.shareMatchStoryUrl = shareMatchStoryUrl;
    }

    public void setShowActivity(int showActivity) {
        this.showActivity = showActivity;
    }

    public void setShowAuthButtonType(int showAuthButtonType) {
        this.showAuthButtonType = showAuthButtonType;
    }

    public void setShowFeatureUser(int showFeatureUser) {
        this.showFeatureUser = showFeatureUser;
    }

    public void setShowFreeLikeButtonType(int showFreeLikeButtonType) {
        this.showFreeLikeButtonType = showFreeLikeButtonType;
    }

    public void setShowGoogleAds(int showGoogleAds) {
        this.showGoogleAds = showGoogleAds;
    }

    public void setShowHomePageType(String showHomePageType) {
        this.showHomePageType = showHomePageType;
    }

    public void setShowLikeRuleNotesType(int showLikeRuleNotesType) {
        this.showLikeRuleNotesType = showLikeRuleNotesType;
    }

    public void setShowLineFriend(int showLineFriend) {
        this.showLineFriend = showLineFriend;
    }

    public void setShowProfileHidePromptType(int showProfileHidePromptType) {
        this.showProfileHidePromptType = showProfileHidePromptType;
    }

    public void setShowQuestionnaireType(int showQuestionnaireType) {
        this.showQuestionnaireType = showQuestionnaireType;
    }

    public void setShowRatingFreeVipType(int showRatingFreeVipType) {
        this.showRatingFreeVipType = showRatingFreeVipType;
    }

    public void setShowReviewPanelTime(long showReviewPanelTime) {
        this.showReviewPanelTime = showReviewPanelTime;
    }

    public void setShowVisited(int showVisited) {
        this.showVisited = showVisited;
    }

    public void setSpecialVipEntity(SpecialVipEntity specialVipEntity) {
        this.specialVipEntity = specialVipEntity;
    }

    public void setSrPlusEntity(SrPlusEntity srPlusEntity) {
        this.srPlusEntity = srPlusEntity;
    }

    /**
     * Sets status with no range check. Any int is accepted.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSystemMemberId(String systemMemberId) {
        this.systemMemberId = systemMemberId;
    }

    public void setUrlInviteEntity(UrlInviteEntity urlInviteEntity) {
        this.urlInviteEntity = urlInviteEntity;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVipExpiredDate(String vipExpiredDate) {
        this.vipExpiredDate = vipExpiredDate;
    }

    /**
     * The last setter. As with the others, nothing ties fields together, so consistency between
     * related values rests with the caller.
     */
    public void setVipRank(String vipRank) {
        this.vipRank = vipRank;
    }
}
