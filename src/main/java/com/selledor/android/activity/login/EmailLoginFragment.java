/*
 * Signs in with email and password through a form. When credentials are already saved in
 * SessionManager2, it runs the same version-check-then-login chain without showing any form.
 * onCreateView loads the saved credentials and inflates the form only if none exist; with saved
 * credentials it returns contentView without inflating. The owner then drives the flow through
 * checkVersionControl or loginWithPassword. Unless versionChecked is set, a login first runs
 * VersionCheckTask. That task's success callback updates the Facebook button and then either
 * forces an update or calls loginWithPassword. Login results are stored in SessionManager2 and
 * route the host activity, given by setActivity, to the next page before it finishes.
 */
package com.selledor.android.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selledor.android.activity.base.BaseFragment;
import com.selledor.android.helper.DialogHelper;
import com.selledor.android.helper.ProfileNavigator;
import com.selledor.android.manager.SessionManager2;
import com.selledor.android.util.AppSettingsUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.login.LoginTask;
import com.selledor.android.webservice.task.login.VersionCheckTask;
import com.selledor.android.webservice.task.login.entity.LoginFacebookErrorDataEntity;
import com.selledor.android.webservice.task.login.entity.LoginResponseEntity;
import com.selledor.android.webservice.task.login.entity.VersionControlEntity;
import com.sweetringplus.android.R;

public class EmailLoginFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, LoginTask.LoginCallback, VersionCheckTask.VersionCheckCallback{
	
	/**
	 * Supplied through setActivity. Every toast and navigation first checks that it is non-null
	 * and not finishing, so they are skipped after the host closes.
	 */
	private Activity activity;
	
	private String email;
	private String password;
	/**
	 * True only when both the saved email and password are non-empty. When true, failures send the
	 * user to the login page and finish the host instead of showing errors here, because no form
	 * was inflated.
	 */
	private boolean hasSavedCredentials;  // Defined whether login info exists in recurring login
	private boolean facebookLoginEnabled;
	
	/**
	 * Once true, login skips VersionCheckTask and calls loginWithPassword directly; set by
	 * onVersionCheckSuccess or setVersionChecked.
	 */
	private boolean versionChecked;

	/**
	 * 
	 * Bind views------------------------------------------------------------------------------------------------------------------------------
	 */

	private void fillEmailField() {
		// Only the email is pre-filled; this class never writes into the password field.
		if (StringUtils.isEmpty(email) == true) return;
		EditText emailEditText = (EditText)contentView.findViewById(R.id.fragmentEmailLogin_accountEditText);
		emailEditText.setText(email);
	}
	private void bindContentView() {
		if (contentView == null) return;
		fillEmailField();
		bindPasswordField();
		bindForgetPasswordView();
		bindLoginView();
		bindFacebookLoginView();
	}
	private void bindFacebookLoginView() {
		// Also called from onVersionCheckSuccess, possibly with no form inflated, hence the null
		// check; one visibility value drives both the divider layout and the button.
		if (contentView == null) return;
		
		int visibility = (facebookLoginEnabled == true ? View.VISIBLE : View.GONE);
		contentView.findViewById(R.id.fragmentEmailLogin_orLinearLayout).setVisibility(visibility);
		TextView facebookLoginTextView = (TextView)contentView.findViewById(R.id.fragmentEmailLogin_faecbookLoginTextView);
		facebookLoginTextView.setVisibility(visibility);
		facebookLoginTextView.setOnClickListener(this);
	}
	private void bindForgetPasswordView() {
		TextView forgetPasswordTextView = (TextView)contentView.findViewById(R.id.fragmentEmailLogin_forgetPasswordTextView);
		forgetPasswordTextView.setOnClickListener(this);
	}
	private void bindLoginView() {
		TextView loginTextView = (TextView)contentView.findViewById(R.id.fragmentEmailLogin_loginTextView);
		loginTextView.setOnClickListener(this);
	}
	private void bindPasswordField() {
		EditText passwordEditText = (EditText)contentView.findViewById(R.id.fragmentEmailLogin_passwordEditText);
		passwordEditText.setOnEditorActionListener(this);
	}
	
	/**
	 * 
	 * Normal methods--------------------------------------------------------------------------------------------------------------------------------
	 */

	private boolean validateInputs(EditText emailEditText, EditText passwordEditText) {
		// Both fields are copied into email and password before validation, so the fields hold the
		// typed values even on failure. Each field is checked separately so both can show errors:
		// an empty email with a five-character password marks both fields and returns false.
		email = emailEditText.getText().toString();
		password = passwordEditText.getText().toString();
        boolean isValid = true;
		
		if (StringUtils.isEmpty(email)) {
			emailEditText.setError(getString(R.string.selledor_tstring00000464));
			isValid = false;
		} else if (!StringUtils.isValidEmail(email)) {
			emailEditText.setError(getString(R.string.selledor_tstring00000465));
			isValid = false;
		}
		
		if (StringUtils.isEmpty(password)) {
			passwordEditText.setError(getString(R.string.selledor_tstring00001671));
			isValid = false;
		} else if (password.length() < 6) {
			passwordEditText.setError(getString(R.string.selledor_tstring00001650));
			isValid = false;
		}
		
		return isValid;
	}
	private void loadSavedCredentials() {
		email = SessionManager2.getInstance().getEmail();
		password = SessionManager2.getInstance().getPassword();
		hasSavedCredentials = !(StringUtils.isEmpty(email) || StringUtils.isEmpty(password));
	}
	private void goToFacebookLogin() {
		if (activity != null && activity.isFinishing() == false) {
			// The Facebook login page replaces this screen, since the host finishes right after
			// opening it.
			DialogHelper.openFacebookLogin(activity);
			activity.finish();
		}
	}
	private void openForgetPassword() {
		ProfileNavigator.openForgetPasswordPage(getActivity());
	}
	private void login() {
		if (contentView == null) return;
		
		// Validation both fills email and password and gates the request; nothing is sent if it
		// fails.
		if (validateInputs((EditText)contentView.findViewById(R.id.fragmentEmailLogin_accountEditText), 
				(EditText)contentView.findViewById(R.id.fragmentEmailLogin_passwordEditText)) == false) return;
		hideKeyboard();
		showProgressDialog(null, getString(R.string.selledor_tstring00000444));
		
		// Until a version check succeeds, every attempt runs it first, and the login then
		// continues from onVersionCheckSuccess with the stored email and password.
		if (versionChecked == false) {
			checkVersionControl(false);
		} else {
			loginWithPassword(false, email, password);
		}
	}
	
	/**
	 * 
	 * Override methods------------------------------------------------------------------------------------------------------------------------------
	 */

	@Override
	public void onLoginSuccess(LoginResponseEntity loginData, String email, String password) {
		dismissProgressDialog();
		
        // Stores the login method as 1, the server's session data and the credentials just used;
        // the country code is updated only when member info is present.
        SessionManager2.getInstance().setLoginMethod(1);
		SessionManager2.getInstance().setMemberId(loginData.getMemberId());
		SessionManager2.getInstance().setEmail(email);
		SessionManager2.getInstance().setPassword(password);
        SessionManager2.getInstance().setLoginResponse(loginData);
        SessionManager2.getInstance().setAccessToken(loginData.getAccessToken());
        SessionManager2.getInstance().setNickname(loginData.getNickname());
        SessionManager2.getInstance().setGender(loginData.getGender());

        if (loginData.getMemberInfo() != null) {
        	SessionManager2.getInstance().setCountryCode(loginData.getMemberInfo().getCountryCode());
        }

		
		// Tracking is only ever switched on here, never off.
		if (loginData.getTrackingFlag() == 1) {
			AppSettingsUtil.setTrackingEnabled(true);
		}
		
		if (activity != null && activity.isFinishing() == false) {
			
			// An account status of -2 takes precedence over an incomplete profile flag of 1;
			// otherwise the main page opens with hasSavedCredentials passed along.
			if (loginData.getAccountStatus() == -2) {
				DialogHelper.openAccountStatus(activity);
			} else if (loginData.getProfileIncomplete() == 1) {
				DialogHelper.openProfileSetup(activity);
			} else {
				DialogHelper.openMainPage(activity, hasSavedCredentials);
			}
			
			activity.finish();
		}
	}

	@Override
	public void onLoginFailure(int resultCode, String displayMessage) {
		if (activity != null && activity.isFinishing() == false) {
			Toast.makeText(activity,
					displayMessage,
					Toast.LENGTH_LONG).show();
		}
		
		dismissProgressDialog();
		
		// With saved credentials there is no form to retry on, so the user is sent to the login
		// page.
		if (hasSavedCredentials == true) {
			if (activity != null && activity.isFinishing() == false) {
				DialogHelper.openLoginPage(activity);
				activity.finish();
			}
		}
	}

	@Override
	public void onVersionCheckError(ErrorType errorType) {
		// Follows the same split as the login error paths: saved credentials lead to the login
		// page, and the form path shows an error view and leaves the progress dialog dismissed.
		if (hasSavedCredentials == true) {
			if (activity != null && activity.isFinishing() == false) {
				DialogHelper.openLoginPage(activity);
				activity.finish();
			}
		} else {
			dismissProgressDialog();
			showErrorView(errorType, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragmentEmailLogin_faecbookLoginTextView:
			goToFacebookLogin();
			break;
		case R.id.fragmentEmailLogin_forgetPasswordTextView:
			openForgetPassword();
			break;
		case R.id.fragmentEmailLogin_loginTextView:
			login();
			break;
		}
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loadSavedCredentials();
		// With saved credentials no layout is inflated and bindContentView is not called.
		if (hasSavedCredentials == false) {
			contentView = inflater.inflate(R.layout.fragment_email_login, container, false);
			bindContentView();
		}
		return contentView;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard's send action submits the form; returning false lets default editor
		// handling run as well.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			login();
		}
		return false;
	}

	@Override
	public void onPasswordLoginError(ErrorType errorType, LoginTask.LoginType loginType) {
		if (hasSavedCredentials == true) {
			if (activity != null && activity.isFinishing() == false) {
				DialogHelper.openLoginPage(activity);
				activity.finish();
			}
		} else {
			dismissProgressDialog();
			showErrorView(errorType, true);
			// Saved login data is cleared only in the form path here.
			SessionManager2.getInstance().clearLoginData();
		}
	}

	/**
	 * The password type follows refreshCredentials: true gives RSA_PASSWORD, false gives PASSWORD.
	 * The task is built from the email and password arguments, which shadow the fields, so
	 * reloading here updates only the fields.
	 */
	public void loginWithPassword(boolean refreshCredentials, String email, String password) {
		if (refreshCredentials == true) {
			loadSavedCredentials();
		}
		sendRequest(new LoginTask(this, refreshCredentials == true ? LoginTask.LoginPasswordType.RSA_PASSWORD : LoginTask.LoginPasswordType.PASSWORD, email, password));
	}
	/**
	 * Reloads the saved credentials on request, so a later onVersionCheckSuccess continues with
	 * the stored login.
	 */
	public void checkVersionControl(boolean refreshCredentials) {
		if (refreshCredentials == true) {
			loadSavedCredentials();
		}
		sendRequest(new VersionCheckTask(this));
	}
	@Override
	public void onFacebookLoginError(int resultCode, LoginTask.LoginType loginType,
			String displayMessage, int loginErrorCode,
			LoginFacebookErrorDataEntity errorData) {
		dismissProgressDialog();
		if (activity != null && activity.isFinishing() == false) {
			Toast.makeText(activity,
					displayMessage,
					Toast.LENGTH_LONG).show();
		}
		
		// Login data is cleared on every Facebook error; after that, saved credentials lead to the
		// login page, and otherwise a -7 result opens the blocked notice with an empty string.
		SessionManager2.getInstance().clearLoginData();
		
		if (hasSavedCredentials == true) {
			if (activity != null && activity.isFinishing() == false) {
				DialogHelper.openLoginPage(activity);
				activity.finish();
			}
		} else if (resultCode == -7) {
			ProfileNavigator.openBlockedNotice(activity, "");
		}
	}
	@Override
	public void onLoginStatusChanged(int online, LoginTask.LoginType loginType,
			String nickname, int age, int isFirstLogin) {}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	public void setFacebookLoginEnabled(boolean facebookLoginEnabled) {
		this.facebookLoginEnabled = facebookLoginEnabled;
	}

	@Override
	public void onVersionCheckSuccess(VersionControlEntity versionCheckData) {
		versionChecked = true;
		facebookLoginEnabled = versionCheckData.isFacebookLoginEnabled();
		bindFacebookLoginView();
		
		// A force-update value of 1 opens the update page and then the login page and finishes the
		// host without logging in; any other value continues the login.
		boolean forceUpdate = versionCheckData.getForceUpdate() == 1;
		if (forceUpdate == true) {
			dismissProgressDialog();
			if (activity != null && activity.isFinishing() == false) {
				ProfileNavigator.openUpdatePage(activity, true);
				DialogHelper.openLoginPage(activity);
				activity.finish();
			}
		} else {
			// hasSavedCredentials picks the password type, so stored credentials go out as
			// RSA_PASSWORD and typed ones as PASSWORD.
			loginWithPassword(hasSavedCredentials, email, password);
		}
	}
	public void setVersionChecked(boolean versionChecked) {
		this.versionChecked = versionChecked;
	}
}
