/*
 * Builds a GET for one page of profile visitors and routes each reply to one of six listener
 * callbacks. Whether this is the first page is fixed once, in the constructor, from pageStamp.
 * That one flag drives both the URL and which callbacks fire. As a result, the caller can handle
 * an empty first page, an empty later page, and the two kinds of success each in its own way.
 */
package com.selledor.android.webservice.task.other;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.other.entity.WhoLookAtMeResponseEntity;

import java.lang.reflect.Type;

/**
 * Loads one page of the members who visited my profile from the like list script (type=visited).
 * An empty page stamp loads the first page; later pages pass the nextTs of the page before.
 */
public class WhoLookAtMeTask extends WebServiceTask<WhoLookAtMeResponseEntity> {

    public interface WhoLookAtMeResponseListener {
        void onWhoLookAtMeFirstPageResponseEmpty();

        void onWhoLookAtMeFirstPageResponseSuccess(WhoLookAtMeResponseEntity response);

        void onWhoLookAtMeResponseEmpty();

        void onWhoLookAtMeResponseSuccess(WhoLookAtMeResponseEntity response);

        void onWhoLookAtMeResponseError(int errorCode, String message, boolean needShowAlert);

        void onWhoLookAtMeResponseNetworkError(ErrorType errorType);
    }

    private final WhoLookAtMeResponseListener listener;
    private final String pageStamp;
    private final boolean isFirstPage;

    public WhoLookAtMeTask(WhoLookAtMeResponseListener listener, String pageStamp) {
        this.listener = listener;
        this.pageStamp = pageStamp;
        // The flag is computed once, so URL building and result routing always agree on which kind
        // of page this is.
        this.isFirstPage = StringUtils.isEmpty(pageStamp);

        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(WebServiceHostCenter.getServiceHost()).append("/like/app/list.php?type=visited");
        if (!isFirstPage) {
            // The stamp is appended unencoded. For example, stamp 12345 makes the URL end with
            // type=visited&ts=12345, while a first page ends at type=visited.
            sb.append("&ts=").append(pageStamp);
        }
        return sb.toString();
    }

    @Override
    public Type generateResultType() {
        return WhoLookAtMeResponseEntity.class;
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onWhoLookAtMeResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(WhoLookAtMeResponseEntity result) {
        // The return code is checked first, so an error reply never reaches the empty or success
        // branches. needShowAlert is false on the first page and true on every later page.
        if (result.getReturnCode() != 1) {
            // A failing later page is reported over the list already shown.
            listener.onWhoLookAtMeResponseError(result.getReturnCode(), result.getSystemDescription(), !isFirstPage);
        } else if (result.getWhoLookAtMeEntityList() == null || result.getWhoLookAtMeEntityList().isEmpty()) {
            // A null list and an empty list are treated the same. A first page with returnCode 1
            // and list [] calls onWhoLookAtMeFirstPageResponseEmpty. The same reply on a later
            // page calls onWhoLookAtMeResponseEmpty.
            if (isFirstPage) {
                listener.onWhoLookAtMeFirstPageResponseEmpty();
            } else {
                listener.onWhoLookAtMeResponseEmpty();
            }
        } else if (isFirstPage) {
            // The whole response goes to the listener, not just the list, so the caller also
            // receives nextTs for the next request.
            listener.onWhoLookAtMeFirstPageResponseSuccess(result);
        } else {
            listener.onWhoLookAtMeResponseSuccess(result);
        }
    }
}
