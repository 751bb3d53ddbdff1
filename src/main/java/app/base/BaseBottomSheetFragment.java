/*
 * Base bottom sheet fragment that switches between a custom container (its id set by
 * setContainerId) and loading, message, service error and empty overlays, all added under a root
 * view that the subclass gives to setContentView. Most show methods return early while that root
 * is null or the fragment is not attached. Overlays are inflated into the root on first use and
 * found again later; the message and error views are also kept in fields, so their hide methods
 * act only after the matching show. Tasks started through startTask are owned by the fragment and,
 * together with the progress dialog, are cleared in onDestroyView.
 */
package app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selledor.android.helper.ErrorMessageHelper;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.sweetringplus.android.R;

public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * -1 is View.NO_ID. Until setContainerId is called, the lookup finds nothing, so
     * showCustomView and hideCustomView do nothing.
     */
    private int containerId = -1;
    private View contentView;
    /**
     * Cached by showServiceError and used by hideErrorView, which hides only an error view this
     * fragment has shown.
     */
    private View errorView;
    private View loadingView;
    /**
     * Cached by showMessage and used by hideMessageView.
     */
    private View messageView;
    private ProgressDialog progressDialog;
    private long lastClickTime = 0;

    /**
     * Retry only calls onRetry; running tasks are not cancelled first.
     */
    private void onRetryClicked(View v) {
        onRetry();
    }

    protected void showLoadingView() {
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }
        // Reuses an overlay already in the root and inflates one only when none is found.
        loadingView = getContentView().findViewById(R.id.viewLoading_container);
        if (loadingView == null && getContentView() instanceof ViewGroup) {
            loadingView = View.inflate(getActivity(), R.layout.view_loading, null);
            ((ViewGroup) getContentView()).addView(loadingView);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            LottieAnimationView lottieAnimationView = loadingView.findViewById(R.id.viewLoading_loadingAnimationView);
            lottieAnimationView.playAnimation();
        }
        hideCustomView();
        hideMessageView();
        hideErrorView();
    }

    protected View getContentView() {
        return contentView;
    }

    protected void showMessage(String message) {
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }
        // Inflating casts the root to ViewGroup, so the view given to setContentView must be a
        // ViewGroup.
        messageView = getContentView().findViewById(R.id.viewMessage_container);
        if (messageView == null) {
            messageView = View.inflate(getActivity(), R.layout.view_message, null);
            ((ViewGroup) getContentView()).addView(messageView);
        }

        TextView textView = messageView.findViewById(R.id.viewMessage_messageTextView);
        textView.setText(message);
        messageView.setVisibility(View.VISIBLE);

        hideCustomView();
        hideLoadingView();
        hideErrorView();
    }

    /**
     * Toast mode only shows the message. View mode always uses the service error layout, whatever
     * the error type, and writes the helper's message into its text view.
     */
    protected void showServiceError(ErrorType errorType, boolean isToast) {
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }
        String tips = ErrorMessageHelper.getErrorMessage(getActivity(), errorType);
        if (isToast) {
            showToast(tips);
        } else {
            errorView = getContentView().findViewById(R.id.viewServiceError_container);
            if (errorView == null) {
                errorView = View.inflate(getActivity(), R.layout.view_service_error, null);
                ((ViewGroup) getContentView()).addView(errorView);
            }

            TextView textView = errorView.findViewById(R.id.viewServiceError_errorTextView);
            textView.setText(tips);

            // The retry listener is set again on each call.
            errorView.findViewById(R.id.viewServiceError_retryButton).setOnClickListener(v -> onRetryClicked(v));
            errorView.setVisibility(View.VISIBLE);

            hideCustomView();
            hideLoadingView();
            hideMessageView();
        }
    }

    /**
     * Hides the container whose id was set by setContainerId, if it is found inside the root.
     */
    protected void hideCustomView() {
	    if (getContentView() == null) {
            return;
        }

    	View view = getContentView().findViewById(containerId);
	    if (view == null) {
            return;
        }

	    view.setVisibility(View.GONE);
    }

    protected void startTask(@NonNull WebServiceTask task) {
        // Tasks are owned by this fragment, which is what cancelTasks cancels by.
        WebServiceTaskManager.getInstance().startTask(task, this);
    }

    /**
     * Skipped when there is no activity or it is finishing.
     */
    protected void showToast(String message) {
        if (getActivity() != null && !getActivity().isFinishing())
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void hideEmptyView() {
        if (getContentView() == null) {
            return;
        }

        View view = getContentView().findViewById(R.id.viewEmpty_container);
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Looks the loading container up on each call instead of using the loadingView field, then
     * stops the animation before hiding it.
     */
    protected void hideLoadingView() {
        View loadingContainer = getContentView().findViewById(R.id.viewLoading_container);
        if (loadingContainer == null) {
            return;
        }

        LottieAnimationView loadingView = loadingContainer.findViewById(R.id.viewLoading_loadingAnimationView);
        loadingView.cancelAnimation();
        loadingView.clearAnimation();
        loadingContainer.setVisibility(View.GONE);
    }

    protected void hideMessageView() {
        if (messageView == null) {
            return;
        }

        messageView.setVisibility(View.GONE);
    }

    protected void hideErrorView() {
        if (errorView == null) {
            return;
        }

        errorView.setVisibility(View.GONE);
    }

    /**
     * Same 500 ms window as in the activity, but tracked separately for each fragment instance: a
     * second click within 500 ms of the last accepted one returns true.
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
     * Empty hook that the retry button calls.
     */
    protected void onRetry() {
	    // subclass should override this method
    }

    protected void setContainerId(int id) {
        containerId = id;
    }

    @Override
    public void onDestroyView() {
        // Tasks and the progress dialog are cleared while the view is torn down, so they do not
        // outlive the sheet's views.
        cancelTasks();
        dismissProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        // Exceptions from saving state are printed and swallowed instead of crashing.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Must be called before any show method, because they all return early while the content view
     * is null.
     */
    protected void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Shows the custom container and hides loading, message and error overlays, but not the empty
     * overlay.
     */
    protected void showCustomView() {
        if (getContentView() == null) {
            return;
        }

        View view = getContentView().findViewById(containerId);
        if (view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        hideLoadingView();
        hideMessageView();
        hideErrorView();
    }

    protected void showEmptyMessage(String message) {
        if (getContentView() == null || getActivity() == null || !isAdded()) {
            return;
        }

        View emptyContainer = getContentView().findViewById(R.id.viewEmpty_container);
        if (emptyContainer == null) {
            emptyContainer = View.inflate(getActivity(), R.layout.view_empty, null);
            ((ViewGroup) getContentView()).addView(emptyContainer);
        }

        TextView textView = emptyContainer.findViewById(R.id.viewEmpty_messageTextView);
        if (textView != null) {
            textView.setText(message);
        }

        emptyContainer.setVisibility(View.VISIBLE);

        hideCustomView();
        hideLoadingView();
        hideMessageView();
        hideErrorView();
    }

    protected void cancelTasks() {
        WebServiceTaskManager.getInstance().cancelTasks(this);
    }

    /**
     * Lazily creates the dialog with the host activity and reuses it. Unlike the activity's
     * version, it shows the dialog without checking whether the activity is finishing.
     */
    protected void showProgressDialog(String title, String message) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setTitle(title);
        progressDialog.setMessage(message);

        progressDialog.show();
    }


}
