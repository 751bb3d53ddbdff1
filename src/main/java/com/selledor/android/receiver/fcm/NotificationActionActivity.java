/*
 * Short-lived activity that handles a notification tap. It forwards the launching intent as a deep
 * link to the main screen or the login screen depending on login and app-started state. It then
 * reports the message's action type to the server and always finishes itself.
 */
package com.selledor.android.receiver.fcm;

import android.content.Intent;
import android.os.Bundle;

import com.selledor.android.helper.ActivityNavigator;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.fcm.FcmClickReportTask;

import app.base.BaseActivity2;

public class NotificationActionActivity extends BaseActivity2 {

    private void handleIntent(Intent intent) {
        FirebaseMessageDataEntity entity;
        int actionType;

        // 已登入且APP已啟動
        if (AccountManager.getInstance().isLoggedIn() &&
            AppPreferences.getInstance().isAppStarted()) {
            ActivityNavigator.startMainWithDeepLink(this, intent, true, false);
        }
        // APP尚未啟動
        else if (!AppPreferences.getInstance().isAppStarted()){
            ActivityNavigator.startLoginWithDeepLink(this, intent, true);
        }

        // The entity travels as a Serializable extra. Without one, no report is sent. An action
        // type of zero or less is also skipped.
        entity = (FirebaseMessageDataEntity) intent.getSerializableExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY");
        if (entity != null) {
            actionType = entity.getActionType();
            if (actionType > 0) {
                FcmClickReportTask task = new FcmClickReportTask(actionType);
                WebServiceTaskManager.getInstance().startTask(task, "Fcm");
            }
        }

        // Finishing right away keeps this trampoline activity out of the back stack whichever
        // branch ran.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }
}
