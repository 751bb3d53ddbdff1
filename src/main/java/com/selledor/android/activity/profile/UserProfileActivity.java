/*
 * Shows another member's profile, or the viewer's own, on one screen. It parses a JSON input
 * entity from the launching intent, draws a provisional layout from it, then requests the full
 * profile and binds each section from the response. App bar and scroll callbacks drive the
 * collapsing title and slide the bottom like/dislike/chat bar in and out. Like, super like,
 * report, block and share requests go out as tasks, and their listener callbacks update the cached
 * LikedDataEntity and rebind the affected buttons. Broadcast callbacks from other screens (blocks,
 * story reads and deletes, answered questions, photo likes) patch the cached response in place,
 * and the initialLoad flag decides whether back press plays the shared photo return path or simply
 * finishes.
 */
package com.selledor.android.activity.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.transition.TransitionSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.HobbyTagDelegate;
import app.ui.adapter.QuestionDelegate;

import app.base.BaseActivity2;
import app.base.FragmentListAdapter;

import decoration.InsetDecoration;

import app.feed.CardChildHelper;

import listadapter.MultiTypeAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.AudioPlayerRecorder;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.PlayerPool;
import com.selledor.android.manager.MyProfileManager;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.ui.PageIndicatorView;
import com.selledor.android.util.DeviceInfo2;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.AddBadFriendTask;
import com.selledor.android.webservice.task.chat.ReportTask;
import com.selledor.android.webservice.task.event.VisitOutEventTask;
import com.selledor.android.webservice.task.feed.entity.FeedItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryItemEntity;
import com.selledor.android.webservice.task.feed.entity.StoryMemberItemEntity;
import com.selledor.android.webservice.task.home.entity.BlockAccountItemEntity;
import com.selledor.android.webservice.task.like.LikeTask;
import com.selledor.android.webservice.task.like.SuperLikeTask;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;
import com.selledor.android.webservice.task.profile.ShareToFriendDataTask;
import com.selledor.android.webservice.task.profile.UserProfileTask;
import com.selledor.android.webservice.task.profile.entity.DetailDataEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.profile.entity.LikedDataEntity;
import com.selledor.android.webservice.task.profile.entity.MemberDataEntity;
import com.selledor.android.webservice.task.profile.entity.MemberPictureDataEntity;
import com.selledor.android.webservice.task.profile.entity.ProfileQuestionTypeEntity;
import com.selledor.android.webservice.task.profile.entity.RecognizeEntity;
import com.selledor.android.webservice.task.profile.entity.ShareToFriendDataEntity;
import com.selledor.android.webservice.task.profile.entity.UserProfileDataEntity;
import com.selledor.android.webservice.task.profile.entity.ViewProfileSearchConditionEntity;
import com.selledor.android.webservice.task.question.entity.QuestionEntity;
import com.selledor.android.webservice.task.question.entity.QuestionTagEntity;
import com.sweetringplus.android.R;

import picture.PictureFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import animation.SpringInterpolator;

/**
 * Acts as the listener for its own tasks, audio playback, the photo pager, broadcast events and
 * view clicks, so all results come back to this one activity. Broadcast listeners are paired in
 * onCreate/onDestroy, and the app bar offset listener is paired in onResume/onPause.
 */
public class UserProfileActivity extends BaseActivity2 implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener,
        UserProfileTask.UserProfileTaskResponseListener, PictureFragment.StoryListener, NestedScrollView.OnScrollChangeListener,
        BroadcastReceiverHelper.LikePhotoListener, QuestionDelegate.OnQuestionClickListener, LikeTask.LikeResponseListener,
        ReportTask.ReportResponseListener, BroadcastReceiverHelper.AccountBlockListener, BroadcastReceiverHelper.BadFriendListener,
        BroadcastReceiverHelper.AnswerQuestionListener, BroadcastReceiverHelper.DataListRefreshListener,
        ShareToFriendDataTask.ShareToFriendDataResponseListener, CardChildHelper.ChildPageListener,
        BroadcastReceiverHelper.StoryDeleteListener, BroadcastReceiverHelper.StoryReadListener,
        BroadcastReceiverHelper.TalleToListener, AddBadFriendTask.AddBadFriendResponseListener,
        SuperLikeTask.SuperLikeResponseListener, AudioPlayerRecorder.PlaybackListener, PictureFragment.PhotoPageListener {
    /**
     * Last successful profile response. It is null until the first UserProfileTask succeeds, and
     * while it is null the get...Data helpers below return null.
     */
    private UserProfileDataEntity profileData;
    /**
     * Launch parameters parsed from the intent JSON. Nickname, age, photo position and photo URL
     * are rewritten as the user browses, and the whole entity is broadcast by openUserDetailPage
     * when the page leaves through the return animation.
     */
    private UserProfileInputDataEntity inputData;
    /**
     * Photo URLs in display order. It is seeded with the single URL from the intent so the
     * transition photo can show before the response, then replaced by collectPictureUrls when the
     * response has pictures. Whether it is empty decides the toolbar choice, the collapsing bar
     * visibility and the status margin.
     */
    private final List<String> picUrls = new ArrayList<>();
    /**
     * Questions rebuilt from each response by buildQuestionList and handed to the answer screen;
     * onQuestionAnswered flags entries in place.
     */
    private final ArrayList<QuestionEntity> questionList = new ArrayList<>();
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Built lazily on first use and restarted afterwards. handleScrollOffset checks isRunning on
     * both sets, so no new show or hide starts over a running one.
     */
    private AnimatorSet bottomShowAnimator;
    private AnimatorSet bottomHideAnimator;
    /**
     * Bottom action bar, assigned by bindBottomBar and animated by the two sets above.
     */
    private View bottomLayout;
    /**
     * Delegate for the story row, kept for the activity's lifetime so bindStories can swap its
     * list without creating a new adapter.
     */
    private final CardChildHelper storyChildHelper = new CardChildHelper(this);

    /**
     * Previous AppBarLayout offset and NestedScrollView scrollY, kept to turn absolute positions
     * into per-event deltas for handleScrollOffset.
     */
    private int lastVerticalOffset;
    private int lastScrollY;

    /**
     * Decoded launching screen; unknown codes stay ANY_PAGE.
     */
    private FromWherePageType fromPage = FromWherePageType.ANY_PAGE;
    /**
     * True only when launched fresh with a photo URL. It is cleared by a like or dislike, a block
     * event or a list refresh. While true, back press runs the shared photo return path, the
     * nickname first shows without age, and reload skips the loading view.
     */
    private boolean initialLoad = true;
    /**
     * Guards the visit-out event so it goes out once, even though both onChatClick and onDestroy
     * try to send it.
     */
    private boolean visitOutSent;

    /**
     * Tap counter and window start for the hidden five-tap gesture on the self-introduction title.
     */
    private int tapCount;
    private long lastTapTime = 0L;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);
        // Registers the content container that the base class uses for loading and error views and
        // returns from getContainerView.
        setContainerView(R.id.viewUserProfile_contentContainer);

        // Transitions are set up before the input is read, so even a failed read finishes with the
        // overridden fade.
        setupTransitions();

        // A missing intent, empty JSON or unparsable entity closes the screen before any broadcast
        // listener is added or any layout is bound.
        if (!readInputFromIntent(savedInstanceState)) {
            finish();
            return;
        }

        BroadcastReceiverHelper.addListener(this);

        // Draws the provisional layout from intent data alone: at most one photo URL, and the
        // nickname without age.
        refreshLayout();

        // The profile request starts 200 ms after creation, once the enter transition set up above
        // is under way.
        new Handler().postDelayed(this::reloadProfile, 200L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends the visit-out event unless onChatClick already did.
        sendVisitOutEvent();

        BroadcastReceiverHelper.removeListener(this);

        // Frees the shared audio player used by the self-introduction clip.
        AudioPlayerRecorder.getInstance().releaseAll();
    }

    @Override
    public void onDataListRefreshed() {
        // Clearing initialLoad makes later back presses finish plainly instead of running the
        // photo return path.
        initialLoad = false;
    }

    @Override
    public void onAccountBlocked(final Intent intent) {
        // The blocked member arrives as JSON in the broadcast; an empty extra is ignored.
        final String itemJson = intent.getStringExtra("OUTPUT_STRING_BLOCK_ITEM_JSON");
        if (StringUtils.isEmpty(itemJson)) {
            return;
        }

        final BlockAccountItemEntity entity = new Gson().fromJson(itemJson, BlockAccountItemEntity.class);
        // Reacts only when the blocked member is the one on screen. The entity's numeric id is
        // turned into a string and compared with the input id, ignoring case.
        if (entity != null && StringUtils.isSameIgnoreCase(String.valueOf(entity.getMemberId()), inputData.getMemberId())) {
            // Only a negative status triggers the close path; other values are ignored.
            if (entity.getStatus() < 0) {
                initialLoad = false;
                // Pending tasks are cancelled, and a dialog that cannot be cancelled offers a
                // single button, which finishes the screen.
                cancelTasks();
                new AlertDialog.Builder(UserProfileActivity.this)
                        .setTitle(R.string.selledor_tstring00000487)
                        .setMessage(R.string.selledor_tstring00000273)
                        .setCancelable(false)
                        .setNegativeButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onPlaybackPaused() {
        // Status 2 marks the clip paused, so the next tap on the audio row resumes it instead of
        // starting over; the icon returns to play.
        final LikedDataEntity entity = getLikedData();
        if (entity != null && entity.getAudioEntity() != null) {
            entity.getAudioEntity().setPlayStatus(2);
        }

        final TextView audioTextView = findViewById(R.id.viewUserProfile_selfIntroduceAudioView);
        audioTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_play, 0, 0, 0);
    }

    @Override
    public void onPlaybackBuffering() {
        // Buffering resets the status to 0, the value onSelfIntroduceAudioClick checks before it
        // starts a new playback.
        final LikedDataEntity entity = getLikedData();
        if (entity != null && entity.getAudioEntity() != null) {
            entity.getAudioEntity().setPlayStatus(0);
        }

        final TextView audioTextView = findViewById(R.id.viewUserProfile_selfIntroduceAudioView);
        audioTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_play, 0, 0, 0);
    }

    @Override
    public void onPlaybackReady() {
        // Status 1 marks the clip as playing, which onSelfIntroduceAudioClick reads to decide on
        // pausing. Apart from a resume, this is the only place that starts the playback ticker.
        final LikedDataEntity entity = getLikedData();
        if (entity != null && entity.getAudioEntity() != null) {
            entity.getAudioEntity().setPlayStatus(1);
        }

        AudioPlayerRecorder.getInstance().startPlaybackTicker();
    }

    @Override
    public void onPlaybackProgress(long milliseconds) {
        // The clip length comes from the entity in seconds, so 12 secs becomes 12000 ms; it stays
        // 0 when the entity is missing. Each progress event shows the pause icon and the elapsed
        // time formatted against that length.
        long duration = 0L;
        final LikedDataEntity entity = getLikedData();
        if (entity != null && entity.getAudioEntity() != null) {
            duration = entity.getAudioEntity().getSecs() * 1000L;
        }

        final TextView audioTextView = findViewById(R.id.viewUserProfile_selfIntroduceAudioView);
        audioTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_pause, 0, 0, 0);

        final TextView audioSecTextView = findViewById(R.id.viewUserProfile_selfIntroduceAudioSecView);
        audioSecTextView.setText(AudioPlayerRecorder.getInstance().formatDuration(milliseconds, duration, true));
    }

    @Override
    public void onPlaybackEnded() {
        // Resets the status to 0, stops the tickers, and shows the full length again with the play
        // icon. onPause also calls this after releasing the player, to reset the row.
        long duration = 0L;

        final LikedDataEntity entity = getLikedData();
        if (entity != null && entity.getAudioEntity() != null) {
            entity.getAudioEntity().setPlayStatus(0);

            duration = entity.getAudioEntity().getSecs() * 1000L;
        }
        AudioPlayerRecorder.getInstance().stopTickers();

        final TextView audioTextView = findViewById(R.id.viewUserProfile_selfIntroduceAudioView);

        final TextView audioSecTextView = findViewById(R.id.viewUserProfile_selfIntroduceAudioSecView);
        audioSecTextView.setText(AudioPlayerRecorder.getInstance().formatDuration(duration, 0L, false));

        audioTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_intro_play, 0, 0, 0);
    }

    @Override
    public void onSuperLikeResponseSuccess(final String encodedId, LikeResponseEntity entity) {
        // The account's cached wait time and remaining like count are refreshed from the response
        // when it is present.
        if (entity != null) {
            AccountManager.getInstance().getInitEntity().setFreeLikeWaitTime(entity.getFreeLikeWaitTime());
            AccountManager.getInstance().getInitEntity().setLeftYesCount(entity.getLeftYesCount());
        }

        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000622, Toast.LENGTH_SHORT).show();

        // Other screens learn by broadcast which encoded member received the super like.
        BroadcastSender.sendSuperLikeSuccess(this, encodedId);

        final LikedDataEntity likedDataEntity = getLikedData();
        if (likedDataEntity != null) {
            // The relation becomes 2 when the other member had already liked the viewer, otherwise
            // 1. With profileChat set to 1, the rebinds below hide the like, dislike and free-like
            // buttons, which need relation 0, and show the chat button.
            likedDataEntity.setLiked(likedDataEntity.getCounterpartLiked() == 1 ? 2 : 1);
            likedDataEntity.setProfileChat(1);
            bindRelation();
            bindBottomBar();
            bindDislikeButton();
            bindFreeLike();
            bindLikeButton();
            bindChatButton();
        }
    }

    @Override
    public void onSuperLikeResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onSuperLikeResponseError(final String encodedId, int returnCode, String errorMessage) {
        hideLoadingDialog();

        // Return code -57 is still broadcast to other screens as a super-like success. The server
        // message is then shown like any other error.
        if (returnCode == -57) {
            BroadcastSender.sendSuperLikeSuccess(this, encodedId);
        }

        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserProfileResponseSuccess(final UserProfileDataEntity dataEntity) {
        profileData = dataEntity;

        // Picture URLs must be collected first, because buildQuestionList reads picUrls for each
        // question's thumbnail.
        collectPictureUrls();
        buildQuestionList();

        // The nickname and age in inputData are replaced with the server values, since the titles,
        // the nickname binder and the like broadcasts all read them from inputData.
        if (getMemberData() != null) {
            inputData.setNickname(getMemberData().getNickname());
            inputData.setAge(String.valueOf(getMemberData().getAge()));
        }

        bindContentView();

        showContent();
        animateFadeIn();

        // The bottom bar slides up from its 90 dp offset each time a response arrives.
        showBottomBar();
    }

    @Override
    public void onUserProfileNetworkError(ErrorType errorType) {
        hideLoadingView();
        showServiceError(errorType, false);
    }

    @Override
    public void onUserProfileResponseError(int returnCode, String systemDesc) {
        hideLoadingView();

        // A server-side error closes the screen, after showing its description if there is one.
        if (StringUtils.isNotEmpty(systemDesc)) {
            Toast.makeText(this, systemDesc, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onVipPurchased() {
        // Becoming VIP switches the competitors row from the prompt text to the actual count.
        bindCompetitors();
    }

    /**
     * Binds the sections from profileData in layout order. The last six calls are the same group
     * that is repeated after a like or super like succeeds. bindNickname(false) now adds the age
     * that the provisional layout left out.
     */
    private void bindContentView() {
        bindCollapsingToolbar();
        bindToolbar();
        bindPictures();
        bindRelation();
        bindLoveButton(inputData.getPhotoPosition());
        bindMbtiTag();
        bindNickname(false);
        bindRealAuth();
        bindSuperLikeToMe();
        bindOnlineTime();
        bindProfession();
        bindEdu();
        bindLocation();
        bindInfoTags();
        bindPersonality();
        bindLanguage();
        bindEmotional();
        bindCompetitors();
        bindQuestions();
        bindHobbies();
        bindStories();
        bindFeed();
        bindSelfIntroduceAudio();
        bindSelfIntroduce();
        bindMbti();
        bindSearchConditions();
        bindPhoneAuth();
        bindEmailAuth();
        bindShareButton();
        bindReportButton();
        bindBlockButton();
        bindBottomBar();
        bindDislikeButton();
        bindFreeLike();
        bindLikeButton();
        bindChatButton();
    }

    private void onChatClick() {
        if (isDoubleClick()) {
            return;
        }

        // A member flagged as blocked gets a toast instead of a chat.
        if (getMemberData() != null && getMemberData().getBlocked() == 1) {
            Toast.makeText(this, getString(R.string.selledor_tstring00000497), Toast.LENGTH_LONG).show();
            return;
        }

        // Leaving for chat counts as leaving the profile, so the visit-out event is sent now and
        // onDestroy will not send it again.
        sendVisitOutEvent();

        // When the page was opened from a chat room, going back returns to that room instead of
        // stacking a new one.
        if (this.fromPage == FromWherePageType.CHAT_ROOM_PAGE) {
            onBackPressed();
            return;
        }

        if (getMemberData() != null) {
            // Opens the chat with the current photo URL, and passes real-auth type 1 as a boolean.
            ActivityNavigator.startChatRoom(this, getMemberData().getEncodedId(), inputData.getMemberId(),
                    getMemberData().getNickname(), getCurrentPicUrl(),
                    getMemberData().getRealAuthType() == 1, true, false, false);
        }
    }

    @Override
    public void onQuestionAnswered(final Intent intent) {
        if (questionList == null) {
            return;
        }

        // Marks the answered question by id, ignoring case, and stops at the first match; later
        // taps then see it as answered.
        final String questionId = intent.getStringExtra("INTENT_INPUT_STRING_QUESTION_ID");
        for (QuestionEntity familyEntity : questionList) {
            if (StringUtils.isSameIgnoreCase(familyEntity.getQuestionId(), questionId)) {
                familyEntity.setResponse(true);
                break;
            }
        }
    }

    @Override
    public void onBadFriendAdded(final Intent intent) {
        // Have to close this page once user blocked (from your list) / block users / unmatch
        finish();
    }

    private void onLovePhotoClick() {
        List<MemberPictureDataEntity> pictureList = getPictureList();
        // Nothing happens when the stored photo position is past the list, for example position 3
        // with three pictures.
        if (pictureList == null || pictureList.isEmpty() || inputData.getPhotoPosition() >= pictureList.size()) {
            return;
        }

        // VIP viewers get the photo-like dialog; other viewers get the VIP prompt with type 10.
        if (AccountManager.getInstance().isVip()) {
            MemberDataEntity dataEntity = getMemberData();
            MemberPictureDataEntity memberPicture = pictureList.get(inputData.getPhotoPosition());
            if (dataEntity == null || memberPicture == null) {
                return;
            }

            boolean replaceExisting = false;
            LikedDataEntity likedDataEntity = getLikedData();
            // A relation value above 1 is passed on as replaceExisting.
            if (likedDataEntity != null && likedDataEntity.getLiked() > 1) {
                replaceExisting = true;
            }

            ActivityNavigator.showUserProfileDialog(getSupportFragmentManager(), inputData.getMemberId(),
                    dataEntity.getEncodedId(), dataEntity.getNickname(),
                    memberPicture.getPicId(), memberPicture.getPicUrl(),
                    dataEntity.getCity(), dataEntity.getAge(), dataEntity.getRealAuthType(),
                    memberPicture.getCostQuota(), "appProfilePhoto", replaceExisting);
        } else {
            openPhotoPreview(10);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The offset listener is removed while paused, so layout changes off screen do not drive
        // the title or the bottom bar.
        toggleOffsetListener(false);

        // The player is released and the row reset through onPlaybackEnded, so the clip shows as
        // stopped when the user returns.
        AudioPlayerRecorder.getInstance().releasePlayer();
        onPlaybackEnded();
    }

    @Override
    protected void onResume() {
        super.onResume();

        toggleOffsetListener(true);
    }

    @Override
    public void onStorySelected(int position) {
        // Ignores double taps, and does nothing until member data and a non-empty story list
        // exist.
        if (isDoubleClick() || getMemberData() == null || getStoryList() == null || getStoryList().isEmpty() || inputData == null) {
            return;
        }

        // Wraps this member's stories in a single StoryMemberItemEntity with the tapped index as
        // its selected position, then opens the story viewer at member index 0.
        final StoryMemberItemEntity entity = new StoryMemberItemEntity();
        entity.setEncodeId(getMemberData().getEncodedId());
        entity.setMemberId(inputData.getMemberId());
        entity.setNickName(inputData.getNickname());
        entity.setAge(inputData.getAge());
        entity.setsPic(inputData.getPhotoUrl());
        entity.setSelectPosition(position);
        entity.setStoryItemEntityList(getStoryList());
        ActivityNavigator.startStoryContent(this, Collections.singletonList(entity), 0);
    }

    @Override
    public void onStoryDeleted(Intent intent) {
        if (intent == null || getStoryList() == null || getStoryList().isEmpty()) {
            return;
        }

        final String itemId = intent.getStringExtra("OUTPUT_STRING_STORY_ID");

        // The match is found first and removed after the loop, so the list is not modified while
        // it is being iterated.
        StoryItemEntity targetEntity = null;
        for (StoryItemEntity item : (List<StoryItemEntity>) getStoryList()) {
            if (StringUtils.isSameIgnoreCase(item.getStoryId(), itemId)) {
                targetEntity = item;
                break;
            }
        }

        // bindStories then notifies the existing adapter, or hides the section if this was the
        // last story.
        if (targetEntity != null) {
            getStoryList().remove(targetEntity);
            bindStories();
        }
    }

    @Override
    public void onStoryRead(Intent intent) {
        if (intent == null || getStoryList() == null || getStoryList().isEmpty()) {
            return;
        }

        final String itemId = intent.getStringExtra("OUTPUT_STRING_STORY_ID");

        // Marks the matching story as read by id, ignoring case. The row is rebound even when no
        // id matched.
        for (StoryItemEntity item : (List<StoryItemEntity>) getStoryList()) {
            if (StringUtils.isSameIgnoreCase(item.getStoryId(), itemId)) {
                item.setStoryRead(1);
                break;
            }
        }

        bindStories();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded down to minus the scroll range. Collapsing
        // further therefore gives a positive delta, which handleScrollOffset treats like scrolling
        // down, hiding the bar.
        int deltaScroll = lastVerticalOffset - verticalOffset;
        lastVerticalOffset = verticalOffset;
        handleScrollOffset(deltaScroll);

        if (collapsingToolbar != null) {
            // 56 dp is taken as the collapsed bar height, and the title appears only once the bar
            // has collapsed to within that height.
            int barHeight = DisplayUtil.dpToPx(this, 56);

            // The title is the nickname plus ", age" when an age is present, for example "abc,
            // 28".
            String title = inputData.getNickname();
            final String age = inputData.getAge();
            if (!StringUtils.isEmpty(age)) {
                title = title + ", " + age;
            }

            // Example at 3x density: a scroll range of 900 px and a bar of 168 px give a threshold
            // of 732. An offset of -700 leaves the title empty, while an offset of -800 sets it.
            if (Math.abs(verticalOffset) - (appBarLayout.getTotalScrollRange() - barHeight) <= 0) {
                // If appbar not collapsed
                title = "";
            } else {
                // If appbar is collapsed
                // Handling if scrollY is in 44 distance
                if (lastScrollY <= DisplayUtil.dpToPx(this, 44)) {
                    title = getString(R.string.selledor_tstring00000365);
                }
            }

            collapsingToolbar.setTitle(title);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes clicks from views that the binders gave this activity as listener. A view whose
        // listener was cleared, such as the heart on an already liked photo, never arrives here.
        switch (view.getId()) {
            case R.id.viewUserProfile_feedLinearLayout:
                openInviteDialog();
                break;
            case R.id.viewUserProfile_mbtiTextView:
                showMbtiDialog();
                break;
            case R.id.viewUserProfile_superLikeToMeImageView:
                showSuperLikeToMeDialog();
                break;
            case R.id.viewUserProfile_selfIntroduceTitleTextView:
                handleOwnProfileTap();
                break;
            case R.id.viewUserProfile_selfIntroduceAudioViewGroup:
                onSelfIntroduceAudioClick();
                break;
            case R.id.viewUserProfile_blockTextView:
                confirmBlock();
                break;
            case R.id.viewUserProfile_reportTextView:
                showReportDialog();
                break;
            case R.id.viewUserProfile_competitorsTextView:
                // if not vip, open purchase vip page
                openPhotoPreview(11);
                break;
            case R.id.viewUserProfile_shareToFriendTextView:
                shareToFriend();
                break;
            case R.id.activityUserProfile_lovePhotoImageView:
                onLovePhotoClick();
                break;
            case R.id.viewUserProfileBottom_chatImageView:
                onChatClick();
                break;
            case R.id.viewUserProfileBottom_dislikeImageView:
                onDislikeClick();
                break;
            case R.id.viewUserProfileBottom_likeImageView:
                onLikeClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPhotoClick(View view, int position, String tag) {

    }

    @Override
    public void onPhotoSwipe(int preIndex, int currentIndex) {
        // Swipes are ignored until the response has pictures.
        List<MemberPictureDataEntity> pictureList = getPictureList();
        if (pictureList == null || pictureList.isEmpty()) {
            return;
        }

        // The two indices are added to get the page to show. For example, 2 and 1 give 3, which is
        // out of range for three pictures.
        int targetIndex = preIndex + currentIndex;
        // When the target is out of range, the app bar turns white and the pager and transition
        // photo shift 50 px instead of changing page.
        if (targetIndex < 0 || targetIndex >= pictureList.size()) {
            AppBarLayout appBarLayout = findViewById(R.id.activityUserProfile_appBarLayout);
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
            animatePictureSwipe(currentIndex > 0);
            return;
        }

        ViewPager2 mViewPager = findViewById(R.id.activityUserProfile_pictureViewPager);
        mViewPager.setCurrentItem(targetIndex);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrollY grows as the page scrolls down, so the negated delta is positive when scrolling
        // further down, which hides the bar, and negative when scrolling back, which shows it.
        int deltaScroll = lastScrollY - scrollY;
        lastScrollY = scrollY;
        handleScrollOffset(-deltaScroll);

        // Builds the same "nickname, age" title as onOffsetChanged, replaced by the generic title
        // within 44 dp of the top.
        String title = inputData.getNickname();
        final String age = inputData.getAge();
        if (!StringUtils.isEmpty(age)) {
            title = title + ", " + age;
        }

        // Handling if scrollY is in 44 distance
        if (scrollY <= DisplayUtil.dpToPx(this, 44)) {
            title = getString(R.string.selledor_tstring00000365);
        }

        if (collapsingToolbar != null && collapsingToolbar.getVisibility() == View.VISIBLE) {
            // Has photos: title goes on the collapsing toolbar
            collapsingToolbar.setTitle(title);
            // The photo is in the transparent area (until the photo slides up), and the back button switches to white
            getSupportActionBar().setHomeAsUpIndicator(
                    scrollY > DisplayUtil.dpToPx(this, 44) ? R.drawable.icon_back_button : R.drawable.icon_back_button_w);
        } else {
            // No photos: title goes on the action bar
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    @Override
    public void onLikePhotoSucceeded(Intent intent) {
        List<MemberPictureDataEntity> pictureList = getPictureList();
        if (pictureList == null || pictureList.isEmpty()) {
            return;
        }

        // A liked photo also counts as liking the member, so the relation and the bottom buttons
        // are updated the same way as after a super like.
        LikedDataEntity likedDataEntity = getLikedData();
        if (likedDataEntity != null) {
            likedDataEntity.setLiked(likedDataEntity.getCounterpartLiked() == 1 ? 2 : 1);
            likedDataEntity.setProfileChat(1);
            bindRelation();
            bindBottomBar();
            bindDislikeButton();
            bindFreeLike();
            bindLikeButton();
            bindChatButton();
        }

        // The picture whose id matches is flagged as liked, and the heart is rebound for the
        // current page, which removes its click listener.
        String picId = intent.getStringExtra("OUTPUT_STRING_PHOTO_ID");
        for (MemberPictureDataEntity item : pictureList) {
            if (StringUtils.isSameIgnoreCase(item.getPicId(), picId)) {
                item.setPicLiked(1);
                bindLoveButton(inputData.getPhotoPosition());
                break;
            }
        }
    }

    @Override
    protected void onRetryAction() {
        // Works like reloadProfile: the loading view is skipped during the initial transition
        // load, then the request is sent again.
        if (!initialLoad) {
            showLoadingView();
        }

        requestUserProfile();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar home arrow goes through onBackPressed, so it gets the same return handling
        // as the system back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // The heart overlay is hidden on every back path.
        findViewById(R.id.activityUserProfile_lovePhotoImageView).setVisibility(View.GONE);

        // Finishes plainly when the page is not on its initial transition load, has no input, or
        // was opened from the chat list or a chat room.
        if (!initialLoad || inputData == null
                || fromPage == FromWherePageType.CHAT_LIST_PAGE
                || fromPage == FromWherePageType.CHAT_ROOM_PAGE) {
            finish();
        } else {
            ViewPager2 mViewPager = findViewById(R.id.activityUserProfile_pictureViewPager);
            // When the launcher asked for the first photo on return and another page is showing,
            // the pager jumps to page 0 and back press runs again 150 ms later. On that second run
            // the page is 0, so this branch is skipped.
            if (inputData.isFirstPhotoAnimationBack()
                    && mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0);
                mViewPager.postDelayed(this::onBackPressed, 150);
                return;
            }

            // The pager is hidden so that only the transition photo view is seen during the
            // return.
            mViewPager.setVisibility(View.GONE);

            AppBarLayout appBarLayout = findViewById(R.id.activityUserProfile_appBarLayout);
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.colorTransparent1));

            // picUrls holds at least the intent URL here, because initialLoad can only be true
            // when that URL was present. The current page's URL is used when it is known.
            final String currentPicUrl = StringUtils.isEmpty(getCurrentPicUrl()) ? picUrls.get(0) : getCurrentPicUrl();
            inputData.setPhotoUrl(currentPicUrl);

            // A circular return target gets the current photo drawn as a circle before the
            // transition.
            if (inputData.isTransitionAnimationCirclePhoto()) {
                FrescoImageView rollingPhotoFrescoImageView = findViewById(R.id.activityUserProfile_transitionPhotoFrescoImageView);
                rollingPhotoFrescoImageView
                        .setCircle(true)
                        .setSourceUrl(currentPicUrl)
                        .loadImage();
            }

            // A second press within the double-click window does nothing. Otherwise the photo
            // position is broadcast 100 ms later, the bar and content slide away, and the system
            // back starts the shared element return.
            if (!isDoubleClick()) {
                new Handler().postDelayed(this::openUserDetailPage, 100);

                hideBottomBar();
                slideContentOut();

                super.onBackPressed();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Each finish, including those from the error and block paths, uses the same 300 ms fade
        // pair.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onLikeResponseSuccess(final String encodedId, int messageType, LikeResponseEntity entity, final String picUrl) {
        // The remaining like count is stored for either message type.
        AccountManager.getInstance().getInitEntity().setLeftYesCount(entity.getLeftYesCount());

        // Type 10 is the like sent by onLikeClick: it logs, may open the message page, broadcasts
        // and reloads the profile. Type 11 is the dislike from onDislikeClick, and it leaves the
        // page.
        switch (messageType) {
            case 10:
                handleLikeSuccess(encodedId, entity, picUrl);
                requestUserProfile();
                break;
            case 11:
                afterUnlike();
                break;
        }
    }

    @Override
    public void onLikeResponseNetworkError(ErrorType errorType, LikeItemEntity likeItemEntity, int messageType) {
        showServiceError(errorType, true);
    }

    @Override
    public void onLikeResponseError(LikeResponseEntity dataEntity, int messageType) {
        // Return code -64 opens the VIP prompt with type 12 instead of a toast. Return code -15
        // also refreshes the cached counters before the toast.
        if (dataEntity.getReturnCode() == -64) {
            openPhotoPreview(12);
        } else {
            if (dataEntity.getReturnCode() == -15) {
                AccountManager.getInstance().getInitEntity().setLeftYesCount(dataEntity.getLeftYesCount());
                AccountManager.getInstance().getInitEntity().setFreeLikeWaitTime(dataEntity.getFreeLikeWaitTime());
            }

            Toast.makeText(this, dataEntity.getSystemDescription(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReportResponseSuccess(final String encodedId) {
        // A successful report is followed by adding the member as a bad friend. The progress
        // dialog opened in submitReport stays open until that second request ends.
        addBadFriend(encodedId);
    }

    @Override
    public void onReportResponseError(int returnCode, String systemDescription) {
        hideLoadingDialog();
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReportNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onAddBadFriendResponseSuccess(final String encodedId) {
        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show();

        if (inputData != null) {
            // The broadcast carries the plain member id from inputData, not the encoded id the
            // task used.
            BroadcastSender.sendAddBadFriend(this, inputData.getMemberId());
        }
    }

    @Override
    public void onAddBadFriendResponseError(final int returnCode, final String systemDescription) {
        hideLoadingDialog();
        Toast.makeText(this, systemDescription, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddBadFriendNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onShareToFriendDataResponseSuccess(ShareToFriendDataEntity dataEntity) {
        hideLoadingDialog();
        // The server-supplied message text goes to the system share chooser.
        shareText(dataEntity.getMessage());
    }

    @Override
    public void onShareToFriendDataResponseNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onShareToFriendDataResponseError(int returnCode, String systemDescription) {
        hideLoadingDialog();
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onQuestionClick(int questionIndex) {
        if (questionIndex < 0 || isOwnProfile()) {
            // Own page does not open photos or questions
            return;
        }

        // Non-VIP viewers without a relation get the VIP prompt with type 6, or nothing at all
        // when there is no current photo URL. Other viewers open the answer screen at the tapped
        // index, using the list rebuilt by buildQuestionList.
        if (!AccountManager.getInstance().isVip() && (getMemberData() == null || !getMemberData().isRelation())) {
            if (StringUtils.isEmpty(getCurrentPicUrl())) {
                return;
            }

            openPhotoPreview(6);
        } else {
            ActivityNavigator.startAnswerQuestion(this, 1, questionList, questionIndex);
        }
    }

    private void reloadProfile() {
        // While initialLoad is true the loading view is skipped, so the transition photo stays in
        // view during the first request.
        if (!initialLoad) {
            showLoadingView();
        }

        requestUserProfile();
    }

    /**
     * Opens the VIP prompt with the current photo, passing the int through as the prompt type.
     * Without a current photo URL nothing opens.
     */
    private void openPhotoPreview(int vipPromptType) {
        final String currentPicUrl = getCurrentPicUrl();
        if (!StringUtils.isEmpty(currentPicUrl)) {
            final ArrayList<String> picList = new ArrayList<>();
            picList.add(currentPicUrl);

            ActivityNavigator.startUpdateToVipPrompt(this, picList, false, vipPromptType);
        }
    }

    private void openUserDetailPage() {
        // Broadcasts inputData, including photo position and the changePhotoPosition flag, so the
        // launching screen can follow the photo that was last shown.
        BroadcastSender.sendChangePhotoPosition(this, inputData);
    }

    /**
     * Logs the like, caches the free-like wait time and button type, and opens the like-message
     * page when customMsg is 1. It then broadcasts the like with the photo URL, followed by a
     * profile-change event.
     */
    private void handleLikeSuccess(final String encodedId, LikeResponseEntity dataEntity, final String picUrl) {
        FirebaseAnalytics.getInstance(this).logEvent("SR_Like", FirebaseAnalyticsHelper.createUserBundle(true));
        AccountManager.getInstance().getInitEntity().setFreeLikeWaitTime(dataEntity.getFreeLikeWaitTime());
        AccountManager.getInstance().getInitEntity().setShowFreeLikeButtonType(dataEntity.getShowFreeLikeButtonType());

        // Go to the custom message or input message page.
        if (dataEntity.getCustomMsg() == 1) {
            ActivityNavigator.startLikeMessage(this, encodedId, picUrl, dataEntity.isTodayUseMsg());
        }

        openMemberAction(picUrl, true);

        //Update profile to get new status
        BroadcastSender.sendProfileChange(this);
    }

    /**
     * Provisional layout built from intent data only, before any response. The toolbar choice,
     * collapsing bar and margins depend on whether the intent carried a photo URL.
     */
    private void refreshLayout() {
        bindMainPadding();
        bindCollapsingToolbar();
        bindToolbar();
        updateTransitionPhoto(0);
        setupScrollListener();
        adjustApiStatusMargin();

        if (initialLoad) {
            // During the initial transition load the name shows without age; bindContentView later
            // rebinds it with the age.
            bindNickname(true);
        }
        bindBottomBar();
    }

    private FromWherePageType parseFromPage(int fromPage) {
        // Maps the integer code from the input entity; any code outside 1 to 10 maps to ANY_PAGE.
        switch (fromPage) {
            case 1:
                return FromWherePageType.LIKE_LIST_PAGE;
            case 2:
                return FromWherePageType.LIKE_CARD_PAGE;
            case 3:
                return FromWherePageType.LIKE_ME_PAGE;
            case 4:
                return FromWherePageType.LIKE_ME_CARD_PAGE;
            case 5:
                return FromWherePageType.DAILY_MATCH_PAGE;
            case 6:
                return FromWherePageType.WHO_IS_LOOKING_ME_PAGE;
            case 7:
                return FromWherePageType.FEATURE_USER_PAGE;
            case 8:
                return FromWherePageType.CHAT_LIST_PAGE;
            case 9:
                return FromWherePageType.CHAT_ROOM_PAGE;
            case 10:
                return FromWherePageType.MY_PROFILE_PAGE;
        }

        return FromWherePageType.ANY_PAGE;
    }

    private boolean readInputFromIntent(final Bundle savedInstanceState) {
        if (getIntent() == null) {
            return false;
        }
        // The input entity arrives as JSON under this extra; an empty value fails the read.
        String itemJson = getIntent().getStringExtra(
                "INPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (StringUtils.isEmpty(itemJson)) {
            return false;
        }

        inputData = new Gson().fromJson(itemJson, UserProfileInputDataEntity.class);
        if (inputData == null) {
            return false;
        }

        fromPage = parseFromPage(inputData.getFromWherePageType());

        // A photo URL in the input seeds picUrls. initialLoad becomes true only when that URL
        // exists and the activity is not being recreated from saved state.
        String currentPicUrl = inputData.getPhotoUrl();
        if (!StringUtils.isEmpty(currentPicUrl)) {
            picUrls.add(currentPicUrl);

            initialLoad = savedInstanceState == null;
        } else {
            initialLoad = false;
        }

        return true;
    }

    private boolean isOwnProfile() {
        // Treats the page as the viewer's own when it was launched from the own-profile page, or
        // when the member id equals the signed-in member number, ignoring case. Own profile hides
        // the bottom bar, report, block, share and heart, and turns off hobby highlighting.
        return fromPage == FromWherePageType.MY_PROFILE_PAGE || (inputData != null &&
                StringUtils.isSameIgnoreCase(inputData.getMemberId(), AccountManager.getInstance().getMemberNumber()));
    }

    private void openMemberAction(String picUrl, boolean isLike) {
        // Without member data, age 0, an empty city and realAuthType 0 go into the like/dislike
        // broadcast.
        int age = 0;
        String city = "";
        int realAuthType = 0;

        final MemberDataEntity dataEntity = getMemberData();
        if (dataEntity != null) {
            age = dataEntity.getAge();
            city = dataEntity.getCity();
            realAuthType = dataEntity.getRealAuthType();
        }

        BroadcastSender.sendLikeDislikeSuccess(this, inputData.getMemberId(), inputData.getNickname(), picUrl, city, age, realAuthType, isLike);
    }

    private void setupScrollListener() {
        NestedScrollView nestedScrollView = findViewById(R.id.activityUserProfile_nestedScrollview);
        nestedScrollView.setOnScrollChangeListener(this);
    }

    private void setupTransitions() {
        // On tablet models the content root renders in a software layer.
        if (DeviceInfo2.isTabletModel()) {
            getContentRoot().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        // Shared element enter and return both use Drawee transitions that keep center-crop at
        // each end, lasting 200 ms each.
        TransitionSet transitionSet = DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_CROP);
        transitionSet.setDuration(200);
        getWindow().setSharedElementEnterTransition(transitionSet);

        TransitionSet returnTransitionSet = DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.CENTER_CROP);
        returnTransitionSet.setDuration(200);
        getWindow().setSharedElementReturnTransition(returnTransitionSet);

        // Content slides back to translation 0 after a 100 ms delay.
        slideContentIn();
    }

    private void updateTransitionPhoto(int position) {
        FrescoImageView rollingPhotoFrescoImageView = findViewById(R.id.activityUserProfile_transitionPhotoFrescoImageView);
        // Hidden when no URL exists. The transition name pairs it with the launching screen's
        // shared photo.
        rollingPhotoFrescoImageView.setVisibility(picUrls.isEmpty() ? View.GONE : View.VISIBLE);
        rollingPhotoFrescoImageView.setTransitionName("TRANSITION_ANIMATION_PHOTO");

        // Reload only when the photo at this position differs from the one already shown
        if (position < picUrls.size() && !picUrls.isEmpty() && !StringUtils.isSameIgnoreCase(picUrls.get(position), String.valueOf(rollingPhotoFrescoImageView.getTag()))) {
            String picUrl = picUrls.get(position);
            // The view tag caches the loaded URL. An unset tag reads as the text "null", so the
            // first call loads the image.
            rollingPhotoFrescoImageView.setTag(picUrl);
            rollingPhotoFrescoImageView
                    .setSourceUrl(picUrl)
                    .loadImage();
        }
    }

    /**
     * Each section of the response is a wrapper whose getData() is cast to the expected type.
     * These helpers return null when profileData or the wrapper is missing.
     */
    private MemberDataEntity getMemberData() {
        return profileData != null && profileData.getMemberDataEntity() != null ? (MemberDataEntity) profileData.getMemberDataEntity().getData() : null;
    }

    private LikedDataEntity getLikedData() {
        return profileData != null && profileData.getLikedDataEntity() != null ? (LikedDataEntity) profileData.getLikedDataEntity().getData() : null;
    }

    private RecognizeEntity getRecognizeData() {
        return profileData != null && profileData.getRecognizeEntity() != null ? (RecognizeEntity) profileData.getRecognizeEntity().getData() : null;
    }

    private DetailDataEntity getDetailData() {
        return profileData != null && profileData.getDetailDataEntity() != null ? (DetailDataEntity) profileData.getDetailDataEntity().getData() : null;
    }

    /**
     * Pictures hang off the member data rather than having their own wrapper, so they are null
     * until member data exists.
     */
    private List getPictureList() {
        final MemberDataEntity memberData = getMemberData();
        if (memberData == null) {
            return null;
        }

        return memberData.getPictureList();
    }

    private List getHobbyList() {
        return profileData != null && profileData.getHobbyEntityList() != null ? (List) profileData.getHobbyEntityList().getData() : null;
    }

    private List getStoryList() {
        return profileData != null && profileData.getStoryEntityList() != null ? (List) profileData.getStoryEntityList().getData() : null;
    }

    private FeedItemEntity getFeedItem() {
        return profileData != null && profileData.getFeedItemEntity() != null ? (FeedItemEntity) profileData.getFeedItemEntity().getData() : null;
    }

    private List getQuestionList() {
        return profileData != null && profileData.getProfileQuestionTypeEntityList() != null ? (List) profileData.getProfileQuestionTypeEntityList().getData() : null;
    }

    private ViewProfileSearchConditionEntity getSearchCondition() {
        return profileData != null && profileData.getViewProfileSearchConditionEntity() != null ? (ViewProfileSearchConditionEntity) profileData.getViewProfileSearchConditionEntity().getData() : null;
    }

    private void adjustApiStatusMargin() {
        View apiStatusView = findViewById(R.id.viewUserProfile_apiStatusInclude);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) apiStatusView.getLayoutParams();
        // The status view gets a 16 dp top margin only when photos exist.
        params.setMargins(0, DisplayUtil.dpToPx(this, picUrls.isEmpty() ? 0 : 16), 0, 0);
        apiStatusView.setLayoutParams(params);
    }

    private void bindMainPadding() {
        View notPhotoView = findViewById(R.id.viewUserProfile_mainView);
        // A bottom padding of 90 dp, the same as the bar's slide distance, sits under the content
        // on others' profiles. The own profile has no bar and no padding.
        notPhotoView.setPadding(0, 0, 0, isOwnProfile() ? 0 : DisplayUtil.dpToPx(this, 90));
    }

    private void bindCollapsingToolbar() {
        // Stores the collapsing bar in the field, sizes it to the expanded toolbar height, and
        // styles both title states bold and black. It is hidden when no photo URL exists, and
        // onScrollChange reads that to decide where the title goes.
        collapsingToolbar = findViewById(R.id.activityUserProfile_collapsingToolbarLayout);
        AppBarLayout.LayoutParams collapsingToolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        collapsingToolbarParams.height = DisplayUtil.getExpandedToolbarHeight(this);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedToolbarTextStyle);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedToolbarTextStyle);
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.colorBlack1));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.colorBlack1));
        collapsingToolbar.setExpandedTitleTypeface(Typeface.create(collapsingToolbar.getExpandedTitleTypeface(), Typeface.BOLD));
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.create(collapsingToolbar.getCollapsedTitleTypeface(), Typeface.BOLD));
        collapsingToolbar.setVisibility(picUrls.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private boolean isNearBottom() {
        boolean isScrollToBottom = false;
        final NestedScrollView nestedScrollView = findViewById(R.id.activityUserProfile_nestedScrollview);
        if (nestedScrollView != null) {
            final View contentView = nestedScrollView.getChildAt(0);
            if (contentView != null) {
                // Determine whether to have scrolled to the bottom
                final Rect visibleRect = new Rect();
                contentView.getLocalVisibleRect(visibleRect);
                int viewHeight = contentView.getHeight();
                // Example at 3x density: scrollY 1000 px plus a visible height of 1200 px is 2200.
                // That is at least the content height of 2400 minus 270 px for 90 dp, which is
                // 2130, so the page counts as at the bottom.
                if (nestedScrollView.getScrollY() + visibleRect.height() >= (viewHeight - DisplayUtil.dpToPx(this, 90))) {
                    // Rolled to the bottom
                    isScrollToBottom = true;
                }
            }
        }
        return isScrollToBottom;
    }

    private void handleScrollOffset(int offsetDy) {
        // Does nothing before the first response, or when the bar is hidden on the own profile.
        if (profileData == null || bottomLayout.getVisibility() == View.GONE) {
            return;
        }

        // At the bottom, the bar is brought back if it is displaced, and scroll direction is
        // ignored.
        if (isNearBottom()) {
            // Page is at bottom, show bar
            if (bottomLayout.getTranslationY() > 0f) {
                showBottomBar();
            }
            return;
        }

        // A running show or hide animation is left to finish; its end listener checks the bottom
        // again.
        if (bottomShowAnimator != null && bottomShowAnimator.isRunning()
                || bottomHideAnimator != null && bottomHideAnimator.isRunning()) {
            return;
        }
        // The squared delta in pixels is compared with 4 dp in pixels. At 3x density 4 dp is 12
        // px, so a 3 px step (9) is ignored and a 4 px step (16) acts.
        if (offsetDy * offsetDy > DisplayUtil.dpToPx(this, 4)) {
            // A positive step hides the bar only when it is fully shown; a negative step shows it
            // only when it is displaced.
            if (offsetDy > 0) {
                if (bottomLayout.getTranslationY() == 0) {
                    hideBottomBar();
                }
            } else {
                if (bottomLayout.getTranslationY() > 0) {
                    showBottomBar();
                }
            }
        }
    }

    private void toggleOffsetListener(boolean isActive) {
        AppBarLayout appBarLayout = findViewById(R.id.activityUserProfile_appBarLayout);
        if (isActive) {
            appBarLayout.addOnOffsetChangedListener(this);
        } else {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
    }

    private void bindToolbar() {
        Toolbar notPhotoToolbar = findViewById(R.id.activityUserProfile_notPhotoToolbar);
        Toolbar hasPhotoToolbar = findViewById(R.id.activityUserProfile_hasPhotoToolbar);

        // Without photos, the plain white toolbar with the generic title becomes the action bar.
        // With photos, the toolbar inside the collapsing bar does, and onScrollChange writes later
        // titles to whichever one is active.
        if (picUrls.isEmpty()) {
            notPhotoToolbar.setVisibility(View.VISIBLE);
            notPhotoToolbar.setTitleTextColor(getResources().getColor(R.color.colorBlack1));
            notPhotoToolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
            notPhotoToolbar.setTitle(R.string.selledor_tstring00000365);
            setSupportActionBar(notPhotoToolbar);
        } else {
            notPhotoToolbar.setVisibility(View.GONE);
            setSupportActionBar(hasPhotoToolbar);
        }
    }

    private void bindBottomBar() {
        // Also stores the bar in bottomLayout for the animators and handleScrollOffset.
        bottomLayout = findViewById(R.id.viewUserProfileBottom_bottomLinearLayout);

        if (isOwnProfile()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindLoveButton(int index) {
        // Waits for the liked data before drawing the heart.
        if (getLikedData() == null) {
            return;
        }

        final boolean isVisible = !isOwnProfile();

        View lovePhotoView = findViewById(R.id.activityUserProfile_lovePhotoImageView);
        lovePhotoView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        List<MemberPictureDataEntity> pictureList = getPictureList();
        // For a photo that is already liked, the heart is selected and its listener cleared, so
        // onLovePhotoClick cannot run for it. An index past the list leaves both unchanged.
        if (isVisible && pictureList != null && !pictureList.isEmpty() && pictureList.size() > index) {
            boolean isLiked = pictureList.get(index).getPicLiked() == 1;
            lovePhotoView.setSelected(isLiked);
            lovePhotoView.setOnClickListener(isLiked ? null : this);
        }
    }

    private void bindRelation() {
        LikedDataEntity likedDataEntity = getLikedData();
        if (likedDataEntity == null || isOwnProfile()) {
            return;
        }

        boolean isFemale = StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender());

        TextView relationTextView = findViewById(R.id.activityUserProfile_relationTextView);
        // Relation 0 hides the label. Values -1 and 1 pick a string by the viewer's gender, and 2
        // and 3 each have one string. Any other value shows the label with its previous text.
        relationTextView.setVisibility(likedDataEntity.getLiked() == 0 ? View.GONE : View.VISIBLE);

        switch (likedDataEntity.getLiked()) {
            case -1:
                relationTextView.setText(isFemale ? R.string.selledor_tstring00000167 : R.string.selledor_tstring00000174);
                break;
            case 1:
                relationTextView.setText(isFemale ? R.string.selledor_tstring00000166 : R.string.selledor_tstring00000282);
                break;
            case 2:
                relationTextView.setText(R.string.selledor_tstring00000173);
                break;
            case 3:
                relationTextView.setText(R.string.selledor_tstring00001515);
                break;
        }
    }

    private void bindRealAuth() {
        MemberDataEntity memberData = getMemberData();
        if (memberData == null) {
            return;
        }

        View realAuthView = findViewById(R.id.viewUserProfile_realAuthImageView);
        // The real-auth badge shows for type 1 only.
        realAuthView.setVisibility(memberData.getRealAuthType() == 1 ? View.VISIBLE : View.GONE);
    }

    private void bindLikeButton() {
        final View root = findViewById(R.id.viewUserProfileBottom_likeFrameLayout);
        // Shown only while the relation is 0.
        if (getLikedData() == null || getLikedData().getLiked() != 0) {
            root.setVisibility(View.GONE);
            return;
        }

        root.setVisibility(View.VISIBLE);

        final ImageView imageView = findViewById(R.id.viewUserProfileBottom_likeImageView);
        imageView.setOnClickListener(this);

        final TextView needLikeCountTextView = findViewById(R.id.viewUserProfileBottom_needLikeCountTextView);

        // A needed quota above 1 shows the number, so quota 3 shows "3"; a quota of 0 or 1 hides
        // it.
        if (getLikedData().getNeedLikeQuota() > 1) {
            needLikeCountTextView.setVisibility(View.VISIBLE);
            needLikeCountTextView.setText(String.valueOf(getLikedData().getNeedLikeQuota()));
        } else {
            needLikeCountTextView.setVisibility(View.GONE);
        }
    }

    private void bindDislikeButton() {
        final View root = findViewById(R.id.viewUserProfileBottom_dislikeImageView);
        // Follows the same relation-0 rule as the like button. From daily match it swaps in the
        // skip image.
        boolean isNotPass = getLikedData() != null && getLikedData().getLiked() == 0;

        root.setVisibility(isNotPass ? View.VISIBLE : View.GONE);
        if (!isNotPass) {
            return;
        }

        root.setOnClickListener(this);

        if (fromPage == FromWherePageType.DAILY_MATCH_PAGE) {
            ((ImageView) root).setImageResource(R.drawable.button_interest_skip_round);
        }
    }

    private void bindChatButton() {
        View root = findViewById(R.id.viewUserProfileBottom_chatImageView);
        // Shown whenever profileChat is non-zero, which a like or super like sets to 1.
        if (getLikedData() == null || getLikedData().getProfileChat() == 0) {
            root.setVisibility(View.GONE);
        } else {
            root.setVisibility(View.VISIBLE);
            root.setOnClickListener(this);
        }
    }

    private void onLikeClick() {
        if (isDoubleClick()) {
            return;
        }

        // isFeature skips both quota checks. It holds for a VIP whose counterpart has liked them,
        // or for any viewer from daily match; bindFreeLike uses the same condition for the
        // free-like badge.
        boolean canSend = getLikedData() != null && getLikedData().getCounterpartLiked() == 1;
        boolean isFeature = AccountManager.getInstance().isVip() && canSend || fromPage == FromWherePageType.DAILY_MATCH_PAGE;

        // If liking needs more quota than is left, show the quota purchase page.
        if (!isFeature && getLikedData() != null && getLikedData().getNeedLikeQuota() > AccountManager.getInstance().getInitEntity().getLeftYesCount()
                && getLikedData().getNeedLikeQuota() > 1) {
            // Example: a non-VIP viewer with quota 3 and 2 likes left gets the like purchase page
            // with "3"; a VIP gets the VIP variant.
            if (AccountManager.getInstance().isVip()) {
                ActivityNavigator.startHotUserPurchaseVip(this, getCurrentPicUrl(), String.valueOf(getLikedData().getNeedLikeQuota()));
            } else {
                ActivityNavigator.startHotUserPurchaseLike(this, getCurrentPicUrl(), String.valueOf(getLikedData().getNeedLikeQuota()));
            }

            return;
        }

        // With no likes left and a quota of 0 or 1, the wait page opens. For non-VIP viewers it
        // also receives the nickname and the cached wait time.
        if (!isFeature && AccountManager.getInstance().getInitEntity().getLeftYesCount() == 0) {
            // Wait for free like countdown page
            if (AccountManager.getInstance().isVip()) {
                ActivityNavigator.startLikeWaitTimeVip(this, getCurrentPicUrl());
            } else {
                ActivityNavigator.startLikeWaitTime(this, getCurrentPicUrl(), inputData.getNickname(), AccountManager.getInstance().getInitEntity().getFreeLikeWaitTime());
            }

            return;
        }

        if (getMemberData() != null) {
            // From the featured user page the like goes out as a super like; elsewhere it is a
            // type 10 like carrying the current photo URL.
            if (fromPage == FromWherePageType.FEATURE_USER_PAGE) {
                sendSuperLike(getMemberData().getEncodedId());
            } else {
                sendLike(getMemberData().getEncodedId(), 10, getCurrentPicUrl());
            }
        }
    }

    private void onDislikeClick() {
        if (isDoubleClick()) {
            return;
        }

        if (getMemberData() != null) {
            // Type 11 with an empty photo id; on success, afterUnlike leaves the page.
            sendLike(getMemberData().getEncodedId(), 11, "");
        }
    }

    private void onSelfIntroduceAudioClick() {
        if (isDoubleClick()) {
            return;
        }

        LikedDataEntity likedDataEntity = getLikedData();
        if (likedDataEntity != null && likedDataEntity.getAudioEntity() != null) {
            // Status 0 means no clip is active: any pool playback is stopped, then a new playback
            // starts with this activity as both context and listener.
            if (likedDataEntity.getAudioEntity().getPlayStatus() == 0) {
                PlayerPool.getInstance().stopPlayback();
                AudioPlayerRecorder.getInstance().startPlayback(this, this, likedDataEntity.getAudioEntity().getUrl());
            } else {
                // Otherwise the status switches between 1 and 2 and the player's paused flag is
                // set. Resuming also restarts the ticker.
                boolean isPlaying = likedDataEntity.getAudioEntity().getPlayStatus() == 1;
                if (isPlaying) {
                    // Pause
                    likedDataEntity.getAudioEntity().setPlayStatus(2);
                    AudioPlayerRecorder.getInstance().setPaused(false);
                } else {
                    // Start playback
                    likedDataEntity.getAudioEntity().setPlayStatus(1);
                    AudioPlayerRecorder.getInstance().setPaused(true);
                    AudioPlayerRecorder.getInstance().startPlaybackTicker();
                }
            }
        }
    }

    //region BINDER
    private void bindNickname(boolean hideAge) {
        TextView nicknameTextView = findViewById(R.id.viewUserProfile_nicknameTextView);

        final String nickname = inputData.getNickname();
        final String age = inputData.getAge();

        // The age suffix is formatted with Locale.US, so nickname "abc" and age "28" give "abc,
        // 28"; hideAge drops the suffix.
        nicknameTextView.setText(nickname + (hideAge ? "" : String.format(Locale.US, ", %s", age)));
    }

    private void bindPictures() {
        PageIndicatorView pageIndicatorView = findViewById(R.id.activityUserProfile_pageIndicatorView);
        // The indicator appears only for two or more URLs, and its count follows picUrls.
        pageIndicatorView.setVisibility(picUrls.size() > 1 ? View.VISIBLE : View.GONE);
        pageIndicatorView.setCount(picUrls.size());

        final List<MemberPictureDataEntity> pictureList = getPictureList();
        if (pictureList == null || pictureList.isEmpty()) {
            return;
        }

        // Prepare fragments
        final List<Fragment> fragments = new ArrayList<>();
        // One PictureFragment per picture, carrying its URL, loop URL and index, with looping and
        // touch enabled.
        for (int i = 0; i < pictureList.size(); i++) {
            final MemberPictureDataEntity item = pictureList.get(i);
            final Fragment fragment = new PictureFragment();
            final Bundle bundle = new Bundle();
            bundle.putString(PictureFragment.ARG_PIC_URL, item.getPicUrl());
            bundle.putString(PictureFragment.ARG_LOOP_URL, item.getLoopUrl());
            bundle.putBoolean(PictureFragment.ARG_LOOP_ENABLED, true);
            bundle.putInt(PictureFragment.ARG_POSITION, i);
            bundle.putBoolean(PictureFragment.ARG_ENABLE_TOUCH, true);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Picture slider
        int offscreenPageLimit = pictureList.size() - 1;

        // The offscreen limit keeps all other pages alive, so five pictures give 4. ViewPager2
        // rejects 0, which is why a single picture falls back to 1.
        final ViewPager2 mViewPager = findViewById(R.id.activityUserProfile_pictureViewPager);
        // Saved state is turned off, so the pager restores no page by itself; the position comes
        // from inputData below.
        mViewPager.setSaveEnabled(false);
        mViewPager.setOffscreenPageLimit(offscreenPageLimit > 0 ? offscreenPageLimit : 1); // if pic size == 1, setOffscreenPageLimit 1
        final FragmentListAdapter adapter = new FragmentListAdapter(this, fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);

                // Moving to a page other than the stored one sets changePhotoPosition, which
                // travels back with inputData on return.
                if (position != inputData.getPhotoPosition()) {
                    inputData.setChangePhotoPosition(true);
                }
                inputData.setPhotoPosition(position);

                updateTransitionPhoto(position);
                updatePageIndicator(position);
                bindLoveButton(position);
            }
        });
        // Jumps to the stored position without a smooth scroll. The callback then updates the
        // transition photo, the indicator and the heart.
        mViewPager.setCurrentItem(inputData.getPhotoPosition(), false);
    }

    private void updatePageIndicator(int position) {
        PageIndicatorView pageIndicatorView = findViewById(R.id.activityUserProfile_pageIndicatorView);
        pageIndicatorView.setSelectedIndex(position);
    }

    private void bindSuperLikeToMe() {
        DetailDataEntity detailDataEntity = getDetailData();
        if (detailDataEntity == null) {
            return;
        }

        // Super-like type 1 shows the icon and makes it open the explanation dialog; otherwise its
        // listener is cleared.
        boolean isSuperLiked = detailDataEntity.getSuperLikeType() == 1;

        View superLikeToMeView = findViewById(R.id.viewUserProfile_superLikeToMeImageView);
        superLikeToMeView.setVisibility(isSuperLiked ? View.VISIBLE : View.GONE);
        superLikeToMeView.setOnClickListener(isSuperLiked ? this : null);
    }

    private void bindCompetitors() {
        TextView competitorsTextView = findViewById(R.id.viewUserProfile_competitorsTextView);
        LikedDataEntity likedDataEntity = getLikedData();

        // Hidden for female viewers and when the count is 0 or less.
        if (StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender()) ||
                likedDataEntity == null || likedDataEntity.getCompetitorsCount() <= 0) {
            competitorsTextView.setVisibility(View.GONE);
            return;
        }

        // For VIPs the count replaces "##" in the text. Other viewers get prompt text whose click
        // opens the VIP prompt with type 11.
        if (AccountManager.getInstance().isVip()) {
            // VIP users can view the number of competitors
            competitorsTextView.setText(getString(R.string.selledor_tstring00002021).replace("##", String.valueOf(likedDataEntity.getCompetitorsCount())));
            competitorsTextView.setOnClickListener(null);
            competitorsTextView.setVisibility(View.VISIBLE);
        } else {
            // Other users get a clickable prompt instead of the count
            competitorsTextView.setText(R.string.selledor_tstring00002022);
            competitorsTextView.setOnClickListener(this);
            competitorsTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showSuperLikeToMeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00001462)
                .setMessage(R.string.selledor_tstring00001463)
                .setPositiveButton(R.string.selledor_tstring00000773, null)
                .show();
    }

    private void bindOnlineTime() {
        final MemberDataEntity memberDataEntity = getMemberData();
        if (memberDataEntity == null) {
            return;
        }

        final String onlineTime = memberDataEntity.getOnlineTime();
        final boolean isOnline = memberDataEntity.isOnline();

        TextView onlineTimeTextView = findViewById(R.id.viewUserProfile_onlineTimeTextView);
        // The icon follows isOnline, but visibility depends only on onlineTime being non-empty.
        // Online members show the fixed online string instead of the time.
        onlineTimeTextView.setCompoundDrawablesWithIntrinsicBounds(isOnline ? R.drawable.icon_online : R.drawable.icon_offline, 0, 0, 0);
        onlineTimeTextView.setVisibility(StringUtils.isEmpty(onlineTime) ? View.GONE : View.VISIBLE);
        onlineTimeTextView.setText(isOnline ? getString(R.string.selledor_tstring00000897) : onlineTime);
    }

    private void bindProfession() {
        TextView professionTextView = findViewById(R.id.viewUserProfile_professTextView);
        final DetailDataEntity detailData = getDetailData();
        // Hidden when both profession and job name are empty. Otherwise the job name follows a
        // comma when present, so "Designer" and "Lead" give "Designer, Lead".
        if (detailData == null || StringUtils.allEmpty(detailData.getProfession(), detailData.getJobName())) {
            professionTextView.setVisibility(View.GONE);
        } else {
            professionTextView.setVisibility(View.VISIBLE);
            professionTextView.setText(
                    detailData.getProfession() +
                            ((StringUtils.isNotEmpty(detailData.getJobName()) ? ", " + detailData.getJobName() : "")));
        }
    }

    private void bindEdu() {
        TextView eduTextView = findViewById(R.id.viewUserProfile_eduTextView);
        final DetailDataEntity detailData = getDetailData();
        if (detailData == null || StringUtils.isEmpty(detailData.getSchool())) {
            eduTextView.setVisibility(View.GONE);
        } else {
            eduTextView.setVisibility(View.VISIBLE);
            eduTextView.setText(detailData.getSchool());
        }
    }

    private void bindLocation() {
        TextView locationTextView = findViewById(R.id.viewUserProfile_locationTextView);
        final MemberDataEntity memberDataEntity = getMemberData();
        if (memberDataEntity == null || StringUtils.isEmpty(memberDataEntity.getCity())) {
            locationTextView.setVisibility(View.GONE);
        } else {
            locationTextView.setVisibility(View.VISIBLE);
            locationTextView.setText(memberDataEntity.getCity());
        }
    }

    private void bindLanguage() {
        View languageLinearLayout = findViewById(R.id.viewUserProfile_languageLinearLayout);

        final DetailDataEntity detailDataEntity = getDetailData();
        if (detailDataEntity == null || StringUtils.isEmpty(detailDataEntity.getLanguage())) {
            languageLinearLayout.setVisibility(View.GONE);
            return;
        }

        languageLinearLayout.setVisibility(View.VISIBLE);

        FlexboxLayout languageFlexboxLayout = findViewById(R.id.viewUserProfile_languageFlexboxLayout);
        // Old tags are removed first so a rebind does not duplicate them.
        languageFlexboxLayout.removeAllViews();
        // The comma-separated string becomes one trimmed tag per entry, so "English, French" gives
        // two tags. Blank entries are dropped by addTag.
        String[] languages = detailDataEntity.getLanguage().split(",");
        for (String language : languages) {
            addTag(languageFlexboxLayout, language.trim(), R.drawable.icon_label_language);
        }
    }

    private void bindPersonality() {
        View personalityLinearLayout = findViewById(R.id.viewUserProfile_personalityLinearLayout);

        final DetailDataEntity detailDataEntity = getDetailData();
        if (detailDataEntity == null || StringUtils.isEmpty(detailDataEntity.getPersonality())) {
            personalityLinearLayout.setVisibility(View.GONE);
            return;
        }

        personalityLinearLayout.setVisibility(View.VISIBLE);

        FlexboxLayout personalityFlexboxLayout = findViewById(R.id.viewUserProfile_personalityFlexboxLayout);
        personalityFlexboxLayout.removeAllViews();
        // Uses the same splitting as bindLanguage, but with no icon.
        String[] personalities = detailDataEntity.getPersonality().split(",");
        for (String personality : personalities) {
            addTag(personalityFlexboxLayout, personality.trim(), 0);
        }
    }

    private void bindEmotional() {
        View linearLayout = findViewById(R.id.viewUserProfile_emotionalLinearLayout);
        // The section stays visible even without detail data. Each of the five fields adds a tag
        // only when it is non-empty, so the box can end up empty.
        linearLayout.setVisibility(View.VISIBLE);

        final DetailDataEntity detailDataEntity = getDetailData();

        FlexboxLayout flexboxLayout = findViewById(R.id.viewUserProfile_emotionalFlexboxLayout);
        flexboxLayout.removeAllViews();
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getMaritaHistory()) ? detailDataEntity.getMaritaHistory() : "", R.drawable.icon_file_viewfile_marriage);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getMaritalAttitude()) ? detailDataEntity.getMaritalAttitude() : "", R.drawable.icon_label_merry);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getHasChild()) ? detailDataEntity.getHasChild() : "", R.drawable.icon_label_baby);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getWantChild()) ? detailDataEntity.getWantChild() : "", R.drawable.icon_label_carriage);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getHouseWork()) ? detailDataEntity.getHouseWork() : "", R.drawable.icon_label_house);
    }

    private void bindInfoTags() {
        final MemberDataEntity memberDataEntity = getMemberData();
        final DetailDataEntity detailDataEntity = getDetailData();

        FlexboxLayout flexboxLayout = findViewById(R.id.viewUserProfile_infoFlexboxLayout);
        flexboxLayout.removeAllViews();

        // Up to fourteen tags from member and detail data, in this fixed order. Height goes
        // through formatHeight, and a missing value gives empty text, which addTag skips.
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getHeight()) ? StringUtils.formatHeight(this, detailDataEntity.getHeight()) : "", R.drawable.icon_label_ruler);
        addTag(flexboxLayout, memberDataEntity != null && !StringUtils.isEmpty(memberDataEntity.getZodiac()) ? memberDataEntity.getZodiac() : "", R.drawable.icon_label_star);
        addTag(flexboxLayout, memberDataEntity != null && !StringUtils.isEmpty(memberDataEntity.getBloodType()) ? memberDataEntity.getBloodType() : "", R.drawable.icon_label_blood);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getDegree()) ? detailDataEntity.getDegree() : "", R.drawable.icon_file_viewfile_education);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getBodyType()) ? detailDataEntity.getBodyType() : "", R.drawable.icon_label_body);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getSocial()) ? detailDataEntity.getSocial() : "", R.drawable.icon_label_chat);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getLiveState()) ? detailDataEntity.getLiveState() : "", R.drawable.icon_label_single);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getSmoking()) ? detailDataEntity.getSmoking() : "", R.drawable.icon_file_viewfile_cigarette);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getDrinking()) ? detailDataEntity.getDrinking() : "", R.drawable.icon_label_drink);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getVegetarian()) ? detailDataEntity.getVegetarian() : "", R.drawable.icon_file_viewfile_vegetarianfood);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getReligion()) ? detailDataEntity.getReligion() : "", R.drawable.icon_label_belief);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getRace()) ? detailDataEntity.getRace() : "", R.drawable.icon_label_race);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getCovidVaccine()) ? detailDataEntity.getCovidVaccine() : "", R.drawable.icon_label_covid);
        addTag(flexboxLayout, detailDataEntity != null && !StringUtils.isEmpty(detailDataEntity.getAnnualSalary()) ? detailDataEntity.getAnnualSalary() : "", R.drawable.icon_label_salary);
    }

    private void bindBlockButton() {
        View blockView = findViewById(R.id.viewUserProfile_blockTextView);
        // Block, like report and share below, is offered only on others' profiles.
        if (isOwnProfile()) {
            blockView.setVisibility(View.GONE);
        } else {
            blockView.setVisibility(View.VISIBLE);
            blockView.setOnClickListener(this);
        }
    }

    private void bindReportButton() {
        View reportView = findViewById(R.id.viewUserProfile_reportTextView);
        if (isOwnProfile()) {
            reportView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
            reportView.setOnClickListener(this);
        }
    }

    private void bindSearchConditions() {
        View searchLinearLayout = findViewById(R.id.viewUserProfile_searchConditionLinearLayout);

        final ViewProfileSearchConditionEntity searchConditionEntity = getSearchCondition();
        // The section shows whenever the condition entity exists, and each row hides itself when
        // its value is empty.
        if (searchConditionEntity == null) {
            searchLinearLayout.setVisibility(View.GONE);
            return;
        }

        searchLinearLayout.setVisibility(View.VISIBLE);

        TextView ageSearchTextView = findViewById(R.id.viewUserProfile_ageSearchTextView);
        ageSearchTextView.setVisibility(StringUtils.isEmpty(searchConditionEntity.getAge()) ? View.GONE : View.VISIBLE);
        ageSearchTextView.setText(searchConditionEntity.getAge());

        TextView locationSearchTextView = findViewById(R.id.viewUserProfile_locationSearchTextView);
        locationSearchTextView.setVisibility(StringUtils.isEmpty(searchConditionEntity.getCity()) ? View.GONE : View.VISIBLE);
        locationSearchTextView.setText(searchConditionEntity.getCity());

        TextView marriedSearchTextView = findViewById(R.id.viewUserProfile_marriedSearchTextView);
        marriedSearchTextView.setVisibility(StringUtils.isEmpty(searchConditionEntity.getMarriage()) ? View.GONE : View.VISIBLE);
        marriedSearchTextView.setText(searchConditionEntity.getMarriage());

        TextView educationSearchTextView = findViewById(R.id.viewUserProfile_educationSearchTextView);
        educationSearchTextView.setVisibility(StringUtils.isEmpty(searchConditionEntity.getDegree()) ? View.GONE : View.VISIBLE);
        educationSearchTextView.setText(searchConditionEntity.getDegree());

        TextView smokingSearchTextView = findViewById(R.id.viewUserProfile_smokingSearchTextView);
        smokingSearchTextView.setVisibility(StringUtils.isEmpty(searchConditionEntity.getSmoke()) ? View.GONE : View.VISIBLE);
        smokingSearchTextView.setText(searchConditionEntity.getSmoke());

        TextView jobSearchTextView = findViewById(R.id.viewUserProfile_jobSearchTextView);
        jobSearchTextView.setVisibility(StringUtils.isEmpty(searchConditionEntity.getProfession()) ? View.GONE : View.VISIBLE);
        jobSearchTextView.setText(searchConditionEntity.getProfession());

        TextView vegetarianSearchTextView = findViewById(R.id.viewUserProfile_searchVegetarianTextView);
        vegetarianSearchTextView.setVisibility(StringUtils.isEmpty(searchConditionEntity.getVegetarian()) ? View.GONE : View.VISIBLE);
        vegetarianSearchTextView.setText(searchConditionEntity.getVegetarian());
    }

    private void bindMbtiTag() {
        final DetailDataEntity detailDataEntity = getDetailData();

        TextView tagTextView = findViewById(R.id.activityUserProfile_tagTextView);

        // Any missing level of the chain hides the tag.
        if (detailDataEntity == null
                || detailDataEntity.getMbti() == null
                || detailDataEntity.getMbti().getNotes() == null
                || StringUtils.isEmpty(detailDataEntity.getMbti().getNotes().getPercent())) {
            tagTextView.setVisibility(View.GONE);
        } else {
            String tagText = getString(R.string.selledor_tstring00002212);
            // The percent replaces "##" with a percent sign added, so "72" gives "72%".
            tagText = tagText.replace("##", detailDataEntity.getMbti().getNotes().getPercent() + "%");

            tagTextView.setVisibility(View.VISIBLE);
            tagTextView.setText(tagText);
        }
    }

    private void bindMbti() {
        View mbtiLinearLayout = findViewById(R.id.viewUserProfile_mbtiLinearLayout);

        final DetailDataEntity detailDataEntity = getDetailData();
        if (detailDataEntity == null || detailDataEntity.getMbti() == null) {
            mbtiLinearLayout.setVisibility(View.GONE);
            return;
        }

        mbtiLinearLayout.setVisibility(View.VISIBLE);

        // The type goes on the first line and the concept on the second.
        String mbti = detailDataEntity.getMbti().getType() + "\n" + detailDataEntity.getMbti().getConcept();
        SpannableString spannable = new SpannableString(mbti);

        if (!StringUtils.isEmpty(detailDataEntity.getMbti().getType())) {
            // The one-argument AbsoluteSizeSpan takes pixels, so 18 dp is converted first. Size
            // and bold cover only the type characters.
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(this, 18)), 0, detailDataEntity.getMbti().getType().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, detailDataEntity.getMbti().getType().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView mbtiTextView = findViewById(R.id.viewUserProfile_mbtiTextView);
        mbtiTextView.setOnClickListener(this);
        mbtiTextView.setText(spannable);
    }

    private void bindMbtiDialog(BottomSheetDialog dialog, DetailDataEntity detailDataEntity) {
        // Views are looked up on the dialog and may be null, so each one is checked before use.
        TextView titleTextView = dialog.findViewById(R.id.bottomSheetFileUser_titleTextView);
        if (titleTextView != null) {
            titleTextView.setText(detailDataEntity.getMbti().getNotes().getTitle());
        }

        TextView percentTextView = dialog.findViewById(R.id.bottomSheetFileUser_percentTextView);
        if (percentTextView != null && !StringUtils.isEmpty(detailDataEntity.getMbti().getNotes().getPercent())) {
            percentTextView.setText(detailDataEntity.getMbti().getNotes().getPercent() + "%");
            percentTextView.setVisibility(View.VISIBLE);
        }

        TextView mbtiDescTextView = dialog.findViewById(R.id.bottomSheetFileUser_descriptionTextView);
        if (mbtiDescTextView != null) {
            StringBuilder sb = new StringBuilder();

            // Only the text between the first "(" and the first ")" of the type is used, so "Name
            // (ABCD)" puts "ABCD" into the format string. Without such a pair, the description
            // stays empty and no tips are listed.
            int startIndex = detailDataEntity.getMbti().getType().indexOf("(");
            int endIndex = detailDataEntity.getMbti().getType().indexOf(")");

            if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
                String mbtiResultFormat = getString(R.string.selledor_tstring00002272);
                sb.append(mbtiResultFormat.replace("##", detailDataEntity.getMbti().getType().substring(startIndex + 1, endIndex)));
                sb.append("\n");
                sb.append("\n");

                // Each tip goes on its own line after a bullet and a tab.
                for (String item : detailDataEntity.getMbti().getNotes().getTips()) {
                    sb.append("\u2219\t");
                    sb.append(item);
                    sb.append("\n");
                }
            }

            mbtiDescTextView.setText(sb.toString());
        }

        View doneTextView = dialog.findViewById(R.id.bottomSheetFileUser_doneView);
        if (doneTextView != null) {
            doneTextView.setVisibility(View.VISIBLE);
            doneTextView.setOnClickListener(v -> dialog.dismiss());
        }
    }

    private void bindSelfIntroduceAudio() {
        final LikedDataEntity likedDataEntity = getLikedData();
        final View audioViewGroup = findViewById(R.id.viewUserProfile_selfIntroduceAudioViewGroup);

        // Hidden when there is no audio URL.
        if (likedDataEntity == null || likedDataEntity.getAudioEntity() == null ||
                StringUtils.isEmpty(likedDataEntity.getAudioEntity().getUrl())) {
            audioViewGroup.setVisibility(View.GONE);
            return;
        }

        // The row shows the full length, secs × 1000 ms, until playback starts.
        long duration = likedDataEntity.getAudioEntity().getSecs() * 1000L;

        TextView audioSecTextView = findViewById(R.id.viewUserProfile_selfIntroduceAudioSecView);

        audioViewGroup.setOnClickListener(this);
        audioViewGroup.setVisibility(View.VISIBLE);
        audioSecTextView.setText(AudioPlayerRecorder.getInstance().formatDuration(duration, 0L, false));
    }

    private void bindSelfIntroduce() {
        View introduceLinearLayout = findViewById(R.id.viewUserProfile_selfIntroduceLinearLayout);

        final LikedDataEntity likedDataEntity = getLikedData();
        if (likedDataEntity == null || StringUtils.isEmpty(likedDataEntity.getSelfIntroduce())) {
            introduceLinearLayout.setVisibility(View.GONE);
            return;
        }

        introduceLinearLayout.setVisibility(View.VISIBLE);

        // The title also receives clicks, which feed the five-tap gesture in handleOwnProfileTap.
        findViewById(R.id.viewUserProfile_selfIntroduceTitleTextView).setOnClickListener(this);
        ((TextView) findViewById(R.id.viewUserProfile_selfIntroduceTextView)).setText(likedDataEntity.getSelfIntroduce());
    }

    private void bindPhoneAuth() {
        // Counts as passed when mobilePass is 1; the icon's selected state, the text and its color
        // follow that. bindEmailAuth mirrors this for email.
        final boolean passed = getRecognizeData() != null && getRecognizeData().getMobilePass() == 1;
        findViewById(R.id.viewUserProfile_authPhoneImageView).setSelected(passed);

        final TextView contentTextView = findViewById(R.id.viewUserProfile_authPhoneContentTextView);
        contentTextView.setText(passed ? R.string.selledor_tstring00001541 : R.string.selledor_tstring00001536);
        contentTextView.setTextColor(getResources().getColor(passed ? R.color.colorGrey2 : R.color.colorGrey12));
    }

    private void bindEmailAuth() {
        final boolean passed = getRecognizeData() != null && getRecognizeData().getEmailPass() == 1;
        findViewById(R.id.viewUserProfile_authEmailImageView).setSelected(passed);

        final TextView contentTextView = findViewById(R.id.viewUserProfile_authEmailContentTextView);
        contentTextView.setText(passed ? R.string.selledor_tstring00001541 : R.string.selledor_tstring00001536);
        contentTextView.setTextColor(getResources().getColor(passed ? R.color.colorGrey2 : R.color.colorGrey12));
    }

    private void bindShareButton() {
        final View shareView = findViewById(R.id.viewUserProfile_shareToFriendTextView);
        if (isOwnProfile()) {
            shareView.setVisibility(View.GONE);
        } else {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
        }
    }

    private void bindFreeLike() {
        final LikedDataEntity likedData = getLikedData();
        final View freeLikeImageView = findViewById(R.id.viewUserProfileBottom_freeLikeImageView);

        // Shown only while the relation is 0, and under the same condition that onLikeClick treats
        // as isFeature.
        if (likedData == null || likedData.getLiked() != 0) {
            freeLikeImageView.setVisibility(View.GONE);
        } else {
            boolean canSend = likedData.getCounterpartLiked() == 1;
            freeLikeImageView.setVisibility(AccountManager.getInstance().isVip() && canSend
                    || fromPage == FromWherePageType.DAILY_MATCH_PAGE
                    ? View.VISIBLE : View.GONE);
        }
    }

    private void addTag(final ViewGroup layout, final String text, final int leftIconId) {
        // Empty text adds nothing, which is how missing fields are skipped.
        if (StringUtils.isEmpty(text)) {
            return;
        }

        // Each tag is a rounded grey TextView with 16 dp side padding, 4 dp vertical padding and
        // an optional left icon, where 0 means none.
        final int paddingSide = DisplayUtil.dpToPx(this, 16);
        final int paddingVertical = DisplayUtil.dpToPx(this, 4);

        final TextView textView = new TextView(this);
        textView.setCompoundDrawablesWithIntrinsicBounds(leftIconId, 0, 0, 0);
        textView.setPadding(paddingSide, paddingVertical, paddingSide, paddingVertical);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorNewGrey1));
        textView.setCompoundDrawablePadding(paddingVertical);
        textView.setBackgroundResource(R.drawable.bg_new_grey4_round20);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layout.addView(textView);
    }

    private void bindFeed() {
        final FeedItemEntity feedItemEntity = getFeedItem();
        final View feedLinearLayout = findViewById(R.id.viewUserProfile_feedLinearLayout);

        // Shown only when the feed item has a profile picture.
        if (feedItemEntity == null || StringUtils.isEmpty(feedItemEntity.getProfilePic())) {
            feedLinearLayout.setVisibility(View.GONE);
            return;
        }

        // The time line is the city and show time joined by a space. A click on the section opens
        // the member's feed list.
        final String timeInfo = feedItemEntity.getCity() + " " + feedItemEntity.getShowTime();
        final TextView feedTextView = findViewById(R.id.viewUserProfile_feedTextView);
        final TextView feedTsTextView = findViewById(R.id.viewUserProfile_feedTsView);

        FrescoImageView pictureFrescoImageView = findViewById(R.id.viewUserProfile_feedImageView);
        pictureFrescoImageView
                .setCornerRadius(DisplayUtil.dpToPx(this, 7))
                .setSourceUrl(feedItemEntity.getProfilePic())
                .loadImage();

        feedTsTextView.setText(timeInfo);
        feedTextView.setText(feedItemEntity.getDescription());

        feedLinearLayout.setVisibility(View.VISIBLE);
        feedLinearLayout.setOnClickListener(this);
    }

    private void bindHobbies() {
        View hobbyLinearLayout = findViewById(R.id.viewUserProfile_hobbyTagLinearLayout);

        final List<HobbyEntity> hobbyDataList = getHobbyList();
        if (hobbyDataList == null || hobbyDataList.isEmpty()) {
            hobbyLinearLayout.setVisibility(View.GONE);
            return;
        }

        hobbyLinearLayout.setVisibility(View.VISIBLE);

        RecyclerView hobbyRecyclerView = findViewById(R.id.viewUserProfile_hobbyTagRecyclerView);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        hobbyRecyclerView.setLayoutManager(flexboxLayoutManager);

        List<HobbyEntity> myHobbyList = MyProfileManager.getInstance().getList();
        // Each hobby is first reset to display type 0, then set to 3 when the viewer shares it. On
        // the own profile none is marked, and an empty or missing own-hobby list leaves all of
        // them at 0.
        for (HobbyEntity entity : hobbyDataList) {
            entity.setDisplayType(0);
            if (myHobbyList == null || myHobbyList.isEmpty()) {
                continue;
            }

            for (HobbyEntity myEntity : myHobbyList) {
                if (!isOwnProfile() && StringUtils.isSameIgnoreCase(entity.getHobbyId(), myEntity.getHobbyId())) {
                    entity.setDisplayType(3);
                    break;
                }
            }
        }
        // Shared hobbies first
        CollectionsKt.sortByDescending(hobbyDataList, item -> isHobbyHighlighted(item));

        // The stable sort above moves shared hobbies to the front while each group keeps server
        // order. The sorted list then goes to a single HobbyTagDelegate.
        List delegates = new ArrayList<>();
        delegates.add(new HobbyTagDelegate(null, hobbyDataList));
        hobbyRecyclerView.setAdapter(new MultiTypeAdapter(this, delegates));
    }

    /**
     * Sort key: true sorts before false in the descending sort.
     */
    private static Boolean isHobbyHighlighted(HobbyEntity item) {
        return item.getDisplayType() == 3;
    }

    private void bindQuestions() {
        View questionLinearLayout = findViewById(R.id.viewUserProfile_questionLinearLayout);

        // This local list is the raw type list from the response, not the questionList field.
        final List<ProfileQuestionTypeEntity> questionList = getQuestionList();
        if (questionList == null || questionList.isEmpty()) {
            questionLinearLayout.setVisibility(View.GONE);
            return;
        }

        questionLinearLayout.setVisibility(View.VISIBLE);

        RecyclerView mRecyclerView = findViewById(R.id.viewUserProfile_questionRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        InsetDecoration insetDecoration = new InsetDecoration();
        int insetDp = DisplayUtil.dpToPx(this, 3);
        insetDecoration.setInsets(insetDp, 0, insetDp, 0);
        // The decoration of an earlier bind is dropped first, so a rebind does not add up insets.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(insetDecoration);
        mRecyclerView.setNestedScrollingEnabled(false);

        final List delegates = new ArrayList();
        delegates.add(new QuestionDelegate(this, questionList));

        MultiTypeAdapter adapter = new MultiTypeAdapter(this, delegates);
        mRecyclerView.setAdapter(adapter);

        final SnapHelper mSnapHelper = new PagerSnapHelper();
        // A PagerSnapHelper refuses to attach while an OnFlingListener is set, so the listener
        // left by a previous bind is cleared first.
        mRecyclerView.setOnFlingListener(null);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
    }

    private void bindStories() {
        View storiesLinearLayout = findViewById(R.id.viewUserProfile_storyLinearLayout);

        final List<StoryItemEntity> storyEntityList = getStoryList();
        // An empty list, for example after the last deletion, hides the whole section.
        if (storyEntityList == null || storyEntityList.isEmpty()) {
            storiesLinearLayout.setVisibility(View.GONE);
            return;
        }

        storiesLinearLayout.setVisibility(View.VISIBLE);

        final CustomRecyclerView storyRecyclerView = findViewById(R.id.viewUserProfile_storyRecyclerView);

        // The adapter is created on the first bind only; every bind hands the helper the current
        // list, and later binds call notifyDataSetChanged.
        storyChildHelper.setStories(storyEntityList);
        if (storyRecyclerView.getAdapter() == null) {
            final List delegates = new ArrayList();
            delegates.add(storyChildHelper);

            storyRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            storyRecyclerView.setAdapter(new MultiTypeAdapter(this, delegates));
        } else {
            storyRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
    //endregion

    private void collectPictureUrls() {
        // Replaces picUrls only with a non-empty picture list; an empty or missing list keeps the
        // intent URL.
        final List<MemberPictureDataEntity> pictureList = getPictureList();
        if (pictureList != null && !pictureList.isEmpty()) {
            picUrls.clear();
            for (final MemberPictureDataEntity item : pictureList) {
                picUrls.add(item.getPicUrl());
            }
        }
    }

    private void buildQuestionList() {
        // Rebuilt from scratch on each response, and left empty until both member data and types
        // exist.
        questionList.clear();

        final MemberDataEntity memberData = getMemberData();
        final List<ProfileQuestionTypeEntity> typeList = getQuestionList();
        if (memberData == null || typeList == null) {
            return;
        }

        // Each type's title, color and icon become a tag on its question. The question also gets
        // the member's encoded id, nickname and first photo URL; these are the response's own
        // objects, modified in place.
        for (ProfileQuestionTypeEntity typeEntity : typeList) {
            final QuestionTagEntity tagEntity = new QuestionTagEntity();
            tagEntity.setTagTitle(typeEntity.getTypeName());
            tagEntity.setTagColor(typeEntity.getTypeColor());
            tagEntity.setTagIcon(typeEntity.getTypeIcon());

            final QuestionEntity question = typeEntity.getQuestion();
            question.setQuestionTagEntity(tagEntity);
            question.setEncodeMemberId(memberData.getEncodedId());
            question.setNickname(memberData.getNickname());
            if (!picUrls.isEmpty()) {
                question.setPictureMinUrl(picUrls.get(0));
            }
            questionList.add(question);
        }
    }

    private void slideContentIn() {
        View containerLayout = findViewById(R.id.activityUserProfile_nestedScrollview);
        // Animates from whatever translation the content starts with to 0.
        ObjectAnimator containerLayoutSlideAnimator = ObjectAnimator.ofFloat(containerLayout, "translationY", containerLayout.getTranslationY(), 0f);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(100);
        animatorSet.setDuration(200);
        animatorSet.playTogether(containerLayoutSlideAnimator);
        animatorSet.start();
    }

    private void slideContentOut() {
        View containerLayout = findViewById(R.id.activityUserProfile_nestedScrollview);
        // Moves the content 300 dp down over 200 ms during the return.
        ObjectAnimator containerLayoutSlideAnimator = ObjectAnimator.ofFloat(containerLayout, "translationY", containerLayout.getTranslationY(), DisplayUtil.dpToPx(this, 300));

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(containerLayoutSlideAnimator);
        animatorSet.start();
    }

    private void showMbtiDialog() {
        DetailDataEntity detailDataEntity = getDetailData();
        // Without MBTI data or notes no dialog opens.
        if (detailDataEntity == null || detailDataEntity.getMbti() == null || detailDataEntity.getMbti().getNotes() == null) {
            return;
        }

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.bottom_sheet_file_user);
        bindMbtiDialog(dialog, detailDataEntity);

        final BottomSheetBehavior<FrameLayout> dialogBehaver = dialog.getBehavior();
        // Setting the peek height to the screen height and skipping the collapsed state makes the
        // sheet open fully.
        dialogBehaver.setSkipCollapsed(true);
        dialogBehaver.setPeekHeight(DisplayUtil.getScreenHeight(this));
        dialog.show();
    }

    private void showBottomBar() {
        if (bottomShowAnimator == null) {
            // Each part slides up from 90 dp. Dislike and chat are staggered by 25 and 50 ms.
            int bottomTranslationY = DisplayUtil.dpToPx(this, 90);

            ObjectAnimator mainLovingAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomTranslationY, 0f);
            mainLovingAnimator.setDuration(200);

            ObjectAnimator dislikeAnimator = ObjectAnimator.ofFloat(findViewById(R.id.viewUserProfileBottom_dislikeImageView), "translationY", bottomTranslationY, 0f);
            dislikeAnimator.setDuration(200)
                    .setStartDelay(25);

            ObjectAnimator likeLayoutAnimator = ObjectAnimator.ofFloat(findViewById(R.id.viewUserProfileBottom_likeFrameLayout), "translationY", bottomTranslationY, 0f);
            likeLayoutAnimator.setDuration(200);

            ObjectAnimator chatAnimator = ObjectAnimator.ofFloat(findViewById(R.id.viewUserProfileBottom_chatImageView), "translationY", bottomTranslationY, 0f);
            chatAnimator.setDuration(200)
                    .setStartDelay(50);

            bottomShowAnimator = new AnimatorSet();
            bottomShowAnimator.playTogether(mainLovingAnimator, dislikeAnimator, likeLayoutAnimator, chatAnimator);
            bottomShowAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // If the page is at the bottom but the bar is still displaced when the show
                    // ends, it is shown again.
                    if (isNearBottom() && bottomLayout.getTranslationY() > 0f) {
                        showBottomBar();
                    }
                }
            });
        }

        bottomShowAnimator.start();
    }

    private void hideBottomBar() {
        if (bottomHideAnimator == null) {
            // Hide order: chat first, dislike after 25 ms, then like and the bar after 50 ms, with
            // the bar taking 250 ms.
            int bottomTranslationY = DisplayUtil.dpToPx(this, 90);

            ObjectAnimator mainLovingAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0f, bottomTranslationY);
            mainLovingAnimator.setDuration(250)
                    .setStartDelay(50);

            ObjectAnimator dislikeAnimator = ObjectAnimator.ofFloat(findViewById(R.id.viewUserProfileBottom_dislikeImageView), "translationY", 0f, bottomTranslationY);
            dislikeAnimator.setDuration(200)
                    .setStartDelay(25);

            ObjectAnimator likeLayoutAnimator = ObjectAnimator.ofFloat(findViewById(R.id.viewUserProfileBottom_likeFrameLayout), "translationY", 0f, bottomTranslationY);
            likeLayoutAnimator.setDuration(200)
                    .setStartDelay(50);

            ObjectAnimator chatAnimator = ObjectAnimator.ofFloat(findViewById(R.id.viewUserProfileBottom_chatImageView), "translationY", 0f, bottomTranslationY);
            chatAnimator.setDuration(200);

            bottomHideAnimator = new AnimatorSet();
            bottomHideAnimator.playTogether(mainLovingAnimator, dislikeAnimator, likeLayoutAnimator, chatAnimator);
            bottomHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // A hide that ends with the page at the bottom is reversed at once, so the bar
                    // stays visible there.
                    if (isNearBottom()) {
                        showBottomBar();
                    }
                }
            });
        }

        bottomHideAnimator.start();
    }

    private void animatePictureSwipe(boolean isNext) {
        // The pager and transition photo both move 50 px left for a forward overscroll and 50 px
        // right otherwise, over 150 ms with the spring interpolator.
        final ObjectAnimator viewPagerAnimator = ObjectAnimator.ofFloat(findViewById(R.id.activityUserProfile_pictureViewPager), "translationX", 0f, isNext ? -50f : 50f);
        final ObjectAnimator transitionPicAnimator = ObjectAnimator.ofFloat(findViewById(R.id.activityUserProfile_transitionPhotoFrescoImageView), "translationX", 0f, !isNext ? 50f : -50f);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(150);
        animatorSet.playTogether(viewPagerAnimator, transitionPicAnimator);
        animatorSet.setInterpolator(new SpringInterpolator());
        animatorSet.start();
    }

    private void animateFadeIn() {
        // Fades the container from transparent to opaque over 200 ms; without a container there is
        // no animation.
        View containerLayout = getContainerView();
        if (containerLayout == null) {
            return;
        }

        ObjectAnimator containerLayoutSlideAnimator = ObjectAnimator.ofFloat(containerLayout, "alpha", 0f, 1f);

        final AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setDuration(200);

        animatorSet.playTogether(containerLayoutSlideAnimator);
        animatorSet.start();
    }

    private void shareText(String text) {
        ShareCompat.IntentBuilder.from(this)
                .setText(text)
                .setType("text/plain")
                .startChooser();
    }

    private void requestUserProfile() {
        // The result arrives in one of the three onUserProfile callbacks.
        startTask(new UserProfileTask(this, inputData.getMemberId()));
    }

    private void shareToFriend() {
        // Each ShareToFriendData callback closes the progress dialog opened here.
        showProgressDialog("", getString(R.string.selledor_tstring00000426));
        shareToFriendData(inputData.getMemberId());
    }

    private void shareToFriendData(String targetId) {
        startTask(new ShareToFriendDataTask(this, targetId));
    }

    private void confirmBlock() {
        // This member-data check is what lets onBlockConfirmed read the encoded id. In the dialog,
        // the negative button runs the block and the positive one only dismisses.
        if (getMemberData() == null) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00000442)
                .setMessage(R.string.selledor_tstring00000434)
                .setPositiveButton(R.string.selledor_tstring00000159, null)
                .setNegativeButton(R.string.selledor_tstring00000207, (dialog, which) -> {
                    onBlockConfirmed(dialog, which);
                }).show();
    }

    private void showReportDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selledor_tstring00000180);

        // The chosen index becomes a 1-based report type, so the first entry sends 1. Picking an
        // item closes this dialog and opens the note dialog.
        builder.setSingleChoiceItems(R.array.report_list, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showReportMoreDialog(which + 1);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.selledor_tstring00000159, null);
        builder.show();
    }

    private void showReportMoreDialog(final int reportType) {
        final Dialog dialog = new Dialog(this, R.style.NoActionBarDialog);
        View view = View.inflate(this, R.layout.dialog_report_more_message, null);

        ((TextView) view.findViewById(R.id.dialogReportMoreMessage_contentTextView))
                .setText(getString(R.string.selledor_tstring00001136));

        // Cancel only dismisses; report sends the type together with the typed note.
        view.findViewById(R.id.dialogReportMoreMessage_cancelButton).setOnClickListener(v -> dismissDialog(dialog, v));
        view.findViewById(R.id.dialogReportMoreMessage_reportButton).setOnClickListener(v -> submitReport(dialog, reportType, v));

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    private static void dismissDialog(final Dialog dialog, final View view) {
        dialog.dismiss();
    }

    private void addBadFriend(final String targetId) {
        startTask(new AddBadFriendTask(this, targetId));
    }

    private void sendLike(final String targetId, final int likeType, final String photoId) {
        // Clears initialLoad so the back press from afterUnlike, or any later one, finishes
        // plainly.
        initialLoad = false;

        // The source tag is "appDailyMatch" from daily match and "appProfile" otherwise.
        String fromPageType = "appProfile";
        switch (fromPage) {
            case DAILY_MATCH_PAGE:
                fromPageType = "appDailyMatch";
                break;
        }

        startTask(new LikeTask(this, targetId, likeType, fromPageType, photoId));
    }

    private void sendSuperLike(final String targetId) {
        startTask(new SuperLikeTask(this, targetId, "", true));
    }

    private void sendReport(final String targetId, final int reportType, final String note) {
        startTask(new ReportTask(this, targetId, reportType, note));
    }

    private void sendVisitOutEvent() {
        // Sends at most once per activity, and only once input exists.
        if (inputData == null) {
            return;
        }

        if (!visitOutSent) {
            startTask(new VisitOutEventTask(inputData.getMemberId()));
        }

        visitOutSent = true;
    }

    private void onBlockConfirmed(DialogInterface dialog, int id) {
        showProgressDialog(getString(R.string.selledor_tstring00000449), getString(R.string.selledor_tstring00000426));
        addBadFriend(getMemberData().getEncodedId());
    }

    private void afterUnlike() {
        // Broadcasts the dislike, logs it, then leaves through onBackPressed. sendLike already
        // cleared initialLoad, so this is a plain finish.
        openMemberAction(getCurrentPicUrl(), false);

        FirebaseAnalytics.getInstance(this).logEvent("SR_Unlike", FirebaseAnalyticsHelper.createUserBundle(true));

        onBackPressed();
    }

    private void submitReport(Dialog dialog, int reportType, View v) {
        // The note is read from the dialog's edit text and trimmed. Without member data nothing is
        // sent, but the dialog still closes.
        if (getMemberData() != null) {
            final EditText editText = dialog.findViewById(R.id.dialogReportMoreMessage_messageEditText);
            final String message = editText.getText().toString().trim();

            showProgressDialog("", getString(R.string.selledor_tstring00000514));
            sendReport(getMemberData().getEncodedId(), reportType, message);
        }

        dialog.dismiss();
    }

    private void handleOwnProfileTap() {
        // The window is not sliding. The first tap always resets, since lastTapTime starts at 0,
        // so the count reaches 5 on the sixth tap within 3 s of it. Example: taps at t, t+0.4 s,
        // t+0.8 s, t+1.2 s, t+1.6 s and t+2.0 s give counts 0, 1, 2, 3, 4, 5.
        tapCount++;

        long current = System.currentTimeMillis();
        if (current - lastTapTime > 3000L) {
            tapCount = 0;
            lastTapTime = current;
        }

        if (tapCount == 5) {
            // Copy / display account ID
            Toast.makeText(this, inputData.getMemberId(), Toast.LENGTH_LONG).show();

            // The member id is shown in a toast and placed on the clipboard, then the count starts
            // over.
            final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", inputData.getMemberId()));

            tapCount = 0;
        }
    }

    private String getCurrentPicUrl() {
        final List<MemberPictureDataEntity> pictureList = getPictureList();
        // Returns an empty string when the stored position is outside the picture list or no
        // pictures are loaded yet; callers treat empty as having no photo.
        final int index = inputData.getPhotoPosition();
        if (index < 0 || pictureList == null || pictureList.isEmpty() || index >= pictureList.size()) {
            return "";
        }

        return pictureList.get(index).getPicUrl();
    }

    private void openInviteDialog() {
        // Opens this member's feed list.
        ActivityNavigator.startFeedList(this, inputData.getMemberId(), inputData.getNickname(), "", false, 0);
    }
}
