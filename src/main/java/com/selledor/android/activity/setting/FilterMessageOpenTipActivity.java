/*
 * Offers to turn on message filtering from an overlay screen that shows the user's first profile
 * photo. Tapping the main view closes the screen. Tapping the open view shows a loading view and
 * sends a MessageFilter setting update set to true. Whichever response arrives hides the loading
 * view: success shows a toast, broadcasts a chat list refresh and closes. A server error shows an
 * alert with its message and a network error goes to showServiceError, and in both error cases the
 * screen stays open.
 */
package com.selledor.android.activity.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity2;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.selledor.android.webservice.task.setting.UpdateSettingProfileTask;
import com.sweetringplus.android.R;

import java.util.List;

public class FilterMessageOpenTipActivity extends BaseActivity2 implements
        View.OnClickListener,
        UpdateSettingProfileTask.UpdateProfileTaskResponseListener {


    private void bindMainViewClick() {
        findViewById(R.id.activityFilterMessageOpenTip_mainView).setOnClickListener(this);
    }

    private void bindOpenButtonClick() {
        findViewById(R.id.activityFilterMessageOpenTip_openTextView).setOnClickListener(this);
    }

    /**
     * Closes the screen without changing any setting.
     */
    private void dismiss2(){
        finish();
    }

    private void enableMessageFilter() {

        // The loading view is shown first, and each response handler hides it.
        showLoadingView();
        sendFilterSettingTask();
    }

    /**
     * Turns on the message filter setting.
     */
    private void sendFilterSettingTask() {
        startTask(new UpdateSettingProfileTask(this,
                UpdateSettingProfileTask.SettingType.MessageFilter,
                true));
    }

    private void bindContentView(){
        bindPhotoImageView();
        bindMainViewClick();
        bindOpenButtonClick();
    }

    private void bindPhotoImageView() {

        Drawable placeholderDrawable = ContextCompat.getDrawable(this, R.drawable.icon_user_pic_r);
        // A missing photo entity, an empty picture list or a blank first URL all leave url empty.
        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        String url = "";
        if(photoEntity != null){
            List<PictureEntity> pictureEntityList = photoEntity.getPictureEntities();
            if(pictureEntityList != null && !pictureEntityList.isEmpty() && !StringUtils.isEmpty(pictureEntityList.get(0).getUrl())){
                url = pictureEntityList.get(0).getUrl();
            }
        }
        // The mask is shown only when a URL was found and is removed when url is empty. The same
        // drawable serves as both the placeholder and the failure image.
        findViewById(R.id.activityFilterMessageOpenTip_maskImageView).setVisibility(StringUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        ((FrescoImageView)findViewById(R.id.activityFilterMessageOpenTip_photoImageView))
                .setCircle(true)
                .setPlaceholderImage(placeholderDrawable)
                .setFailureImage(placeholderDrawable)
                .setSourceUrl(url)
                .loadImage();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activityFilterMessageOpenTip_mainView:
                // A tap on the main view dismisses the tip without sending a request.
                dismiss2();
                break;
            case R.id.activityFilterMessageOpenTip_openTextView:
                enableMessageFilter();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
                R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_filter_message_open_tip);
        bindContentView();
    }

    @Override
    public void onUpdateSettingProfileResponseError(UpdateSettingProfileTask.SettingType settingType, boolean settingBooleanValue, int errorCode, String message) {
        hideLoadingView();
        // The server message shows in an alert and the screen stays open, so the user can tap open
        // again.
        showAlertDialog(null, message, true);
    }

    @Override
    public void onUpdateSettingProfileResponseNetworkError(ErrorType errorType, UpdateSettingProfileTask.SettingType settingType, boolean settingBooleanValue) {
        hideLoadingView();
        showServiceError(errorType, true);
    }

    @Override
    public void onUpdateSettingProfileResponseSuccess(UpdateSettingProfileTask.SettingType settingType, boolean settingBooleanValue, String settingStringValue) {
        hideLoadingView();
        Toast.makeText(this, R.string.selledor_tstring00000547, Toast.LENGTH_SHORT).show();
        // The chat list refresh is broadcast before this screen closes.
        BroadcastSender.sendRefreshChatList(this);
        finish();
    }
}
