/*
 * Base fragment that switches the fragment's root view between content and a set of state
 * overlays: loading, empty, message, and network or service error. Subclasses hand their root to
 * setContentView and their main content id to setContentContainerId. Each show method then finds
 * its overlay in the root, or inflates and appends one when the root is a ViewGroup, makes it
 * visible and hides the others. Web tasks started through sendRequest are registered under this
 * fragment, so cancelRequests can drop them on retry and in onDestroyView. Retry buttons call
 * onRetry, which subclasses override to resend.
 */
package com.selledor.android.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.sweetringplus.android.R;

public class BaseFragment
        extends Fragment {
    /*==============================  Variable Declaration  =============================*/
    //UI
    private ProgressDialog progressDialog;

    /**
     * Set only through setContentView, not by the Fragment lifecycle; every overlay method returns
     * early while it is null.
     */
    protected View contentView;
    /**
     * -1 is View.NO_ID, for which findViewById returns null, so showContent and
     * hideContentContainer do nothing until a real id is set.
     */
    private int contentContainerId = -1;
    /**
     * Time in milliseconds of the last click that isRapidClick accepted.
     */
    private long lastClickTime = 0;

    /*===============================  Private Methods  =============================*/

    /*============================  UI  =========================*/
    protected void cancelRequests() {
        // Cancels every task registered by sendRequest with this fragment as owner.
        WebServiceTaskManager.getInstance().cancelTasks(this);
    }

    protected View getContentView() {
        return this.contentView;
    }

    protected void hideContentContainer() {
        if (getContentView() == null) {
            return;
        }

        View contentContainer = getContentView().findViewById(this.contentContainerId);

        if (contentContainer == null) {
            return;
        }

        contentContainer.setVisibility(View.GONE);
    }

    protected void hideEmptyView() {
        if (getContentView() == null) {
            return;
        }

        View emptyContainer = this.getContentView().findViewById(R.id.viewEmpty_container);

        if (emptyContainer == null) {
            return;
        }

        emptyContainer.setVisibility(View.GONE);
    }

    protected void hideKeyboard() {
        if (getContentView() == null) {
            return;
        }

        // The keyboard can only be hidden through the window token of the currently focused view,
        // so nothing happens when no view has focus.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    protected void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    protected void hideLoadingView() {
        if (getContentView() == null) {
            return;
        }

        View loadingContainer = getContentView().findViewById(R.id.viewLoading_container);

        if (loadingContainer == null) {
            return;
        }

        loadingContainer.setVisibility(View.GONE);
    }

    protected void hideMessageView() {
        if (this.getContentView() == null) {
            return;
        }

        View messageContainer = this.getContentView().findViewById(R.id.viewMessage_container);

        if (messageContainer == null) {
            return;
        }

        messageContainer.setVisibility(View.GONE);
    }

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
     * A click counts as rapid within 500 ms of the last accepted click, and rapid clicks do not
     * move the timestamp. For example, with the last accepted click at 1000, a click at 1300 is
     * rapid (300) and one at 1501 is accepted (501). The first click is always accepted because
     * lastClickTime starts at 0.
     */
    protected boolean isRapidClick() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime > 500) {
            lastClickTime = currentClickTime;
            return false;
        } else {
            return true;
        }
    }

    /*============================  Action  =========================*/
    protected void setContentContainerId(int id) {
        this.contentContainerId = id;
    }

    /**
     * Must be called, typically while creating the view, before any show or hide method can take
     * effect.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * The message view is left as it is here; only the loading, empty and error overlays are
     * hidden.
     */
    protected void showContent() {
        if (getContentView() == null) {
            return;
        }

        View contentContainer = getContentView().findViewById(this.contentContainerId);

        if (contentContainer == null) {
            return;
        }

        contentContainer.setVisibility(View.VISIBLE);
        hideLoadingView();
        hideEmptyView();
        hideErrorViews();
    }

    /**
     * The parameter shadows the contentView field: it is the caller's view, placed inside the
     * empty container, not the fragment root.
     */
    protected void showEmptyView(View contentView) {
        if (getContentView() == null) {
            return;
        }

        if (getActivity() == null || !(isAdded())) {
            return;
        }

        View emptyContainer = this.getContentView().findViewById(R.id.viewEmpty_container);

        if (emptyContainer == null) {
            if (getContentView() instanceof ViewGroup) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflating with a null parent ignores the layout's root layout_ attributes, so
                // addView gives the overlay the root's default layout params.
                emptyContainer = inflater.inflate(R.layout.view_empty, null);
                ((ViewGroup) getContentView()).addView(emptyContainer);
            }
        }

        // A view that already has a parent, for example one reused from an earlier call, is left
        // in place. Otherwise the container's children are cleared and the view fills it; this
        // requires the empty container to be a RelativeLayout.
        if (contentView.getParent() == null) {
            RelativeLayout emptyViewContainer = (RelativeLayout) emptyContainer;
            emptyViewContainer.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            emptyViewContainer.addView(contentView);
        }

        emptyContainer.setVisibility(View.VISIBLE);
        hideContentContainer();
        hideLoadingView();
        hideMessageView();
        hideErrorViews();
    }

    protected void showEmptyMessage(String emptyMessage) {
        if (getContentView() == null) {
            return;
        }

        if (getActivity() == null || !(isAdded())) {
            return;
        }

        View emptyContainer = this.getContentView().findViewById(R.id.viewEmpty_container);

        if (emptyContainer == null) {
            if (getContentView() instanceof ViewGroup) {
                LayoutInflater inflater = LayoutInflater.from(this.getActivity());
                emptyContainer = inflater.inflate(R.layout.view_empty, null);
                ((ViewGroup) getContentView()).addView(emptyContainer);
            }
        }

        // The message is set only when the layout has the text view; the container is shown either
        // way.
        TextView emptyMessageTextView = emptyContainer.findViewById(R.id.viewEmpty_messageTextView);

        if (emptyMessageTextView != null) {
            emptyMessageTextView.setText(emptyMessage);
        }

        emptyContainer.setVisibility(View.VISIBLE);
        hideContentContainer();
        hideLoadingView();
        hideMessageView();
        hideErrorViews();
    }

    protected void showAlertDialog(String title, String message, boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(cancelable);
        // The button has no action of its own; the dialog dismisses itself when the button is
        // clicked.
        alertDialogBuilder.setNegativeButton(R.string.selledor_tstring00000207, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    protected void showProgressDialog(String title, String message) {
        // One dialog is created lazily and reused, so each call only updates its title and
        // message. onDestroyView dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setTitle(title);
        progressDialog.setMessage(message);

        progressDialog.show();
    }

    protected void showLoadingView() {
        if (getContentView() == null) {
            return;
        }

        if (getActivity() == null || !(isAdded())) {
            return;
        }

        View loadingContainer = getContentView().findViewById(R.id.viewLoading_container);

        if (loadingContainer == null) {
            if (getContentView() instanceof ViewGroup) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                loadingContainer = inflater.inflate(R.layout.view_loading, null);
                ((ViewGroup) getContentView()).addView(loadingContainer);
            }
        }

        // The loading animation is reloaded from the raw resource and restarted on every call.
        FrescoImageView gifLoadingFrescoImageView = (FrescoImageView) loadingContainer.findViewById(R.id.viewLoading_loadingFrescoImageView);
        gifLoadingFrescoImageView.setRawResource(R.raw.loading);
        gifLoadingFrescoImageView.playAnimation();

        loadingContainer.setVisibility(View.VISIBLE);
        hideContentContainer();
        hideMessageView();
        hideEmptyView();
        hideErrorViews();
    }

    protected void showMessageView(String message) {
        if (getContentView() == null) {
            return;
        }

        if (getActivity() == null || !(isAdded())) {
            return;
        }

        View messageContainer = getContentView().findViewById(R.id.viewMessage_container);

        if (messageContainer == null) {
            if (getContentView() instanceof ViewGroup) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                messageContainer = inflater.inflate(R.layout.view_message, null);
                ((ViewGroup) getContentView()).addView(messageContainer);
            }
        }

        TextView messageTextView = messageContainer.findViewById(R.id.viewMessage_messageTextView);
        messageTextView.setText(message);

        messageContainer.setVisibility(View.VISIBLE);
        hideContentContainer();
        hideLoadingView();
        hideEmptyView();
        hideErrorViews();
    }

    protected void showErrorView(ErrorType errorType, boolean asToast) {
        if (getContentView() == null) {
            return;
        }

        if (getActivity() == null || !(isAdded())) {
            return;
        }

        // The defaults select the service-error layout. JSON_ERROR and WEB_SERVER_ERROR keep them
        // and set code J or S, while any other type switches to the network-error layout with no
        // code. For example, WEB_SERVER_ERROR gives the service-error text followed by "(S)".
        int layoutResId = R.layout.view_service_error;
        int containerResId = R.id.viewServiceError_container;
        int buttonResId = R.id.viewServiceError_retryButton;
        String message = "";
        String code = "";

        switch (errorType) {
            case JSON_ERROR:
                code = "J";
                message = getString(R.string.selledor_tstring00000713) + "(J)";
                break;
            case WEB_SERVER_ERROR:
                code = "S";
                message = getString(R.string.selledor_tstring00000713) + "(S)";
                break;
            default:
                layoutResId = R.layout.view_network_error;
                containerResId = R.id.viewNetworkError_container;
                buttonResId = R.id.viewNetworkError_retryButton;
                message = getString(R.string.selledor_tstring00000401);
                break;
        }

        // The toast path only shows the message and leaves every overlay unchanged.
        if (asToast) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else {
            View errorContainer = getContentView().findViewById(containerResId);

            if (errorContainer == null) {
                if (getContentView() instanceof ViewGroup) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    errorContainer = inflater.inflate(layoutResId, null);
                    ((ViewGroup) getContentView()).addView(errorContainer);
                }
            }

            // The code suffix is written only for the service-error cases; the network layout
            // keeps its own text.
            if (errorContainer != null && !StringUtils.isEmpty(code)) {
                String errorText = getString(R.string.selledor_tstring00000713);
                errorText += "(";
                errorText += code;
                errorText += ")";
                TextView textView = (TextView) errorContainer.findViewById(R.id.viewServiceError_errorTextView);
                if (textView != null) {
                    textView.setText(errorText);
                }
            }

            // The listener is replaced on each call, so repeated errors never stack retry
            // handlers.
            View retryButton = errorContainer.findViewById(buttonResId);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pending tasks from the failed attempt are cancelled first, so their
                    // callbacks cannot arrive alongside those of the requests onRetry issues.
                    cancelRequests();
                    onRetry();
                }
            });

            errorContainer.setVisibility(View.VISIBLE);
            hideContentContainer();
            hideLoadingView();
            hideMessageView();
            hideEmptyView();
        }
    }

    /*==============================  ScreenListener Methods  ==============================*/

    protected void onRetry() {
        // To send request again for this screen.
    }

    /**
     * Registering with this fragment as owner is what lets cancelRequests find the task later.
     */
    protected void sendRequest(WebServiceTask<?> webRequest) {
        WebServiceTaskManager.getInstance().startTask(webRequest, this);
    }

    /*==============================  Activity LifeCycle  ==============================*/
    @Override
    public void onDestroyView() {
        // Cancelling here stops task callbacks from reaching views that are being destroyed, and
        // dismissing keeps the progress dialog from outliving its window.
        cancelRequests();
        dismissProgressDialog();
        super.onDestroyView();
    }

    /*==============================  Callback Methods  ==============================*/
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Any exception thrown while saving state is printed and swallowed, so saving never
        // crashes the fragment.
        try{
            super.onSaveInstanceState(outState);
        }catch ( Exception e){
            e.printStackTrace();
        }
    }
}
