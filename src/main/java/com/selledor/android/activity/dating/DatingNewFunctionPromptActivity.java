/*
 * Shows a prompt with the account's first profile photo, or a default photo, and a free-points
 * text, using the cached init data from AccountManager. Tapping the text broadcasts
 * ACTION_GO_BACK_DATING_PAGE to this app's package and closes the screen. The back key is
 * swallowed, so that tap is the only way out. Opening and closing both use the same fade
 * animations.
 */
package com.selledor.android.activity.dating;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity2;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.DisplayUtil;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.DatingNewFunctionEntity;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.util.List;

public class DatingNewFunctionPromptActivity extends BaseActivity2 implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fade is applied right after super.onCreate; finish() applies the same pair again so
        // that leaving looks like entering.
        super.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
        setContentView(R.layout.activity_dating_new_function_prompt);
        initViews();
    }

    @Override
    public void finish() {

        super.finish();
        // overridePendingTransition has to come after super.finish() to affect the closing
        // transition.
        super.overridePendingTransition(R.anim.activity_alpha_in_duration_300, R.anim.activity_alpha_out_duration_300);
    }

    private void initViews() {

        loadPhoto();
        loadFreePoint();
    }

    private void loadPhoto() {

        // getInitEntity() is used without a null check, so this assumes the init data is already
        // loaded; only the photo entity itself may be null.
        PhotoEntity mPhotoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        // The URL stays empty when there is no photo entity or neither list has a usable first
        // entry, and the view is still loaded with it.
        String mUrl = "";

        if( mPhotoEntity != null ) {

            List<PictureEntity> mList = mPhotoEntity.getPictureEntities();
            List<PictureEntity> mList2 = mPhotoEntity.getDefaultPictureEntities();

            // Only the first user picture is checked. If its URL is empty, the default list is
            // used even when later user pictures have URLs.
            if (mList != null && !mList.isEmpty() && !StringUtils.isEmpty(mList.get(0).getUrl())) {

                mUrl = mList.get(0).getUrl();
            }
            else if (mList2 != null && !mList2.isEmpty() && !StringUtils.isEmpty(mList2.get(0).getUrl())) {

                mUrl = mList2.get(0).getUrl();
            }
        }

        // The corner radius is DisplayUtil.dpToPx(this, 8), cast to float for setCornerRadius.
        int radius = DisplayUtil.dpToPx(this, 8);

        ((FrescoImageView) findViewById(R.id.activityDatingNewFunctionPrompt_photoFrescoImageView))
                .setCornerRadius((float)radius)
                .setImageUrl(mUrl)
                .load();

    }

    private void loadFreePoint() {

        DatingNewFunctionEntity mDatingNewFunctionEntity = AccountManager.getInstance().getInitEntity().getDatingNewFunctionEntity();
        TextView mFreePointTextview = (TextView) findViewById(R.id.activityDatingNewFunctionPrompt_freePointTextView);
        // The listener is attached before the null check, so the text is still clickable and keeps
        // its layout text when the entity is missing.
        mFreePointTextview.setOnClickListener(this);

        if( mDatingNewFunctionEntity != null ) {

            String mFreePointStringFull = getString(R.string.selledor_tstring00001786);
            // Every "##" in the resource text becomes the free point number; a free point of 30
            // turns each "##" into "30".
            String mFreePointString = mFreePointStringFull.replace("##", String.valueOf(mDatingNewFunctionEntity.getFreePoint()));

            mFreePointTextview.setText(mFreePointString);
        }
    }

    @Override
    public void onClick(View v) {

        if( v.getId() == R.id.activityDatingNewFunctionPrompt_freePointTextView ) {

            returnToDating();
        }
    }

    private void returnToDating() {

        // The broadcast goes out before finish() so the receiver is told while this screen is
        // still closing.
        sendGoBackBroadcast();
        finish();
    }

    private void sendGoBackBroadcast() {

        Intent mIntent = new Intent("ACTION_GO_BACK_DATING_PAGE");
        // setPackage limits delivery to receivers inside this app.
        mIntent.setPackage(getPackageName());
        sendBroadcast(mIntent);
    }

    // Consumes the back key so the prompt can only be left through the button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back return false without calling super.onKeyDown.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
