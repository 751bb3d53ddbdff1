/*
 * Sends a like, dislike or undo-dislike for one member to the respond endpoint and routes the
 * outcome to a LikeResponseListener. The constructor fixes the member id, numeric action, source
 * screen, photo URL and an optional block id, and generatePostBody turns these into a form body. A
 * parsed reply with return code 1 goes to the success callback and anything else to the error
 * callback. A network failure hands back a LikeItemEntity describing the attempted action, except
 * for undo-dislike.
 */
package com.selledor.android.webservice.task.like;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;
import com.selledor.android.webservice.task.like.entity.LikeResponseEntity;

import java.lang.reflect.Type;

public class LikeTask extends WebServiceTask<LikeResponseEntity> {

    public final static int ACTION_LIKE = 10;
    public final static int ACTION_DISLIKE = 11;
    public final static int ACTION_BACK_DISLIKE = 12;

    public static final String FROM_CARD = "appCard";
    public static final String FROM_LIST = "appList";
    public static final String FROM_PROFILE = "appProfile";
    public static final String FROM_NEW_REGISTER_USER = "newUser";
    public static final String FROM_LIKE_ME = "appLikeMe";
    public static final String FROM_WHO_LOOK_AT_ME = "appVisited";
    public static final String FROM_DAILY_MATCH = "appDailyMatch";
    public static final String FROM_CATEGORY_USER = "appMeetGroup";

    private final LikeResponseListener listener;
    private final String id;
    private final int action;

    private final String actionFrom;

    private final String blockId;
    private final String photoUrl;

    public interface LikeResponseListener {
        void onLikeResponseSuccess(String id, int action, LikeResponseEntity result, String photoUrl);

        void onLikeResponseNetworkError(ErrorType errorType, LikeItemEntity unlike, int action);

        void onLikeResponseError(LikeResponseEntity responseEntity, int action);
    }

    public LikeTask(LikeResponseListener listener,
                    String id,
                    int action,
                    String actionFrom,
                    String photoUrl) {

        this.listener = listener;
        this.id = id;
        this.action = action;
        this.actionFrom = actionFrom;
        this.photoUrl = photoUrl;
        // Without a block id this field is the empty string, which generatePostBody treats as
        // absent, so the blockId parameter is left out.
        this.blockId = "";

        setDebug(false);
    }

    public LikeTask(LikeResponseListener listener,
                    String id,
                    int action,
                    String actionFrom,
                    String photoUrl,
                    String blockId) {

        this.listener = listener;
        this.id = id;
        this.action = action;
        this.actionFrom = actionFrom;
        this.photoUrl = photoUrl;
        this.blockId = blockId;

        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return LikeResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return new StringBuilder().append(WebServiceHostCenter.getServiceHost())
                .append("/like/app/respond.php")
                .toString();
    }

    @Override
    public Method getMethod() {

        // An id that StringUtils.isEmpty judges empty selects GET; any non-empty id selects POST.
        return StringUtils.isEmpty(id)
                ? Method.GET
                : Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        LikeItemEntity unlikeUserInfo = null;
        // For ACTION_BACK_DISLIKE the listener receives null instead of an item, so its
        // network-error handler must accept a null entity.
        if (action != ACTION_BACK_DISLIKE) {
            unlikeUserInfo = new LikeItemEntity();
            unlikeUserInfo.setCounterPartId(id);
            // Only ACTION_LIKE marks the item as liked; ACTION_DISLIKE and any unrecognized code
            // give false.
            unlikeUserInfo.setLike(action == ACTION_LIKE
                    ? true
                    : false);
        }
        listener.onLikeResponseNetworkError(errorType, unlikeUserInfo, action);
    }

    @Override
    public String generatePostBody() {
        // Builds the form body in a fixed order. For id 42, ACTION_DISLIKE, FROM_CARD and block id
        // 7 it yields id=42&action=dislike&actionFrom=appCard&blockId=7. Values are appended
        // without URL encoding.
        return new StringBuilder().append("id=")
                .append(this.id)
                .append("&action=")
                .append(generateActionToString(action))
                .append("&actionFrom=")
                .append(this.actionFrom)
                .append(StringUtils.isEmpty(blockId)
                        ? ""
                        : "&blockId=".concat(blockId))
                .toString();
    }

    @Override
    public void onTaskSucceed(LikeResponseEntity result) {
        // Only return code 1 counts as success. The listener gets back the same id, action and
        // photo URL the task was built with, so it can match the reply to its request.
        if (result.getReturnCode() == 1) {
            listener.onLikeResponseSuccess(this.id, this.action, result, this.photoUrl);
        } else {
            listener.onLikeResponseError(result, this.action);
        }
    }

    /**
     * Maps the action code to the word sent to the server. A code outside the three constants
     * falls through the switch and sends an empty action value.
     */
    private String generateActionToString(int action) {
        String returnString = "";

        switch (action) {
            case ACTION_LIKE:
                returnString = "like";
                break;
            case ACTION_DISLIKE:
                returnString = "dislike";
                break;
            case ACTION_BACK_DISLIKE:
                returnString = "backDislike";
                break;
        }

        return returnString;
    }
}
