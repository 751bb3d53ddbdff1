/*
 * Shows a screen with four profile tasks (profile, photo, self-introduction and questions) under a
 * title and a description built from the free like count. onCreate takes the
 * ProfileDataProcessEntity held by AccountManager's init entity and closes at once if there is
 * none, so the bind methods can read that field without a null check. A task row is marked
 * selected and made inert when the promotion entity reports its show type as 1. Otherwise, tapping
 * the row opens the personal profile editor and closes this screen. The enter animation is set in
 * onCreate and the matching exit animation in finish.
 */
package com.selledor.android.activity.other;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;
import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.selledor.android.webservice.task.init.entity.ProfileDataProcessEntity;
import com.selledor.android.webservice.task.init.entity.ProfileDataPromotionEntity;
import com.sweetringplus.android.R;

public class FreeSettingProfileDataActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Set only by loadProfileData. It is non-null whenever bindContentView runs, because onCreate
     * finishes before binding otherwise.
     */
    private ProfileDataProcessEntity profileDataProcessEntity;

    private void bindDescriptionText() {
        TextView descriptionTextView = (TextView) this.findViewById(R.id.activityFreeSettingProfileData_descriptionTextView);
        // The "##" placeholder in the string resource is replaced with the free like count, so a
        // count of 5 turns "##" into "5".
        descriptionTextView.setText(this.getString(R.string.selledor_tstring00001349).replace("##", String.valueOf(profileDataProcessEntity.getFreeLikeCount())));
    }

    private void bindPhotoItem() {
        TextView textView = (TextView) this.findViewById(R.id.activityFreeSettingProfileData_photoTextView);
        ProfileDataPromotionEntity profileDataPromotionEntity = this.profileDataProcessEntity.getProfileDataPromotionEntity();
        boolean hasUpload = false;
        if (profileDataPromotionEntity != null) {
            if (this.profileDataProcessEntity.getProfileDataPromotionEntity().getShowPhotoType() == 1) {
                hasUpload = true;
            }
        }

        // A missing promotion entity counts as not done, so the row stays tappable. Passing null
        // removes the listener but leaves clickable as it was, which is why setClickable is called
        // explicitly; the selected state marks a finished task.
        textView.setOnClickListener(hasUpload ? null : this);
        textView.setSelected(hasUpload);
        textView.setClickable(!hasUpload);
    }

    private void bindProfileItem() {
        TextView textView = (TextView) this.findViewById(R.id.activityFreeSettingProfileData_profileTextView);
        ProfileDataPromotionEntity profileDataPromotionEntity = this.profileDataProcessEntity.getProfileDataPromotionEntity();
        boolean hasUpload = false;
        if (profileDataPromotionEntity != null) {
            if (this.profileDataProcessEntity.getProfileDataPromotionEntity().getShowProfileType() == 1) {
                hasUpload = true;
            }
        }

        // Same rule as the photo row, keyed on the profile show type.
        textView.setOnClickListener(hasUpload ? null : this);
        textView.setSelected(hasUpload);
        textView.setClickable(!hasUpload);
    }

    private void bindSelfIntroductionItem() {
        TextView textView = (TextView) this.findViewById(R.id.activityFreeSettingProfileData_selfIntroductionTextView);
        ProfileDataPromotionEntity profileDataPromotionEntity = this.profileDataProcessEntity.getProfileDataPromotionEntity();
        boolean hasUpload = false;
        if (profileDataPromotionEntity != null) {
            if (this.profileDataProcessEntity.getProfileDataPromotionEntity().getShowSelfIntroductionType() == 1) {
                hasUpload = true;
            }
        }

        // Same rule as the photo row, keyed on the self-introduction show type.
        textView.setOnClickListener(hasUpload ? null : this);
        textView.setSelected(hasUpload);
        textView.setClickable(!hasUpload);
    }

    private void bindSettingQuestionsItem() {
        TextView textView = (TextView) this.findViewById(R.id.activityFreeSettingProfileData_settingQuestionsTextView);
        ProfileDataPromotionEntity profileDataPromotionEntity = this.profileDataProcessEntity.getProfileDataPromotionEntity();
        boolean hasUpload = false;
        if (profileDataPromotionEntity != null) {
            if (this.profileDataProcessEntity.getProfileDataPromotionEntity().getShowQuestionType() == 1) {
                hasUpload = true;
            }
        }

        // Same rule as the photo row, keyed on the question show type.
        textView.setOnClickListener(hasUpload ? null : this);
        textView.setSelected(hasUpload);
        textView.setClickable(!hasUpload);
    }

    private void bindTitleText() {
        TextView titleTextView = (TextView) this.findViewById(R.id.activityFreeSettingProfileData_titleTextView);
        // Same "##" substitution as the description, applied to the title string.
        titleTextView.setText(this.getString(R.string.selledor_tstring00001353).replace("##", String.valueOf(profileDataProcessEntity.getFreeLikeCount())));
    }

    /**
     * Returns whether there is data to show. A missing init entity or process entity leaves the
     * field untouched, normally null, so the result is false.
     */
    private boolean loadProfileData() {
        InitEntity initEntity = AccountManager.getInstance().getInitEntity();
        if (initEntity != null && initEntity.getProfileDataProcessEntity() != null) {
            this.profileDataProcessEntity = initEntity.getProfileDataProcessEntity();
        }

        return this.profileDataProcessEntity != null;
    }

    /**
     * Called only after loadProfileData succeeded, since every binder here except bindToolbar
     * reads profileDataProcessEntity.
     */
    private void bindContentView() {
        this.bindToolbar();
        this.bindTitleText();
        this.bindDescriptionText();
        this.bindProfileItem();
        this.bindPhotoItem();
        this.bindSelfIntroductionItem();
        this.bindSettingQuestionsItem();
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.activityFreeSettingProfileData_toolbar);
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.colorWhite1));
        // Making the toolbar the support action bar routes its home item through
        // onOptionsItemSelected.
        this.setSupportActionBar(toolbar);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish, so every path that closes the screen gets
        // the same transition: the early exit in onCreate, the home item and a row tap.
        this.overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activityFreeSettingProfileData_photoTextView:
            case R.id.activityFreeSettingProfileData_profileTextView:
            case R.id.activityFreeSettingProfileData_selfIntroductionTextView:
            case R.id.activityFreeSettingProfileData_settingQuestionsTextView:

                // All four rows lead to the same editor. This screen then closes, so leaving the
                // editor does not return here.
                ActivityNavigator.startPersonalProfileEdit(this);
                this.finish();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_free_setting_profile_data);

        boolean isDataLoaded = this.loadProfileData();

        // Without data there is nothing to bind, so the screen closes before any binder can read
        // the null entity.
        if (!isDataLoaded) {
            this.finish();
            return;
        }

        this.bindContentView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home item closes the screen the same way as a row tap does, with the exit
            // animation from finish.
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
