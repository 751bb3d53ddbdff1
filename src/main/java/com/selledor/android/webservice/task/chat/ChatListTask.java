/*
 * Loads chat conversation lists of one of several kinds from the chat endpoint by POST, covering a
 * first load, an update fetch and an older-items fetch. Which of these a request is depends only
 * on the two cursor values given at construction. If neither is set, it is a first load; if time
 * is set, it is an update; if only downTime is set, it fetches older items. An optional search
 * keyword can be set after construction and is added to the body. onTaskSucceed recomputes the
 * same request kind and picks one of six listener callbacks, while failures also carry the
 * first-load flag.
 */
package com.selledor.android.webservice.task.chat;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.chat.entity.ChatItemEntity;
import com.selledor.android.webservice.task.chat.entity.ChatListResponseEntity;
import com.selledor.android.webservice.task.chat.entity.CountryBannerEntity;
import com.selledor.android.webservice.task.chat.entity.MessageFilterDataEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

/**
 * 取得留言紀錄的功能
 */
public class ChatListTask extends WebServiceTask<ChatListResponseEntity> {

    /**
     * Cursor sent as time; when non-empty on a non-first request it selects the update path, even
     * if downTime is also set.
     */
    private final String                          time;
    /**
     * Cursor sent as downtime; it selects the older-items path only when time is empty.
     */
    private final String                          downTime;
    private final ChatListType                    chatListType;
    private final ChatListHistoryTaskResponseListener listener;

    /**
     * Not final and optional: it is included only if set before the body is generated, and a null
     * or empty value adds nothing.
     */
    private String keyword;

    public ChatListTask(ChatListHistoryTaskResponseListener listener,
                        ChatListType chatListType,
                        String time,
                        String downTime) {
        super();
        this.listener = listener;
        this.chatListType = chatListType;
        this.time = time;
        this.downTime = downTime;
        this.setDebug(false);

    }

    @Override
    public Type generateResultType() {
        return ChatListResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {

        String url = WebServiceHostCenter.getServiceHost() + "/chat/app/chat.php";
        return url;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorCode) {

        // time 與 downTime 皆為空表示是第一次取資料
        boolean isFirstList = StringUtils.isEmpty(time) && StringUtils.isEmpty(downTime);
        listener.onChatListHistoryNetworkError(errorCode, chatListType, isFirstList);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String generatePostBody() {

        // Example: CHAT_LIST with time "100", no downTime and keyword "a b" gives
        // act=list&type=1&time=100&searchName=a+b.
        String body = "act=list&type=" + chatListType.getType();

        if (!StringUtils.isEmpty(time)) {
            body += "&time=" + time;
        }
        if (!StringUtils.isEmpty(downTime)) {
            body += "&downtime=" + downTime;
        }

        // 加上 keyword
        if (!StringUtils.isEmpty(keyword)) {
            try {
                // Only the keyword is URL-encoded. If the encoding call threw, the exception is
                // only printed and the search parameter is left out, so the request still goes out
                // without it.
                body += "&searchName=" + URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return body;
    }

    @Override
    public void onTaskSucceed(ChatListResponseEntity responseEntity) {

        // Same rule as in onTaskFailed; the two must stay in step so a request is classified the
        // same way on success and on failure.
        boolean isFirstList = StringUtils.isEmpty(time) && StringUtils.isEmpty(downTime);
        if (responseEntity.getReturnCode() == 1) {
            // 檢查是否有資料
            if (responseEntity.getChatItems() != null &&
                                responseEntity.getChatItems().size() != 0) {
                if (isFirstList) { // 第一次取資料
                    listener.onChatListHistoryResponseFirstChatListSuccess(chatListType,
                            responseEntity.getChatItems(),
                            responseEntity.getFilterDataEntity(),
                            responseEntity.getCountryBannerEntity());
                } else if (!StringUtils.isEmpty(time)) { // 取新的資料
                    listener.onChatListHistoryResponseUpdateChatListSuccess(
                            chatListType, responseEntity.getChatItems(), responseEntity.getOnline(),
                            responseEntity.getCountryBannerEntity());
                } else { // 取舊的資料
                    listener.onChatListHistoryResponseOldChatListSuccess(
                            chatListType, responseEntity.getChatItems(),
                            responseEntity.getCountryBannerEntity());
                }

            } else { // 沒資料

                if (isFirstList) { // 第一次取資料
                    listener.onChatListHistoryResponseNoFirstData(
                            chatListType, responseEntity.getFilterDataEntity(),
                            responseEntity.getCountryBannerEntity());

                } else if (!StringUtils.isEmpty(time)) { // 取新的資料
                    listener.onChatListHistoryResponseNoUpdateData(
                            chatListType, responseEntity.getOnline());
                } else { // 取舊的資料
                    listener.onChatListHistoryResponseNoOldChatList(chatListType);
                }
            }
        } else {
            // Every return code other than 1 lands here for all three request kinds, with the
            // first-load flag so the caller can decide how to show the failure.
            listener.onChatListHistoryResponseFail(
                    chatListType, isFirstList,
                    responseEntity.getReturnCode(),
                    responseEntity.getSystemDescription());
        }
    }

    public interface ChatListHistoryTaskResponseListener {

        void onChatListHistoryResponseUpdateChatListSuccess(ChatListType type,
                                   List<ChatItemEntity> chatList,
                                   List<String> onlineData,
                                   CountryBannerEntity countryBannerEntity);

        void onChatListHistoryResponseOldChatListSuccess(ChatListType type,
                                   List<ChatItemEntity> chatList,
                                   CountryBannerEntity countryBannerEntity);

        void onChatListHistoryResponseFirstChatListSuccess(ChatListType type,
                                   List<ChatItemEntity> chatList,
                                   MessageFilterDataEntity filterDataEntity,
                                   CountryBannerEntity countryBannerEntity);

        void onChatListHistoryResponseNoUpdateData(ChatListType type,
                                                   List<String> onlineData);

        void onChatListHistoryResponseNoOldChatList(ChatListType type);

        void onChatListHistoryResponseNoFirstData(ChatListType type,
                                   MessageFilterDataEntity filterDataEntity, CountryBannerEntity countryBannerEntity);

        void onChatListHistoryResponseFail(ChatListType type,
                                           boolean isFirstList,
                                           int returnCode,
                                           String systemDescription);

        void onChatListHistoryNetworkError(ErrorType errorCode,
                                           ChatListType type,
                                           boolean isFirstList);
    }

    /**
     * 列表的類型
     */
    public enum ChatListType {
        /**
         * Each constant carries the number sent in the body as type=. Reordering the constants
         * leaves requests unchanged, but changing a number changes what is sent.
         */
        CHAT_LIST(1), // 正常列表
        TAG_LIST(2), // 標籤列表
        MATCH_LIST(3), // 配對列表
        DELETE_LIST(4), // 刪除的列表
        MATCH_NEVER_CHAT_LIST(5), // 配對從未聊天
        LATEST_ONLINE_LIST(6), // 最新上線
        GIRL_FILTER_LIST(7); // 過濾女生

        private final int type;

        private ChatListType(int type) {
            this.type = type;
        }

        // 取得列表類型
        public int getType() {
            return type;
        }
    }

}
