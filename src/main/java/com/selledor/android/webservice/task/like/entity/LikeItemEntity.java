/*
 * Holds one counterpart profile entry as Gson reads it from JSON. Each @SerializedName field takes
 * the value of its JSON key, and a key that is absent leaves the field at its Java default (null,
 * 0 or false). A few fields have no annotation and are set by the app through setters: the shown
 * photo index, an icon resource, and the checked and like flags. Nested photos, stories, tags and
 * other entities are serialized with the object, so any non-null nested value must also be
 * Serializable or Java serialization throws.
 */
package com.selledor.android.webservice.task.like.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.init.entity.LikeHideClickActionEntity;
import com.selledor.android.webservice.task.profile.entity.MbtiNoteEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so both Gson and app code start from an
 * all-default object and fill it one field at a time.
 */
public class LikeItemEntity implements Serializable {
    /**
     * 按讚對象 member id.
     */
    @SerializedName("counterpart_id")
    private String counterPartId;

    /**
     * 按讚對象 member no.
     */
    @SerializedName("counterpart_no")
    private String counterPartNumber;
    @SerializedName("nickname")
    private String nickName;
    /**
     * Age is kept as text, while NewRegisterUserEntity reads the same age key into an int, so code
     * comparing ages here must parse it first.
     */
    @SerializedName("age")
    private String age;
    /**
     * The value from key ts is stored as text without parsing, so no format or unit is enforced
     * here.
     */
    @SerializedName("ts")
    private String timeStamp;
    /**
    * 內部使用用的是哪張相片,在新增喜歡列表中不會用到,但在滑卡頁會用到，先放在這
    */
    private int photoPosition;

    /**
     * 頭像網址.
     */
    @SerializedName("pic")
    private String photoBigUrl;

    /**
     * 頭像網址.
     */
    @SerializedName("pic_m")
    private String photoUrl;
    /**
     * 小圖標資源.
     */
    private int pictureResourceId;
    private boolean isChecked;

    /**
     * Holds hobby labels as plain strings. An empty JSON array gives an empty list, but a missing
     * hobby key gives null, so callers check for null before iterating.
     */
    @SerializedName("hobby")
    private List<String> hobbyList;

    /**
     * 是否為新註冊會員.
     */
    @SerializedName("newbie")
    private boolean isNewRegisterUser;

    /**
     * 超級喜歡用
     */
    @SerializedName("superLikeAction")
    private int superLikeType;

    /**
     * 是否是 Boost 會員.
     */
    @SerializedName("boost")
    private boolean isBoostUser;

    /**
     * 身高.
     */
    @SerializedName("height")
    private String height;

    /**
     * 體型.
     */
    @SerializedName("bodyType")
    private String bodyType;

    /**
     * 工作/產業領域.
     */
    @SerializedName("profession")
    private String profession;

    /**
     * 是否上線中.
     */
    @SerializedName("online")
    private boolean isOnline;

    /**
     * 真人攝影認證.
     */
    @SerializedName("liveness_auth")
    private int realAuthType;

    /**
     * 年齡認證.
     */
    @SerializedName("id_card_pass")
    private int ageAuthType;

    /**
     * 對方是否按讚自己.
     */
    @SerializedName("counterpartLiked")
    private int counterpartLiked;

    /**
     * 相片列表.
     */
    @SerializedName("pic_list")
    private List<PhotoItemEntity> photoItemEntityList;

    /**
     * 城市.
     */
    @SerializedName("city")
    private String city;

    /**
     * 血型.
     */
    @SerializedName("bt")
    private String bloodType;

    /**
     * 星座.
     */
    @SerializedName("zodiac")
    private String zodiac;

    /**
     * mbti.
     */
    @SerializedName("MBTI")
    private MbtiNoteEntity mbti;

    /**
     * 國家顯示用.
     */
    @SerializedName("country")
    private String searchCountry;

    /**
     * 國家圖片顯示用.
     */
    @SerializedName("img")
    private String searchCountryImageUrl;

    /**
     * This flag comes from key isSearchCountry and is separate from searchCountry (key country).
     * Both are set through setSearchCountry, and only the argument type decides which overload
     * runs.
     */
    @SerializedName("isSearchCountry")
    private boolean isSearchCountry;

    /**
     * 找約會綁定的資料.
     */
    @SerializedName("dating")
    private LikeDatingItemEntity likeDatingItemEntity;

    /**
     * 描述.
     */
    @SerializedName("description")
    private String description;

    /**
     * 語音簡介.
     */
    @SerializedName("voice_brief")
    private String audioUrl;

    /**
     * 1:狂熱喜歡.
     */
    @SerializedName("costQuota")
    private int needLikeQuota;

    /**
     * 是否有登錄護照.
     */
    @SerializedName("passport")
    private boolean isPassport;

    /**
     * 限時動態.
     */
    @SerializedName("storyList")
    private List<StoryItemEntity> storyItemEntityList;

    /**
     * 是否在找約會.
     */
    @SerializedName("isDating")
    private boolean isDating;

    /**
     * 約會動畫狀態.
     */
    @SerializedName("datingPost")
    private int datingPost;
    /**
     * 解除隱藏的api呼叫次數上下限，ex:最少三次，最多六次
     */
    @SerializedName("blurAction")
    private LikeHideClickActionEntity blurActionEntity;
    /**
     * 活動標籤.
     */
    @SerializedName("activityTags")
    private List<CardTagEntity> cardTagEntityList;
    /**
     * 僅新增喜歡列表需要使用 控制喜歡記錄的不喜歡灰色顯示
     */
    private boolean isLike;
    /**
     * 個人標籤.
     */
    @SerializedName("personalTag")
    private PersonalTagEntity personalTagEntity;

    /**
     * Returns the age text as parsed, or null when the payload had no age key.
     */
    public String getAge() {
        return age;
    }

    public int getAgeAuthType() {
        return ageAuthType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBloodType() {
        return bloodType;
    }

    /**
     * Returns the parsed blurAction object unchanged; it is null when the key is absent, so check
     * for null before reading its limits.
     */
    public LikeHideClickActionEntity getBlurActionEntity() {
        return blurActionEntity;
    }

    public String getBodyType() {
        return bodyType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes tags changes
     * this entity too.
     */
    public List<CardTagEntity> getCardTagEntityList() {
        return cardTagEntityList;
    }

    public String getCity() {
        return city;
    }

    public String getCounterPartId() {
        return counterPartId;
    }

    public String getCounterPartNumber() {
        return counterPartNumber;
    }

    /**
     * Returns the raw int from counterpartLiked. A missing key also gives 0, so absence and an
     * explicit 0 look the same.
     */
    public int getCounterpartLiked() {
        return counterpartLiked;
    }

    public int getDatingPost() {
        return datingPost;
    }

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
    }

    public List<String> getHobbyList() {
        return hobbyList;
    }

    public LikeDatingItemEntity getLikeDatingItemEntity() {
        return likeDatingItemEntity;
    }

    public MbtiNoteEntity getMbti() {
        return mbti;
    }

    /**
     * This is the item-level value from key costQuota. PhotoItemEntity has its own costQuota for
     * each photo, so a caller must pick the level it means.
     */
    public int getNeedLikeQuota() {
        return needLikeQuota;
    }

    public String getNickName() {
        return nickName;
    }

    public PersonalTagEntity getPersonalTagEntity() {
        return personalTagEntity;
    }

    /**
     * Returns the URL from key pic. getPhotoUrl returns the one from pic_m, and either may be null
     * on its own.
     */
    public String getPhotoBigUrl() {
        return photoBigUrl;
    }

    /**
     * Returns the live list, not a copy; it is null when pic_list is absent.
     */
    public List<PhotoItemEntity> getPhotoItemEntityList() {
        return photoItemEntityList;
    }

    /**
     * Has no JSON key annotation and stays at 0 until setPhotoPosition is called.
     */
    public int getPhotoPosition() {
        return photoPosition;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * This icon resource id is assigned by the app and stays 0 until setPictureResourceId is
     * called.
     */
    public int getPictureResourceId() {
        return pictureResourceId;
    }

    public String getProfession() {
        return profession;
    }

    /**
     * Reads quizSet, which is declared at the end of the class. Java lets a method use a field
     * declared later, and Gson maps it from quiz_set wherever it is declared.
     */
    public int getQuizSet() {
        return quizSet;
    }

    public int getRealAuthType() {
        return realAuthType;
    }

    public String getSearchCountry() {
        return searchCountry;
    }

    public String getSearchCountryImageUrl() {
        return searchCountryImageUrl;
    }

    public List<StoryItemEntity> getStoryItemEntityList() {
        return storyItemEntityList;
    }

    public int getSuperLikeType() {
        return superLikeType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getZodiac() {
        return zodiac;
    }

    public boolean isBoostUser() {
        return isBoostUser;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDating() {
        return isDating;
    }

    /**
     * Set only through setLike and starts false for a newly parsed item.
     */
    public boolean isLike() {
        return isLike;
    }

    public boolean isNewRegisterUser() {
        return isNewRegisterUser;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isPassport() {
        return isPassport;
    }

    public boolean isSearchCountry() {
        return isSearchCountry;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeAuthType(int ageAuthType) {
        this.ageAuthType = ageAuthType;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setBlurActionEntity(LikeHideClickActionEntity blurActionEntity) {
        this.blurActionEntity = blurActionEntity;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setBoostUser(boolean isBoostUser) {
        this.isBoostUser = isBoostUser;
    }

    public void setCardTagEntityList(List<CardTagEntity> cardTagEntityList) {
        this.cardTagEntityList = cardTagEntityList;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounterPartId(String counterPartId) {
        this.counterPartId = counterPartId;
    }

    public void setCounterPartNumber(String counterPartNumber) {
        this.counterPartNumber = counterPartNumber;
    }

    public void setCounterpartLiked(int counterpartLiked) {
        this.counterpartLiked = counterpartLiked;
    }

    public void setDating(boolean isDating) {
        this.isDating = isDating;
    }

    public void setDatingPost(int datingPost) {
        this.datingPost = datingPost;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Stores the given list reference without copying, so later changes to the caller's list show
     * through here.
     */
    public void setHobbyList(List<String> hobbyList) {
        this.hobbyList = hobbyList;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setLikeDatingItemEntity(LikeDatingItemEntity likeDatingItemEntity) {
        this.likeDatingItemEntity = likeDatingItemEntity;
    }

    public void setMbti(MbtiNoteEntity mbti) {
        this.mbti = mbti;
    }

    public void setNeedLikeQuota(int needLikeQuota) {
        this.needLikeQuota = needLikeQuota;
    }

    public void setNewRegisterUser(boolean isNewRegisterUser) {
        this.isNewRegisterUser = isNewRegisterUser;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setPassport(boolean isPassport) {
        this.isPassport = isPassport;
    }

    public void setPersonalTagEntity(PersonalTagEntity personalTagEntity) {
        this.personalTagEntity = personalTagEntity;
    }

    public void setPhotoBigUrl(String photoBigUrl) {
        this.photoBigUrl = photoBigUrl;
    }

    public void setPhotoItemEntityList(List<PhotoItemEntity> photoItemEntityList) {
        this.photoItemEntityList = photoItemEntityList;
    }

    /**
     * Accepts any int. Keeping it within the size of the photo list is up to the caller.
     */
    public void setPhotoPosition(int photoPosition) {
        this.photoPosition = photoPosition;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPictureResourceId(int pictureResourceId) {
        this.pictureResourceId = pictureResourceId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setQuizSet(int quizSet) {
        this.quizSet = quizSet;
    }

    public void setRealAuthType(int realAuthType) {
        this.realAuthType = realAuthType;
    }

    /**
     * Boolean overload: sets the isSearchCountry flag, not the country text, so a call such as
     * setSearchCountry(true) lands here.
     */
    public void setSearchCountry(boolean isSearchCountry) {
        this.isSearchCountry = isSearchCountry;
    }

    public void setSearchCountryImageUrl(String searchCountryImageUrl) {
        this.searchCountryImageUrl = searchCountryImageUrl;
    }

    public void setStoryItemEntityList(List<StoryItemEntity> storyItemEntityList) {
        this.storyItemEntityList = storyItemEntityList;
    }

    public void setSuperLikeType(int superLikeType) {
        this.superLikeType = superLikeType;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    /**
     * String overload: sets the country text that came from key country. A call with a String or
     * with null resolves here and leaves the boolean flag unchanged.
     */
    public void setSearchCountry(String searchCountry) {
        this.searchCountry = searchCountry;
    }

    /**
     * Mapped from quiz_set. It is declared after the methods, but Gson and Java serialization
     * treat it like any other field.
     */
    @SerializedName("quiz_set")
    private int quizSet;
}
