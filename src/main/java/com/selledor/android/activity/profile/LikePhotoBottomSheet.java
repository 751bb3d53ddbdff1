/*
 * Shows one member's photo in a bottom sheet, with an optional message of up to 300 characters,
 * and sends a like for that photo. onCreateView reads the fragment arguments into fields and
 * builds the views; showing the dialog expands the sheet. A tap on the send icon checks the
 * remaining like count kept in AccountManager's init data, then either starts
 * LikeYourPhotoEventTask with this fragment as listener or opens a wait-time screen. A successful
 * response writes the new counts back, broadcasts the like, may open a like-match screen, starts a
 * success animation and then dismisses. The lifecycle callbacks toggle canDismiss so that this
 * last dismiss is skipped once state is saved.
 */
package com.selledor.android.activity.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selledor.android.activity.know.SuccessAnimationActivity;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;
import com.selledor.android.webservice.task.profile.LikeYourPhotoEventTask;
import com.sweetringplus.android.R;

import java.util.Locale;

import app.base.BaseBottomSheetFragment;

import app.binding.BottomSheetLikePhotoBinding;

/**
 * 使用者喜歡大頭貼...
 */

public class LikePhotoBottomSheet extends BaseBottomSheetFragment implements TextWatcher,
        LikeYourPhotoEventTask.OnLikeYourPhotoEventResponseListener {

    private String nickname;
    private String memberId;
    private int age;
    private String city;
    private String actionFrom;
    private String encodedId;
    private String photoId;
    private String photoUrl;
    /**
     * Likes this action costs, defaulting to 0 when the argument is absent; it controls the cost
     * views and the quota check in onLikeClick.
     */
    private int costQuota;
    /**
     * When false, a successful like also sends the like/dislike broadcast for this member.
     */
    private boolean isLiked;

    private int realAuthType;

    /**
     * Cleared between onSaveInstanceState and the next onStart or onViewStateRestored. This keeps a
     * like response that arrives while state is saved from calling dismiss(), which is not allowed
     * after state save.
     */
    private boolean canDismiss = true;

    /**
     * Set in onCreateView; onLikeClick returns early while it is null.
     */
    private BottomSheetLikePhotoBinding binding;

    private void setupClickListeners() {
        binding.sendMsgImageView.setOnClickListener(view -> {
            // Like...
            onLikeButtonClicked(view);
        });
    }

    private void addTextWatcher() {
        binding.msgEditText.addTextChangedListener(this);
    }

    /**
     * Needs both binding and the fields filled by readArguments, so onCreateView calls it only
     * after both exist; the counter starts at "0/300".
     */
    private void initViews() {
        setupClickListeners();
        updateLikeCountViews();
        setupPhotoImage();
        updateCharCount(0);
        addTextWatcher();
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the four cost views in the layout, so the
     * sheet does not shift when the cost is 0.
     */
    private void updateLikeCountViews() {
        // If needs to pay likes, then show like layout...
        if (costQuota > 0) {
            binding.needLikesTextView.setText(String.valueOf(costQuota));

            binding.likeBackgroundView.setVisibility(View.VISIBLE);
            binding.needLikesTextView.setVisibility(View.VISIBLE);
            binding.needLikesImageView.setVisibility(View.VISIBLE);
            binding.needLikesMultipliedTextView.setVisibility(View.VISIBLE);
        } else {
            binding.likeBackgroundView.setVisibility(View.INVISIBLE);
            binding.needLikesTextView.setVisibility(View.INVISIBLE);
            binding.needLikesImageView.setVisibility(View.INVISIBLE);
            binding.needLikesMultipliedTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Example: 42 typed characters give "42/300"; Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    private void updateCharCount(int charCount) {
        binding.msgCountTextView.setText(String.format(Locale.US,
                "%d/%d", charCount, 300));
    }

    /**
     * 12 dp is converted to pixels for the current display; two of the four radii are 0, so only
     * two corners are rounded.
     */
    private void setupPhotoImage() {
        int cornerRadius = DisplayUtil.dpToPx(binding.getRoot().getContext(), 12);
        binding.photoFrescoImageView.setSourceUrl(photoUrl)
                .setCornerRadii(
                        cornerRadius,
                        cornerRadius,
                        0,
                        0)
                .loadImage();
    }

    /**
     * Missing ints default to 0 and the missing boolean to false; the result is
     * StringUtils.anyNotEmpty over encodedId, photoId and photoUrl, so one usable identifier is
     * enough to keep the sheet open.
     */
    private boolean readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }

        nickname = arguments.getString("INPUT_STRING_NICKNAME");
        memberId = arguments.getString("INPUT_STRING_MEMBER_ID");
        encodedId = arguments.getString("INPUT_STRING_ENCODED_ID");
        photoId = arguments.getString("INPUT_STRING_PHOTO_ID");
        photoUrl = arguments.getString("INPUT_STRING_PHOTO_URL");
        costQuota = arguments.getInt("INPUT_INT_COST_QUOTA", 0);
        actionFrom = arguments.getString("INPUT_STRING_ACTION_FROM");
        city = arguments.getString("INPUT_STRING_CITY");
        age = arguments.getInt("INPUT_INT_AGE", 0);
        realAuthType = arguments.getInt("INPUT_INT_REAL_AUTH_TYPE", 0);
        isLiked = arguments.getBoolean("INPUT_BOOLEAN_IS_LIKED");

        return StringUtils.anyNotEmpty(encodedId, photoId, photoUrl);
    }

    private void onLikeButtonClicked(View view) {
        onLikeClick();
    }

    private void onSheetShown(DialogInterface dialogInterface) {
        expandBottomSheet((BottomSheetDialog) dialogInterface);
    }

    /**
     * Runs after each edit to refresh the counter; once the length reaches 300 or more, every
     * further edit shows the limit toast again, with "##" replaced by 300.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (editable == null) {
            return;
        }

        int length = editable.length();
        updateCharCount(length);

        // length = 300 (MAX)
        if (length >= 300) {
            Toast.makeText(
                    getActivity(), getString(R.string.selledor_tstring00000540)
                            .replace("##", Integer.toString(300)), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before onCreateDialog builds the dialog, for the style to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseBottomSheetDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The show listener runs once the dialog's views exist, which expandBottomSheet needs to
        // find the sheet container.
        dialog.setOnShowListener(dialogInterface -> onSheetShown(dialogInterface));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = BottomSheetLikePhotoBinding.inflate(inflater, container, false);

        // With no photo identifiers there is nothing to like, so the sheet is dismissed.
        if (!readArguments()) {
            dismiss();
        }

        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.msgEditText.removeTextChangedListener(this);
    }

    /**
     * The like is sent when the remaining count is nonzero and the cost is at most 1 or fits in
     * the count. Example: 3 left and a cost of 5 fails both tests, so a wait-time screen opens
     * (the VIP one or the regular one with the free-like wait time); 3 left and a cost of 1 sends.
     * A remaining count of 0 always leads to a wait screen.
     */
    private void onLikeClick() {
        if (getActivity() == null || getActivity().isFinishing() || binding == null) {
            return;
        }

        // Get init data...
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        int leftYesCount = initEntity.getLeftYesCount();   // 剩餘的 like 數

        // 我的 quota 還夠的話或不需要 quota 時...就送出 like 吧
        if (leftYesCount != 0 && (costQuota <= 1 || costQuota <= leftYesCount)) {
            // Show progress...
            showProgressDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426));
            // The message is sent as typed; it is an empty string when nothing was entered.
            sendLikeRequest(binding.msgEditText.getText().toString());
        } else {
            if (AccountManager.getInstance().isVip()) {
                ActivityNavigator.startLikeWaitTimeVip(getActivity(), photoUrl);
            } else {
                ActivityNavigator.startLikeWaitTime(getActivity(), photoUrl, nickname,
                        initEntity.getFreeLikeWaitTime());
            }
        }
    }

    /**
     * Both error callbacks close the progress dialog opened in onLikeClick and leave the sheet
     * open, so the user can retry.
     */
    @Override
    public void onLikeYourPhotoEventResponseError(int status, String description) {
        // Dismiss progress...
        dismissProgressDialog();

        // Show description...
        showToast(description);
    }

    @Override
    public void onLikeYourPhotoEventResponseNetworkError(ErrorType error) {
        // Dismiss progress...
        dismissProgressDialog();

        // Show toast...
        showToast(getString(R.string.selledor_tstring00000394));
    }

    /**
     * Stored counts are updated only for a non-null response, but the broadcasts, the success
     * animation and the dismiss run either way. The dismiss is skipped when the response arrives
     * after onSaveInstanceState; the sheet then stays open.
     */
    @Override
    public void onLikeYourPhotoEventResponseSuccess(LikeResponseEntity response) {
        // Set valid like count
        if (response != null) {
            InitEntity initEntity = AccountManager.getInstance().getInitEntity();
            initEntity.setLeftYesCount(response.getLeftYesCount());
            initEntity.setFreeLikeWaitTime(response.getFreeLikeWaitTime());

            AccountManager.getInstance().setInitEntity(initEntity);
        }

        // Handle success request...
        handleLikeSuccess();

        // 顯示 like match 畫面...
        showLikeMatch(response);

        // Dismiss progress...
        dismissProgressDialog();

        // Show animation...
        showSuccessAnimation(2131231456);

        // Dismiss
        if (canDismiss) {
            dismiss();
        }
    }

    /**
     * 切換到背景時，暫時禁止 dismiss
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        canDismiss = false;
    }

    /**
     * 狀態回復後，在允許使用 dismiss
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        canDismiss = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewStateRestored runs only when the view is recreated, so returning from the
        // background without recreation re-enables dismiss here.
        canDismiss = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * This fragment is passed both to the task and to startTask, and its three response callbacks
     * receive the result.
     */
    private void sendLikeRequest(String msg) {
        // Send like (或 like w/ comment) request
        LikeYourPhotoEventTask task = new LikeYourPhotoEventTask(this,
                encodedId, photoId, 1, msg, actionFrom);
        WebServiceTaskManager.getInstance().startTask(task, this);
    }

    /**
     * Like 送出後的處理（送出 like 成功的 broadcast）
     */
    private void handleLikeSuccess() {
        // Broadcasts need a live activity as context; if it is gone, nothing is sent.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Send broadcast to inform list page
        BroadcastSender.sendLikePhotoSuccess(getActivity(), encodedId, photoId);

        // Send like broadcast if this user wasn't liked yet.
        if (!isLiked) {
            BroadcastSender.sendLikeDislikeSuccess(getActivity(), memberId, nickname,
                    photoUrl, city, age, realAuthType, true);
        }
    }

    /**
     * 全展開 bottom sheet...
     */
    private void expandBottomSheet(BottomSheetDialog dialog) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // design_bottom_sheet is the Material container that BottomSheetDialog wraps around the
        // content; without it the sheet keeps its default size and state.
        FrameLayout containerView = dialog.findViewById(R.id.design_bottom_sheet);
        if (containerView != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(containerView);

            // Set container view height
            ViewGroup.LayoutParams params = containerView.getLayoutParams();
            int screenHeight = DisplayUtil.getScreenHeight(getActivity());
            if (params != null) {
                // Example: a 2000 px screen gives a 1000 px sheet; the cast truncates odd halves.
                params.height = (int) (screenHeight * 0.5);
                containerView.setLayoutParams(params);
            }

            behavior.setSkipCollapsed(true);    // true：無中間狀態直接顯示全版或是關閉
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * 用以顯示 like match 接面...
     */
    private void showLikeMatch(LikeResponseEntity response) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (response == null || response.getLikeMatchEntity() == null) {
            return;
        }

        // Only type 1 opens the like-match screen; any other type does nothing.
        if (response.getLikeMatchEntity().getShowLikeMatchType() == 1) {
            // 開啟 like match 頁面
            ActivityNavigator.startLikeMatch(getActivity(), response.getLikeMatchEntity());
        }
    }

    /**
     * 顯示成功動畫...
     */
    private void showSuccessAnimation(int iconResId) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Start success animation
        Intent intent = new Intent(getActivity(), SuccessAnimationActivity.class);
        // The caller chooses the icon; SuccessAnimationActivity reads it under this extra key.
        intent.putExtra(
                "INTENT_INPUT_INT_ICON_RESOURCES_ID",
                iconResId);
        startActivity(intent);
    }
}
