/*
 * Builds a POST request to the count endpoint and hands the parsed HeartBeatResponseEntity to a
 * HeartBeatResponseListener. The query string always carries cntTs, and adds clearType,
 * counterpartId and chatUploadType only when they are set; the body lists online chat member ids
 * as JSON. A return code of 1 goes to the count-change callback, any other code to the error
 * callback, and transport failures to the network-error callback. Setters change fields that are
 * read when the URL and body are built, so they must be called before that happens.
 */
package com.selledor.android.webservice.task.home;

import com.google.gson.Gson;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.home.entity.HeartBeatResponseEntity;

import java.lang.reflect.Type;
import java.util.List;

public class HeartBeatTask extends WebServiceTask<HeartBeatResponseEntity> {

    public interface HeartBeatResponseListener {
        void onHeartBeatResponseCountChange(HeartBeatResponseEntity responseEntity);

        void onHeartBeatResponseError(int statusCode, String description);

        void onHeartBeatResponseNetworkError(ErrorType type);
    }

    /**
     * Values are sent as the chatUploadType parameter. TYPE_CHAT_NONE (-1) is the only value that
     * omits the parameter.
     */
    public static final int TYPE_CHAT_ALL = 2;
    public static final int TYPE_CHAT_MATCHED = 8;
    public static final int TYPE_CHAT_NEW_MATCHED = 32;
    public static final int TYPE_CHAT_NONE = -1;
    public static final int TYPE_CHAT_USUALLY = 4;
    public static final int TYPE_CHAT_DELETE = 16;
    public static final int TYPE_CHAT_MESSAGE_FILTER = 64;

    /**
     * Values are sent as the clearType parameter. TYPE_CLEAR_NONE, compared ignoring case, omits
     * the parameter.
     */
    public static final String TYPE_CLEAR_ACTIVITY = "activity";
    public static final String TYPE_CLEAR_CUSTOMER_SERVICE = "csr";
    public static final String TYPE_CLEAR_DATING = "dating";
    public static final String TYPE_CLEAR_LIKE = "like";
    public static final String TYPE_CLEAR_MATCH = "matched";
    public static final String TYPE_CLEAR_NONE = "none";
    public static final String TYPE_CLEAR_QUESTION = "quiz";
    public static final String TYPE_CLEAR_VISITED = "visited";

    private HeartBeatResponseListener listener;
    private String clearType;
    private String memberId;
    private int chatType;
    private List<String> chattingMemberIdList;
    /**
     * The field starts at "0", but the memberId constructor overwrites it with "", so that form
     * sends an empty cntTs.
     */
    private String systemTimeStamp = "0";

    /**
     * No listener is set here, so every result is dropped unless setListener is called first.
     */
    public HeartBeatTask(String memberId) {
        this.clearType = TYPE_CLEAR_MATCH;
        this.memberId = memberId;
        this.chatType = TYPE_CHAT_NONE;
        this.chattingMemberIdList = null;
        this.systemTimeStamp = "";
        setDebug(false);
    }

    /**
     * memberId stays null, so counterpartId is omitted, and the timestamp keeps its initial "0".
     */
    public HeartBeatTask(HeartBeatResponseListener listener, String clearType) {
        this.listener = listener;
        this.clearType = clearType;
        this.chatType = TYPE_CHAT_NONE;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return HeartBeatResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        // For example, timestamp "0", clearType "like", memberId "42" and chatType 4 give
        // .../file/app/cnt.php?cntTs=0&clearType=like&counterpartId=42&chatUploadType=4. Values
        // are appended as they are, without encoding.
        String url = WebServiceHostCenter.getServiceHost() + "/file/app/cnt.php?cntTs=" + systemTimeStamp;
        if (!TYPE_CLEAR_NONE.equalsIgnoreCase(clearType)) {
            url += "&clearType=" + clearType;
        }
        if (!StringUtils.isEmpty(memberId)) {
            url += "&counterpartId=" + memberId;
        }

        if (TYPE_CHAT_NONE != chatType) {
            url += "&chatUploadType=" + chatType;
        }

        return url;
    }

    public int getChatType() {
        return chatType;
    }

    public List<String> getChattingMemberIdList() {
        return chattingMemberIdList;
    }

    public String getClearType() {
        return clearType;
    }

    public HeartBeatResponseListener getListener() {
        return listener;
    }

    public String getMemberId() {
        return memberId;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    public String getSystemTimeStamp() {
        return systemTimeStamp;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // With no listener, failures are ignored.
        if (null == listener) {
            return;
        }

        listener.onHeartBeatResponseNetworkError(errorType);
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setChattingMemberIdList(List<String> chattingMemberIdList) {
        this.chattingMemberIdList = chattingMemberIdList;
    }

    public void setClearType(String clearType) {
        this.clearType = clearType;
    }

    public void setListener(HeartBeatResponseListener listener) {
        this.listener = listener;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSystemTimeStamp(String systemTimeStamp) {
        this.systemTimeStamp = systemTimeStamp;
    }

    @Override
    public String generatePostBody() {
        StringBuilder builder = new StringBuilder();
        // A null or empty list gives an empty body. The list ["7","9"] gives online=["7","9"].
        if (null != chattingMemberIdList && chattingMemberIdList.size() > 0) {
            String chatIds = new Gson().toJson(chattingMemberIdList);
            builder.append("online=").append(chatIds);
        }
        return builder.toString();
    }

    @Override
    public void onTaskSucceed(HeartBeatResponseEntity responseEntity) {
        if (null == listener) {
            return;
        }

        // Only return code 1 counts as success. Any other code is passed on together with the
        // server's description.
        if (1 == responseEntity.getReturnCode()) {
            listener.onHeartBeatResponseCountChange(responseEntity);
        } else {
            listener.onHeartBeatResponseError(responseEntity.getReturnCode(), responseEntity.getSystemDescription());
        }
    }
}
