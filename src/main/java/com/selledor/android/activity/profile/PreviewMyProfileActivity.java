/*
 * Shows a read-only preview of the member profile identified by a member number passed in the
 * intent, and hides the super-like mark, mutual friends, common interests, share and report
 * sections. onCreate reads the number, shows a loading view and starts a ProfileDetailTask; if the
 * session cache has no hobby list yet, a MyProfileTask runs first, and its success handler caches
 * the hobbies and then starts the detail request. The detail success callback stores each part of
 * the response in fields, and bindProfile fills every section from those fields before swapping
 * the loading view for the content. Failures show a dialog that either closes the screen or
 * retries the request. An app bar offset listener, attached only between onResume and onPause,
 * fades the toolbar title in once the header is fully collapsed.
 */
package com.selledor.android.activity.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.profile.item.HobbyItem;
import com.selledor.android.activity.profile.item.InstagramPhotoItem;
import com.selledor.android.activity.profile.item.QuestionItem;
import com.selledor.android.cache.SessionCache;
import com.selledor.android.ui.PageIndicatorView;
import com.selledor.android.ui.recycler.ItemAdapter;
import com.selledor.android.ui.recycler.decoration.SpaceItemDecoration;
import com.selledor.android.util.DensityUtil;
import com.selledor.android.util.LanguageUtil;
import com.selledor.android.util.StringUtil;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.AdBannerEntity;
import com.selledor.android.webservice.task.profile.MyProfileTask;
import com.selledor.android.webservice.task.profile.ProfileDetailTask;
import com.selledor.android.webservice.task.profile.entity.DetailDataEntity;
import com.selledor.android.webservice.task.profile.entity.FacebookLikesDataEntity;
import com.selledor.android.webservice.task.profile.entity.FacebookMutualFriendEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.profile.entity.InstagramDataEntity;
import com.selledor.android.webservice.task.profile.entity.LikedDataEntity;
import com.selledor.android.webservice.task.profile.entity.MemberDataEntity;
import com.selledor.android.webservice.task.profile.entity.MemberPictureDataEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileDetailDataEntity;
import com.selledor.android.webservice.task.profile.entity.MyProfileMemberDataEntity;
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity;
import com.selledor.android.webservice.task.profile.entity.RecognizeEntity;
import com.selledor.android.webservice.task.profile.entity.ViewProfileInstagramDataEntity;
import com.selledor.android.webservice.task.profile.entity.ViewProfileSearchConditionEntity;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;
import com.sweetringplus.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each implemented listener routes one kind of event back here. App bar offsets drive the toolbar
 * title fade, and view clicks drive the hidden tap gesture. The Instagram and question items
 * report taps from their lists, and the two task listeners deliver the network results that fill
 * the fields below.
 */
public class PreviewMyProfileActivity extends BaseActivity2 implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, InstagramPhotoItem.OnInstagramPictureListener, QuestionItem.OnQuestionItemListener, MyProfileTask.MyProfileListener, ProfileDetailTask.ProfileDetailListener {
    /**
     * These fields hold the parts of the last successful detail response and are null until
     * onProfileDetailSuccess stores them. bindProfile dereferences memberData, detailData,
     * likedData and recognizeData without checks, so it must only run after that callback.
     */
    private MemberDataEntity memberData;
    private DetailDataEntity detailData;
    private FacebookLikesDataEntity facebookLikes;
    private FacebookMutualFriendEntity facebookMutualFriend;
    private LikedDataEntity likedData;
    private List<ViewProfileInstagramDataEntity> instagramPictures;
    private RecognizeEntity recognizeData;
    private List<ProfileQuestionTypeEntity> questionTypes;
    /**
     * Rebuilt from questionTypes on every detail success by clearing the list and then adding each
     * type's question, so a retried request never doubles it.
     */
    private ArrayList<QuestionEntity> questions = new ArrayList<QuestionEntity>();
    private ViewProfileSearchConditionEntity searchCondition;
    private List<HobbyEntity> hobbies;

    /**
     * Read once from the intent in onCreate. An empty value closes the screen before any layout is
     * set; otherwise the same value is reused for retries and shown by the tap gesture.
     */
    private String memberNumber;
    private int questionIndex = 0;
    private TextView toolbarTitle;
    /**
     * True once the fade-in for the collapsed app bar has been started, so the animation is not
     * restarted on every offset event while the bar stays collapsed.
     */
    private boolean titleVisible;

    /**
     * Together with lastTapTime, counts taps on the self-introduction title inside one
     * three-second window. lastTapTime starts at 0, so the very first tap always lies outside any
     * window and only opens one.
     */
    private int tapCount;
    private long lastTapTime = 0;

    /**
     * The member number is checked before setContentView, so a missing extra finishes without
     * inflating anything. The loading view is shown before either request and stays until
     * bindProfile calls showContentView or a failure handler hides it. The detail request is made
     * in both branches; when the hobby cache is empty it only starts after MyProfileTask succeeds.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadMemberNumber();
        if (StringUtil.isEmpty(memberNumber)) {
            finish();
            return;
        }

        // The entry transition uses the same pair of fade animations that finish applies, so
        // opening and closing the preview look alike.
        setStatusBarColor(getResources().getColor(R.color.colorGreen8));
        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);

        setContentView(R.layout.activity_preview_my_profile);

        setContentContainer(R.id.activityPreviewMyProfile_contentContainer);
        // An empty title installs the toolbar as the action bar while loading; bindProfile calls
        // setupToolbar again with the nickname and age.
        setupToolbar("");

        showLoadingView();
        if (SessionCache.getInstance().getHobbies() == null) {
            requestMyProfile();
        }
        else {
            requestProfile(memberNumber);
        }
    }

    /**
     * Adding the listener here and removing it in onPause keeps it attached only while the screen
     * is in the foreground, so updateTitleAlpha does not run for a paused activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setAppBarListener(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setAppBarListener(false);
    }

    /**
     * overridePendingTransition must follow super.finish to replace the default exit animation
     * with the fade pair. Every close path in this class, including the dialogs and the home
     * button, goes through here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);
    }

    /**
     * The toolbar's home button closes the preview through finish, so the fade exit still applies.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Leaves memberNumber null when there is no intent or the extra is absent.
     */
    private void loadMemberNumber() {
        if (getIntent() != null) {
            memberNumber = getIntent().getStringExtra("INTENT_INPUT_STRING_MEMBER_NUMBER");
        }
    }

    /**
     * Blanks the titles of both the collapsing layout and the toolbar, so that only the custom
     * title text view shows a name, and starts that view fully transparent. updateTitleAlpha fades
     * it in once the app bar is collapsed. This method is called once with an empty title while
     * loading and again from bindProfile.
     */
    private void setupToolbar(final String title) {
        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.activityPreviewMyProfile_collapsingToolbarLayout);
        collapsingToolbarLayout.setTitle("");

        final Toolbar toolbar = findViewById(R.id.activityPreviewMyProfile_toolbar);
        toolbar.setTitle("");

        toolbarTitle = toolbar.findViewById(R.id.activityPreviewMyProfile_toolbarTitleTextView);
        toolbarTitle.setText(title);
        toolbarTitle.setAlpha(0);

        setSupportActionBar(toolbar);
    }

    /**
     * Looks the app bar up on each call and adds or removes this same activity instance, so add
     * and remove calls must stay paired.
     */
    private void setAppBarListener(final boolean set) {
        final AppBarLayout appBarLayout = findViewById(R.id.activityPreviewMyProfile_appBarLayout);
        if (set) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        else {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    /**
     * Fills the sections in roughly on-screen order and ends with showContentView, so the loading
     * view is replaced only once everything is populated. Server flags arrive as integers here: 1
     * counts as true and any other value as false. hideMutualFriend, hideCommonInterest, hideShare
     * and hideReport always hide their sections, whatever the data holds.
     */
    private void bindProfile() {
        // The title comes from joinNonEmpty; for example, nickname "Ken" with age 28 gives "Ken,
        // 28".
        setupToolbar(joinNonEmpty(memberData.getNickName(), String.valueOf(memberData.getAge())));

        setupPictureViewPager(memberData.getPictures());

        setNickName(memberData.getNickName());
        setAge(memberData.getAge());

        hideSuperLike(detailData.getSuperLikeToMe() == 1);

        setOnlineTime(memberData.getOnlineTime(), memberData.isOnline());

        setupQuestions();

        setupInstagram();
        setInfo();

        setAgeConfirmed(recognizeData.getAgeConfirmed() == 1 ? true : false);
        hideMutualFriend();

        setupHobbies();
        hideCommonInterest();

        bindSelfIntroduceClick();

        setEthnicity(detailData.getEthnicity());
        setLanguage(detailData.getLanguage());
        setCompany(detailData.getCompany());
        setSchool(detailData.getSchool());
        setDegree(detailData.getDegree());
        setMaritalHistory(detailData.getMaritalHistory());
        setMaritalAttitude(detailData.getMaritalAttitude());
        setHasChildren(detailData.getHasChildren());
        setPersonality(detailData.getPersonality());
        setSelfIntroduce(likedData.getSelfIntroduce());

        setAnnualSalary(detailData.getAnnualSalary());
        setAsset(detailData.getAsset());
        setSocial(detailData.getSocial());
        setLiveState(detailData.getLiveState());
        setReligion(detailData.getReligion());
        setSmoking(detailData.getSmoking());
        setDrinking(detailData.getDrinking());
        setWantChild(detailData.getWantChild());
        setHousework(detailData.getHousework());

        setSearchConditions();
        setPhoneRecognized(recognizeData.getPhoneRecognized() == 1 ? true : false);
        setFacebookRecognized(recognizeData.getFacebookRecognized() == 1 ? true : false, detailData.getFacebookFriendCount());
        setInstagramRecognized(recognizeData.getInstagramRecognized() == 1 ? true : false);
        setMailRecognized(recognizeData.getMailRecognized() == 1 ? true : false);
        hideShare();
        hideReport();
        showBottomSpace();
        showContentView();
    }

    private void setNickName(final String nickName) {
        final TextView nickNameTextView = findViewById(R.id.activityViewProfile_nickNameTextView);
        nickNameTextView.setText(StringUtil.isEmpty(nickName) ? "" : nickName);
    }

    /**
     * Formats with Locale.US so the number always uses ASCII digits. An age of 28 produces ", 28",
     * with the leading comma and space as part of the text.
     */
    private void setAge(final int age) {
        final TextView ageTextView = findViewById(R.id.activityViewProfile_ageTextView);
        ageTextView.setText(String.format(Locale.US, ", %d", age));
    }

    private void hideSuperLike(final boolean hide) {
        final View superLikeImageView = findViewById(R.id.activityViewProfile_superLikeToMeImageView);
        superLikeImageView.setVisibility(View.GONE);
    }

    private void clearInstagram() {
    }

    /**
     * With pictures present, the list is built but the section's visibility is not changed, so it
     * keeps the visibility the layout gives it. With a null or empty list, the whole Instagram
     * section is hidden.
     */
    private void setupInstagram() {
        final View instagramView = findViewById(R.id.activityViewProfile_instagramView);
        if (instagramPictures != null && !instagramPictures.isEmpty()) {
            clearInstagram();
            setupPictureList();
            return;
        }

        instagramView.setVisibility(View.GONE);
    }

    /**
     * A horizontal GridLayoutManager with span count 2 lays the items out in two rows that scroll
     * sideways. All pictures go into a single InstagramPhotoItem, which gets this activity as its
     * listener; taps arrive at onInstagramPictureClick with the picture's position.
     */
    private void setupPictureList() {
        final RecyclerView instagramRecyclerView = findViewById(R.id.activityViewProfile_pictureRecyclerView);
        instagramRecyclerView.setHasFixedSize(true);
        instagramRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false));

        final List<ItemAdapter.AdapterItem> items = new ArrayList<>();
        items.add(new InstagramPhotoItem(this, instagramPictures));

        final ItemAdapter itemAdapter = new ItemAdapter(this, items);
        instagramRecyclerView.setAdapter(itemAdapter);
    }

    /**
     * Sizes the pager container to a square whose side is the screen width, so a 1080 px wide
     * screen gives a 1080 px tall header. The indicator gets one position per picture and starts
     * at index 0, and the page listener keeps it in step as the user swipes. An empty picture list
     * gives a count of 0 and an empty pager.
     */
    private void setupPictureViewPager(final List<MemberPictureDataEntity> memberPictures) {
        final View viewPagerContentContainer = findViewById(R.id.activityPreviewMyProfile_viewPagerContentContainer);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // The cast requires the container's direct parent to be the CollapsingToolbarLayout; any
        // other parent type makes it throw ClassCastException.
        final CollapsingToolbarLayout.LayoutParams params = ((CollapsingToolbarLayout.LayoutParams) viewPagerContentContainer.getLayoutParams());
        params.height = width;
        viewPagerContentContainer.setLayoutParams(params);

        final PageIndicatorView pageIndicatorView = findViewById(R.id.activityPreviewMyProfile_pageControllerView);
        pageIndicatorView.setCount(memberPictures.size());
        pageIndicatorView.setSelectedIndex(0);

        final List<String> pictureUrls = new ArrayList<>();
        for (MemberPictureDataEntity pictures : memberPictures) {
            pictureUrls.add(pictures.getPictureUrl());
        }

        final PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), pictureUrls);
        final ViewPager pictureViewPager = findViewById(R.id.activityPreviewMyProfile_pictureViewPager);
        pictureViewPager.setAdapter(photoPagerAdapter);
        pictureViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()  {
            @Override
            public void onPageSelected(final int position) {
                pageIndicatorView.setSelectedIndex(position);
            }
        });
    }

    /**
     * The online or offline icon is set before the empty check, so it is applied even when the
     * text view ends up hidden. When the member is online, a fixed string resource replaces the
     * server's message; when offline, the message is shown as given.
     */
    private void setOnlineTime(final String onlineTimeMessage, final boolean isOnline) {
        final TextView onlineTimeTextView = findViewById(R.id.activityViewProfile_onlineTimeTextView);
        final int icon = isOnline ? R.drawable.icon_online : R.drawable.icon_offline;
        onlineTimeTextView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

        if (StringUtil.isEmpty(onlineTimeMessage)) {
            onlineTimeTextView.setVisibility(View.GONE);
            return;
        }

        onlineTimeTextView.setVisibility(View.VISIBLE);
        onlineTimeTextView.setText(isOnline ? getString(R.string.selledor_tstring00000897) : onlineTimeMessage);
    }

    /**
     * Builds two or three lines of text. The first line is the location and area joined by ", ",
     * whichever one is non-empty, or nothing at all; "Tokyo" with "Shibuya" gives "Tokyo,
     * Shibuya", and the area alone gives "Shibuya". The second line joins the formatted height,
     * body type, job and blood type with ", ", appending each value as returned.
     */
    private void setInfo() {
        final StringBuilder builder = new StringBuilder();
        if (StringUtil.isEmpty(memberData.getLocation())) {
            if (!StringUtil.isEmpty(detailData.getArea())) {
                builder.append(detailData.getArea());
            }
        }
        else {
            builder.append(memberData.getLocation());
            if (!StringUtil.isEmpty(detailData.getArea())) {
                builder.append(", ");
                builder.append(detailData.getArea());
            }
        }

        // The newline is appended even when the first line is empty, so the text then starts with
        // a blank line.
        builder.append("\n");
        builder.append(StringUtil.formatHeight(this, detailData.getHeight()));
        builder.append(", ");

        builder.append(detailData.getBodyType());
        builder.append(", ");

        builder.append(memberData.getJob());
        builder.append(", ");

        builder.append(memberData.getBloodType());

        // The friend count is a string, and an empty or missing count adds nothing. A third line is
        // added only when it is above 0, e.g. "Friends: 120" for "120".
        if (!StringUtil.isEmpty(detailData.getFacebookFriendCount()) && Integer.valueOf(detailData.getFacebookFriendCount()) > 0) {
            builder.append("\n");
            builder.append(getString(R.string.selledor_tstring00000223));
            builder.append(": ");
            builder.append(detailData.getFacebookFriendCount());
        }

        final TextView infoTextView = findViewById(R.id.activityViewProfile_infoTextView);
        infoTextView.setText(builder);
    }

    private void hideReport() {
        final View reportTextView = findViewById(R.id.activityViewProfile_reportTextView);
        reportTextView.setVisibility(View.GONE);
    }

    private void hideMutualFriend() {
        final View mutualFriendContainer = findViewById(R.id.activityViewProfile_mutualFriendContentContainer);
        mutualFriendContainer.setVisibility(View.GONE);
        return;
    }

    /**
     * Shown only for a non-empty list. A row-direction, wrapping FlexboxLayoutManager places the
     * tags left to right and starts a new row when one fills. Each hobby entity's display type is
     * set to 1 in place, so the objects held in the hobbies field are changed, not copies. The
     * whole list then goes into a single HobbyItem.
     */
    private void setupHobbies() {
        final View container = findViewById(R.id.activityViewProfile_hobbyContentContainer);
        if (hobbies == null || hobbies.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        final RecyclerView hobbyRecyclerView = findViewById(R.id.activityViewProfile_hobbyTagRecyclerView);
        final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        hobbyRecyclerView.setLayoutManager(flexboxLayoutManager);

        final List<ItemAdapter.AdapterItem> items = new ArrayList<>();
        for (final HobbyEntity hobby : hobbies) {
            hobby.setDisplayType(1);
        }
        items.add(new HobbyItem(null, hobbies));

        final ItemAdapter itemAdapter = new ItemAdapter(this, items);
        hobbyRecyclerView.setAdapter(itemAdapter);
    }

    private void hideCommonInterest() {
        final View container = findViewById(R.id.activityViewProfile_commonInterestContentContainer);
        container.setVisibility(View.GONE);
    }

    /**
     * With no question types, returns without touching the question layout, so that layout keeps
     * its inflated visibility. Otherwise the list scrolls horizontally with equal left and right
     * spacing of 3 dp per card, and PagerSnapHelper settles on one card per swipe. Item animations
     * are turned off, and nested scrolling is disabled so the horizontal list does not dispatch
     * nested scrolls to its parents.
     */
    private void setupQuestions() {
        if (questionTypes == null || questionTypes.isEmpty()) {
            return;
        }

        findViewById(R.id.activityViewProfile_questionLayout).setVisibility(View.VISIBLE);

        final RecyclerView recyclerView = findViewById(R.id.activityViewProfile_questionRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration();
        final int space = DensityUtil.dpToPx(this, 3);
        spaceItemDecoration.setSpace(space, 0, space, 0);
        recyclerView.addItemDecoration(spaceItemDecoration);

        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.setNestedScrollingEnabled(false);

        final List<ItemAdapter.AdapterItem> items = new ArrayList<>();
        items.add(new QuestionItem(questionTypes, this));
        final ItemAdapter itemAdapter = new ItemAdapter(this, items);
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * The title view is the only view wired to this activity's onClick, which forwards its taps to
     * onTitleTapped.
     */
    private void bindSelfIntroduceClick() {
        final View selfIntroduceTitleTextView = findViewById(R.id.activityViewProfile_selfIntroduceTitleTextView);
        selfIntroduceTitleTextView.setOnClickListener(this);
    }

    /**
     * Hidden for a Japanese app language even when a value exists. setAsset and setReligion apply
     * the same language rule, while the other detail setters hide only on an empty value.
     */
    private void setEthnicity(final String ethnicity) {
        if (isJapaneseLocale() || StringUtil.isEmpty(ethnicity)) {
            findViewById(R.id.activityViewProfile_ethnicityContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_ethnicityContainer).setVisibility(View.VISIBLE);

        final TextView ethnicityTextView = findViewById(R.id.activityViewProfile_ethnicityTextView);
        ethnicityTextView.setText(ethnicity);
    }

    /**
     * Each detail setter follows this pattern. An empty value hides the whole row container;
     * otherwise the row is made visible before the text is set, so a rebind with new data can show
     * a row that was hidden earlier.
     */
    private void setLanguage(final String language) {
        if (StringUtil.isEmpty(language)) {
            findViewById(R.id.activityViewProfile_languageContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_languageContainer).setVisibility(View.VISIBLE);

        final TextView languageTextView = findViewById(R.id.activityViewProfile_languageTextView);
        languageTextView.setText(language);
    }

    private void setCompany(final String company) {
        if (StringUtil.isEmpty(company)) {
            findViewById(R.id.activityViewProfile_companyContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_companyContainer).setVisibility(View.VISIBLE);

        final TextView companyTextView = findViewById(R.id.activityViewProfile_companyTextView);
        companyTextView.setText(company);
    }

    private void setDegree(final String degree) {
        if (StringUtil.isEmpty(degree)) {
            findViewById(R.id.activityViewProfile_degreeContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_degreeContainer).setVisibility(View.VISIBLE);

        final TextView degreeTextView = findViewById(R.id.activityViewProfile_degreeTextView);
        degreeTextView.setText(degree);
    }

    private void setSchool(final String school) {
        if (StringUtil.isEmpty(school)) {
            findViewById(R.id.activityViewProfile_schoolContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_schoolContainer).setVisibility(View.VISIBLE);

        final TextView schoolTextView = findViewById(R.id.activityViewProfile_schoolTextView);
        schoolTextView.setText(school);
    }

    private void setMaritalHistory(final String maritalHistory) {
        if (StringUtil.isEmpty(maritalHistory)) {
            findViewById(R.id.activityViewProfile_maritalHistoryContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_maritalHistoryContainer).setVisibility(View.VISIBLE);

        final TextView maritalHistoryTextView = findViewById(R.id.activityViewProfile_maritalHistoryTextView);
        maritalHistoryTextView.setText(maritalHistory);
    }

    private void setMaritalAttitude(final String maritalAttitude) {
        if (StringUtil.isEmpty(maritalAttitude)) {
            findViewById(R.id.activityViewProfile_maritalAttitudeContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_maritalAttitudeContainer).setVisibility(View.VISIBLE);

        final TextView maritalAttitudeTextView = findViewById(R.id.activityViewProfile_maritalAttitudeTextView);
        maritalAttitudeTextView.setText(maritalAttitude);
    }

    private void setHasChildren(final String hasChildren) {
        if (StringUtil.isEmpty(hasChildren)) {
            findViewById(R.id.activityViewProfile_hasChildrenContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_hasChildrenContainer).setVisibility(View.VISIBLE);

        final TextView hasChildrenTextView = findViewById(R.id.activityViewProfile_hasChildrenTextView);
        hasChildrenTextView.setText(hasChildren);
    }

    private void setPersonality(final String personality) {
        if (StringUtil.isEmpty(personality)) {
            findViewById(R.id.activityViewProfile_personalityContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_personalityContainer).setVisibility(View.VISIBLE);

        final TextView personalityTextView = findViewById(R.id.activityViewProfile_personalityTextView);
        personalityTextView.setText(personality);
    }

    /**
     * Unlike the other rows, the text comes from likedData rather than detailData.
     */
    private void setSelfIntroduce(final String selfIntroduce) {
        if (StringUtil.isEmpty(selfIntroduce)) {
            findViewById(R.id.activityViewProfile_selfIntroduceContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_selfIntroduceContainer).setVisibility(View.VISIBLE);

        final TextView selfIntroduceTextView = findViewById(R.id.activityViewProfile_selfIntroduceTextView);
        selfIntroduceTextView.setText(selfIntroduce);
    }

    private void setAnnualSalary(final String annualSalary) {
        if (StringUtil.isEmpty(annualSalary)) {
            findViewById(R.id.activityViewProfile_annualSalaryContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_annualSalaryContainer).setVisibility(View.VISIBLE);

        final TextView annualSalaryTextView = findViewById(R.id.activityViewProfile_annualSalaryTextView);
        annualSalaryTextView.setText(annualSalary);
    }

    private void setAsset(final String asset) {
        if (isJapaneseLocale() || StringUtil.isEmpty(asset)) {
            findViewById(R.id.activityViewProfile_assetContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_assetContainer).setVisibility(View.VISIBLE);

        final TextView assetTextView = findViewById(R.id.activityViewProfile_assetTextView);
        assetTextView.setText(asset);
    }

    private void setSocial(final String social) {
        if (StringUtil.isEmpty(social)) {
            findViewById(R.id.activityViewProfile_socialContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_socialContainer).setVisibility(View.VISIBLE);

        final TextView socialTextView = findViewById(R.id.activityViewProfile_socialTextView);
        socialTextView.setText(social);
    }

    private void setLiveState(final String liveState) {
        if (StringUtil.isEmpty(liveState)) {
            findViewById(R.id.activityViewProfile_liveStateContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_liveStateContainer).setVisibility(View.VISIBLE);

        final TextView liveStateTextView = findViewById(R.id.activityViewProfile_liveStateTextView);
        liveStateTextView.setText(liveState);
    }

    private void setSmoking(final String smoking) {
        if (StringUtil.isEmpty(smoking)) {
            findViewById(R.id.activityViewProfile_smokingContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_smokingContainer).setVisibility(View.VISIBLE);

        final TextView smokingTextView = findViewById(R.id.activityViewProfile_smokingTextView);
        smokingTextView.setText(smoking);
    }

    private void setDrinking(final String drinking) {
        if (StringUtil.isEmpty(drinking)) {
            findViewById(R.id.activityViewProfile_drinkingContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_drinkingContainer).setVisibility(View.VISIBLE);

        final TextView drinkingTextView = findViewById(R.id.activityViewProfile_drinkingTextView);
        drinkingTextView.setText(drinking);
    }

    private void setReligion(final String religion) {
        if (isJapaneseLocale() || StringUtil.isEmpty(religion)) {
            findViewById(R.id.activityViewProfile_religionContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_religionContainer).setVisibility(View.VISIBLE);

        final TextView religionTextView = findViewById(R.id.activityViewProfile_religionTextView);
        religionTextView.setText(religion);
    }

    private void setWantChild(final String wantChild) {
        if (StringUtil.isEmpty(wantChild)) {
            findViewById(R.id.activityViewProfile_wantChildContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_wantChildContainer).setVisibility(View.VISIBLE);

        final TextView wantChildTextView = findViewById(R.id.activityViewProfile_wantChildTextView);
        wantChildTextView.setText(wantChild);
    }

    private void setHousework(final String housework) {
        if (StringUtil.isEmpty(housework)) {
            findViewById(R.id.activityViewProfile_houseworkContainer).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.activityViewProfile_houseworkContainer).setVisibility(View.VISIBLE);

        final TextView houseworkTextView = findViewById(R.id.viewProfile_houseworkTextView);
        houseworkTextView.setText(housework);
    }

    /**
     * A null condition object hides the whole section. Otherwise each of the six rows is hidden
     * only when its value is null, so an empty string still shows its row with empty text. The
     * container is made visible only after all rows are set.
     */
    private void setSearchConditions() {
        if (searchCondition == null) {
            findViewById(R.id.viewProfile_searchContainer).setVisibility(View.GONE);
            return;
        }

        setSearchItem(R.id.viewProfile_ageSearchLayout, R.id.viewProfile_ageSearchTextView, searchCondition.getAge());
        setSearchItem(R.id.viewProfile_locationSearchLayout, R.id.viewProfile_locationSearchTextView, searchCondition.getLocation());
        setSearchItem(R.id.viewProfile_marriedSearchLayout, R.id.viewProfile_marriedSearchTextView, searchCondition.getMarried());
        setSearchItem(R.id.viewProfile_educationSearchLayout, R.id.viewProfile_educationSearchTextView, searchCondition.getEducation());
        setSearchItem(R.id.viewProfile_smokingSearchLayout, R.id.viewProfile_smokingSearchTextView, searchCondition.getSmoking());
        setSearchItem(R.id.viewProfile_jobSearchLayout, R.id.viewProfile_jobSearchTextView, searchCondition.getJob());
        findViewById(R.id.viewProfile_searchContainer).setVisibility(View.VISIBLE);
    }

    private void setSearchItem(final int layoutId, final int textViewId, final String text) {
        if (text == null) {
            findViewById(layoutId).setVisibility(View.GONE);
        }
        else {
            ((TextView) findViewById(textViewId)).setText(text);
            findViewById(layoutId).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The icon's selected state lets its drawable switch states. The label swaps between two
     * string resources and two gray colors depending on the flag. The Instagram and mail variants
     * below follow the same steps.
     */
    private void setPhoneRecognized(final boolean recognized) {
        findViewById(R.id.viewProfile_recognizePhoneIconImageView).setSelected(recognized);

        final TextView recognizeTextView = findViewById(R.id.viewProfile_recognizePhoneContentTextView);
        recognizeTextView.setText(recognized ? R.string.selledor_tstring00001541 : R.string.selledor_tstring00001536);
        recognizeTextView.setTextColor(getResources().getColor(recognized ? R.color.colorGray2 : R.color.colorGray12));
    }

    /**
     * Unlike the phone, Instagram and mail rows, which stay visible showing the not-recognized
     * text, this row is hidden entirely when Facebook is not recognized.
     */
    private void setFacebookRecognized(final boolean recognized, final String friendQty) {
        final View facebookView = findViewById(R.id.viewProfile_recognizeFacebookView);
        facebookView.setVisibility(recognized ? View.VISIBLE : View.GONE);

        findViewById(R.id.viewProfile_recognizeFacebookIconImageView).setSelected(recognized);

        final TextView facebookTitleTextView = findViewById(R.id.viewProfile_recognizeFacebookTitleTextView);
        // replaceAll treats "##" as a regular expression that matches those two literal
        // characters. Each occurrence becomes the friend count, such as "120", or "0" when the
        // count is empty.
        facebookTitleTextView.setText(getString(R.string.selledor_tstring00001537).replaceAll("##", StringUtil.isEmpty(friendQty) ? "0" : friendQty));

        final TextView recognizeTextView = findViewById(R.id.viewProfile_recognizeFacebookContentTextView);
        recognizeTextView.setText(recognized ? R.string.selledor_tstring00001541 : R.string.selledor_tstring00001536);
        recognizeTextView.setTextColor(getResources().getColor(recognized ? R.color.colorGray2 : R.color.colorGray12));
    }

    private void setInstagramRecognized(final boolean recognized) {
        findViewById(R.id.viewProfile_recognizeInstagramIconImageView).setSelected(recognized);

        final TextView recognizeTextView = findViewById(R.id.viewProfile_recognizeInstagramContentTextView);
        recognizeTextView.setText(recognized ? R.string.selledor_tstring00001541 : R.string.selledor_tstring00001536);
        recognizeTextView.setTextColor(getResources().getColor(recognized ? R.color.colorGray2 : R.color.colorGray12));
    }

    private void setMailRecognized(final boolean recognized) {
        findViewById(R.id.viewProfile_recognizeMailIconImageView).setSelected(recognized);

        final TextView recognizeTextView = findViewById(R.id.viewProfile_recognizeMailContentTextView);
        recognizeTextView.setText(recognized ? R.string.selledor_tstring00001541 : R.string.selledor_tstring00001536);
        recognizeTextView.setTextColor(getResources().getColor(recognized ? R.color.colorGray2 : R.color.colorGray12));
    }

    private void setAgeConfirmed(final boolean confirmed) {
        findViewById(R.id.activityViewProfile_ageConfirmTextView).setVisibility(confirmed ? View.VISIBLE : View.GONE);
    }

    private void hideShare() {
        final View shareTextView = findViewById(R.id.viewProfile_shareTextView);
        shareTextView.setVisibility(View.GONE);
    }

    private void showBottomSpace() {
        final View bottomSpace = findViewById(R.id.viewProfile_bottomSpace);
        bottomSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        updateTitleAlpha(appBarLayout, verticalOffset);
    }

    /**
     * verticalOffset runs from 0 when expanded to minus the total scroll range when fully
     * collapsed; with a 600 px range, an offset of -600 starts the fade-in. In any other position
     * the title fades out, but only after it has reached full opacity. The int cast truncates any
     * alpha below 1.0 to 0, so this branch does not reverse a fade-in still running.
     */
    private void updateTitleAlpha(final AppBarLayout appBarLayout, final int verticalOffset) {
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (!titleVisible) {
                toolbarTitle.animate().alpha(1);
            }
            titleVisible = true;
            return;
        }

        if ((int) toolbarTitle.getAlpha() == 1 && titleVisible) {
            toolbarTitle.animate().alpha(0);
        }
        titleVisible = false;
    }

    /**
     * Used here only to fill the session hobby cache before the profile request starts.
     */
    private void requestMyProfile() {
        executeTask(new MyProfileTask(this));
    }

    /**
     * Only the hobby list from the response is used. A copy is stored in SessionCache, which makes
     * onCreate skip this request while the cache holds it, and then the detail request starts for
     * the same member number.
     */
    @Override
    public void onMyProfileSuccess(final MyProfileMemberDataEntity memberData, final MyProfileDetailDataEntity detailData, final InstagramDataEntity instagramData, final List<AdBannerEntity> bannerList, List<ProfileQuestionTypeEntity> questionTypeList, final List<HobbyEntity> hobbies) {
        SessionCache.getInstance().setHobbies(new ArrayList<>(hobbies));
        requestProfile(memberNumber);
    }

    /**
     * The finished check keeps a dialog from being shown for an activity that is already closing.
     * Both the button and cancelling the dialog finish the activity, so a failed request always
     * ends the preview.
     */
    @Override
    public void onMyProfileFail(final int statusCode, final String errorMessage) {
        if (isActivityFinished()) {
            return;
        }
        hideLoadingView();

        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00000487)
                .setMessage(errorMessage)
                .setNegativeButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Unlike the fail case, the button here retries: it shows the loading view again and repeats
     * MyProfileTask, while cancelling the dialog finishes the activity. A fixed string resource is
     * shown instead of a server message.
     */
    @Override
    public void onMyProfileError(final ErrorType errorType) {
        if (isActivityFinished()) {
            return;
        }
        hideLoadingView();

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.selledor_tstring00000487))
                .setMessage(R.string.selledor_tstring00000394)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.selledor_tstring00000395, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        showLoadingView();
                        requestMyProfile();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    private void requestProfile(final String memberNumber) {
        executeTask(new ProfileDetailTask(this, memberNumber));
    }

    /**
     * Every part of the response is stored before bindProfile runs, because bindProfile and later
     * callbacks such as openInstagramPhotos read the fields, not these parameters. The loading
     * view is not hidden here; bindProfile's final showContentView replaces it.
     */
    @Override
    public void onProfileDetailSuccess(final MemberDataEntity memberData, final DetailDataEntity detailData, final FacebookLikesDataEntity facebookLikes, final FacebookMutualFriendEntity facebookMutualFriend, final LikedDataEntity likedData, final List<ViewProfileInstagramDataEntity> instagramPictures, final RecognizeEntity recognizeData, final List<ProfileQuestionTypeEntity> questionTypeList, final ViewProfileSearchConditionEntity searchConditionEntity, final List<HobbyEntity> hobbies) {
        if (isActivityFinished()) {
            return;
        }

        this.memberData = memberData;
        this.detailData = detailData;
        this.facebookLikes = facebookLikes;
        this.facebookMutualFriend = facebookMutualFriend;
        this.likedData = likedData;
        this.instagramPictures = instagramPictures;
        this.recognizeData = recognizeData;

        this.questionTypes = questionTypeList;
        this.questions.clear();

        for (ProfileQuestionTypeEntity entity : questionTypeList) {
            questions.add(entity.getQuestion());
        }

        this.searchCondition = searchConditionEntity;
        this.hobbies = hobbies;
        bindProfile();
    }

    /**
     * Behaves like onMyProfileFail but for the detail request: both the button and cancelling the
     * dialog end the preview.
     */
    @Override
    public void onProfileDetailFail(final int statusCode, final String errorMessage) {
        if (isActivityFinished()) {
            return;
        }
        hideLoadingView();

        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00000487)
                .setMessage(errorMessage)
                .setNegativeButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * The retry button repeats only the detail request with the stored member number. The hobby
     * cache never needs refilling here, because this request only starts once the cache was
     * already set or MyProfileTask has filled it.
     */
    @Override
    public void onProfileDetailError(final ErrorType errorType) {
        if (isActivityFinished()) {
            return;
        }
        hideLoadingView();

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.selledor_tstring00000487))
                .setMessage(R.string.selledor_tstring00000394)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.selledor_tstring00000395, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        showLoadingView();
                        requestProfile(memberNumber);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * The position comes from the Instagram item and indexes into instagramPictures, which is
     * passed on whole.
     */
    @Override
    public void onInstagramPictureClick(final int position) {
        openInstagramPhotos(position, instagramPictures);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.activityViewProfile_selfIntroduceTitleTextView:
                onTitleTapped();
                break;
        }
    }

    // Five taps within three seconds show the member number and copy it to the clipboard.
    private void onTitleTapped() {
        // tapCount rises before the time check, and lastTapTime moves only when a window expires,
        // so the window is measured from the tap that opened it, not from the previous tap. Trace:
        // the first tap opens a window and resets the count to 0, and taps two to six within 3000
        // ms raise it to 5, so the sixth tap fires. Firing resets only the count, so five more
        // taps in the same window fire again.
        tapCount++;
        final long currentTapTime = System.currentTimeMillis();
        if (currentTapTime - lastTapTime > 3000) {
            lastTapTime = currentTapTime;
            tapCount = 0;
            return;
        }

        if (tapCount == 5) {
            // The member number is shown in a long toast and also copied to the clipboard as plain
            // text with an empty label.
            Toast.makeText(this, memberNumber, Toast.LENGTH_LONG).show();
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", memberNumber));
            tapCount = 0;
        }
    }

    /**
     * The first member picture's URL is passed as the header photo, or an empty string when there
     * are no pictures or the first is null. The cast to Serializable succeeds only if the list
     * object received from the detail response implements Serializable; otherwise it throws
     * ClassCastException here.
     */
    private void openInstagramPhotos(final int position, final List<ViewProfileInstagramDataEntity> instagramPictures) {
        String photoUrl = "";
        final List<MemberPictureDataEntity> memberPictures = memberData.getPictures();
        if (memberPictures != null && memberPictures.size() > 0 && memberPictures.get(0) != null) {
            photoUrl = memberPictures.get(0).getPictureUrl();
        }
        startActivity(new Intent(this, InstagramPhotoPagerActivity.class)
                .putExtra("INTENT_INPUT_STRING_NICKNAME", memberData.getNickName())
                .putExtra("INTENT_INPUT_INT_POSITION", position)
                .putExtra("INTENT_INPUT_SERIALIZABLE_IG_PICTURE_DATA", (Serializable) instagramPictures)
                .putExtra("INTENT_INPUT_STRING_PHOTO_URL", photoUrl));
    }

    @Override
    public void onQuestionClick(final ProfileQuestionTypeEntity questionType) {

    }

    /**
     * Reads only the first two arguments, so callers must pass at least two. An empty first value
     * gives "" even when the second is set, and an empty second gives the first alone: ("Ken", "")
     * gives "Ken". Otherwise both are joined with ", ".
     */
    private String joinNonEmpty(final String... strings) {
        if (StringUtil.isEmpty(strings[0])) {
            return "";
        }
        if (StringUtil.isEmpty(strings[1])) {
            return strings[0];
        }
        return strings[0] + ", " + strings[1];
    }

    /**
     * Locale.JAPAN.getLanguage() is "ja", and the comparison ignores case, so a language value of
     * "JA" also matches.
     */
    private boolean isJapaneseLocale() {
        return LanguageUtil.getLanguage().equalsIgnoreCase(Locale.JAPAN.getLanguage());
    }
}
