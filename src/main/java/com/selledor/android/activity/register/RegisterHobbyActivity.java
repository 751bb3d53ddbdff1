/*
 * Lets the user choose hobby tags and then completes registration. onCreate logs the step,
 * restores earlier picks from RegisterSettings and requests the tag list; when it arrives the
 * picks are marked, the list is bound and the content shown. Taps toggle a tag between display
 * types 0 and 3, enforce the server's limit and write the selection back to RegisterSettings. The
 * OK menu item sends RegisterTask, whose success stores the account data, sends tracking and
 * starts InitTask; InitTask's success opens the success screen, broadcasts the register finish,
 * clears RegisterSettings and closes. initFailed makes a retry after a failed init repeat only
 * InitTask.
 */
package com.selledor.android.activity.register;

import listadapter.MultiTypeAdapter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.manager.RegisterSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.InitTask;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.profile.entity.HobbyEntity;
import com.selledor.android.webservice.task.register.RegisterHobbyTagsListTask;
import com.selledor.android.webservice.task.register.RegisterStepEventTask;
import com.selledor.android.webservice.task.register.RegisterTask;
import com.selledor.android.webservice.task.register.RegisterTrackingTask;
import com.selledor.android.webservice.task.register.entity.RegisterHobbyTagDataEntity;
import com.selledor.android.webservice.task.register.entity.RegisterResponseEntity;
import com.sweetringplus.android.R;

import app.ui.adapter.HobbyTagDelegate;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.base.BaseActivity2;

import app.binding.RegisterHobbyTagBinding;

public class RegisterHobbyActivity extends BaseActivity2 implements RegisterHobbyTagsListTask.RegisterHobbyTagsListTaskResponseListener,
        HobbyTagDelegate.OnHobbyClickListener, InitTask.InitTaskResponseListener, BroadcastReceiverHelper.RegisterFinishListener,
        RegisterTask.RegisterTaskResponseListener {

    private RegisterHobbyTagBinding binding;

    private MultiTypeAdapter adapter;
    /**
     * The user's picks, written to RegisterSettings after every tap; it can hold entities restored
     * from settings as well as ones taken from hobbyTags.
     */
    private final List<HobbyEntity> selectedHobbies = new ArrayList<>();
    /**
     * Tags from the server, where display type 3 marks a selected entry; this is the list handed
     * to HobbyTagDelegate.
     */
    private final List<HobbyEntity> hobbyTags = new ArrayList<>();
    /**
     * Highest number of selected tags allowed by the server; 0 or less turns the limit off.
     */
    private int limitCount;
    /**
     * Set when InitTask fails and cleared when it succeeds; decides whether OK sends registration
     * again or only init.
     */
    private boolean initFailed;

    private void bindHobbyList() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.recyclerView.setLayoutManager(layoutManager);
        List delegates = new ArrayList<>();
        delegates.add(new HobbyTagDelegate(this, hobbyTags));
        adapter = new MultiTypeAdapter(this, delegates);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Matches by hobby id, ignoring case, and sets display type 3 on every tag whose id is among
     * the restored picks; it runs before bindHobbyList so the first draw already shows them.
     */
    private void markSelectedHobbies() {
        if (hobbyTags.isEmpty() || selectedHobbies.isEmpty()) {
            return;
        }
        for (HobbyEntity selected : selectedHobbies) {
            for (HobbyEntity hobby : hobbyTags) {
                if (StringUtils.isSameIgnoreCase(selected.getHobbyId(), hobby.getHobbyId())) {
                    hobby.setDisplayType(3);
                }
            }
        }
    }

    private void loadSelectedHobbies() {
        List<HobbyEntity> registeredHobbies = RegisterSettings.getInstance().getHobbyEntityList();
        // A null list from settings leaves the selection empty.
        if (registeredHobbies != null) {
            selectedHobbies.addAll(registeredHobbies);
        }
    }

    private boolean isLimitReached() {
        // Counts selected tags in hobbyTags, not the size of selectedHobbies. With limitCount 5
        // and five tags at type 3 it returns true; with limitCount 0 it is always false.
        int selectedCount = CollectionsKt.count(hobbyTags, RegisterHobbyActivity::isHobbySelected);
        return selectedCount >= limitCount && limitCount > 0;
    }

    /**
     * The boxed Boolean return lets this method reference serve as the Kotlin predicate for
     * CollectionsKt.count.
     */
    private static Boolean isHobbySelected(HobbyEntity hobby) {
        return hobby.getDisplayType() == 3;
    }

    private void onToolbarBack(View view) {
        finish();
    }

    private void submitHobbies() {
        // The dialog is shown before either branch, so both the init retry and registration start
        // with it visible.
        showCancelableProgressDialog("", getString(R.string.selledor_tstring00000426), false);
        if (initFailed) {
            requestInit();
        } else {
            // Remembered is set first; registration is only sent when the terms were accepted.
            RegisterSettings.getInstance().setRemembered(true);
            if (RegisterSettings.getInstance().isTermsAccepted()) {
                requestRegister();
            }
        }
    }

    private void requestHobbyTags() {
        RegisterHobbyTagsListTask task = new RegisterHobbyTagsListTask(this);
        startTask(task);
    }

    private void requestInit() {
        InitTask task = new InitTask(this);
        startTask(task);
    }

    private void requestRegister() {
        RegisterTask task = new RegisterTask(this);
        startTask(task);
    }

    private void trackRegistration() {
        // Tracking runs only when a medium is stored.
        String medium = AppPreferences.getInstance().getMedium();
        if (StringUtils.isEmpty(medium)) {
            return;
        }
        String memberId = AccountManager.getInstance().getMemberId();
        // The hash covers the member id and medium joined with fixed separators; memberId comes
        // from AccountManager, so this must run after the register response has stored it.
        String encryptedId = StringUtils.md5Hex(memberId + "g~" + medium + "h");

        RegisterTrackingTask task = new RegisterTrackingTask(medium, memberId, encryptedId);
        startTask(task);
        // Clearing the medium afterwards means each stored medium is tracked once.
        AppPreferences.getInstance().setMedium("");
    }

    private void bindToolbar() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onToolbarBack);
    }

    //region HobbyTagDelegate.OnHobbyClickListener
    @Override
    public void onHobbyClick(HobbyEntity entity) {
        // Any display type other than 0 counts as selected and is cleared on tap.
        if (entity.getDisplayType() == 0) {
            // The limit is checked only when adding, so deselecting is always allowed; the
            // message's ## placeholder is replaced by the limit, so a limit of 5 shows 5.
            if (isLimitReached()) {
                Toast.makeText(
                        this,
                        getString(R.string.selledor_tstring00001901)
                                .replace("##", String.valueOf(limitCount)),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }

            entity.setDisplayType(3);
            selectedHobbies.add(entity);
        } else {
            entity.setDisplayType(0);
            selectedHobbies.remove(entity);
        }

        // entity comes from hobbyTags, so indexOf finds its row and only that row is redrawn.
        adapter.notifyItemChanged(hobbyTags.indexOf(entity));

        // The whole selection is written back after every change, so the picks survive leaving
        // this screen.
        RegisterSettings.getInstance().setHobbyEntityList(selectedHobbies);
    }
    //endregion

    //region BroadcastReceiverHelper.RegisterFinishListener
    @Override
    public void onRegisterFinished() {
        finish();
    }
    //endregion

    //region BaseActivity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        binding = RegisterHobbyTagBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setContainerView(binding.recyclerView.getId());

        RegisterStepEventTask task = new RegisterStepEventTask(RegisterStepEventTask.HOBBY);
        startTask(task);

        loadSelectedHobbies();
        bindToolbar();

        // The loading view stays until the tag request answers; the error callbacks hide it and
        // success shows the content.
        showLoadingView();
        requestHobbyTags();
    }
    //endregion

    //region AppCompatActivity
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_ok) {
            // User click Ok button to finish selecting hobbies
            submitHobbies();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region InitTask.InitTaskResponseListener
    @Override
    public void onInitTaskNetworkError(ErrorType error) {
        // A failed init after a successful registration is recorded, so the next OK tap retries
        // only InitTask.
        initFailed = true;
        hideLoadingDialog();
        showServiceError(error, true);
    }

    @Override
    public void onInitTaskResponseError(int result, String message) {
        initFailed = true;
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitTaskResponseSuccess(InitEntity initEntity) {
        initFailed = false;
        AccountManager.getInstance().setInitEntity(initEntity);
        AccountManager.getInstance().setLoggedIn(true);
        // True when rateUs is 0, a review time is set, and the current epoch second has reached
        // it; with a review time of 1000, a clock at 1200 seconds gives true and one at 900 gives
        // false.
        AccountManager.getInstance().setGuideShown(initEntity.getRateUs() == 0 && initEntity.getShowReviewPanelTime() != 0
                && (System.currentTimeMillis() / 1000) >= initEntity.getShowReviewPanelTime());
        // Set the flag for Upload Photo Prompt
        AccountManager.getInstance().setPromptCheckUploadPhoto(initEntity.getPromptCheckUploadPhotoType() == 1);

        hideLoadingDialog();
        // The success screen opens and register screens listening for the finish broadcast close;
        // only after that is the registration data cleared and this screen closed.
        ActivityNavigator.startRegisterSuccess(this);
        BroadcastSender.sendRegisterFinish(this);

        RegisterSettings.getInstance().clear();
        finish();
    }
    //endregion

    //region RegisterHobbyTagsListTask.RegisterHobbyTagsListTaskResponseListener
    @Override
    public void onRegisterHobbyTagsListTaskResponseError(int result, String message) {
        hideLoadingView();
        showMessage(message);
    }

    @Override
    public void onRegisterHobbyTagsListTaskResponseNetworkError(ErrorType error) {
        hideLoadingView();
        showServiceError(error, false);
    }

    @Override
    public void onRegisterHobbyTagsListTaskResponseSuccess(RegisterHobbyTagDataEntity dataEntity) {
        // Without data or a tag list there is nothing to show, so the screen closes.
        if (dataEntity == null || dataEntity.getHobbyTagList() == null) {
            hideLoadingView();
            finish();
            return;
        }

        // Tags are appended to the list the delegate draws from, and the limit is stored before
        // the picks are marked and the list bound.
        hobbyTags.addAll(dataEntity.getHobbyTagList());
        limitCount = dataEntity.getLimitCount();
        markSelectedHobbies();
        bindHobbyList();
        showContent();
    }
    //endregion

    //region RegisterTask.RegisterTaskResponseListener
    @Override
    public void onRegisterNetworkError(ErrorType error) {
        hideLoadingDialog();
        showServiceError(error, true);
    }

    @Override
    public void onRegisterResponseError(int result, String message) {
        hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        FirebaseAnalytics.getInstance(this).logEvent("SR_Registered_Fail", new Bundle());
        // A result of -55 also opens the login screen after the toast.
        if (result == -55) {
            ActivityNavigator.startLoginWithDeepLink(this, null, true);
        }
    }

    @Override
    public void onRegisterResponseSuccess(RegisterResponseEntity registerResponseEntity, String rsaPassword) {
        // The Adjust event token depends on the stored gender: female uses the first, any other
        // value the second.
        String token = StringUtils.isFemale(RegisterSettings.getInstance().getGender()) ? "xaxwt5" : "xm7ino";
        Adjust.trackEvent(new AdjustEvent(token));

        Bundle registerBundle = FirebaseAnalyticsHelper.createUserBundle(true);
        FirebaseAnalytics.getInstance(this).logEvent("SR_Registered_Done", registerBundle);

        // Account data from the response is stored before trackRegistration, which reads the
        // member id set here.
        AccountManager.getInstance().setLoginToken(registerResponseEntity.getLoginToken());
        AccountManager.getInstance().setMemberId(registerResponseEntity.getMemberId());
        AccountManager.getInstance().setMemberNumber(registerResponseEntity.getId());
        AccountManager.getInstance().setShowAiBrief(registerResponseEntity.getAiBrief() == 1);
        AccountManager.getInstance().setLoggedIn(true);
        AccountManager.getInstance().setRegisterFreeLike(registerResponseEntity.getRegisterFreeLike());
        AccountManager.getInstance().setRegisterFreeVip(registerResponseEntity.getRegisterFreeVip());
        AccountManager.getInstance().setTagList(registerResponseEntity.getRegisterSystemQuestionsListEntity());
        AccountManager.getInstance().setShowNewHand(registerResponseEntity.getShowNewHandType() == 1);

        // Values gathered during the earlier steps are copied from RegisterSettings to
        // AccountManager before a successful init clears RegisterSettings.
        AccountManager.getInstance().setIpCountry(RegisterSettings.getInstance().getIpCountry());
        AccountManager.getInstance().setLoginEmail(RegisterSettings.getInstance().getLoginEmail());
        AccountManager.getInstance().setCountry(RegisterSettings.getInstance().getCountry());
        AccountManager.getInstance().setLoginPhone(RegisterSettings.getInstance().getLoginPhone());
        AccountManager.getInstance().setRsaPassword(rsaPassword);

        trackRegistration();

        // Init runs right after registration; its outcome decides whether the flow finishes or OK
        // must be tapped again.
        requestInit();
    }
    //endregion
}
