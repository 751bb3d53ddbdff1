/*
 * Introduces a questionnaire before it starts. From the list entity passed in the intent, it shows
 * the title, the expiry date and the user's photo. Start closes this screen and launches
 * QuestionnaireActivity with the questionnaire id and question list as extras, under the key names
 * that activity reads. Exit or the toolbar navigation simply closes. Without the entity in the
 * intent, the screen closes before any view is bound.
 */
package com.selledor.android.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity2;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.init.entity.PhotoEntity;
import com.selledor.android.webservice.task.other.entity.QuestionnaireListEntity;
import com.selledor.android.webservice.task.profile.entity.PictureEntity;
import com.sweetringplus.android.R;

import java.io.Serializable;
import java.util.List;

public class QuestionnaireDescriptionActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Set once in onCreate and read by every bind method, so it is non-null by the time
     * bindContentView runs.
     */
    private QuestionnaireListEntity questionnaireListEntity;

    private boolean readIntentEntity(){
        if (getIntent() == null){
            return false;
        }

        questionnaireListEntity = (QuestionnaireListEntity) getIntent().getSerializableExtra("INPUT_INTENT_SERIALIZABLE_QUESTIONNAIRE_LIST_ENTITY");
        return questionnaireListEntity != null;
    }

    private void bindContentView(){
        bindToolbar();
        bindTitleText();
        bindPhotoImageView();
        bindStartButton();
        bindDateText();
        bindExitButton();
    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.activityQuestionnaireDescription_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite1));
        setSupportActionBar(toolbar);
        // The navigation click goes through finish, so the same exit animation plays as for other
        // closes.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void bindTitleText(){
        ((TextView)findViewById(R.id.activityQuestionnaireDescription_titleTextView)).setText(questionnaireListEntity.getQuestionnaireTitle());
    }

    private void bindPhotoImageView(){
        String sourceUrl = "";
        // Assumes init data is loaded. It prefers the user's first picture, then the first default
        // picture, and otherwise uses an empty URL. For example, with no uploaded picture but a
        // default list holding a URL, the default is shown.
        PhotoEntity photoEntity = AccountManager.getInstance().getInitEntity().getPhotoEntity();
        if (photoEntity != null){
            List<PictureEntity> pictureEntities = photoEntity.getPictureEntities();
            List<PictureEntity> defaultPictureEntity = photoEntity.getDefaultPictureEntities();
            if (pictureEntities != null && !pictureEntities.isEmpty() && !StringUtils.isEmpty(pictureEntities.get(0).getUrl())){
                sourceUrl = pictureEntities.get(0).getUrl();
            }else if (defaultPictureEntity != null && !defaultPictureEntity.isEmpty() && !StringUtils.isEmpty(defaultPictureEntity.get(0).getUrl())){
                sourceUrl = defaultPictureEntity.get(0).getUrl();
            }
        }

        FrescoImageView frescoImageView = (FrescoImageView) findViewById(R.id.activityQuestionnaireDescription_photoFrescoImageView);
        frescoImageView.setCircle(true)
                .setSourceUrl(sourceUrl)
                .loadImage();
    }

    private void bindStartButton(){
        findViewById(R.id.activityQuestionnaireDescription_startTextView).setOnClickListener(this);
    }

    private void onNavigationClick(View view){
        finish();
    }

    private void bindDateText(){
        // The "##" marker in the string resource is replaced by the expiry text; if the marker is
        // absent, the string is shown unchanged.
        String dateText = getString(R.string.selledor_tstring00001389).replace("##", questionnaireListEntity.getQuestionnaireExpire());
        ((TextView)findViewById(R.id.activityQuestionnaireDescription_dateTextView)).setText(dateText);
    }

    private void bindExitButton(){
        findViewById(R.id.activityQuestionnaireDescription_exitTextView).setOnClickListener(this);
    }

    private void startQuestionnaire(){
        // Finishing first keeps this description off the back stack, so leaving the questionnaire
        // does not return here.
        finish();
        openQuestionnaireActivity();
    }

    private void openQuestionnaireActivity(){
        Intent intent = new Intent(this, QuestionnaireActivity.class);
        // These keys match the ones QuestionnaireActivity reads in readQuestionnaireListEntity; if
        // the id or list were missing there, that screen would close at once.
        intent.putExtra("INPUT_INTENT_STRING_QUESTIONNAIRE_ID", questionnaireListEntity.getQuestionnaireId());
        // Cast to Serializable to travel in the intent; the receiving side casts it back to a
        // list.
        intent.putExtra("INPUT_INTENT_SERIALIZABLE_QUESTIONNAIRE_ENTITY", (Serializable) questionnaireListEntity.getQuestionnaireEntityList());
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out pair that mirrors the slide-in applied in onCreate.
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activityQuestionnaireDescription_exitTextView: finish(); break;
            case R.id.activityQuestionnaireDescription_startTextView: startQuestionnaire(); break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_questionnaire_description);
        // A missing entity closes the screen before bindContentView could dereference it.
        if (!readIntentEntity()){
            finish();
            return;
        }
        bindContentView();
    }
}
