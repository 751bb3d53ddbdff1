/*
 * Runs an Account Kit phone login and broadcasts the resulting access token, account ID and phone
 * number parts to this app's package, then finishes without a layout. onCreate reads an optional
 * country code. If the SDK is ready it calls checkLoginState; otherwise it initializes the SDK and
 * continues from onInitialized. checkLoginState either fetches the current account, with the
 * answer arriving in onSuccess or onError, or starts AccountKitActivity for a result.
 * onActivityResult then shows errors or fetches the account. Every branch that handles a result
 * ends with finish().
 */
package com.selledor.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import app.base.BaseActivity2;
import com.selledor.android.util.StringUtils;
import com.sweetringplus.android.R;

public class FacebookAccountKitActivity extends BaseActivity2 implements AccountKit.InitializeCallback, AccountKitCallback<Account> {

	/**
	 * Input extra key for an optional default country code in the login UI.
	 */
	public static String INPUT_COUNTRY_CODE = "INTENT_INPUT_STRING_COUNTRY_CODE";

	/**
	 * The output keys below name the extras of the ACTION_FACEBOOK_ACCOUNT_KIT_AUTH_SUCCESS
	 * broadcast.
	 */
	public static String OUTPUT_ACCESS_TOKEN = "INTENT_OUTPUT_STRING_ACCESS_TOKEN";
	public static String OUTPUT_ACCOUNT_KIT_ID = "INTENT_OUTPUT_STRING_ACCOUNT_KIT_ID";
	public static String OUTPUT_RAW_PHONE_NUMBER = "INTENT_OUTPUT_STRING_RAW_PHONE_NUMBER";
	public static String OUTPUT_COUNTRY_CODE = "INTENT_OUTPUT_STRING_COUNTRY_CODE";
	public static String OUTPUT_PHONE_NUMBER = "INTENT_OUTPUT_STRING_PHONE_NUMBER";

	/**
	 * Request code for the login screen; onActivityResult ignores results with any other code.
	 */
	private static int REQUEST_CODE_ACCOUNT_KIT = 100;
    private String countryCode;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);
        readIntentExtras();
	    // Both branches reach checkLoginState, directly or through the onInitialized callback.
	    if (AccountKit.isInitialized()) {
	        checkLoginState();
        }
	    else {

            AccountKit.initialize(this, this);
        }
	}

    private void readIntentExtras() {

        if (getIntent() == null) {
            return;
        }
        this.countryCode = getIntent().getStringExtra(INPUT_COUNTRY_CODE);
    }

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_ACCOUNT_KIT) { // confirm that this response matches your request
			if (data != null) {
				// A null login result does not count as an error and falls through to the token
				// check below.
				final AccountKitLoginResult loginResult = (AccountKitLoginResult) data.getParcelableExtra("account_kit_log_in_result");
				if (loginResult != null && loginResult.getError() != null) {
					// The error type's message is shown and the activity closes without a
					// broadcast.
					Toast.makeText(FacebookAccountKitActivity.this, loginResult.getError().getErrorType().getMessage(), Toast.LENGTH_LONG).show();
					finish();
				}
                else {

                    // A token means login succeeded, so the account is fetched asynchronously and
                    // onSuccess or onError finishes the activity. Without a token, the activity
                    // closes.
                    if (AccountKit.getCurrentAccessToken() != null)
                        AccountKit.getCurrentAccount(this);
                    else
                        finish();
                }
            }
            else {
                // Without result data there is nothing to read, so the activity closes.
                finish();
            }
		}
	}

    @Override
    public void onInitialized() {
        checkLoginState();
    }

    @Override
    public void onSuccess(final Account account) {
        handleAccount(account);
    }

    public void handleAccount(Account account) {
        // If no phone number is attached, the three phone strings are broadcast as empty strings,
        // not null.
        PhoneNumber phoneNumber = account.getPhoneNumber();
        String phoneNumberString = "";
        String countryCode = "";
        String numbersOnly = "";

        if(phoneNumber != null) {
            // toString() fills the raw-number extra, while the country code and the number alone
            // are taken separately.
            phoneNumberString = phoneNumber.toString();
            countryCode = phoneNumber.getCountryCode();
            numbersOnly = phoneNumber.getPhoneNumber();
        }

        // The token is read again here; if it is gone, a toast replaces the broadcast.
        AccessToken currentAccessToken = AccountKit.getCurrentAccessToken();
        if (currentAccessToken != null) {
            broadcastAuthSuccess(currentAccessToken.getToken(), account.getId(), phoneNumberString, countryCode, numbersOnly);
        }
        else {
            Toast.makeText(this, R.string.selledor_tstring00000451, Toast.LENGTH_LONG).show();
        }
        // finish() runs in both branches, so this screen never waits after the account is handled.
        finish();
    }

    @Override
    public void onError(AccountKitError accountKitError) {
        // The error text is the resource string and the error's toString() joined by ":".
        Toast.makeText(this, getString(R.string.selledor_tstring00000279) + ":" + accountKitError.toString(), Toast.LENGTH_LONG).show();
        finish();
    }

	private void checkLoginState() {

		if (AccountKit.getCurrentAccessToken() != null)
			AccountKit.getCurrentAccount(this);
		else
			launchAccountKitLogin();
	}

	private void launchAccountKitLogin() {

		final Intent intent = new Intent(FacebookAccountKitActivity.this, AccountKitActivity.class);

		// Phone login with the TOKEN response type, so a successful login leaves an access token
		// that checkLoginState and onActivityResult can read.
		final AccountKitConfiguration.AccountKitConfigurationBuilder builder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);

        // A default country code is set only when a non-empty one was passed in; otherwise the SDK
        // chooses.
        if (!StringUtils.isEmpty(this.countryCode)) {
            builder.setDefaultCountryCode(this.countryCode);
        }

		intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build());
		startActivityForResult(intent, REQUEST_CODE_ACCOUNT_KIT);

	}

	private void broadcastAuthSuccess(final String accessToken, final String accountKitID, final String rawPhoneNumber, final String countryCode, final String phoneNumber) {

		final Intent intent = new Intent("ACTION_FACEBOOK_ACCOUNT_KIT_AUTH_SUCCESS");
		// setPackage limits delivery of the token and phone data to receivers inside this app.
		intent.setPackage(getPackageName());
		intent.putExtra(OUTPUT_ACCESS_TOKEN, accessToken);
		intent.putExtra(OUTPUT_ACCOUNT_KIT_ID, accountKitID);
		intent.putExtra(OUTPUT_RAW_PHONE_NUMBER, rawPhoneNumber);
		intent.putExtra(OUTPUT_COUNTRY_CODE, countryCode);
		intent.putExtra(OUTPUT_PHONE_NUMBER, phoneNumber);

		sendBroadcast(intent);
	}
}
