/*
 * Shows one dating post that the user can apply to, block or report. onCreate reads the dating id
 * from the launching intent, closes the screen if it is empty, registers for broadcasts and starts
 * DatingRegistrationDetailTask; its success callback stores the owner's profile and the dating
 * data, then fills every view from them. The apply button either opens the apply-message screen
 * or, for non-female users whose remaining yes count is below the price, redirects to a VIP or
 * purchase page. Blocking calls AddBadFriendTask, and a successful report chains into that same
 * block. Broadcasts update the applicant count and the shown photo in place.
 */
package com.selledor.android.activity.dating;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.PageIndicatorView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.AddBadFriendTask;
import com.selledor.android.webservice.task.chat.ReportTask;
import com.selledor.android.webservice.task.dating.DatingRegistrationDetailTask;
import com.selledor.android.webservice.task.dating.entity.DatingRegistrationDataEntity;
import com.selledor.android.webservice.task.dating.entity.DatingRegistrationProfileEntity;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;
import com.sweetringplus.android.R;

import photo.PhotoFragment;
import animation.SpringInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.base.FragmentListAdapter;
import app.base.BaseActivity2;

/**
 * 星约 已报名activity
 */
public class DatingRegistrationActivity extends BaseActivity2 implements
        View.OnClickListener,
        DatingRegistrationDetailTask.DatingRegistrationDetailTaskListener,
        ReportTask.ReportResponseListener,
        BroadcastReceiverHelper.PhotoPositionListener, BroadcastReceiverHelper.ApplyDatingSuccessListener,
        PhotoFragment.PhotoPageListener,
        AddBadFriendTask.AddBadFriendResponseListener {

    /**
     * Profile of the post's owner, set only by the detail success callback; several menu, dialog
     * and broadcast handlers return early while it is still null.
     */
    private DatingRegistrationProfileEntity profile;
    /**
     * Dating details, set alongside profile and changed in place by onDatingApplySucceeded so the
     * count and the button can be redrawn without reloading.
     */
    private DatingRegistrationDataEntity dataEntity;

    /**
     * Read from the launching intent. It is needed both by the detail task and by the
     * apply-message screen.
     */
    private String datingId;
    /**
     * Free-text report dialog rebuilt by each showReportMoreDialog call; kept so submitReport can
     * read its edit text and dismiss it.
     */
    private Dialog reportDialog;
    /**
     * Zero-based index of the tapped report reason; submitReport sends it plus one, so the first
     * list item becomes reason id 1.
     */
    private int reportReasonIndex;

    /**
     * Left empty: tapping a photo page does nothing on this screen.
     */
    @Override
    public void onPhotoClick(View model, int position, String text) {

    }

    /**
     * Called from the pager's page-change callback so the selected dot follows the visible photo.
     */
    private void setPageIndicatorIndex(int index) {
        PageIndicatorView indicatorView = (PageIndicatorView) findViewById(R.id.activityDatingRegistration_pageIndicatorView);
        indicatorView.setSelectedIndex(index);
    }

    /**
     * Like the other show methods guarded on dataEntity, this does nothing before the detail task
     * has succeeded.
     */
    private void showDescription() {
        if (this.dataEntity == null) {
            return;
        }
        TextView desTextView = findViewById(R.id.activityDatingRegistration_datingDescTextView);
        desTextView.setText(dataEntity.getDescription());
    }

    private void showLocation() {
        if (this.dataEntity == null) {
            return;
        }
        // A char plus a String concatenates, so a city "abc" becomes "#abc".
        String locationString = '#' + dataEntity.getCity();
        TextView locationTextView = findViewById(R.id.activityDatingRegistration_datingLocationTextView);
        locationTextView.setText(locationString);
    }

    /**
     * 顯示人氣或是報名人數
     */
    private void showPopularity() {
        if (this.dataEntity == null) {
            return;
        }

        TextView popularityTitleTextView = findViewById(R.id.activityDatingRegistration_popularityTitleTextView);
        // Female users have the title and count hidden with INVISIBLE rather than GONE, so the
        // layout keeps their space.
        popularityTitleTextView.setVisibility(isFemaleUser() ? View.INVISIBLE : View.VISIBLE);

        TextView popularityTextView = findViewById(R.id.activityDatingRegistration_popularityCountTextView);
        popularityTextView.setVisibility(isFemaleUser() ? View.INVISIBLE : View.VISIBLE);
        // String.valueOf is needed because setText with a bare int would be read as a string
        // resource id.
        popularityTextView.setText(String.valueOf(dataEntity.getApplicantNum()));
    }

    private void showDatingTime() {
        // Dating time is a nested object that may be absent; in that case the view keeps its
        // layout text.
        if (this.dataEntity == null || this.dataEntity.getDatingTime() == null) {
            return;
        }

        String datingTime = '#' + this.dataEntity.getDatingTime().getName();
        TextView datingTimeTextView = findViewById(R.id.activityDatingRegistration_datingTimeTextView);
        datingTimeTextView.setText(datingTime);
    }

    private void showDatingType() {
        // Same null rule as showDatingTime, applied to the dating type.
        if (this.dataEntity == null || this.dataEntity.getDatingType() == null) {
            return;
        }

        String datingType = '#' + this.dataEntity.getDatingType().getName();
        TextView datingTypeTextView = findViewById(R.id.activityDatingRegistration_datingTypeTextView);
        datingTypeTextView.setText(datingType);
    }

    /**
     * Reads profile without a null check, so it must only run after the success callback has set
     * it.
     */
    private void showNickname() {

        TextView nickNameTextView = findViewById(R.id.activityDatingRegistration_nickNameTextView);
        // Nickname and age joined with ", ", e.g. nickname "abc" and age 25 give "abc, 25".
        String nameAndAge = profile.getNickname() + ", " + profile.getAge();

        //年齡字體大小
        SpannableString textSpan = new SpannableString(nameAndAge);
        // The span runs from the end of the nickname to the end of the text, so ", 25" (indexes 3
        // to 7 in "abc, 25") is drawn at 22dp converted to pixels.
        textSpan.setSpan(
                new AbsoluteSizeSpan(DisplayUtil.dpToPx(this, 22)),
                profile.getNickname().length(),
                nameAndAge.length(),
                0);

        nickNameTextView.setText(textSpan);

        //加入實名認証icon
        int drawableId = profile.getRealAuthType() == 1 ? R.drawable.icon_real : 0;
        nickNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    private void showPictures() {
        List<PhotoItemEntity> itemEntities = profile.getPicList();
        // With no photo list, a single item is built from the loop URL, or failing that from the
        // picture URL. It is appended to the profile's own list, so later getPicList calls such as
        // onPhotoSwipe see it. If both are empty the pager gets no pages.
        if (itemEntities.isEmpty()) {
            if (!StringUtils.isEmpty(profile.getLoopUrl())) {
                PhotoItemEntity itemEntity = new PhotoItemEntity();
                itemEntity.setLoopUrl(profile.getLoopUrl());
                itemEntities.add(itemEntity);
            } else if (!StringUtils.isEmpty(profile.getPic())) {
                PhotoItemEntity itemEntity = new PhotoItemEntity();
                itemEntity.setPictureUrl(profile.getPic());
                itemEntities.add(itemEntity);
            }
        }

        PageIndicatorView indicatorView = findViewById(R.id.activityDatingRegistration_pageIndicatorView);
        // The dots only appear when there are two or more photos to page between.
        indicatorView.setVisibility(itemEntities.size() > 1 ? View.VISIBLE : View.GONE);
        indicatorView.setCount(itemEntities.size());

        //init pager
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < itemEntities.size(); ++i) {
            PhotoItemEntity itemEntity = itemEntities.get(i);
            Fragment fragment = new PhotoFragment();

            Bundle bundle = new Bundle();
            bundle.putString(PhotoFragment.ARG_PICTURE_URL, itemEntity.getPictureUrl());
            bundle.putString(PhotoFragment.ARG_LOOP_URL, itemEntity.getLoopUrl());
            // Touch is enabled so the fragment can report swipes back through onPhotoSwipe.
            bundle.putBoolean(PhotoFragment.ARG_ENABLE_TOUCH, true);
            // The position lets each page identify itself to the listener callbacks.
            bundle.putInt(PhotoFragment.ARG_POSITION, i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        //預載頁數
        int pageCount = fragments.size() - 1;

        ViewPager2 viewPager2 = findViewById(R.id.activityDatingRegistration_pictureViewPager);
        // ViewPager2 rejects a limit of 0, so one photo or none falls back to 1.
        viewPager2.setOffscreenPageLimit(pageCount > 0 ? pageCount : 1);
        viewPager2.setAdapter(new FragmentListAdapter(this, fragments));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setPageIndicatorIndex(position);
            }
        });

        // Opens on the stored photo position; onPhotoPositionChanged can move it later.
        viewPager2.setCurrentItem(profile.getPhotoPosition());
    }

    private void showRegistrationButton() {
        if (this.dataEntity == null) {
            return;
        }

        TextView registrationTextView = findViewById(R.id.activityDatingRegistration_registrationTextView);
        // Only an applied value of 1 counts as registered; any other value shows the apply label.
        boolean isRegistered = this.dataEntity.getApplied() == 1;

        int stringId;
        if (isRegistered) {
            stringId = R.string.selledor_tstring00001780;
        } else {
            // Registered users get one label. Non-female users facing a positive price get a
            // priced label, and everyone else gets the plain label.
            stringId = (!isFemaleUser() && this.dataEntity.getPrice() > 0) ? R.string.selledor_tstring00001744 : R.string.selledor_tstring00001743;
        }

        String text = getString(stringId);
        if (!isRegistered && !isFemaleUser()) {
            // For non-female users who have not applied, the first "##" in the label is replaced
            // with the price, e.g. price 3 turns "##" into "3".
            text = text.replaceFirst("##", String.valueOf(this.dataEntity.getPrice()));
        }

        registrationTextView.setText(text);
        // Once registered, the listener is removed so the grey button no longer responds;
        // otherwise onClick routes the tap to onApplyClicked.
        registrationTextView.setOnClickListener(isRegistered ? null : this);
        registrationTextView.setBackgroundResource(isRegistered ? R.drawable.bg_grey8_round25 : R.drawable.button_red_gradient_round20);
    }

    private void showTime() {
        if (this.dataEntity == null) {
            return;
        }
        TextView timeTextView = findViewById(R.id.activityDatingRegistration_timeTextView);
        timeTextView.setText(this.dataEntity.getShowtime());
    }

    private boolean isFemaleUser() {
        // The gender is read from the account's init entity on every call rather than cached.
        String gender = AccountManager.getInstance().getInitEntity().getGender();
        return StringUtils.isFemale(gender);
    }


    /**
     * Only called from the detail success callback, after profile and dataEntity are set; nickname
     * and pictures come first because they depend on profile alone.
     */
    private void bindContentView() {
        showNickname();
        showPictures();

        showDatingType();
        showDatingTime();
        showPopularity();
        showLocation();
        showDescription();

        showTime();
        showRegistrationButton();
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityDatingRegistration_toolbar);
        // The title colour is set before the toolbar becomes the action bar that hosts the report
        // menu.
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    /************************************************************************
     * DatingRegistrationDetailTask
     **********************************************************************/

    @Override
    public void onDatingRegistrationTaskResponseSuccess(DatingRegistrationProfileEntity profile, DatingRegistrationDataEntity dataEntity, int yesCount) {
        this.profile = profile;
        this.dataEntity = dataEntity;
        // The remaining yes count from the response is stored on the account, where onApplyClicked
        // later compares it with the price.
        AccountManager.getInstance().getInitEntity().setLeftYesCount(yesCount);

        hideLoadingView();
        // Views are bound before showContent, so the content appears already filled.
        bindContentView();
        showContent();
    }

    @Override
    public void onDatingRegistrationTaskNetworkError(ErrorType errorType) {
        hideLoadingView();

        // Cancelling the dialog with back or an outside tap closes the screen, while the negative
        // button retries the load with the loading view shown again.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.selledor_tstring00000394))
                .setCancelable(true)
                .setOnCancelListener(this::onLoadDialogCancelled)
                .setNegativeButton(R.string.selledor_tstring00000395, this::onRetryClicked);

        // Skipped when the activity is going away, so no dialog is attached to a window that is
        // being torn down.
        if (!isDestroyedOrFinishing()) {
            alertDialogBuilder.show();
        }
    }

    private void onLoadDialogCancelled(DialogInterface dialog) {
        finish();
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        showLoadingView();
        loadRegistrationDetail();
    }

    @Override
    public void onDatingRegistrationTaskResponseFailed(int responseCode, String errorMessage) {
        hideLoadingView();

        // The loading view is hidden first so it is not left on screen even when no dialog
        // follows.
        if (isDestroyedOrFinishing()) {
            return;
        }

        // A non-cancelable dialog showing the server's message, whose only button closes the
        // screen.
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(errorMessage)
                .setCancelable(false)
                .setNegativeButton(R.string.selledor_tstring00000207, this::onErrorDialogConfirmed)
                .show();
    }

    private void onErrorDialogConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Records the chosen index, opens the free-text dialog, then closes the reason list behind it.
     */
    private void onReportReasonSelected(DialogInterface dialog, int which) {
        reportReasonIndex = which;
        showReportMoreDialog();
        dialog.dismiss();
    }


    private void onBlockConfirmed(DialogInterface dialog, int which) {
        if (profile == null) {
            return;
        }
        // The progress dialog stays up until one of the AddBadFriend callbacks hides it.
        showProgressDialog(getString(R.string.selledor_tstring00000449), getString(R.string.selledor_tstring00000426));
        blockUser(profile.getEncodeId());
    }

    private void dismissReportDialog() {
        reportDialog.dismiss();
    }

    private void submitReport() {
        // Requires both the report dialog and the profile; the typed reason is trimmed before
        // sending.
        if (reportDialog == null || profile == null) {
            return;
        }

        EditText reportReasonEditText = reportDialog.findViewById(R.id.dialogReportMoreMessage_messageEditText);
        String detailReason = reportReasonEditText.getText().toString().trim();

        // The request is started before the dialog is dismissed, because the edit text is read
        // from that dialog.
        reportUser(reportReasonIndex + 1, detailReason);
        showProgressDialog("", getString(R.string.selledor_tstring00000514));
        reportDialog.dismiss();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent or this extra, datingId stays null and onCreate closes the screen.
            datingId = intent.getStringExtra("INPUT_INTENT_STRING_DATING_ID");
        }
    }

    private void onApplyClicked() {
        if (!isFemaleUser()) {
            int leftSuperlikes = AccountManager.getInstance().getInitEntity().getLeftYesCount();
            // Non-female users need at least as many remaining yes counts as the price. For
            // example, with price 3, a count of 2 shows a toast and redirects, while 3 goes on to
            // the apply screen. Female users skip this check.
            if (leftSuperlikes < dataEntity.getPrice()) {
                Toast.makeText(this, R.string.selledor_tstring00001987, Toast.LENGTH_LONG).show();
                openPhotoOrLogin();
                return;
            }
        }

        openApplyMessage();
    }

    private void showReportMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item 0 starts checked, but onReportReasonSelected only runs when an item is tapped.
        builder.setTitle(R.string.selledor_tstring00000180)
                .setSingleChoiceItems(R.array.report_list, 0, this::onReportReasonSelected)
                .setNegativeButton(R.string.selledor_tstring00000159, null)
                .show();
    }

    private void showBlockConfirm() {
        // The positive button has no listener and only closes the dialog; the negative button runs
        // onBlockConfirmed.
        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00000442)
                .setMessage(R.string.selledor_tstring00000434)
                .setPositiveButton(R.string.selledor_tstring00000159, null)
                .setNegativeButton(R.string.selledor_tstring00000207, this::onBlockConfirmed).show();
    }

    private void blockUser(String targetEncodeId) {
        AddBadFriendTask task = new AddBadFriendTask(this, targetEncodeId);
        startTask(task);
    }

    //載入報名詳情
    private void loadRegistrationDetail() {
        // Results come back through the DatingRegistrationDetailTask callbacks, which handle
        // success, failure and network error.
        DatingRegistrationDetailTask task = new DatingRegistrationDetailTask(this, datingId);
        startTask(task);
    }


    /************************************************************************
     * ReportResponseListener
     **********************************************************************/

    @Override
    public void onReportNetworkError(ErrorType errorType) {
        // Report failures close the progress dialog; network errors go to the base activity's
        // service-error handler.
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onReportResponseError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReportResponseSuccess(String encodeId) {
        // A successful report also blocks the user, using the id the task returns, so the flow
        // ends in the AddBadFriend callbacks.
        blockUser(encodeId);
    }

    /************************************************************************
     * Report user
     **********************************************************************/

    private void reportUser(int reasonId, String message) {
        // The reason id is one-based, as computed in submitReport.
        ReportTask task = new ReportTask(this, profile.getEncodeId(), reasonId, message);
        startTask(task);
    }

    private void animatePictureSwipe(boolean isRightSwipe) {
        View pictureView = findViewById(R.id.activityDatingRegistration_pictureViewPager);
        // Shifts the pager 50 px left on a right swipe, or right on a left swipe, over 150 ms with
        // a spring interpolator; onPhotoSwipe uses it at the first and last photo.
        ObjectAnimator animator = ObjectAnimator.ofFloat(pictureView, "translationX", 0, isRightSwipe ? -50 : 50);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(150);
        animatorSet.play(animator);
        animatorSet.setInterpolator(new SpringInterpolator());
        animatorSet.start();
    }

    /************************************************************************
     * Dialog
     **********************************************************************/
    private void showReportMoreDialog() {

        final String content = getString(R.string.selledor_tstring00001136);
        View view = View.inflate(this, R.layout.dialog_report_more_message, null);
        // Both buttons route to this activity's onClick, which dismisses the dialog or submits the
        // report.
        view.findViewById(R.id.dialogReportMoreMessage_cancelButton).setOnClickListener(this);
        view.findViewById(R.id.dialogReportMoreMessage_reportButton).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.dialogReportMoreMessage_contentTextView)).setText(content);

        // A new dialog replaces the field each time, so submitReport always reads the one
        // currently shown.
        reportDialog = new Dialog(this, R.style.NoActionBarDialog);
        reportDialog.setContentView(view);
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.setCancelable(true);
        reportDialog.show();
    }

    /************************************************************************
     * PhotoPageListener
     **********************************************************************/

    @Override
    public void onPhotoSwipe(int position, int positionOffsetPixels) {
        List<PhotoItemEntity> itemEntities = profile.getPicList();
        if (itemEntities == null || itemEntities.isEmpty()) {
            return;
        }

        // The offset is added to the current index as a page step. For example, with 3 photos,
        // position 2 and offset 1 give 3, which is out of range, so the bounce plays with
        // isRightSwipe true.
        int nextPosition = position + positionOffsetPixels;
        if (nextPosition < 0 || nextPosition >= itemEntities.size()) {
            // 已到邊界，播放回彈動畫
            animatePictureSwipe(positionOffsetPixels > 0);
        } else {
            ViewPager2 viewPager2 = findViewById(R.id.activityDatingRegistration_pictureViewPager);
            viewPager2.setCurrentItem(nextPosition);
        }
    }


    private void openApplyMessage() {

        // Needs both entities, since the extras mix the owner's nickname and picture with dating
        // fields.
        if (dataEntity == null || profile == null) {
            return;
        }

        Intent intent = new Intent(this, ApplyDatingSendMessageActivity.class);
        intent.putExtra("INTENT_INPUT_STING_DATING_ID", datingId);
        intent.putExtra("INTENT_INPUT_STING_DATING_NICKNAME", profile.getNickname());
        intent.putExtra("INTENT_INPUT_STING_DATING_PAY_CODE", dataEntity.getPayCode());
        intent.putExtra("INTENT_INPUT_STING_DATING_PURCHASE_PHOTO_URL", profile.getPic());
        // Builds "#type #time #city"; a missing type or time leaves a bare "#" in its place.
        intent.putExtra("INTENT_INPUT_STING_DATING_PURCHASE_DESCRIPTION1",
                String.format(Locale.US, "#%s #%s #%s",
                        dataEntity.getDatingType() == null ? "" : dataEntity.getDatingType().getName(),
                        dataEntity.getDatingTime() == null ? "" : dataEntity.getDatingTime().getName(),
                        dataEntity.getCity()));
        // Pairs a labelled prefix with the post's description, separated by ": ".
        intent.putExtra("INTENT_INPUT_STING_DATING_PURCHASE_DESCRIPTION2",
                String.format(Locale.US, "%s: %s",
                        getString(R.string.selledor_tstring00001771),
                        dataEntity.getDescription()));

        startActivity(intent);
    }

    //餘額不足時依VIP狀態開啟對應頁面
    private void openPhotoOrLogin() {
        if (this.profile == null) {
            return;
        }

        // VIP users go to the wait page with the owner's picture; others go to the purchase page
        // with the flag set to true.
        if (AccountManager.getInstance().isVip()) {
            ActivityNavigator.startLikeWaitTimeVip(this, this.profile.getPic());
        } else {
            ActivityNavigator.startPurchaseLike(this, true);
        }
    }

    /************************************************************************
     *   ApplyDatingSuccessListener
     **********************************************************************/
    @Override
    public void onDatingApplySucceeded(Intent intent) {
        // Updates the count and applied flag locally instead of reloading, then redraws; the
        // button turns grey and inert because applied is now 1.
        if (this.dataEntity != null) {
            int number = this.dataEntity.getApplicantNum();
            this.dataEntity.setApplicantNum(number + 1);
            this.dataEntity.setApplied(1);

            showPopularity();
            showRegistrationButton();
        }
    }

    /************************************************************************
     * PhotoPositionListener
     **********************************************************************/

    @Override
    public void onPhotoPositionChanged(Intent intent) {
        // Ignored until the profile is loaded or when the broadcast carries no JSON.
        String json = intent.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (this.profile == null || StringUtils.isEmpty(json)) {
            return;
        }

        UserProfileInputDataEntity dataEntity = new Gson().fromJson(json, UserProfileInputDataEntity.class);
        // Acts only when the change flag is set and the member id matches this profile, compared
        // without regard to case.
        if (!dataEntity.isChangePhotoPosition()
                || !StringUtils.isSameIgnoreCase(this.profile.getMemberId(), dataEntity.getMemberId())) {
            return;
        }

        ViewPager2 viewPager2 = findViewById(R.id.activityDatingRegistration_pictureViewPager);
        // The new picture URL is later used by openApplyMessage and openPhotoOrLogin.
        this.profile.setPic(dataEntity.getPhotoUrl());
        this.profile.setPhotoPosition(dataEntity.getPhotoPosition());
        // Jumps without animation; the page-change callback then moves the indicator.
        viewPager2.setCurrentItem(this.profile.getPhotoPosition(), false);
    }

    /************************************************************************
     * AddBadFriendResponseListener
     ***********************************************************************/

    @Override
    public void onAddBadFriendNetworkError(ErrorType errorType) {
        // Same error handling as the report network error.
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onAddBadFriendResponseError(int errorCode, String errorMsg) {
        // Hides the progress dialog and shows the server's message for a rejected block.
        hideLoadingDialog();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddBadFriendResponseSuccess(String badFriendEncodeId) {

        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show();
        // Broadcasts the blocked member id so other screens can react, then closes this one.
        BroadcastSender.sendAddBadFriend(this, profile.getMemberId());
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the same fade on exit that onCreate plays on entry.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    /************************************************************************
     * Activity Life Cycle
     **********************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_dating_registration);
        // Registers the container the base activity uses for its loading and content views.
        setContainerView(R.id.activityDatingRegistration_container);

        init();
        // Finishing and returning early means no listener is registered and no task is started.
        if (StringUtils.isEmpty(datingId)) {
            finish();
            return;
        }

        bindToolbar();
        // Registered here and removed in onDestroy; its callbacks are onDatingApplySucceeded and
        // onPhotoPositionChanged.
        BroadcastReceiverHelper.addListener(this);

        // The loading view stays until one of the detail task callbacks hides it.
        showLoadingView();
        loadRegistrationDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that recreating the menu does not add the report items twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastReceiverHelper.removeListener(this);
    }

    /************************************************************************
     * OnClickListener
     **********************************************************************/
    @Override
    public void onClick(View v) {
        // Handles both the registration button and the two buttons of the report dialog.
        switch (v.getId()) {
            case R.id.activityDatingRegistration_registrationTextView:
                onApplyClicked();
                break;
            case R.id.dialogReportMoreMessage_cancelButton:
                dismissReportDialog();
                break;
            case R.id.dialogReportMoreMessage_reportButton:
                submitReport();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuReport_blockItem:
                showBlockConfirm();
                return true;
            case R.id.menuReport_reportItem:
                showReportMenu();
                return true;
            // The toolbar's home arrow closes the screen with the fade transition.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
