/*
 * Offers to start a boost. It fills the description and three sample pictures from the boost data
 * in AccountManager's InitEntity. The open button sends a UseBoostTask behind a loading view, and
 * this activity is the task's listener. On success it stores the returned BoostEntity on the
 * InitEntity, broadcasts that the boost started and closes. On a server or network error it hides
 * the loading view and stays open. Tapping the background closes it without a request.
 */
package com.selledor.android.activity.other.boost;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.boost.UseBoostTask;
import com.selledor.android.webservice.task.init.entity.BoostEntity;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import java.util.List;

import app.base.BaseActivity2;

public class BoostMeActivity extends BaseActivity2 implements View.OnClickListener, UseBoostTask.OnUseBoostTaskResponseListener {

    private void bindDescription() {
        TextView descriptionTextView = (TextView) findViewById(R.id.activityBoostMe_descriptionTextView);

        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // Falls back to an empty string when there is no init or boost data, so the view is
        // cleared rather than left with its layout text.
        String description = (initEntity != null && initEntity.getBoostEntity() != null) ? initEntity.getBoostEntity().getDescription() : "";

        descriptionTextView.setText(description);
    }

    private void bindOpenButton() {
        View openBtn = findViewById(R.id.activityBoostMe_openTextView);
        openBtn.setOnClickListener(this);
    }

    private void bindMainView() {
        View mainView = findViewById(R.id.activityBoostMe_mainView);
        mainView.setOnClickListener(this);
    }

    private void loadSamplePic(FrescoImageView imageView, String url) {
        // An empty or null URL falls back to the default user drawable, so each slot still shows a
        // circular image.
        if (StringUtils.isEmpty(url)) {
            imageView.setCircle(true).setSourceResource(R.drawable.icon_user_pic_r).loadImage();
        } else {
            imageView.setCircle(true).setSourceUrl(url).loadImage();
        }
    }

    private void bindSamplePics() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        if (initEntity == null || initEntity.getBoostEntity() == null) {
            return;
        }

        List<String> samplePicList = initEntity.getBoostEntity().getDescriptionPicList();
        // With fewer than three URLs the three image views keep their layout state; entries past
        // the third are ignored.
        if (samplePicList == null || samplePicList.size() < 3) {
            return;
        }

        FrescoImageView sample1ImageView = (FrescoImageView) findViewById(R.id.activityBoostMe_sample1FrescoImageView);
        FrescoImageView sample2ImageView = (FrescoImageView) findViewById(R.id.activityBoostMe_sample2FrescoImageView);
        FrescoImageView sample3ImageView = (FrescoImageView) findViewById(R.id.activityBoostMe_sample3FrescoImageView);

        loadSamplePic(sample1ImageView, samplePicList.get(0));
        loadSamplePic(sample2ImageView, samplePicList.get(1));
        loadSamplePic(sample3ImageView, samplePicList.get(2));
    }

    private void exitFromMain() {
        finish();
    }

    private void onOpenClicked() {
        sendUseBoostRequest();
    }

    private void sendUseBoostRequest() {
        // The loading view goes up before the task starts; each of the three response callbacks
        // below hides it again.
        showLoadingView();
        // Passes this activity as the task's listener, so the result arrives in the
        // onUseBoostResponse callbacks.
        startTask(new UseBoostTask(this));
    }

    private void bindContentView() {
        bindMainView();
        bindSamplePics();
        bindDescription();
        bindOpenButton();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityBoostMe_mainView:
                exitFromMain();
                break;
            case R.id.activityBoostMe_openTextView:
                onOpenClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_boost_me);
        bindContentView();
    }

    @Override
    public void onUseBoostResponseError(final int code, final String message) {
        // Shows the server's message text as a short toast; the activity stays open.
        hideLoadingView();
        showContent();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUseBoostResponseNetworkError(final ErrorType errorType) {
        hideLoadingView();
        showContent();
        // Network-level failures are left to the base class's service error display instead of a
        // toast.
        showServiceError(errorType, true);
    }

    @Override
    public void onUseBoostResponseSuccess(BoostEntity boostEntity) {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        // The new boost data is set on the same getInitEntity() source the other boost screens
        // read their times and pictures from; with no InitEntity it is dropped, but the broadcast
        // and finish still happen.
        if (initEntity != null) {
            initEntity.setBoostEntity(boostEntity);
        }

        BroadcastSender.sendStartBoostSuccess(BoostMeActivity.this);
        hideLoadingView();
        finish();
    }
}
