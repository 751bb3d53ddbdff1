/*
 * Records the religion choice on a list screen and then drives account creation. Picking a row
 * stores the service-side value in AccountManager and calls submitRegistration. That method runs
 * RegisterTask when AccountManager is ready, or runs InitTask instead once an earlier register
 * attempt has set needsInit. A successful registration copies the returned credentials and the
 * draft account data into SessionManager2, submits any stored checksum, and starts InitTask. Init
 * success saves the init data, opens the main page, clears AccountManager and finishes. Error
 * callbacks hide the progress dialog and show a dialog or a toast.
 */
package com.selledor.android.activity.register;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selledor.android.activity.base.BaseActivity;
import com.selledor.android.activity.register.adapter.RegisterOptionAdapter;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastReceiverHelper.ReceiverStartListener;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.FirebaseAnalyticsHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.SessionManager;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.request.init.InitTask;
import com.selledor.android.webservice.request.init.InitTask.InitCallback;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.ProfileDataProcessEntity;
import com.selledor.android.webservice.task.register.RegisterRequestTask;
import com.selledor.android.webservice.task.register.RegisterStepTask;
import com.selledor.android.webservice.task.register.RegisterTask;
import com.selledor.android.webservice.task.register.RegisterTask.RegisterCallback;
import com.selledor.android.webservice.task.register.entity.RegisterResponseEntity;
import com.sweetringplus.android.R;

public class RegisterBeliefActivity extends BaseActivity implements RegisterOptionAdapter.OptionSelectListener,
        RegisterCallback, InitCallback, ReceiverStartListener, BroadcastReceiverHelper.ReceiverStopListener {

    /**
     * Set by onRegisterError and onRegisterFailedWithMessage and cleared by onInitSuccess; while
     * it is true, the next selection goes through InitTask instead of RegisterTask.
     * onRegisterFailed leaves it unchanged.
     */
    private boolean needsInit;
    private RegisterOptionAdapter optionAdapter;

    private void submitRegistration() {
        showProgress("", getString(R.string.selledor_tstring00000426), false);

        if (this.needsInit) {
            requestInit();
        } else {
            // If AccountManager is not yet ready, only the requested flag is recorded and this
            // method starts no task.
            AccountManager.getInstance().setRegisterRequested(true);
            if (AccountManager.getInstance().isRegisterReady()) {
                requestRegister();
            }
        }
    }

    private void requestInit() {
        executeTask(new InitTask(this));
    }

    private void requestRegister() {
        final RegisterTask task = new RegisterTask(this);
        executeTask(task);
    }

    /**
     * Sends a stored checksum at most once. With no checksum it returns without a request;
     * otherwise it sends the checksum, the current SessionManager2 user id and their hash, then
     * empties the stored checksum. It runs from onRegisterSuccess after setUserId, so the id is
     * the one just returned.
     */
    private void submitPendingRegistration() {
        final String checksum = SessionManager.getInstance().getChecksum();

        if (StringUtils.isEmpty(checksum)) {
            return;
        }
        final String myId = SessionManager2.getInstance().getUserId();
        // Signs the pending checksum together with the user id.
        final String flag = StringUtils.hash(myId + "YOUR_SALT_PREFIX" + checksum + "YOUR_SALT_SUFFIX");
        final RegisterRequestTask task = new RegisterRequestTask(checksum, myId, flag);
        executeTask(task);

        // The checksum is cleared as soon as the task is queued, whatever the request's outcome,
        // so a later call sends nothing until a new checksum is stored.
        SessionManager.getInstance().setChecksum("");
    }

    private void bindContentView() {
        bindToolbar();

        final ListView listView = findViewById(R.id.activityRegister_listView);

        final String[] titleList = getResources().getStringArray(R.array.register_religion_key_list);
        final String[] valueList = getResources().getStringArray(R.array.register_religion_to_client_value_list);

        // Religion is stored one-based, and the row index is looked up through the client value
        // list. For example, a stored 3 reads valueList[2] and uses that parsed number as the
        // selected row, while a stored 0 leaves -1, so no row is marked or scrolled to.
        int selectedIndex = AccountManager.getInstance().getReligion() - 1;

        if (selectedIndex >= 0 && selectedIndex < valueList.length) {
            selectedIndex = Integer.parseInt(valueList[selectedIndex]);
        }


        optionAdapter = new RegisterOptionAdapter(
                this,
                selectedIndex,
                titleList,
                this
        );
        listView.setAdapter(optionAdapter);

        if (selectedIndex >= 0) {
            listView.setSelection(selectedIndex);
        }
    }

    private void bindToolbar() {
        final Toolbar toolbar = findViewById(R.id.activityRegister_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }

    /**
     * Re-runs RegisterTask only while AccountManager reports the registration as pending;
     * otherwise the retry does nothing.
     */
    @Override
    public void onRetryRegister() {
        if (AccountManager.getInstance().isRegisterPending()) {
            requestRegister();
        }
    }

    @Override
    public void onRegisterSuccess(final RegisterResponseEntity response, final String content) {
        // Chooses one of two Adjust event tokens by the draft account's gender, as tested by
        // StringUtils.isMale.
        final String eventToken = StringUtils.isMale(AccountManager.getInstance().getGender())
                ? "YOUR_ADJUST_EVENT_TOKEN_1" : "YOUR_ADJUST_EVENT_TOKEN_2";

        Adjust.trackEvent(new AdjustEvent(eventToken));
        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(this).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
        }
        FirebaseAnalytics.getInstance(this).logEvent("SR_Registered_Done", FirebaseAnalyticsHelper.createParams(true));

        // Credentials come from the response, while account, email, country and password come from
        // AccountManager; they must be copied here before onInitSuccess clears AccountManager. A
        // verify status of 1 marks the session verified, and any other value marks it unverified.
        SessionManager2.getInstance().setUserId(response.getUserId());
        SessionManager2.getInstance().setToken(response.getToken());
        SessionManager2.getInstance().setSecret(response.getSecret());
        SessionManager2.getInstance().setLoggedIn(true);
        SessionManager2.getInstance().setChatUserId(response.getChatUserId());
        SessionManager2.getInstance().setChatToken(response.getChatToken());
        SessionManager2.getInstance().setPhotoUrl(response.getPhotoUrl());
        SessionManager2.getInstance().setVerified(response.getVerifyStatus() == 1);
        SessionManager2.getInstance().setAccount(AccountManager.getInstance().getAccount());
        SessionManager2.getInstance().setEmail(AccountManager.getInstance().getEmail());
        SessionManager2.getInstance().setCountry(AccountManager.getInstance().getCountry());
        SessionManager2.getInstance().setPassword(AccountManager.getInstance().getPassword());
        SessionManager2.getInstance().setRegisterResponse(content);
        submitPendingRegistration();

        if (FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(this).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
        }

        // InitTask runs with the new session already in place, and its callbacks end the flow.
        requestInit();
    }

    @Override
    public void onInitSuccess(final InitEntity response) {
        this.needsInit = false;
        final SessionManager2 sessionManager = SessionManager2.getInstance();
        sessionManager.setInitEntity(response);
        sessionManager.setLoggedIn(true);
        // The session counts as expired only when renew status is 0, an expire time is set, and
        // the current Unix time in seconds has reached it. For example, expire time 1000 with now
        // at 1500 and renew 0 gives true, while renew 1 gives false.
        sessionManager.setExpired(response.getRenewStatus() == 0 && response.getExpireTime() != 0L
                && System.currentTimeMillis() / 1000L >= response.getExpireTime());
        SessionManager2.getInstance().setSuspended(response.getSuspendStatus() == 1);

        final ProfileDataProcessEntity profileData = response.getProfileDataProcess();

        // This flag is only ever raised here, never cleared, and only when profile data exists
        // with status 1.
        if (profileData != null && profileData.getStatus() == 1) {
            sessionManager.setProfileProcessRequired(true);
        }

        hideLoadingDialog();
        ProfileNavigator.openMainPage(this);
        DialogHelper.showRegisterCompleted(this);
        // The draft registration data is cleared only once init has succeeded, so any earlier
        // failure keeps it for a retry.
        AccountManager.getInstance().clear();
        finish();
    }

    @Override
    public void onInitError(final ErrorType error) {
        hideLoadingDialog();
        showErrorDialog(error, true);
    }

    @Override
    public void onBackRequested() {
        finish();
    }

    @Override
    public void onOptionSelected(final int option) {
        // The tapped row index maps through the service value list to the stored religion; this is
        // a different list from the client list used when loading. The request starts right after
        // the value is saved.
        this.optionAdapter.setSelectedIndex(option);
        this.optionAdapter.notifyDataSetChanged();
        final String[] valueList = getResources().getStringArray(R.array.register_religion_to_service_value_list);
        AccountManager.getInstance().setReligion(Integer.parseInt(valueList[option]));
        submitRegistration();
    }

    /**
     * Setting needsInit makes the next selection run InitTask instead of RegisterTask.
     */
    @Override
    public void onRegisterError(final ErrorType error) {
        this.needsInit = true;
        hideLoadingDialog();
        showErrorDialog(error, true);
    }

    /**
     * Behaves like onRegisterError but shows the server message as a toast.
     */
    @Override
    public void onRegisterFailedWithMessage(final int errorCode, final String errorMessage) {
        this.needsInit = true;
        hideLoadingDialog();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }


    /**
     * Overridden so every way of closing, including the toolbar home button, plays the same exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    /**
     * Unlike the other failure callbacks, this one leaves needsInit as it is. Error code -55 opens
     * the login page and then ends the whole process with System.exit.
     */
    @Override
    public void onRegisterFailed(final int errorCode, final String errorMessage) {
        hideLoadingDialog();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        FirebaseAnalytics.getInstance(this).logEvent("SR_Registered_Fail", new Bundle());

        if (errorCode == -55) {
            ProfileNavigator.openLoginPage(this, null, true);
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        // Runs a RegisterStepTask with this screen's fixed value on each onCreate, including after
        // recreation.
        executeTask(new RegisterStepTask(14));

        // SessionManager keeps a reference to this activity. The broadcast receiver registered
        // next is unregistered in onDestroy.
        SessionManager.getInstance().setActivity(this);
        BroadcastReceiverHelper.register(this);
        setContentView(R.layout.activity_register_list_view);
        bindContentView();
    }

    @Override
    protected void onDestroy() {
        BroadcastReceiverHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Only the toolbar home button is handled here, by finishing the screen; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

}
