/*
 * Shows the profile of a member who applied to a dating post, read from the Intent; when that
 * entity is missing, the activity finishes before anything is bound. It builds a ViewPager2 of
 * PhotoFragments with a page indicator kept in step. It also handles swipe requests from the
 * fragments and photo-position broadcasts. The toolbar menu leads to a report flow (reason list,
 * message dialog, ReportTask) and a block flow (confirm dialog, AddBadFriendTask). A successful
 * report chains into a block, and a successful block broadcasts and closes the screen. The bottom
 * button opens a chat room with the member.
 */
package com.selledor.android.activity.dating;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.ui.PageIndicatorView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.chat.AddBadFriendTask;
import com.selledor.android.webservice.task.chat.ReportTask;
import com.selledor.android.webservice.task.dating.entity.MyDatingApplyUserListEntity;
import com.selledor.android.webservice.task.like.entity.PhotoItemEntity;
import com.sweetringplus.android.R;

import fragment.PhotoFragment;

import app.base.BaseActivity2;
import app.base.FragmentListAdapter;

import animation.SpringInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 報名約會的會員個人頁面Activity
 */
public class DatingMemberProfileActivity extends BaseActivity2 implements View.OnClickListener
        , BroadcastReceiverHelper.PhotoPositionListener, ReportTask.ReportResponseListener, PhotoFragment.PhotoPageListener, AddBadFriendTask.AddBadFriendResponseListener{

    /**
     * Set in onCreate from the Intent. Binding runs only when it is non-null.
     */
    private MyDatingApplyUserListEntity memberEntity;
    /**
     * Zero-based index of the chosen report reason. It stays 0 until a reason is tapped, and it is
     * sent to the server plus one.
     */
    private int reportReasonIndex;
    /**
     * Holds the most recent message dialog, created in showReportMoreDialog. The cancel and report
     * buttons that use it exist only inside that dialog.
     */
    private Dialog reportDialog;

    /**
     * Bind Age
     */
    private void bindAge() {
        TextView ageTextView = findViewById(R.id.activityDatingMemberProfile_ageTextView);
        // Locale.US keeps the digits ASCII. The leading ", " joins the age to the nickname, so age
        // 25 shows ", 25".
        String ageText = String.format(Locale.US, ", %d", memberEntity.getAge());
        ageTextView.setText(ageText);
    }

    /**
     * Real Auth Icon
     */
    private void bindRealAuthIcon() {
        View realAuthImageView = findViewById(R.id.activityDatingMemberProfile_realAuthImageView);
        // Only realAuthType 1 shows the badge; any other value hides it.
        boolean isRealAuth = (memberEntity.getRealAuthType() == 1);
        realAuthImageView.setVisibility(isRealAuth ? View.VISIBLE : View.GONE);
    }

    /**
     * 約會按鈕
     */
    private void bindDatingButton() {
        TextView datingTextView = findViewById(R.id.activityDatingMemberProfile_datingTextView);
        // The label depends on the viewer's gender, not the shown member's.
        int resID = isViewerFemale() ? R.string.selledor_tstring00001751 : R.string.selledor_tstring00001752;
        datingTextView.setText(resID);
        datingTextView.setBackgroundResource(R.drawable.button_red_gradient_round20);
        datingTextView.setOnClickListener(this);
    }

    /**
     * Bind Desc
     */
    private void bindDesc() {
        TextView descTextView = findViewById(R.id.activityDatingMemberProfile_descTextView);
        descTextView.setText(memberEntity.getMessage());
    }
    /**
     * 介紹語
     */
    private void bindInfoText() {
        StringBuilder builder = new StringBuilder();
        // The first line is city and profession joined by ", ", or whichever one is non-empty. For
        // example, city A and profession B give "A, B", and an empty city with profession B gives
        // "B". The second line always lists height, body type, zodiac and blood type.
        if(StringUtils.isEmpty(memberEntity.getCity())){
            if(!StringUtils.isEmpty(memberEntity.getProfession())){
                builder.append(memberEntity.getProfession());
            }
        }else{
            builder.append(memberEntity.getCity());
            if(!StringUtils.isEmpty(memberEntity.getProfession())){
                builder.append(", ").append(memberEntity.getProfession());
            }
        }
        builder.append("\n")
                .append(StringUtils.formatHeight(this, memberEntity.getHeight()))
                .append(", ").append(memberEntity.getBodyType())
                .append(", ").append(memberEntity.getZodiac())
                .append(", ").append(memberEntity.getBloodType());
        TextView infoTextView = findViewById(R.id.activityDatingMemberProfile_infoTextView);
        infoTextView.setText(builder);
    }

    /**
     * Bind NickName
     */
    private void bindNickName() {
        TextView nickNameTextView = findViewById(R.id.activityDatingMemberProfile_nickNameTextView);
        nickNameTextView.setText(memberEntity.getNickname());
    }

    private void setPageIndicatorIndex(int position) {
        PageIndicatorView pageIndicatorView = findViewById(R.id.activityDatingMemberProfile_pageIndicatorView);
        pageIndicatorView.setSelectedIndex(position);
    }

    /**
     * Bind Image PhotoPager
     */
    private void bindPhotoPager() {
        List<PhotoItemEntity> photoItemEntities = this.memberEntity.getPhotoUrlList();
        // When there is no photo list but there is a main photo URL, one item is added so the
        // pager shows a single page.
        if (photoItemEntities.isEmpty() && !StringUtils.isEmpty(this.memberEntity.getPhotoUrl())) {
            PhotoItemEntity entity = new PhotoItemEntity();
            entity.setPictureUrl(this.memberEntity.getPhotoUrl());
            photoItemEntities.add(entity);
        }
        PageIndicatorView pageIndicatorView = findViewById(R.id.activityDatingMemberProfile_pageIndicatorView);
        // The indicator is hidden for one photo or none, but its count is still set.
        pageIndicatorView.setVisibility(photoItemEntities.size() > 1 ? View.VISIBLE : View.GONE);
        pageIndicatorView.setCount(photoItemEntities.size());
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < photoItemEntities.size(); i++) {
            PhotoItemEntity photoEntity = photoItemEntities.get(i);
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString(PhotoFragment.ARG_PICTURE_URL, photoEntity.getPictureUrl());
            args.putString(PhotoFragment.ARG_LOOP_URL, photoEntity.getLoopUrl());
            args.putBoolean(PhotoFragment.ARG_ENABLE_PAGE_SWIPE, true);
            args.putInt(PhotoFragment.ARG_POSITION, i);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        // The offscreen limit is the page count minus one, never below 1, because ViewPager2
        // rejects 0. So 5 photos give 4, while 1 photo or none give 1.
        int size = fragments.size() - 1;
        int limit = (size > 0) ? size : 1;
        ViewPager2 viewPager = findViewById(R.id.activityDatingMemberProfile_pictureViewPager);
        viewPager.setOffscreenPageLimit(limit);
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This keeps the indicator in step with both swipes and the setCurrentItem calls
                // made elsewhere in this class.
                setPageIndicatorIndex(position);
            }
        });
        // Opens on the photo position carried in the entity.
        viewPager.setCurrentItem(this.memberEntity.getPhotoPosition());
    }

    /**
     * Bind PublishTime
     */
    private void bindPublishTime() {
        TextView timeTextView = findViewById(R.id.activityDatingMemberProfile_timeTextView);
        timeTextView.setText(memberEntity.getPublishTime());
    }

    /**
     * 會員照片
     */
    private void bindYourPhoto() {
        FrescoImageView photoImageView = findViewById(R.id.activityDatingMemberProfile_yourPhotoImageView);
        photoImageView.setSourceUrl(memberEntity.getPhotoUrl())
                .setCircle(true)
                .setPressedOverlayResource(R.drawable.button_transparent_black_circle)
                .loadImage();
    }

    /**
     * LoadMemberFromIntent
     */
    private boolean loadMemberFromIntent() {
        // Fails when there is no Intent or no entity under this key. onCreate then finishes the
        // screen.
        boolean isSucceeded = (getIntent() != null);
        if (isSucceeded) {
            Intent intent = getIntent();
            memberEntity = (MyDatingApplyUserListEntity) intent.getSerializableExtra("INPUT_INTENT_MY_DATING_APPLY_USER_LIST_ENTITY");
            isSucceeded = (memberEntity != null);
        }
        return isSucceeded;
    }

    private boolean isViewerFemale() {
        return StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender());
    }

    /**
     * 選擇檢舉原因 Callback
     */
    private void onReportReasonSelected(DialogInterface dialog, int which) {
        // The value of which is zero-based. Picking a reason opens the message dialog at once and
        // closes the list.
        reportReasonIndex = which;
        showReportMoreDialog();
        dialog.dismiss();
    }

    /**
     * 封鎖確認
     */
    private void onBlockConfirmed(DialogInterface dialogInterface, int which) {
        // The progress dialog stays up until one of the AddBadFriend callbacks hides it.
        showProgressDialog(getString(R.string.selledor_tstring00000449),
                getString(R.string.selledor_tstring00000426));
        blockMember(memberEntity.getEncodedId());
    }

    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityDatingMemberProfile_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
    }

    //Open Chat Room with Member
    private void openChatWithMember() {
        // Guard for a click that lands after the entity is gone.
        if (memberEntity == null) {
            return;
        }
        boolean isRealAuth = (memberEntity.getRealAuthType() == 1);
        ActivityNavigator.startChatRoom(this,
                memberEntity.getEncodedId(),
                memberEntity.getMemberId(),
                memberEntity.getNickname(),
                memberEntity.getPhotoUrl(),
                isRealAuth,
                false, false, false);
    }

    /**
     * DismissReportDialog
     */
    private void dismissReportDialog() {
        reportDialog.dismiss();
    }

    /**
     * 傳送檢舉
     */
    private void submitReport() {
        if (reportDialog == null) {
            return;
        }
        // The message is trimmed. The first list item, index 0, is sent as report type 1.
        String messageText = ((EditText) reportDialog.findViewById(R.id.dialogReportMoreMessage_messageEditText))
                .getText().toString().trim();
        // The request starts before the dialog closes. The progress dialog stays until a report
        // callback, or the chained block's callback, hides it.
        reportMember(reportReasonIndex + 1, messageText);
        showProgressDialog("", getString(R.string.selledor_tstring00000514));
        reportDialog.dismiss();
    }

    /**
     * Show Report Dialog
     */
    private void showReportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selledor_tstring00000180);
        // Item 0 is pre-checked, but the reason is recorded only when an item is tapped.
        builder.setSingleChoiceItems(R.array.report_list, 0,
                (dialog, which) -> onReportReasonSelected(dialog, which));
        builder.setNegativeButton(R.string.selledor_tstring00000159, null);
        builder.show();
    }

    /**
     * Show Block Dialog
     */
    private void showBlockDialog() {
        // The positive button has no listener and only closes the dialog; the negative button
        // confirms the block.
        new AlertDialog.Builder(this)
                .setTitle(R.string.selledor_tstring00000442)
                .setMessage(R.string.selledor_tstring00000434)
                .setPositiveButton(R.string.selledor_tstring00000159, null)
                .setNegativeButton(R.string.selledor_tstring00000207,
                        (dialog, which) -> onBlockConfirmed(dialog, which))
                .show();
    }

    /**
     * BlockMember (Start AddBadFriendTask)
     */
    private void blockMember(String encodeId) {
        AddBadFriendTask task = new AddBadFriendTask(this, encodeId);
        startTask(task);
    }

    /**
     * reportMember
     */
    private void reportMember(int reportType, String message) {
        ReportTask task = new ReportTask(this, memberEntity.getEncodedId(), reportType, message);
        startTask(task);
    }

    /**
     * AnimatePhotoSwipe View Gesture 的動畫
     */
    private void animatePhotoSwipe(boolean isLeft) {
        View view = findViewById(R.id.activityDatingMemberProfile_pictureViewPager);
        // Slides the pager 50 px from its resting place over 150 ms as edge feedback: left for
        // true, right for false.
        float offset = (isLeft ? -50 : 50);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, offset);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(150);
        set.play(translateAnimator);
        set.setInterpolator(new SpringInterpolator());
        set.start();
    }

    /**
     * 文字輸入框
     */
    private void showReportMoreDialog() {
        String hint = getString(R.string.selledor_tstring00001136);
        // Inflate Dialog Content View
        View view = View.inflate(this, R.layout.dialog_report_more_message, null);
        // Bind Button Click
        view.findViewById(R.id.dialogReportMoreMessage_cancelButton).setOnClickListener(this);
        view.findViewById(R.id.dialogReportMoreMessage_reportButton).setOnClickListener(this);
        TextView contentTextView = view.findViewById(R.id.dialogReportMoreMessage_contentTextView);
        contentTextView.setText(hint);

        // A new dialog replaces the field each time, so submitReport reads the EditText of the
        // dialog currently shown.
        reportDialog = new Dialog(this, R.style.NoActionBarDialog);
        reportDialog.setContentView(view);
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.setCancelable(true);
        reportDialog.show();
    }

    /**
     * PhotoFragment.PhotoPageListener, OnPhotoPageScrolled
     */
    @Override
    public void onPhotoPageScrolled(int position, int direction) {
        List<PhotoItemEntity> items = memberEntity.getPhotoUrlList();

        //沒有資料，直接略過
        if (items == null || items.isEmpty()) {
            return;
        }

        // The requested move is applied to the current page. For example, position 2 with
        // direction 1 on 3 photos gives index 3, which is out of range, so the pager nudges left
        // instead of moving.
        int selectedIndex = position + direction;

        //判斷移動後的下標是否可用
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            ViewPager2 viewPager = findViewById(R.id.activityDatingMemberProfile_pictureViewPager);
            viewPager.setCurrentItem(selectedIndex);
        } else {
            //此為最底 : 做移動
            animatePhotoSwipe(direction > 0);
        }
    }

    /**
     * BroadcastReceiverHelper.PhotoPositionListener, 圖片聽者
     */
    @Override
    public void onPhotoPositionChanged(Intent data) {
        // The broadcast carries the data as JSON, which Gson parses only when the entity is loaded
        // and the string is non-empty.
        String json = data.getStringExtra("OUTPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY");
        if (memberEntity == null || StringUtils.isEmpty(json)) {
            return;
        }
        UserProfileInputDataEntity entity = new Gson().fromJson(json, UserProfileInputDataEntity.class);
        // Applies only when the change flag is set and the member ids match ignoring case. It then
        // updates the entity and jumps to the page without animation.
        if (entity.isChangePhotoPosition() && StringUtils.isSameIgnoreCase(memberEntity.getMemberId(), entity.getMemberId())) {
            ViewPager2 viewPager = findViewById(R.id.activityDatingMemberProfile_pictureViewPager);
            memberEntity.setPhotoUrl(entity.getPhotoUrl());
            memberEntity.setPhotoPosition(entity.getPhotoPosition());
            viewPager.setCurrentItem(memberEntity.getPhotoPosition(), false);
        }
    }

    /**
     * PhotoItemClick
     */
    @Override
    public void onPhotoItemClick(View view, int position, String imageUrl) {

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade replaces the default close transition.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }


    /*--< override method >--*/

    /*--< AddBadFriendResponseListener (封鎖會員) >--*/
    @Override
    public void onAddBadFriendNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onAddBadFriendResponseError(int errorCode, String errorMessage) {
        hideLoadingDialog();
        // Shows the server's message as is.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddBadFriendResponseSuccess(String toMemberId) {
        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000450, Toast.LENGTH_SHORT).show();
        // Listeners receive the plain member id, not the encoded id used for the request.
        BroadcastSender.sendAddBadFriend(this, this.memberEntity.getMemberId());
        finish();
    }

    /*--< ReportResponseListener (檢舉) >--*/
    @Override
    public void onReportNetworkError(ErrorType errorType) {
        hideLoadingDialog();
        showServiceError(errorType, true);
    }

    @Override
    public void onReportResponseError(int errorCode, String errorMessage) {
        hideLoadingDialog();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReportResponseSuccess(String memberEncodeID) {
        // A successful report always chains into a block of the same member. The report's progress
        // dialog stays up until the block callback hides it.
        blockMember(memberEncodeID);
    }

    /*--< Listener >--*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialogReportMoreMessage_cancelButton: //按下取消
                dismissReportDialog();
                break;
            case R.id.dialogReportMoreMessage_reportButton: //送出按鈕
                submitReport();
                break;
            case R.id.activityDatingMemberProfile_datingTextView: //聊天室
                openChatWithMember();
                break;
        }
    }

    /*--< LifeCycle >--*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade on open, matching the fade used in finish.
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_dating_member_profile);
        setContainerView(R.id.activityDatingMemberProfile_container);
        boolean isSucceeded = loadMemberFromIntent();
        // Returning here keeps the bind methods from reading a null memberEntity.
        if (!isSucceeded) {
            finish();
            return;
        }
        bindContentView();
    }

    private void bindContentView() {
        bindToolbar();
        bindPhotoPager();
        bindNickName();
        bindAge();
        bindRealAuthIcon();
        bindPublishTime();
        bindInfoText();
        bindYourPhoto();
        bindDesc();
        bindDatingButton();
    }

    // ToolBar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first stops repeated menu creation from adding the report and block items
        // twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: //往回按鈕
                finish();
                return true;
            case R.id.menuReport_reportItem: //檢舉按鈕
                showReportDialog();
                return true;
            case R.id.menuReport_blockItem: //黑名單
                showBlockDialog();
                return true;
        }

        // Other items, including unknown ids, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
