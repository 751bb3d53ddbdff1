/*
 * Builds a contact form that first loads question types from the server, then lets the user pick a
 * type, enter an email and question, attach one gallery image if wanted, and submit. The question
 * type callback reveals the form and wires its click listeners. The send button validates input,
 * shows a progress dialog, and either uploads the image first or sends the message directly. An
 * upload result is kept in uploadImageData, so a later resend reuses its URL instead of uploading
 * again. A successful send closes the host activity.
 */
package com.selledor.android.activity.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.base.BaseFragment;

import com.facebook.drawee.drawable.ScalingUtils;
import com.selledor.android.helper.ImagePickerHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.contactUs.ContactUsQuestionTypeTask;
import com.selledor.android.webservice.task.contactUs.ContactUsTask;
import com.selledor.android.webservice.task.contactUs.entity.ContactUsQuestionTypeEntity;
import com.selledor.android.webservice.task.other.ContactUsUploadImageTask;
import com.selledor.android.webservice.uploadImage.entity.UploadImageData;
import com.sweetringplus.android.R;

import java.util.List;

/**
 * Screen for contact us
 */
public class ContactUsFragment extends BaseFragment implements
        View.OnClickListener,
        ContactUsTask.ContactUsResponseListener,
        ContactUsUploadImageTask.ContactUsUploadImageResponseListener,
        ImagePickerHelper.PickerCallback,
        ContactUsQuestionTypeTask.ContactUsQuestionTypeResponseListener{

    /**
     * The question type list
     */
    private List<ContactUsQuestionTypeEntity> questionTypes;

    /**
     * The photo to upload
     */
    private Uri imageUri;

    /**
     * The upload image data return from the server
     */
    private UploadImageData uploadImageData;

    /**
     * The selected question type index
     */
    private int selectedQuestionTypeIndex = 0;

    /**
     * The selected question type
     */
    private String questionTypeKey;

    /**
     * The error report return code
     */
    private String errorReturnCode;

    /**
     * The task to upload photo
     */
    private ContactUsUploadImageTask uploadTask;

    /**
     * The helper to pick image
     */
    private ImagePickerHelper imagePicker;

    /**
     * The email entered by the user
     */
    private String email;

    /**
     * The question
     */
    private String question;

    /**
     * Load questions
     */
    private void loadQuestionTypes(){
        // Starts the question type request; the three question type callbacks below either reveal
        // the form or replace the screen with an empty or error view.
        startWebServiceTask(new ContactUsQuestionTypeTask(this));
    }

    /**
     * Setup views
     */
    private void setupViews(){
        // The question type response can arrive after the view is destroyed or while the activity
        // is finishing, so nothing is wired in that case.
        if (contentView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Listeners are attached only here, after the type list arrives, so no click reaches
        // showQuestionTypeDialog, onPhotoClicked or submitContactUs before then.
        showDeviceModel();
        showAppVersion();
        showSystemVersion();
        setupQuestionTypeClick();
        fillEmail();
        setupPhotoView();
        setupSendButton();
    }

    /**
     * Show device model on the screen
     */
    private void showDeviceModel(){
        // Prefixes Build.MODEL with a full-width colon before it is displayed.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("：");
        stringBuilder.append(Build.MODEL);

        TextView TextView = (TextView) contentView.findViewById(R.id.fragmentContactUs_deviceTextView);
        TextView.setText(stringBuilder.toString());
    }

    /**
     * Show application version
     */
    private void showAppVersion(){
        // submitContactUs and onContactUsUploadImageResponseSuccess send the same literal version,
        // so all three places must be kept in step.
        String versionName = "4.4.8";

        TextView versionTextView = (TextView) contentView.findViewById(R.id.fragmentContactUs_applicationVersionTextView);
        versionTextView.setText(versionName);
    }

    /**
     * Show the email user used to login
     */
    private void fillEmail(){
        // An empty stored login email leaves the field as laid out for the user to fill;
        // submitContactUs validates whatever ends up there.
        String loginEmail = AccountManager.getInstance().getLoginEmail();
        if (StringUtils.isEmpty(loginEmail)) {
            return;
        }

        EditText EditText = (EditText) contentView.findViewById(R.id.fragmentContactUs_emailEditText);
        EditText.setText(loginEmail);
    }

    /**
     * Call this method after user selected photo
     */
    private void onImageSet(){
        ((FrescoImageView)contentView.findViewById(R.id.fragmentContactUs_photoImageView))
                .setActualScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setCornerRadius(DisplayUtil.dpToPx(getActivity(), 10))
                .setSourceUri(imageUri)
                .loadImage();
    }

    /**
     * Show the photo view
     */
    private void setupPhotoView(){
        // Also called by resetPhoto, which is why it sets every image property: center-inside
        // scaling and a zero radius undo the center crop and 10 dp corners that onImageSet applies
        // to a chosen photo.
        if (getActivity() == null) {
            return;
        }


        FrescoImageView PhotoImageView = (FrescoImageView) contentView.findViewById(R.id.fragmentContactUs_photoImageView);
        PhotoImageView.setActualScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setCornerRadius(0f)
                .setBackgroundImageResource(R.drawable.button_white1_round10)
                .setSourceResource(R.drawable.icon_cameral)
                .loadImage();
        // One click listener serves both states; onPhotoClicked decides between offering to remove
        // the current image and opening the gallery.
        PhotoImageView.setOnClickListener(this);
    }

    /**
     * Set listener to the question type view
     */
    private void setupQuestionTypeClick(){
        TextView questionTypeTextView = (TextView) contentView.findViewById(R.id.fragmentContactUs_questionTypeTextView);
        questionTypeTextView.setOnClickListener(this);
    }

    /**
     * Set listener to the send button
     */
    private void setupSendButton(){
        View sendButton = contentView.findViewById(R.id.fragmentContactUs_sendButton);
        sendButton.setOnClickListener(this);
    }

    /**
     * Show the system version on the view
     */
    private void showSystemVersion(){
        // Only the release string is shown; the value sent to the server prefixes it with "Android
        // ".
        String version = Build.VERSION.RELEASE;
        TextView androidVersionTextView = (TextView) contentView.findViewById(R.id.fragmentContactUs_systemVersionTextView);
        androidVersionTextView.setText(version);
    }

    /**
     * Read input arguments
     */
    private void readArguments(){
        if (getArguments() == null) {
            return;
        }

        // Defaults to an empty string when the key is missing, but stays null when there are no
        // arguments at all; either value is passed unchanged as the error code to sendContactUs.
        errorReturnCode = getArguments().getString("INPUT_STRING_ERROR_RETURN_CODE", "");
    }

    /**
     * Send contact us to server
     */
    private void submitContactUs(){
        // Show error if no email
        EditText emailEditText = (EditText) contentView.findViewById(R.id.fragmentContactUs_emailEditText);
        // Validation stops at the first failing field and marks it with an error, checking
        // emptiness before format so each case shows its own message.
        email = emailEditText.getText().toString();
        if (StringUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.selledor_tstring00000464));
            return;
        }

        if (!StringUtils.isValidEmail(email)) {
            emailEditText.setError(getString(R.string.selledor_tstring00000465));
            return;
        }


        // Show error if no question
        EditText questionEditText = (EditText) contentView.findViewById(R.id.fragmentContactUs_questionEditText);
        // Email and question are kept in fields because onContactUsUploadImageResponseSuccess
        // needs them later to build the send request.
        question = questionEditText.getText().toString();
        if (StringUtils.isEmpty(question)) {
            questionEditText.setError(getString(R.string.selledor_tstring00000466));
            return;
        }

        // Show loading dialog
        showProgressDialog(getString(R.string.selledor_tstring00000514), getString(R.string.selledor_tstring00000426));

        // If there is a photo, upload the photo first
        if (imageUri != null && ! StringUtils.isEmpty(imageUri.toString())
                && uploadImageData == null) {
            // Uploads only a picked image with no stored upload result; the send request then
            // starts from onContactUsUploadImageResponseSuccess.
            uploadImage(imageUri);
        }
        // If there is no photo, send contact us to server
        else {

            // Reached with no image, or with an image already uploaded on an earlier attempt,
            // whose stored URL is then reused; without an image an empty URL is sent.
            String photoUrl;

            if (uploadImageData != null){
                photoUrl = uploadImageData.getImageUrl();
            }
            else{
                photoUrl = "";
            }
            // questionTypeKey is null unless a choice was made in the type dialog, because the
            // preselected index 0 does not set it.
            sendContactUs(email, question, Build.MODEL, "Android " + Build.VERSION.RELEASE,
                    "4.4.8", errorReturnCode, photoUrl, questionTypeKey);
        }
    }

    /**
     * Upload image to server
     *
     * @param imageUri  The image to upload
     */
    private void uploadImage(Uri imageUri){
        // The task is kept so onDestroyView can cancel it; running it on the thread pool executor
        // means other queued AsyncTasks on the serial executor do not delay it.
        uploadTask = new ContactUsUploadImageTask(this, imageUri, getActivity());
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Call ContactUsTask to send
     */
    private void sendContactUs(String email, String question, String deviceModel, String systemVersion,
                               String applicationVersion, String errorCode, String photoPath, String type){
        // Goes through startWebServiceTask; the outcome arrives in the onContactUsResponse
        // callbacks below.
        startWebServiceTask(new ContactUsTask(this, email, question, deviceModel, systemVersion,
                applicationVersion, errorCode, photoPath, type));
    }

    /**
     * Show RemovePhotoDialog
     */
    private void showRemovePhotoDialog(){
        if (getActivity() == null) {
            return;
        }
        // The negative button has no listener, so dismissing keeps the current image and any
        // upload result.
        new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.selledor_tstring00000714))
            .setMessage(getString(R.string.selledor_tstring00000715))
            .setPositiveButton(getString(R.string.selledor_tstring00000207),(dialog, which) -> {
                resetPhoto(dialog, which);
            })
            .setNegativeButton(getString(R.string.selledor_tstring00000159), null)
            .show();
    }

    /**
     * Reset the photo selected, show the add photo
     */
    private void resetPhoto(DialogInterface dialog, int which) {
        // Clears the image and its upload result together, so the next image is uploaded fresh
        // instead of reusing the old URL.
        if (contentView == null) {
            return;
        }
        this.uploadImageData = null;
        this.imageUri = null;

        setupPhotoView();
    }

    /**
     * The action to perform if photo clicked
     */
    private void onPhotoClicked(){
        // The gallery opens only while no image is set, and resetPhoto clears uploadImageData
        // together with imageUri, so a stored upload result belongs to the image on screen.
        if (imageUri != null && ! StringUtils.isEmpty(imageUri.toString())) {
            showRemovePhotoDialog();
        }
        else {
            // imagePicker is created in onCreateView; the null check covers a click arriving
            // without it.
            if (imagePicker != null) {
                imagePicker.openGallery();
            }
        }
    }

    /**
     * Show QuestionTypeDialog
     */
    private void showQuestionTypeDialog(){
        // Nothing happens until the type list has loaded with at least one entry.
        if (questionTypes == null || questionTypes.isEmpty() || getActivity() == null) {
            return;
        }

        // The display array follows the order of questionTypes so the index the dialog returns
        // maps back to an entity; for example choosing row 2 stores index 2, the key of
        // questionTypes.get(2), and shows questionTypeValues[2].
        final String[] questionTypeValues = new String[questionTypes.size()];

        for (int i = 0; i < questionTypes.size(); i++) {
            questionTypeValues[i] = questionTypes.get(i).getQuestionTypeValue();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.selledor_tstring00001121);
        // selectedQuestionTypeIndex preselects the previous choice, starting at 0 on the first
        // open.
        builder.setSingleChoiceItems(questionTypeValues, selectedQuestionTypeIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedQuestionTypeIndex = which;
                        dialog.dismiss();

                        // Guards against the list having been replaced by a shorter one while the
                        // dialog was open.
                        if (questionTypes != null && which < questionTypes.size()) {
                            questionTypeKey = questionTypes.get(which).getQuestionTypeKey();
                        }

                        if (contentView != null) {
                            // Show selected value
                            TextView questionTypeTextView = (TextView) contentView.findViewById(R.id.fragmentContactUs_questionTypeTextView);
                            questionTypeTextView.setText(questionTypeValues[which]);

                            // Show the email and question view
                            contentView.findViewById(R.id.fragmentContactUs_contentLinearLayout)
                                    .setVisibility(View.VISIBLE);

                            // Scroll to the bottom
                            final ScrollView contentContainerScrollView = (ScrollView)contentView.findViewById(R.id.fragmentContactUs_contentContainer);
                            // Delayed by 300 ms so the section made visible just above has been
                            // laid out before fullScroll moves to its end.
                            contentContainerScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    contentContainerScrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            }, 300);
                        }
                    }
                });
        // Cancel has no listener, leaving the previous selection and key unchanged.
        builder.setNegativeButton(R.string.selledor_tstring00000159, null);
        builder.show();
    }

    @Override
    public void onImageSelected(Uri imageUri) {
        if (getActivity() == null) {
            return;
        }
        // The progress dialog is shown and dismissed within this call, around storing the URI and
        // starting the image load in onImageSet.
        showProgressDialog("", getString(R.string.selledor_tstring00000444));
        this.imageUri = imageUri;
        onImageSet();
        dismissProgressDialog();
    }

    /**
     * Only gallery selection is handled; the camera, crop and video callbacks do nothing here.
     */
    @Override
    public void onCameraPhotoTaken(Uri imageUri) {

    }

    @Override
    public void onCropped(Uri imageUri) {

    }

    @Override
    public void onVideoSelected(Uri videoUri) {

    }

    @Override
    public void onVideoRejected() {

    }

    /**
     * Retry reloads the question type list, whichever request led to the error view.
     */
    @Override
    protected void onRetry() {
        showLoadingView();
        loadQuestionTypes();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        setTargetViewId(R.id.fragmentContactUs_contentContainer);

        // Picked images come back through the PickerCallback methods below; permission and
        // activity results reach the picker only through the forwarding overrides further down.
        imagePicker = new ImagePickerHelper(this, this, false);
        // Runs here so errorReturnCode is set before any send can use it.
        readArguments();

        showLoadingView();
        loadQuestionTypes();

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Releases the picker on destroy; an in-flight upload is cancelled separately in
        // onDestroyView.
        if (imagePicker != null) {
            imagePicker.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            // The picker sees only the permission and activity results that this fragment forwards
            // to it.
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (uploadTask != null) {
            // Cancels with interruption so the upload stops once the view it would update is gone.
            uploadTask.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the three controls wired in setupViews; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.fragmentContactUs_photoImageView :
                onPhotoClicked();
                break;
            case R.id.fragmentContactUs_questionTypeTextView :
                showQuestionTypeDialog();
                break;
            case R.id.fragmentContactUs_sendButton :
                submitContactUs();
                break;
            default:
                break;
        }
    }

    @Override
    public void onContactUsQuestionTypeResponseError(int returnCode, String returnMessage) {
        // A server-side failure shows its message in the empty view, while a network failure below
        // shows the error view from which onRetry reloads.
        showEmptyView(returnMessage);
    }

    @Override
    public void onContactUsQuestionTypeResponseNetworkError(ErrorType errorType) {
        showErrorView(errorType, false);
    }

    @Override
    public void onContactUsQuestionTypeResponseSuccess(List<ContactUsQuestionTypeEntity> questionTypes) {
        // Stored before setupViews so the type dialog has data as soon as its listener is
        // attached.
        this.questionTypes = questionTypes;

        // Show content
        showTargetView();
        setupViews();
    }

    @Override
    public void onContactUsResponseError(int returnCode, String returnMessage) {
        // Dismissed before the activity check so the dialog is removed even when the toast is
        // skipped.
        dismissProgressDialog();

        if (getActivity() == null) {
            return;
        }

        Toast.makeText(getActivity(), returnMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onContactUsResponseNetworkError(ErrorType errorType) {
        // Unlike the server error case, a network failure replaces the whole screen with the error
        // view; retrying from there reloads question types.
        dismissProgressDialog();

        // Show error view
        showErrorView(errorType, true);
    }

    @Override
    public void onContactUsResponseSuccess() {
        dismissProgressDialog();

        if (getActivity() == null) {
            return;
        }

        Toast.makeText(getActivity(), getString(R.string.selledor_tstring00000622), Toast.LENGTH_LONG).show();
        // Closes the host activity after a successful send.
        getActivity().finish();
    }

    @Override
    public void onContactUsUploadImageResponseError(int returnCode, String returnMessage) {
        dismissProgressDialog();

        // An empty server message shows no toast, leaving only the dismissed dialog.
        if (getActivity() != null && ! StringUtils.isEmpty(returnMessage)) {
            Toast.makeText(getActivity(), returnMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onContactUsUploadImageResponseNetworkError() {
        dismissProgressDialog();

        if (getActivity() == null) {
            return;
        }

        Toast.makeText(getActivity(), R.string.selledor_tstring00000394, Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps the progress dialog open and chains straight into the send request; storing data first
     * means that after a failed send, another tap reuses this URL rather than uploading again.
     */
    @Override
    public void onContactUsUploadImageResponseSuccess(UploadImageData data) {
        // Store Image URL
        uploadImageData = data;

        // Send contact us
        sendContactUs(email, question, Build.MODEL, "Android " + Build.VERSION.RELEASE,
                "4.4.8", errorReturnCode, data.getImageUrl(), questionTypeKey);
    }
}
