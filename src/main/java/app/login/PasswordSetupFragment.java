/*
 * Runs an email-and-password login form inside a fragment. onCreateView inflates the binding once,
 * registers the fragment with BroadcastReceiverHelper and wires the fields, and onDestroy
 * unregisters it. A submit can come from the login button, the keyboard send action or
 * onEmailLoginStarted. It trims the account, validates both fields, shows a progress dialog and
 * sends the login as a broadcast. onLoginResponded receives the reply, closes the dialog and
 * finishes the activity on success; invalid fields turn red until the user types in them again.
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

import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

import app.base.BaseFragment;
import app.binding.FragmentEmailLoginBinding;

public class PasswordSetupFragment extends BaseFragment implements TextView.OnEditorActionListener,
		BroadcastReceiverHelper.LoginResultListener, BroadcastReceiverHelper.ContinueListener {

	/**
	 * Assigned in onCreateView before setupViews runs, and every helper below dereferences it, so
	 * none of them may run before the first onCreateView.
	 */
	private FragmentEmailLoginBinding binding;
	
	/**
	 * Prefills the account with the stored login email; when none is stored it returns before
	 * adding the watcher, so in that case the account field keeps any red error background while
	 * the user types.
	 */
	private void restoreSavedPhone() {
		String account = AccountManager.getInstance().getLoginEmail();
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
				// Any edit restores the normal underline drawable, replacing the red one that
				// validateInputs sets.
				binding.accountEditText.setBackgroundResource(R.drawable.edittext_line_grey12_green1);
			}
		});
	}
	
	private void setupViews() {
		// contentView is set by setContentView in onCreateView; without it there are no views to
		// wire.
		if (contentView == null) return;
		
		restoreSavedPhone();
		setupPasswordField();
		setupNavigationClick();
		setupSubmitClick();
	}
	
	private void setupNavigationClick() {
		binding.forgetPasswordTextView.setOnClickListener(view -> onNavigateClick(view));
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
	 * Checks both fields instead of stopping at the first failure, so every problem is shown at
	 * once. Account: empty, then email format. Password: empty, then shorter than 6 characters;
	 * e.g. "abc12" (5) fails and "abc123" passes.
	 */
	private boolean validateInputs(EditText accountEditText, EditText passwordEditText) {
		final String email = accountEditText.getText().toString();
		final String password = passwordEditText.getText().toString();
		boolean isValid = true;
		
		// Validate email
		if (StringUtils.isEmpty(email)) {
			isValid = false;
			accountEditText.setError(getString(R.string.selledor_tstring00000464));
			accountEditText.setBackgroundResource(R.drawable.edittext_line_red1);
		}
		else if (!StringUtils.isValidEmail(email)) {
			isValid = false;
			accountEditText.setError(getString(R.string.selledor_tstring00000465));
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
	
	private void onNavigateClick(View view) {
		openNextPage();
	}
	
	private void onSubmitClick(View view) {
		submit();
	}
	
	private void openNextPage() {
		ActivityNavigator.startForgetLoginPassword(getActivity());
	}
	
	private void submit() {
		if (contentView == null) return;
		
		// Validate email and password
		final EditText accountEditText = binding.accountEditText;
		final EditText passwordEditText = binding.passwordEditText;
		// Strip surrounding whitespace from the account before validating
		String stripAccount = accountEditText.getText().toString().trim();
		accountEditText.setText(stripAccount);
		// Invalid input leaves the error markers visible, sends nothing and shows no dialog.
		if (!validateInputs(accountEditText, passwordEditText)) return;
		
		final String email = accountEditText.getText().toString();
		final String loginPassword = passwordEditText.getText().toString();
		
		hideKeyboard();
		// The dialog stays up until onLoginResponded dismisses it.
		showProgressDialog(null, getString(R.string.selledor_tstring00000444));
		// The reply comes back as a broadcast to onLoginResponded, not as a return value.
		BroadcastSender.sendEmailLogin(binding.getRoot().getContext(), email, loginPassword);
	}
	
	@Override
	public void onEmailLoginStarted() {
		// The activity is finished only when a successful login result arrives.
		submit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The content view outlives view recreation, so inflation, listener registration and
		// wiring happen once and later calls return the same view.
		if (getContentView() == null) {
			// Removed in onDestroy rather than when the view is destroyed, so results still arrive
			// while the view is detached.
			BroadcastReceiverHelper.addListener(this);
			binding = FragmentEmailLoginBinding.inflate(inflater, container, false);
			setContentView(binding.getRoot());
			setupViews();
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
		// An IME send action submits on key-down, or when it arrives with a null event.
		// Returning false leaves default editor handling in place.
		if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) &&
				actionId == EditorInfo.IME_ACTION_SEND) {
			submit();
		}
		return false;
	}

	@Override
	public void onLoginResponded(Intent data) {
		// A null intent leaves the progress dialog showing.
		if (data == null) return;
		
		// A missing extra counts as failure; on failure the dialog closes and the form stays open
		// for another attempt.
		final boolean isLoginSuccess = data.getBooleanExtra("OUTPUT_BOOLEAN_IS_LOGIN_SUCCESS", false);
		dismissProgressDialog();
		if (isLoginSuccess && getActivity() != null) {
			getActivity().finish();
		}
	}
}
