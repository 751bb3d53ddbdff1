/*
 * Base fragment that switches its content view between mutually exclusive states: the target view,
 * loading, empty, message and error. Each show method finds its overlay container in the content
 * view, or inflates the layout and appends it if it is missing. It then makes that container
 * visible and hides the others. setContentView must be called first; until then every show and
 * hide call returns early. The fragment also owns a reusable progress dialog, a click debounce and
 * the web-service tasks it starts, which are cancelled in onDestroyView.
 */
package app.base;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.sweetringplus.android.R;

public class BaseFragment extends Fragment {

    /**
     * Id of the main content view switched by showTargetView and hideTargetView. The default -1 is
     * View.NO_ID, for which findViewById returns null, so both methods do nothing until
     * setTargetViewId is called.
     */
    private int targetViewId = -1;
    private ProgressDialog progressDialog;
    /**
     * Time of the last click accepted by isRepeatedClick; 0 means the first click always passes.
     */
    private long lastClickTime = 0;
    protected View contentView;

    protected View getContentView() {
        return contentView;
    }

    protected void showCustomView(View view) {
        // Skips work while the fragment is detached or has no content view, because inflating and
        // getString need an attached activity.
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }

        View containerView = getContentView().findViewById(R.id.viewEmpty_container);
        if (containerView == null) {
            // An inflated container is appended as the last child, so it draws over earlier
            // siblings, and it is reused on later calls because findViewById will then find it.
            if (getContentView() instanceof ViewGroup) {
                containerView = View.inflate(getActivity(), R.layout.view_empty, null);
                ((ViewGroup) getContentView()).addView(containerView);
            }
        }

        // A view that already has a parent is not moved; only the container is shown. Otherwise
        // the container's old children are cleared and the view is added filling it, which relies
        // on the view_empty root being a RelativeLayout.
        if (view.getParent() == null) {
            RelativeLayout emptyLayout = (RelativeLayout) containerView;
            emptyLayout.removeAllViews();
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyLayout.addView(view);
        }

        containerView.setVisibility(View.VISIBLE);
        hideTargetView();
        hideLoadingView();
        hideMessageView();
        hideErrorViews();
    }

    protected void showEmptyView(String message) {
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }

        View containerView = getContentView().findViewById(R.id.viewEmpty_container);
        if (containerView == null) {
            if (getContentView() instanceof ViewGroup) {
                containerView = View.inflate(getActivity(), R.layout.view_empty, null);
                ((ViewGroup) getContentView()).addView(containerView);
            }
        }

        // The message is set only if the layout has this text view; otherwise only the container
        // is shown.
        TextView messageTextView = containerView.findViewById(R.id.viewEmpty_messageTextView);
        if (messageTextView != null) {
            messageTextView.setText(message);
        }

        containerView.setVisibility(View.VISIBLE);
        hideTargetView();
        hideLoadingView();
        hideMessageView();
        hideErrorViews();
    }

    protected void setTargetViewId(int viewId) {
        targetViewId = viewId;
    }

    /**
     * Does nothing when the activity is gone or finishing, so a late callback cannot show a dialog
     * on a dead window.
     */
    protected void showALotMoreDetailAlertDialog(String title, String message, boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        AlertDialog.Builder messageDialogBuilder = new AlertDialog.Builder(getActivity());
        messageDialogBuilder.setTitle(title);
        messageDialogBuilder.setMessage(message);
        messageDialogBuilder.setCancelable(cancelable);

        messageDialogBuilder.setNegativeButton((R.string.selledor_tstring00000207), (dialog, which) -> dismissDialog(dialog, which));
        messageDialogBuilder.show();
    }

    protected void showProgressDialog(String title, String message) {
        // A single dialog is created once, on the first call, with the activity attached at that
        // time, and later calls reuse it and just update its title and message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void setContentView(View view) {
        contentView = view;
    }

    /**
     * Cancels every task started with this fragment as owner through startWebServiceTask.
     */
    protected void cancelWebServiceTasks() {
        WebServiceTaskManager.getInstance().cancelTasks(this);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {

    }

    protected void showTargetView() {
        if (getContentView() == null) {
            return;
        }

        // With targetViewId still -1, this lookup returns null and the method exits.
        View targetView = getContentView().findViewById(targetViewId);
        if (targetView == null) {
            return;
        }

        targetView.setVisibility(View.VISIBLE);
        hideMessageView();
        hideLoadingView();
        hideEmptyView();
        hideErrorViews();
    }

    protected void hideTargetView() {
        if (getContentView() == null) {
            return;
        }

        View targetView = getContentView().findViewById(targetViewId);
        if (targetView == null) {
            return;
        }

        targetView.setVisibility(View.GONE);
    }

    protected void showErrorView(ErrorType errorType, boolean shouldShowToast) {
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }

        // JSON_ERROR and WEB_SERVER_ERROR use the service-error layout; any other type, including
        // null-free defaults, falls to the network-error layout and text.
        int layoutId = R.layout.view_service_error;
        int errorContainerId = R.id.viewServiceError_container;

        String errorText;
        String errorType2 = "";
        int retryButtonId;

        switch (errorType) {
            case JSON_ERROR: {
                errorText = getString(R.string.selledor_tstring00000713);
                errorType2 = "J";
                // Appends a one-letter code to the shared service error text. For example,
                // WEB_SERVER_ERROR yields that string followed by "(S)", and JSON_ERROR yields it
                // followed by "(J)".
                errorText = errorText + "(" + errorType2 + ")";

                retryButtonId = R.id.viewServiceError_retryButton;
                break;
            }
            case WEB_SERVER_ERROR: {
                errorText = getString(R.string.selledor_tstring00000713);
                errorType2 = "S";
                errorText = errorText + "(" + errorType2 + ")";

                retryButtonId = R.id.viewServiceError_retryButton;
                break;
            }
            default: {
                layoutId = R.layout.view_network_error;
                errorContainerId = R.id.viewNetworkError_container;
                errorText = getString(R.string.selledor_tstring00000401);

                retryButtonId = R.id.viewNetworkError_retryButton;
                break;
            }
        }

        // The toast path only shows the text and leaves every state view as it was.
        if (shouldShowToast) {
            Toast.makeText(getActivity(), errorText, Toast.LENGTH_LONG).show();
        } else {
            View errorContainer = getContentView().findViewById(errorContainerId);
            if (errorContainer == null) {
                if (getContentView() instanceof ViewGroup) {
                    errorContainer = View.inflate(getActivity(), layoutId, null);
                    ((ViewGroup) getContentView()).addView(errorContainer);
                }
            }

            // A non-empty errorType2 marks a service error, and only then is the container's text
            // view rewritten with the coded message; network errors keep the layout's own text.
            if (errorContainer != null && !StringUtils.isEmpty(errorType2)) {
                errorText = getString(R.string.selledor_tstring00000713);
                errorText = errorText + "(" + errorType2 + ")";
                TextView errorTextView = (TextView) errorContainer.findViewById(R.id.viewServiceError_errorTextView);

                if (errorTextView != null) {
                    errorTextView.setText(errorText);
                }
            }

            View retryButton = errorContainer.findViewById(retryButtonId);
            // A fresh listener is set on each call, replacing the previous one. Retry cancels
            // in-flight tasks before calling onRetry, so a stale response cannot land after the
            // new request starts.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelWebServiceTasks();
                    onRetry();
                }
            });

            // Both error containers are hidden first and then only the chosen one is made visible,
            // so switching between network and service errors never leaves both showing.
            hideErrorViews();
            errorContainer.setVisibility(View.VISIBLE);
            hideTargetView();
            hideLoadingView();
            hideMessageView();
            hideEmptyView();
        }
    }

    protected void showLoadingView() {
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }

        View loadingContainer = getContentView().findViewById(R.id.viewLoading_container);
        if (loadingContainer == null) {
            if (getContentView() instanceof ViewGroup) {
                loadingContainer = View.inflate(getActivity(), R.layout.view_loading, null);
                ((ViewGroup) getContentView()).addView(loadingContainer);
            }
        }


        // The animation is started only when a container exists; hideLoadingView stops it again.
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);

            LottieAnimationView loadingImageView = (LottieAnimationView) loadingContainer.findViewById(R.id.viewLoading_loadingAnimationView);
            loadingImageView.playAnimation();
        }

        hideTargetView();
        hideMessageView();
        hideEmptyView();
        hideErrorViews();
    }

    protected void hideEmptyView() {
        if (getContentView() == null) {
            return;
        }

        View emptyContainer = getContentView().findViewById(R.id.viewEmpty_container);
        if (emptyContainer == null) {
            return;
        }

        emptyContainer.setVisibility(View.GONE);
    }

    protected void hideLoadingView() {
        if (getContentView() == null) {
            return;
        }

        View loadingContainer = getContentView().findViewById(R.id.viewLoading_container);
        if (loadingContainer == null) {
            return;
        }

        // The Lottie animation is cancelled before the container is hidden, so it does not keep
        // running while invisible.
        LottieAnimationView loadingImageView = (LottieAnimationView) loadingContainer.findViewById(R.id.viewLoading_loadingAnimationView);
        loadingImageView.cancelAnimation();
        loadingImageView.clearAnimation();
        loadingContainer.setVisibility(View.GONE);
    }

    protected void showMessageView(String message) {
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }

        View messageContainer = getContentView().findViewById(R.id.viewMessage_container);
        if (messageContainer == null) {
            if (getContentView() instanceof ViewGroup) {
                messageContainer = View.inflate(getActivity(), R.layout.view_message, null);
                ((ViewGroup) getContentView()).addView(messageContainer);
            }
        }

        TextView messageTextView = (TextView) messageContainer.findViewById(R.id.viewMessage_messageTextView);
        messageTextView.setText(message);

        messageContainer.setVisibility(View.VISIBLE);
        hideTargetView();
        hideLoadingView();
        hideEmptyView();
        hideErrorViews();
    }

    protected void hideMessageView() {
        if (getContentView() == null) {
            return;
        }

        View messageContainer = getContentView().findViewById(R.id.viewMessage_container);
        if (messageContainer == null) {
            return;
        }

        messageContainer.setVisibility(View.GONE);
    }

    /**
     * Hides both the network and the service error containers, whichever of them has been
     * inflated.
     */
    protected void hideErrorViews() {
        if (getContentView() == null) {
            return;
        }

        View networkErrorContainer = getContentView().findViewById(R.id.viewNetworkError_container);
        if (networkErrorContainer != null) {
            networkErrorContainer.setVisibility(View.GONE);
        }

        View serviceErrorContainer = getContentView().findViewById(R.id.viewServiceError_container);
        if (serviceErrorContainer != null) {
            serviceErrorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Registering with this fragment as owner is what lets cancelWebServiceTasks and onDestroyView
     * cancel the task.
     */
    protected void startWebServiceTask(WebServiceTask task) {
        WebServiceTaskManager.getInstance().startTask(task, this);
    }

    /**
     * A click passes only if more than 500 ms have passed since the last accepted click, and
     * rejected clicks do not move the window. For example, with clicks at t=1000, 1300 and 1600,
     * the first is accepted (1000 > 500), the second is repeated (300), and the third is accepted
     * (600 since 1000). A gap of exactly 500 counts as repeated.
     */
    protected boolean isRepeatedClick() {
        long nowClickTime = System.currentTimeMillis();
        long GAP_CLICK = 500;
        if (nowClickTime - lastClickTime > GAP_CLICK) {
            lastClickTime = nowClickTime;
            return false;
        }
        return true;
    }

    protected void hideKeyboard() {
        // Needs a focused view in the activity, because the keyboard is hidden using that view's
        // window token.
        if (getContentView() == null || getActivity() == null || getActivity().getCurrentFocus() == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Hook run by the error view's retry button after pending tasks are cancelled; it does nothing
     * unless overridden.
     */
    protected void onRetry() {
    }

    @Override
    public void onDestroyView() {
        // Tasks are cancelled and the dialog dismissed before the view is torn down, so callbacks
        // do not reach a destroyed view and the dialog does not outlive its window.
        cancelWebServiceTasks();
        dismissProgressDialog();
        super.onDestroyView();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reports only the progress dialog's state, not whether the loading view is shown.
     */
    protected boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Any exception thrown while saving state is caught and printed instead of ending the app.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
