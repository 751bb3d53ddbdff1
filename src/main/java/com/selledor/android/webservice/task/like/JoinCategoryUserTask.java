/*
 * Sends a "join_group" POST to the featured-match endpoint for the block given by blockId, with a
 * free-text description, and reports the outcome to a JoinCategoryUserResponseListener. Only the
 * return code and message are read, so the reply is parsed into a plain ResponseEntity with no
 * data payload.
 */
package com.selledor.android.webservice.task.like;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;
import java.util.Locale;

public class JoinCategoryUserTask extends WebServiceTask<ResponseEntity> {
    private final JoinCategoryUserResponseListener listener;
    private final String blockId;
    private final String description;

    public JoinCategoryUserTask(JoinCategoryUserResponseListener listener, String blockId, String description) {
        super();
        this.listener = listener;
        this.blockId = blockId;
        this.description = description;
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/like/app/featuredMatch.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskSucceed(ResponseEntity entity) {
        // Return code 1 is the only success; any other code goes to the error callback with the
        // server's message.
        switch (entity.getReturnCode()){
            case 1:
                listener.onJoinCategoryUserResponseSuccess();
                break;
            default:
                listener.onJoinCategoryUserResponseError(entity.getReturnCode(), entity.getSystemDescription());
                break;
        }
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onJoinCategoryUserResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // Only the description goes through StringUtils.urlEncode, and blockId is inserted
        // unchanged. Locale.US keeps the formatting independent of the device locale.
        return String.format(Locale.US, "act=join_group&blockId=%s&description=%s", blockId, StringUtils.urlEncode(description));
    }

    @Override
    public Type generateResultType() {
        // A plain Class is enough here because ResponseEntity is not generic, so no TypeToken is
        // needed.
        return ResponseEntity.class;
    }

    public interface JoinCategoryUserResponseListener {
        void onJoinCategoryUserResponseSuccess();
        void onJoinCategoryUserResponseError(int errorCode, String message);
        void onJoinCategoryUserResponseNetworkError(ErrorType errorType);
    }
}
