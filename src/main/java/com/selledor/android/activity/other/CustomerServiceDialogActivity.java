/*
 * Asks the user to rate a customer service case on a five-point scale. onCreate takes the service
 * id from the account's init data, shows it in the title, and wires the five rating views and the
 * backdrop. Each rating tap starts a CustomerServiceRatingTask with that id and a score from 1 to
 * 5. Success shows a thanks toast and closes. Errors leave the dialog open so the user can pick
 * again.
 */
package com.selledor.android.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.contactUs.CustomerServiceRatingTask;
import com.selledor.android.webservice.task.init.entity.CustomerServiceScoreEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

public class CustomerServiceDialogActivity extends BaseActivity2 implements View.OnClickListener,
                                                                            CustomerServiceRatingTask.CustomerServiceRatingListener {

    /**
     * Falls back to an empty string when the init data has no score entity; both the title and
     * every rating request use this value.
     */
    private String serviceId;

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The backdrop is bound to onMainViewClicked in bindContentView rather than to this
            // listener, so its taps go there; both paths only finish.
            case R.id.activityCustomerServiceDialog_mainView:
                finish();
                break;
            case R.id.activityCustomerServiceDialog_rating1TextView:
                submitRating(1);
                break;
            case R.id.activityCustomerServiceDialog_rating2TextView:
                submitRating(2);
                break;
            case R.id.activityCustomerServiceDialog_rating3TextView:
                submitRating(3);
                break;
            case R.id.activityCustomerServiceDialog_rating4TextView:
                submitRating(4);
                break;
            case R.id.activityCustomerServiceDialog_rating5TextView:
                submitRating(5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCustomerServiceRatingError(int errorCode, String errorMessage) {
        // Puts the code in parentheses before the message, e.g. code 12 with message "Busy" reads
        // "(12)Busy"; the dialog stays open.
        Toast.makeText(this, "(" + errorCode + ")" + errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCustomerServiceRatingNetworkError(ErrorType errorType) {
        // The dialog stays open after a network error.
        showServiceError(errorType, true);
    }

    @Override
    public void onCustomerServiceRatingSuccess() {
        Toast.makeText(this, R.string.selledor_tstring00002053, Toast.LENGTH_SHORT).show();
        finish();
    }

    // data

    private void loadServiceId() {

        CustomerServiceScoreEntity entity = AccountManager.getInstance().getInitEntity().getCustomerServiceScoreEntity();

        serviceId = (entity != null) ? entity.getServiceId() : "";
    }

    private void onMainViewClicked(View v) {
        finish();
    }

    private void submitRating(int rating) {

        // Each tap starts its own task; the outcome arrives through the three listener methods
        // above.
        startTask(new CustomerServiceRatingTask(this, serviceId, rating));
    }

    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);

        setContentView(R.layout.activity_customer_service_dialog);

        loadServiceId();

        bindContentView();
    }

    private void bindContentView() {

        // A method reference is used here, so backdrop taps bypass onClick.
        findViewById(R.id.activityCustomerServiceDialog_mainView).setOnClickListener(this::onMainViewClicked);

        showTitle();

        bindRatingViews();
    }

    private void showTitle() {

        TextView descriptionView = findViewById(R.id.activityCustomerServiceDialog_titleTextView);

        // Every "##" in the template is replaced with the service id.
        String message = getString(R.string.selledor_tstring00002056).replace("##", serviceId);

        descriptionView.setText(message);
    }

    private void bindRatingViews() {
        findViewById(R.id.activityCustomerServiceDialog_rating1TextView).setOnClickListener(this);
        findViewById(R.id.activityCustomerServiceDialog_rating2TextView).setOnClickListener(this);
        findViewById(R.id.activityCustomerServiceDialog_rating3TextView).setOnClickListener(this);
        findViewById(R.id.activityCustomerServiceDialog_rating4TextView).setOnClickListener(this);
        findViewById(R.id.activityCustomerServiceDialog_rating5TextView).setOnClickListener(this);
    }
}
