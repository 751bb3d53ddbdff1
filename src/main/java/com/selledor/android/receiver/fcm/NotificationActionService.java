package com.selledor.android.receiver.fcm;

import com.selledor.android.helper.ActivityNavigator;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.fcm.FcmClickReportTask;

/**
 * Started with notification action intents. It is start-only: onBind returns null, so it cannot be
 * bound.
 */
public class NotificationActionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleActionIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleActionIntent(Intent intent) {
        // Navigation runs only when the session is ready. A logged-in user whose init data is not
        // loaded yet gets no navigation.
        if (AccountManager.getInstance().getInitEntity() != null && AccountManager.getInstance().isLoggedIn()) {
            ActivityNavigator.startMainWithDeepLink(this, intent, true, false);
        } else if (!AccountManager.getInstance().isLoggedIn()) {
            ActivityNavigator.startLoginWithDeepLink(this, intent, true);
        }

        // This runs whichever navigation branch ran. A report is sent only for a positive action
        // type.
        final FirebaseMessageDataEntity firebaseMessageDataEntity = (FirebaseMessageDataEntity) intent.getSerializableExtra(
            "INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY");
        if (firebaseMessageDataEntity != null) {
            int messageId = firebaseMessageDataEntity.getActionType();
            if (messageId > 0) {
                final FcmClickReportTask request = new FcmClickReportTask(messageId);
                WebServiceTaskManager.getInstance().startTask(request, "Fcm");
            }
        }
    }
}
