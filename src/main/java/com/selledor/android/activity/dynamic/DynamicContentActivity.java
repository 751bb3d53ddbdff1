/*
 * Displays one member's dynamic items in a full-screen ViewPager2 and lets other members comment
 * on the item on screen, while the owner can delete it. onCreate reads a DynamicInputDataEntity
 * from the intent and finishes at once if the entity or its item list is missing or empty.
 * Otherwise it binds the views and registers a page callback and a layout listener.
 * currentPosition is the shared cursor: the page callback moves it, and delete, comment and
 * previous/next all act on the item it points at. Network tasks report back through the callback
 * methods, which close the loading dialog and update the list or the input field.
 */
package com.selledor.android.activity.dynamic;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.activity.dynamic.adapter.DynamicPagerAdapter;
import com.selledor.android.activity.profile.FromWherePageType;
import com.selledor.android.activity.profile.UserProfileInputDataEntity;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.dynamic.DeleteDynamicTask;
import com.selledor.android.webservice.task.dynamic.LoadDynamicTask;
import com.selledor.android.webservice.task.dynamic.SendCommentTask;
import com.selledor.android.webservice.task.dynamic.entity.DynamicItemEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the dynamic items of a member in a pager.
 *
 */
public class DynamicContentActivity extends BaseActivity2 implements View.OnClickListener, DeleteDynamicTask.DeleteDynamicCallback,
        SendCommentTask.SendCommentCallback, BroadcastReceiverHelper.LoginStateListener {

    /**
     * Read from the intent in loadInputData. Its member ID decides ownership and is sent with the
     * load and comment tasks, and its photo, name, age and member number fill the header and the
     * profile link.
     */
    private DynamicInputDataEntity inputData;
    /**
     * Index of the item on screen. It starts at the entity's select position and is overwritten by
     * onPageScrolled, so it can fall outside the list; submitComment and deleteItem check
     * isPositionInvalid before reading the list.
     */
    private int currentPosition;
    private ViewPager2 viewPager;
    /**
     * Items given to the pager adapter. removeCurrentItem shrinks this list and closes the screen
     * once it becomes empty.
     */
    private List<DynamicItemEntity> itemList;

    /**
     * The implementation of showing the profile picture.
     */
    private void showPhotoPreview(String photoUrl, String title) {

        // The viewer takes a list, so the single URL is wrapped in one.
        ArrayList<String> photoUrlList = new ArrayList<>();
        photoUrlList.add(photoUrl);
        ProfileNavigator.startPhotoViewer(this, photoUrlList, title, false, 4);
    }

    /**
     * The implementation of closing the dynamic content activity.
     */
    private void setupCloseView() {

        View closeView = findViewById(R.id.activityDynamicContent_closeView);
        closeView.setOnClickListener(this);
    }

    /**
     * The implementation of the delete view.
     */
    private void setupDeleteView() {
        // The viewer is the owner when the logged-in member ID equals the entity's member ID. Only
        // then is the delete button shown and given a click listener.
        boolean isOwner = StringUtils.isEqual(SessionManager2.getInstance().getMemberId(), inputData.getMemberId());

        View deleteView = findViewById(R.id.activityDynamicContent_deleteView);
        deleteView.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(isOwner ? this : null);
    }

    /**
     * The implementation of the input view.
     */
    private void setupInputView() {
        boolean isLoggedIn = SessionManager2.getInstance().isLoggedIn();

        View inputView = findViewById(R.id.activityDynamicContent_inputEditText);
        // When logged out, the field cannot take focus, so a tap reaches onClick, which runs
        // checkLoggedIn instead of opening the keyboard. When logged in, the listener is removed
        // and typing works. onLoginStateChanged re-runs this method to switch between the two
        // modes.
        inputView.setFocusable(isLoggedIn);
        inputView.setFocusableInTouchMode(isLoggedIn);
        inputView.setOnClickListener(isLoggedIn ? null : this);
    }

    /**
     * The implementation of the input layout.
     */
    private void setupInputLayout() {
        boolean isOwner = StringUtils.isEqual(SessionManager2.getInstance().getMemberId(), inputData.getMemberId());

        View inputLayout = findViewById(R.id.activityDynamicContent_inputLinearLayout);
        // This is the reverse of the delete button: the owner sees delete, and everyone else sees
        // the comment bar.
        inputLayout.setVisibility(isOwner ? View.GONE : View.VISIBLE);
        inputLayout.setOnClickListener(isOwner ? null : this);
    }

    /**
     * The implementation of the next view.
     */
    private void setupNextView() {

        View nextView = findViewById(R.id.activityDynamicContent_nextView);
        nextView.setOnClickListener(this);
    }

    /**
     * The implementation of showing the name and age of the user.
     */
    private void setupNameAndAge() {

        // Example: a nickname N and age 30 give "N, 30".
        String nickNameAndAge = inputData.getNickName() + ", " + inputData.getAge();
        TextView nickNameAndAgeTextView = findViewById(R.id.activityDynamicContent_nameAndAgeTextView);
        nickNameAndAgeTextView.setText(nickNameAndAge);
    }

    /**
     * The implementation of the previous view.
     */
    private void setupPreviousView() {

        View previousView = findViewById(R.id.activityDynamicContent_previousView);
        previousView.setOnClickListener(this);
    }

    /**
     * The implementation of setting the profile picture.
     */
    private void setupProfileImage() {

        FrescoImageView profileImageView = findViewById(R.id.activityDynamicContent_profileImageView);
        profileImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        profileImageView.setRoundAsCircle(true);
        profileImageView.setPlaceholderImage(R.drawable.button_transparent_black_circle);
        // The URL is set before loadImage starts the fetch. A tap on the image opens the member
        // profile through onClick.
        profileImageView.setImageUrl(inputData.getPhotoUrl());
        profileImageView.loadImage();
        profileImageView.setOnClickListener(this);
    }

    /**
     * The implementation of binding content view.
     */
    private void bindContentView() {

        // setupViewPager runs first because it assigns the viewPager field. onCreate later
        // dereferences that field in registerPageChangeCallback and registerLayoutListener.
        setupViewPager();
        setupProfileImage();
        setupNameAndAge();
        setupCloseView();
        setupInputLayout();
        setupInputView();
        setupDeleteView();
        setupPreviousView();
        setupNextView();
        setupSendView();
    }

    /**
     * The implementation of sending out comment.
     */
    private void setupSendView() {

        View sendView = findViewById(R.id.activityDynamicContent_sendView);
        sendView.setOnClickListener(this);
    }

    /**
     * The implementation of setting view pager.
     */
    private void setupViewPager() {

        viewPager = findViewById(R.id.activityDynamicContent_dynamicViewPager);
        // The adapter receives the itemList reference. removeCurrentItem later edits that list and
        // then calls notifyItemRemoved on this adapter.
        viewPager.setAdapter(new DynamicPagerAdapter(itemList));

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The params object is changed before the first layout pass, so the pager is laid out at
        // the full screen width and height.
        params.height = DisplayUtil.getScreenHeight(this);
        params.width = DisplayUtil.getScreenWidth(this);

        // Jumps straight to the chosen item with no scroll animation. ViewPager2 clamps an index
        // outside the list to the nearest valid page.
        viewPager.setCurrentItem(currentPosition, false);
    }

    private EditText getInputEditText() {
        return findViewById(R.id.activityDynamicContent_inputEditText);
    }

    /**
     * The implementation of loading input data.
     */
    private boolean loadInputData() {

        // Every false return makes onCreate finish the activity before any view is bound.
        if (getIntent() == null) {
            return false;
        }

        inputData = (DynamicInputDataEntity) getIntent().getSerializableExtra("INPUT_STRING_DYNAMIC_DATA_ENTITY");

        if (inputData == null) {
            return false;
        } else {
            // selectPosition is not range-checked here; only a null or empty list is rejected.
            currentPosition = inputData.getSelectPosition();
            itemList = inputData.getDynamicItemEntityList();
            return !isItemListEmpty();
        }
    }

    private boolean isItemListEmpty() {
        return itemList == null || itemList.isEmpty();
    }

    private boolean isPositionInvalid() {
        // Expects a non-null list, so callers test isItemListEmpty first. Example: with 3 items,
        // positions 0 to 2 are valid, while -1 and 3 are invalid.
        return currentPosition < 0 || currentPosition >= itemList.size();
    }
    /**
     * Runs from the dialog's positive button. The loading dialog stays up until onDynamicDeleted
     * or an error callback hides it.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        showLoadingDialog(null, getString(R.string.selledor_tstring00000426), false);
        deleteItem();
    }

    /**
     * Estimates the soft keyboard height as the root view height minus the visible window frame
     * height. Example: a root of 2000 px with a visible frame from 0 to 1200 gives 800, which is
     * above 500, so the mask appears and swiping is blocked. A frame reaching 1950 gives 50, so
     * both are undone.
     */
    private void updateKeyboardMask() {
        Rect r = new Rect();
        viewPager.getWindowVisibleDisplayFrame(r);
        int screenHeight = viewPager.getRootView().getHeight();
        int keypadHeight = screenHeight - (r.bottom - r.top);

        if (keypadHeight > 500) {
            setMaskVisible(true);
            // With swiping blocked, the user cannot change currentPosition, and with it the item
            // the comment targets, while the keyboard is up.
            viewPager.setUserInputEnabled(false);
        } else {
            setMaskVisible(false);
            viewPager.setUserInputEnabled(true);
        }
    }

    private void reportDynamic() {
        DialogHelper.reportDynamic(
                this,
                inputData.getMemberId(),
                itemList.get(currentPosition).getDynamicId()
        );
    }

    /**
     * Steps relative to the tracked index: -1 goes back and 1 goes forward. ViewPager2 animates
     * the move and clamps it at either end of the list.
     */
    private void movePage(int step) {
        if (isActivityDestroyed()) return;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentPosition + step);
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.selledor_tstring00001956);
        // A null listener lets the negative button simply dismiss the dialog.
        builder.setNegativeButton(R.string.selledor_tstring00000159, null);
        builder.setPositiveButton(R.string.selledor_tstring00000207, (dialog, which) ->
                onDeleteConfirmed(dialog, which)
        );
        builder.show();
    }

    /**
     * Returns true when the user is not logged in, after showing the member's photo in the viewer;
     * callers stop when it returns true. A logged-in user gets false and no viewer.
     */
    private boolean checkLoggedIn() {
        if (!SessionManager2.getInstance().isLoggedIn()) {
            showPhotoPreview(
                    inputData.getPhotoUrl(),
                    getString(R.string.selledor_tstring00001360)
            );
            return true;
        }
        return false;
    }

    private void openProfile(View view) {
        // The profile opens as a single page at position 0, tagged with the DYNAMIC source type,
        // using the member number and photo from the input entity.
        UserProfileInputDataEntity profileEntity = new UserProfileInputDataEntity();
        profileEntity.setFromWherePage(FromWherePageType.DYNAMIC.getValue());
        profileEntity.setMemberNumber(inputData.getMemberNumber());
        profileEntity.setPhotoUrl(inputData.getPhotoUrl());
        profileEntity.setPosition(0);
        profileEntity.setSinglePage(true);

        ProfileNavigator.startUserProfile(this, view, profileEntity);
    }

    /**
     * The checks run in order: destroyed activity or missing input, the login gate, empty text
     * (which puts an error on the field), then the index and ID checks. Only when all pass does
     * the loading dialog appear and the comment go out. Failing the last check returns with no
     * message.
     */
    private void submitComment() {
        if (isActivityDestroyed() || inputData == null) return;

        if (checkLoggedIn()) return;

        if (StringUtils.isEmpty(getInputEditText().getText().toString())) {
            getInputEditText().setError(getString(R.string.selledor_tstring00000538));
            return;
        }

        if (!isItemListEmpty() && !isPositionInvalid() && StringUtils.isAllNotEmpty(
                inputData.getMemberId(),
                itemList.get(currentPosition).getDynamicId()
        )) {
            showLoadingDialog(null, getString(R.string.selledor_tstring00000426), false);
            sendComment();
        }
    }

    private void registerLayoutListener() {
        ViewTreeObserver viewTreeObserver = viewPager.getViewTreeObserver();
        // Re-measures the keyboard after every layout change, such as the keyboard opening or
        // closing.
        viewTreeObserver.addOnGlobalLayoutListener(() -> updateKeyboardMask());
    }

    private void registerPageChangeCallback() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager2 calls this repeatedly during a swipe with the first visible page.
                // currentPosition therefore follows the scroll, not just settled pages.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                currentPosition = position;

                if (isItemListEmpty() || isPositionInvalid()) {
                    return;
                }

                // An item whose read status is 1 is skipped; any other status triggers a
                // LoadDynamicTask for that item.
                if (itemList.get(position).getReadStatus() == 1) {
                    return;
                }

                requestDynamicInfo();
            }
        });
    }

    private void removeCurrentItem() {
        // Removes the item at the current index and tells the adapter about that single position.
        // When the last item goes, the screen closes.
        itemList.remove(currentPosition);

        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyItemRemoved(currentPosition);
        }

        if (isItemListEmpty()) {
            finish();
        }
    }

    private void deleteItem() {
        // The guard skips the request when the index no longer points into the list. The result
        // arrives in onDynamicDeleted or an error callback.
        if (!isItemListEmpty() && !isPositionInvalid()) {
            DynamicItemEntity dynamicItem = itemList.get(currentPosition);
            executeTask(new DeleteDynamicTask(this, dynamicItem.getDynamicId()));
        }
    }

    private void requestDynamicInfo() {
        // The ID is captured once. The lambda given to the task uses this value, not whatever
        // currentPosition holds when the lambda runs.
        String dynamicId = itemList.get(currentPosition).getDynamicId();
        executeTask(new LoadDynamicTask(
                inputData.getMemberId(),
                dynamicId,
                () -> DialogHelper.reportDynamic(this, inputData.getMemberId(), dynamicId)
        ));
    }

    private void sendComment() {
        // The comment text is read at send time, and onCommentSent clears the field after success.
        executeTask(new SendCommentTask(
                this,
                inputData.getMemberId(),
                itemList.get(currentPosition).getDynamicId(),
                getInputEditText().getText().toString()
        ));
    }

    private void setMaskVisible(boolean visible) {
        findViewById(R.id.activityDynamicContent_maskView).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCommentSent() {
        // Success hides the keyboard and empties the field, so the next comment starts blank.
        hideLoadingDialog();
        hideKeyboard();
        getInputEditText().setText("");
    }

    @Override
    public void onRequestStarted() {
        hideLoadingDialog();

    }

    @Override
    public void onRequestCancelled(int httpRequestId) {
        hideLoadingDialog();

    }

    @Override
    public void onDynamicDeleted(String photoId) {
        // The order matters: removeCurrentItem deletes at currentPosition, so it runs last and
        // relies on that index still naming the deleted item.
        hideLoadingDialog();
        Toast.makeText(this, R.string.selledor_tstring00000425, Toast.LENGTH_LONG).show();
        DialogHelper.notifyDynamicDeleted(this, photoId);
        removeCurrentItem();
    }

    @Override
    public void finish() {
        super.finish();
        // The fade is applied right after super.finish so it replaces the default exit animation.
        // onCreate uses the same pair of animations on entry.
        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);
    }

    @Override
    public void onLoginStateChanged() {
        // Only the input field is rebound. The delete button and the comment bar keep the
        // ownership decided at creation.
        setupInputView();
    }

    @Override
    public void onErrorOccurred(ErrorType errorType) {
        hideLoadingDialog();
        handleError(errorType, true);
    }

    /**
     * Each ID matches a listener set in bindContentView. The input field's ID only arrives when
     * logged out, because setupInputView removes that listener otherwise.
     */
    @Override
    public void onClick(View view) {

        // Click the close view.
        if (view.getId() == R.id.activityDynamicContent_closeView) {
            finish();
        } else if (view.getId() == R.id.activityDynamicContent_deleteView) {
            showDeleteDialog();
        } else if (view.getId() == R.id.activityDynamicContent_previousView) {
            movePage(-1);
        } else if (view.getId() == R.id.activityDynamicContent_nextView) {
            movePage(1);
        } else if (view.getId() == R.id.activityDynamicContent_inputEditText) {
            checkLoggedIn();
        } else if (view.getId() == R.id.activityDynamicContent_sendView) {
            submitComment();
        }else if (view.getId() == R.id.activityDynamicContent_profileImageView) {
            openProfile(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500);
        setContentView(R.layout.activity_dynamic_content);

        // The layout is set before this check so that bindContentView can find its views. On bad
        // input the activity finishes without binding anything.
        if (loadInputData()) {
            bindContentView();
            // Both registrations rely on the viewPager field assigned in bindContentView.
            registerPageChangeCallback();
            registerLayoutListener();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestFailed(ErrorType errorType) {
        // Handled like onErrorOccurred: the loading dialog closes before the error is shown.
        hideLoadingDialog();
        handleError(errorType, true);
    }
}
