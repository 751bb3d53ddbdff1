/*
 * Shows three checkboxes, checks them from a JSON key list in the intent, and on confirm sends the
 * chosen keys as a JSON list of KeyItemEntity before closing. The first two boxes each stand for a
 * pair of keys ("1" and "2", "3" and "4"), and the third for "5". Restoring looks only at "2", "4"
 * and "5", so a list holding only "1" or "3" checks nothing. Cancel closes without sending
 * anything.
 */
package com.selledor.android.activity.profile.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.helper.BroadcastSender;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;
import com.sweetringplus.android.R;

import app.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class EditPassportActivity extends BaseActivity2 {

    /**
     * Cleared at the start of each confirm, so it holds only the keys for the boxes checked at
     * that moment.
     */
    private final List selectedKeys = new ArrayList();

    private void setupCancelButton() {
        findViewById(R.id.activityEditPassport_cancelTextView).
                setOnClickListener(this::onCancelClicked);
    }

    /**
     * Returns without change when there is no intent, no JSON or an empty parsed list. Gson turns
     * the JSON into KeyItemEntity objects, and keys are compared ignoring case, so a repeated key
     * just checks the same box again.
     */
    private void restoreCheckedBoxes() {
        if(getIntent() == null){
            return;
        }
        String json = getIntent().getStringExtra("INPUT_INTENT_JSON_PASSPORT_TYPE_LIST");
        if(StringUtils.isEmpty(json)){
            return;
        }
        List entityList = new Gson().fromJson(
                json, new TypeToken<List<KeyItemEntity>>(){}.getType());
        if(entityList == null || entityList.isEmpty()){
            return;
        }
        for(Object obj: entityList){
            KeyItemEntity entity = (KeyItemEntity)obj;
            if(StringUtils.isSameIgnoreCase(entity.getKey(), "2")) {
                ((CheckBox)findViewById(R.id.activityEditPassport_checkBox1)).setChecked(true);
            }
            if(StringUtils.isSameIgnoreCase(entity.getKey(), "4")) {
                ((CheckBox)findViewById(R.id.activityEditPassport_checkBox2)).setChecked(true);
            }
            if(StringUtils.isSameIgnoreCase(entity.getKey(), "5")) {
                ((CheckBox)findViewById(R.id.activityEditPassport_checkBox3)).setChecked(true);
            }
        }
    }

    private void setupConfirmButton() {
        findViewById(R.id.activityEditPassport_confirmTextView).
                setOnClickListener(this::onConfirmClicked);
    }

    private boolean isCheckBoxChecked(int resId){
        return ((CheckBox)findViewById(resId)).isChecked();
    }

    private void onCancelClicked(View view) {
        finish();
    }

    /**
     * Keys are added in a fixed box order, so boxes 1 and 3 give keys 1, 2, 5. With no box
     * checked, an empty JSON list is still sent.
     */
    private void onConfirmClicked(View view) {
        selectedKeys.clear();

        if(isCheckBoxChecked(R.id.activityEditPassport_checkBox1)) {
            KeyItemEntity item = new KeyItemEntity();
            item.setKey("1");
            selectedKeys.add(item);
            item = new KeyItemEntity();
            item.setKey("2");
            selectedKeys.add(item);
        }
        if(isCheckBoxChecked(R.id.activityEditPassport_checkBox2)) {
            KeyItemEntity item = new KeyItemEntity();
            item.setKey("3");
            selectedKeys.add(item);
            item = new KeyItemEntity();
            item.setKey("4");
            selectedKeys.add(item);
        }
        if(isCheckBoxChecked(R.id.activityEditPassport_checkBox3)) {
            KeyItemEntity item= new KeyItemEntity();
            item.setKey("5");
            selectedKeys.add(item);
        }
        BroadcastSender.sendEditPassport(this,
                new Gson().toJson(selectedKeys));
        finish();
    }
    private void bindContentView() {
        setupCancelButton();
        setupConfirmButton();
        // Runs after both buttons are wired, and reads the checkboxes by id, so setContentView
        // must come first.
        restoreCheckedBoxes();
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);
        setContentView(R.layout.activity_edit_passport);
        bindContentView();
    }
}
