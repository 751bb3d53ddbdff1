package com.selledor.android.activity.other;

import android.os.Bundle;

import com.sweetringplus.android.R;

import app.base.BaseActivity2;

/**
 * The questionnaires open to the member (me tab). No task in the web layer returns that list, so
 * the screen shows its empty state; a questionnaire itself opens through
 * QuestionnaireDescriptionActivity with its QuestionnaireListEntity.
 */
public class QuestionnaireListActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(new android.widget.FrameLayout(this));
        showEmptyMessage("");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }
}
