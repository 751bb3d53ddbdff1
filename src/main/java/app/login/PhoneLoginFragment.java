/*
 * onCreateView inflates once, registers broadcast listeners and calls loadCountryCodes. That call
 * either takes the first cached country and sets up the form at once, or shows a loading view and
 * requests the list. A successful request caches the list, selects its first entry, reveals the
 * content view and sets up the form; errors show an error or empty view, and onRetry repeats the
 * request. selectedCountry is shared state: its code is displayed, a picker result replaces it,
 * and its country value is sent with the phone and password. onLoginResponded closes the progress
 * dialog and finishes the activity on success.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.auth.phone.AuthPhoneTask;
import com.selledor.android.webservice.task.login.PhoneNumberCountryCodeListTask;
import com.selledor.android.webservice.task.login.entity.PhoneNumberCountryCodeEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.EmptyViewFragment;
import app.binding.FragmentPhoneLoginBinding;

/**
 * Phone login screen. It needs a country list, taken from the list cached in AccountManager or
 * fetched from the server, before the form is set up. The login is sent as a broadcast.
 */
public class PhoneLoginFragment extends EmptyViewFragment implements TextView.OnEditorActionListener,
		PhoneNumberCountryCodeListTask.PhoneNumberCountryCodeListTaskResponseListener,
		BroadcastReceiverHelper.CountrySelectionListener, BroadcastReceiverHelper.RetryListener,
		BroadcastReceiverHelper.ContinueListener {
	
	private FragmentPhoneLoginBinding binding;
	/**
	 * Null until a country list or picker result arrives; the label shows getCountryCode while
	 * submit sends getCountry, two different values of the same entity.
	 */
	private PhoneNumberCountryCodeEntity selectedCountry;

	@Override
	public void onPhoneLoginStarted() {
		// The activity is finished only when a successful login result arrives.
		submit();
	}
	
	@Override
	public void onCountrySelected(Intent data) {
		// The picker returns the chosen entity as JSON; Gson yields null for a missing string,
		// which clears the selection and blanks the code text.
		if (data == null) return;
		final String countryJson = data.getStringExtra("OUTPUT_STRING_JSON_COUNTRY_ENTITY");
		final Gson gson = new Gson();
		selectedCountry = gson.fromJson(countryJson, PhoneNumberCountryCodeEntity.class);
		setupCountryCodeField();
	}
	
	@Override
	protected void onRetry() {
		// Puts the screen back into its loading state before asking the server again.
		showLoadingView();
		requestCountryCodes();
	}
	
	private void restoreSavedPhone() {
		String account = AccountManager.getInstance().getLoginPhone();
		// With no stored phone the watcher is never attached, so a red error background then stays
		// while the user types.
		if (StringUtils.isEmpty(account)) return;
		
		binding.accountEditText.setText(account);
		binding.accountEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Do nothing
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Do nothing
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				binding.accountEditText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
			}
		});
	}
	
	private void setupViews() {
		// The country list can arrive after the activity starts finishing, and this check then
		// leaves the views unwired.
		if (contentView == null || getActivity() == null || getActivity().isFinishing()) return;
		
		setupCountryCodeField();
		restoreSavedPhone();
		setupPasswordField();
		setupForgetClick();
		setupSubmitClick();
	}
	
	/**
	 * Runs from setupViews and after each picker result; the code text is blank while no country
	 * is selected, and setting the listener again replaces the earlier one.
	 */
	private void setupCountryCodeField() {
		String countryCodeText = "";
		if (selectedCountry != null) {
			countryCodeText = selectedCountry.getCountryCode();
		}
		binding.countryCodeTextView.setText(countryCodeText);
		binding.countryCodeTextView.setOnClickListener(view -> onCountryClick(view));
	}
	
	private void setupForgetClick() {
		binding.forgetPasswordTextView.setOnClickListener(view -> onForgetClick(view));
	}
	
	private void setupSubmitClick() {
		binding.loginTextView.setOnClickListener(view -> onSubmitClick(view));
	}
	
	private void setupPasswordField() {
		binding.passwordEditText.setOnEditorActionListener(this);
		binding.passwordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Do nothing
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Do nothing
			}

			@Override
			public void afterTextChanged(Editable s) {
				binding.passwordEditText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
			}
		});
	}
	
	/**
	 * Phone: empty, then shorter than 6 characters; e.g. "12345" fails and "123456" passes, with
	 * no other format check. Password rules match the email screen. Both fields are always
	 * checked.
	 */
	private boolean validateInputs(EditText accountEditText, EditText passwordEditText) {
		final String phone = accountEditText.getText().toString();
		final String password = passwordEditText.getText().toString();
		boolean isValid = true;
		
		// Validate phone
		if (StringUtils.isEmpty(phone)) {
			isValid = false;
			accountEditText.setError(getString(R.string.selledor_tstring00000545));
			accountEditText.setBackgroundResource(R.drawable.edittext_line_red1);
		}
		else if (phone.length() < 6) {
			isValid = false;
			accountEditText.setError(getString(R.string.selledor_tstring00000279));
			accountEditText.setBackgroundResource(R.drawable.edittext_line_red1);
		}
		
		if (StringUtils.isEmpty(password)) {
			isValid = false;
			passwordEditText.setError(getString(R.string.selledor_tstring00001671));
			passwordEditText.setBackgroundResource(R.drawable.edittext_line_red1);
		}
		else if (password.length() < 6) {
			isValid = false;
			passwordEditText.setError(getString(R.string.selledor_tstring00001650));
			passwordEditText.setBackgroundResource(R.drawable.edittext_line_red1);
		}
		
		return isValid;
	}
	
	private void loadCountryCodes() {
		// The cache is filled by onPhoneNumberCountryCodeListResponseSuccess; a non-empty cache
		// skips the network and the loading view entirely.
		List<PhoneNumberCountryCodeEntity> countries = AccountManager.getInstance().getBlockList();
		
		if (countries != null && !countries.isEmpty()) {
			// The cached path always resets the selection to the first entry.
			selectedCountry = countries.get(0);
			setupViews();
		}
		else {
			showLoadingView();
			requestCountryCodes();
		}
	}
	
	private void onCountryClick(View view) {
		openCountryPicker();
	}
	
	private void onForgetClick(View view) {
		openForgetPassword();
	}
	
	private void onSubmitClick(View view) {
		submit();
	}
	
	private void openCountryPicker() {
		ActivityNavigator.startSelectCountryCode(getActivity());
	}
	
	private void openForgetPassword() {
		ActivityNavigator.startAuthPhone(getActivity(), AuthPhoneTask.AuthPhoneActionType.FORGET.getAuthPhoneActionType());
	}
	
	private void submit() {
		if (contentView == null) return;
		
		// Validate phone and password
		final EditText accountEditText = binding.accountEditText;
		final EditText passwordEditText = binding.passwordEditText;
		if (!validateInputs(accountEditText, passwordEditText)) return;
		
		hideKeyboard();
		// With no country selected, an empty string is sent as the country.
		String countryCode = "";
		if (selectedCountry != null) {
			countryCode = selectedCountry.getCountry();
		}
		final String phone = accountEditText.getText().toString();
		final String loginPassword = passwordEditText.getText().toString();
		
		// The dialog stays up until onLoginResponded dismisses it.
		showProgressDialog(null, getString(R.string.selledor_tstring00000444));
		BroadcastSender.sendPhoneLogin(binding.getRoot().getContext(), countryCode, phone, loginPassword);
	}
	
	private void requestCountryCodes() {
		// The result returns through the three onPhoneNumberCountryCodeList callbacks below.
		startWebServiceTask(new PhoneNumberCountryCodeListTask(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getContentView() == null) {
			BroadcastReceiverHelper.addListener(this);
			binding = FragmentPhoneLoginBinding.inflate(inflater, container, false);
			setContentView(binding.getRoot());
			// Tells EmptyViewFragment which view to swap with its loading, error and empty views;
			// it must precede loadCountryCodes, which may show the loading view at once.
			setTargetViewId(binding.contentView.getId());
			loadCountryCodes();
		}
		return getContentView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BroadcastReceiverHelper.removeListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) &&
				actionId == EditorInfo.IME_ACTION_SEND) {
			submit();
		}
		return false;
	}

	@Override
	public void onPhoneNumberCountryCodeListNetworkError(ErrorType errorType) {
		// A network failure shows the error view; the form stays unwired until onRetry succeeds.
		showErrorView(errorType, false);
	}

	@Override
	public void onPhoneNumberCountryCodeListResponseError(int errorCode, String errorMessage) {
		// A server error shows the server's message in the empty view instead of the form.
		showEmptyView(errorMessage);
	}

	@Override
	public void onPhoneNumberCountryCodeListResponseSuccess(List<PhoneNumberCountryCodeEntity> countries) {
		// The list is cached even when it is null or empty; then selectedCountry keeps its
		// previous value, null on first load, and the form still appears with a blank code.
		AccountManager.getInstance().setBlockList(countries);
		if (countries != null && !countries.isEmpty()) {
			// By default, use the first country as the dial code
			selectedCountry = countries.get(0);
		}
		showTargetView();
		setupViews();
	}

	@Override
	public void onLoginResponded(Intent data) {
		if (data == null) return;
		
		// A missing extra counts as failure; the dialog closes and the form stays open.
		final boolean isLoginSuccess = data.getBooleanExtra("OUTPUT_BOOLEAN_IS_LOGIN_SUCCESS", false);
		dismissProgressDialog();
		if (isLoginSuccess && getActivity() != null) {
			getActivity().finish();
		}
	}
}
