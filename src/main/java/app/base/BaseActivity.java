/*
 * Base activity that switches the screen between the subclass's own content view and overlay views
 * (loading, empty, message, network error, service error), and also handles network-change
 * callbacks, web-service tasks and a shared progress dialog. Each overlay is inflated into
 * android.R.id.content the first time it is needed and reused after that, and each show method
 * hides the others. The activity registers with BroadcastReceiverHelper in onCreate and
 * unregisters in onDestroy; when no network is found it shows an indefinite snackbar, and it
 * dismisses that snackbar once a network is back. Tasks started through startTask are owned by the
 * activity, so cancelTasks stops them both on destroy and before a retry; the retry then calls the
 * onRetryAction hook. Subclasses must call setContainerView after their layout is in place, or the
 * content view stays null and is never shown or hidden.
 */
package app.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.helper.ErrorMessageHelper;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.sweetringplus.android.R;

/**
 * Implements NetworkChangeListener so that BroadcastReceiverHelper can call onNetworkChanged on
 * each registered instance.
 */
public abstract class BaseActivity extends AppCompatActivity implements BroadcastReceiverHelper.NetworkChangeListener {

    /**
     * The subclass's main view, found by setContainerView; while it is null, showContent and
     * hideContentView leave it alone.
     */
    private View contentView;
    /**
     * Time in milliseconds of the last click that isDoubleClick accepted. It starts at 0, so the
     * first click is always accepted.
     */
    private long lastClickTime = 0L;
    /**
     * Created lazily and reused, so the activity has at most one progress dialog; onDestroy
     * dismisses it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Holds the latest network-error snackbar, so dismissSnackbar and the snackbar's own click
     * handler can dismiss it.
     */
    private Snackbar snackbar;
    
    
    /**
     * findViewById searches only the views already set, so the lookup must come after the layout
     * is inflated.
     */
    protected void setContainerView(@IdRes int resId) {
        contentView = findViewById(resId);
    }

    /**
     * Cancels every task that startTask registered with this activity as owner.
     */
    public void cancelTasks() {
        WebServiceTaskManager.getInstance().cancelTasks(this);
    }

    protected View getContainerView() {
        return contentView;
    }

    /**
     * All overlays are added to this framework content frame, so they are drawn over the subclass
     * layout rather than inside it.
     */
    protected View getContentRoot() {
        return findViewById(android.R.id.content);
    }

    protected void hideContentView() {
        if (contentView == null)
            return;

        contentView.setVisibility(View.GONE);
    }

    /**
     * Like the other hide methods, this looks the overlay up on each call and does nothing if it
     * was never inflated.
     */
    protected void hideEmptyView() {
        View container = getContentRoot().findViewById(R.id.viewEmpty_container);
        if (container == null) {
            return;
        }

        container.setVisibility(View.GONE);
    }

    protected void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus == null)
            return;

        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hide Keyboard
            inputMethodManager
                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    protected void hideLoadingDialog() {
        // Dismisses only a dialog that is showing, and never once the activity is finishing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    protected void hideLoadingView() {
        View loadingContainer = getContentRoot().findViewById(R.id.viewLoading_container);
        if (loadingContainer == null) {
            return;
        }

        // The animation is stopped before the container is hidden so it does not keep playing
        // while out of sight.
        LottieAnimationView loadingView = loadingContainer.findViewById(R.id.viewLoading_loadingAnimationView);
        loadingView.cancelAnimation();
        loadingView.clearAnimation();
        loadingContainer.setVisibility(View.GONE);
    }

    protected void hideMessageView() {
        View messageContainer = findViewById(R.id.viewMessage_container);
        if (messageContainer == null) {
            return;
        }

        messageContainer.setVisibility(View.GONE);
    }

    protected void hideErrorViews() {
        View networkView = getContentRoot().findViewById(R.id.viewNetworkError_container);
        if (networkView != null) {
            networkView.setVisibility(View.GONE);
        }

        View serviceView = getContentRoot().findViewById(R.id.viewServiceError_container);
        if (serviceView != null) {
            serviceView.setVisibility(View.GONE);
        }
    }

    /**
     * True once finishing has begun, or once the support fragment manager reports that it is
     * destroyed.
     */
    public boolean isDestroyedOrFinishing() {
        return isFinishing() || getSupportFragmentManager().isDestroyed();
    }

    @Override
    public void onNetworkChanged() {
        ConnectivityManager manager =
            (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // The network counts as down when there is no active network, or when it is neither
        // available nor connected or connecting. The snackbar is skipped while the full-screen
        // network error view is visible, so the user is not told twice.
        if (networkInfo == null || !(networkInfo.isAvailable() || networkInfo.isConnectedOrConnecting())) {
            if (!isNetworkErrorShown()) {
                showNetworkErrorSnackbar();
            }
        } else {
            dismissSnackbar();
        }
    }

	/**
	 * Example: with the last accepted click at 1000 ms, a click at 1300 gives 300, which is not
	 * over 500, so it returns true and lastClickTime stays 1000. A click at 1600 gives 600, so it
	 * returns false and the click time becomes 1600.
	 */
	protected boolean isDoubleClick() {
	    long now = System.currentTimeMillis();
        if (now - lastClickTime > 500L) {
            lastClickTime = now;
            return false;
        }
        return true;
    }

    /**
     * Returns true only if the network error overlay exists and is VISIBLE.
     */
    public boolean isNetworkErrorShown() {
	    View networkErrorView = getContentRoot().findViewById(R.id.viewNetworkError_container);
        if (networkErrorView == null) {
            return false;
        }

        return networkErrorView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // registers the listener in onCreate and removes it in onDestroy.
        BroadcastReceiverHelper.addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registration in onCreate, so the helper stops calling back
        // into this instance.
        BroadcastReceiverHelper.removeListener(this);

        // cancel service tasks owned by this activity
        cancelTasks();

        // hide loading dialog
        hideLoadingDialog();
	    super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception from saving state is printed and swallowed instead of crashing the
        // activity, so the bundle may be incomplete.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

	/**
	 * Empty hook. The retry button calls it after cancelling this activity's tasks, and subclasses
	 * override it to reload.
	 */
	protected void onRetryAction() {
    }

    /**
     * Hides loading, empty and error overlays but not the message overlay.
     */
    protected void showContent() {
        if (contentView != null)
            contentView.setVisibility(View.VISIBLE);

        hideLoadingView();
        hideEmptyView();
        hideErrorViews();
    }

    /**
     * Puts a caller-supplied view inside the empty container. The container is cast to
     * RelativeLayout, so the view_empty root must be one.
     */
    protected void showEmptyContent(View content) {
        View emptyRootView = getContentRoot().findViewById(R.id.viewEmpty_container);
        if (emptyRootView == null && getContentRoot() instanceof ViewGroup) {
            emptyRootView = View.inflate(this, R.layout.view_empty, null);
            ((ViewGroup) getContentRoot()).addView(emptyRootView);
        }
        // A view that already has a parent is not moved, and the container keeps its current
        // children. Otherwise those children are replaced by this view, sized to match the
        // container both ways.
        if (content.getParent() == null) {
            // The content fills the empty container in both directions.
            content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            RelativeLayout layout = (RelativeLayout) emptyRootView;
            layout.removeAllViews();
            layout.addView(content);
        }
        emptyRootView.setVisibility(View.VISIBLE);
        hideContentView();
        hideLoadingView();
        hideMessageView();
        hideErrorViews();
    }

    /**
     * The loading overlay is inflated once, then reused on later calls; each call restarts its
     * Lottie animation.
     */
    protected void showLoadingView() {
        View loadingView = getContentRoot().findViewById(R.id.viewLoading_container);
        if (loadingView == null && getContentRoot() instanceof ViewGroup) {
            loadingView = View.inflate(this, R.layout.view_loading, null);
            ((ViewGroup) getContentRoot()).addView(loadingView);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            LottieAnimationView lottieAnimationView = loadingView.findViewById(R.id.viewLoading_loadingAnimationView);
            lottieAnimationView.playAnimation();
        }
        hideContentView();
        hideMessageView();
        hideEmptyView();
        hideErrorViews();
    }

    /**
     * Shares the empty container with showEmptyContent, but writes text into the layout's message
     * TextView.
     */
    protected void showEmptyMessage(String message) {
        View emptyContainer = getContentRoot().findViewById(R.id.viewEmpty_container);
        if (emptyContainer == null && getContentRoot() instanceof ViewGroup) {
            emptyContainer = View.inflate(this, R.layout.view_empty, null);
            ((ViewGroup) getContentRoot()).addView(emptyContainer);
        }

        TextView textView = emptyContainer.findViewById(R.id.viewEmpty_messageTextView);
        textView.setText(message);

        emptyContainer.setVisibility(View.VISIBLE);

        hideContentView();
        hideLoadingView();
        hideMessageView();
        hideErrorViews();
    }

	/**
	 * Builds a new dialog on each call and does nothing once finishing. The negative button's
	 * handler is empty, so the button only closes the dialog.
	 */
	protected void showAlertDialog(String title, String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setNegativeButton(R.string.selledor_tstring00000207, (dialog, which) -> onNegativeClick(dialog, which));

        builder.show();
    }

    private static void onNegativeClick(@NonNull DialogInterface dialog, int which) {
    }

    protected void showMessage(String message) {
        View messageView = getContentRoot().findViewById(R.id.viewMessage_container);
        if (messageView == null && getContentRoot() instanceof ViewGroup) {
            messageView = View.inflate(this, R.layout.view_message, null);
            ((ViewGroup) getContentRoot()).addView(messageView);
        }

        TextView textView = messageView.findViewById(R.id.viewMessage_messageTextView);
        textView.setText(message);
        messageView.setVisibility(View.VISIBLE);

        hideContentView();
        hideLoadingView();
        hideEmptyView();
        hideErrorViews();
    }

    /**
     * Toast mode only shows the helper's message and leaves every view as it is. View mode uses
     * the network error layout by default; JSON_ERROR and WEB_SERVER_ERROR switch to the service
     * error layout and set a one-letter code.
     */
    protected void showServiceError(ErrorType errorType, boolean isToast) {
        String tips = ErrorMessageHelper.getErrorMessage(this, errorType);

    	if (isToast) {
            Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
        } else {
            int containerId = R.id.viewNetworkError_container;
            int retryID = R.id.viewNetworkError_retryButton;
            int layoutId = R.layout.view_network_error;
            String tipId = "";
            switch (errorType) {
                case JSON_ERROR:
                    tipId = "J";
                    layoutId = R.layout.view_service_error;
                    containerId = R.id.viewServiceError_container;
                    retryID = R.id.viewServiceError_retryButton;
                    break;
                case WEB_SERVER_ERROR:
                    tipId = "S";
                    layoutId = R.layout.view_service_error;
                    containerId = R.id.viewServiceError_container;
                    retryID = R.id.viewServiceError_retryButton;
                    break;
            }

            View errorView = getContentRoot().findViewById(containerId);
            if (errorView == null && getContentRoot() instanceof ViewGroup) {
                errorView = View.inflate(this, layoutId, null);
                ((ViewGroup) getContentRoot()).addView(errorView);
            }

            // Other error types leave tipId empty, so no code text is written. Example:
            // WEB_SERVER_ERROR sets the text to the resource string followed by "(S)".
            if (errorView != null && !StringUtils.isEmpty(tipId)) {
                String errorCode = getString(R.string.selledor_tstring00000713) + "(" + tipId + ")";
                TextView errorCodeTextView = errorView.findViewById(R.id.viewServiceError_errorTextView);
                if (errorCodeTextView != null) {
                    errorCodeTextView.setText(errorCode);
                }
            }

            // The retry listener is set again on each call, replacing the one set before.
            errorView.findViewById(retryID).setOnClickListener(v -> onRetryClicked(v));
            errorView.setVisibility(View.VISIBLE);

            hideContentView();
            hideLoadingView();
            hideMessageView();
            hideEmptyView();
        }
    }

    private void onRetryClicked(View v) {
        cancelTasks();
        onRetryAction();
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar up until the network returns or the user taps it. Each
     * call replaces the field, so only the newest snackbar can be dismissed through it.
     */
    private void showNetworkErrorSnackbar() {
	    snackbar = Snackbar.make(getContentRoot(),
        getString(R.string.selledor_tstring00000401),
        Snackbar.LENGTH_INDEFINITE);
	    final View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPink4));

        snackbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (snackbar != null && snackbar.isShown())
                    snackbar.dismiss();

            }
        });
        // The snackbar's text view is found by the Material library's snackbar_text id and
        // restyled: white text, centered, size 15.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.colorWhite1));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        snackbar.show();
    }

    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
    }

    /**
     * Toggles the soft keyboard, SHOW_FORCED when opening and HIDE_IMPLICIT_ONLY when closing. It
     * does so only while some view has focus.
     */
    protected void toggleKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return;
        }

        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager
                .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Reuses the one dialog, so cancelable settings made by showCancelableProgressDialog still
     * apply here.
     */
    protected void showProgressDialog(String title, String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }

        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        if (!isFinishing())
            loadingDialog.show();
    }

    /**
     * The cancelable flag controls both the back key and outside-touch dismissal.
     */
    protected void showCancelableProgressDialog(String title, String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }

        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void startTask(@NonNull WebServiceTask task) {
        // Tasks are started with this activity as owner, which is what cancelTasks cancels by.
        WebServiceTaskManager.getInstance().startTask(task, this);
    }
}
