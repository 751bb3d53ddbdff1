/*
 * Loads one page of the liked list by POSTing a paging timestamp. It reports an empty, filled,
 * error or network outcome to an ILikeListResponseListener. The first-page flag is fixed at
 * construction from the timestamp and passed to every callback, so the listener can tell a first
 * page from a later one.
 */
package com.selledor.android.webservice.task.like;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.ILikeListEntity;

import java.lang.reflect.Type;

public class ILikeListTask extends WebServiceTask<ResponseDataEntity<ILikeListEntity>> {
    private final ILikeListResponseListener listener;
    private final String nextTimeStamp;
    private final boolean isFirstPage;

    public ILikeListTask(ILikeListResponseListener listener, String nextTimeStamp) {
        super();
        this.listener = listener;
        this.nextTimeStamp = nextTimeStamp;
        // StringUtils.isEmpty decides the page: an empty timestamp makes this task the first page
        // for its whole life.
        isFirstPage = StringUtils.isEmpty(nextTimeStamp);
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/likedList.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<ILikeListEntity> entity) {
        if (entity.getReturnCode() == 1) {
            // With return code 1, null data, a null item list or an empty list all go to the
            // no-results callback. As a result, the success callback always receives at least one
            // item.
            if (entity.getData() == null || entity.getData().getILikeItemEntityList() == null || entity.getData().getILikeItemEntityList().isEmpty()){
                listener.onILikeListResponseNoResults(isFirstPage);
            }else {
                listener.onILikeListResponseSuccess(entity.getData(), isFirstPage);
            }
        } else {
            listener.onILikeListResponseError(entity.getReturnCode(), entity.getSystemDescription(), isFirstPage);
        }
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onILikeListResponseNetworkError(errorType, isFirstPage);
    }

    @Override
    public String generatePostBody() {
        // The first page sends "nextTs=0", whatever was passed in. A later page sends the stored
        // timestamp as given, e.g. "nextTs=12345".
        return "nextTs=" + (isFirstPage ? "0" : nextTimeStamp);
    }

    @Override
    public Type generateResultType() {
        return (new TypeToken<ResponseDataEntity<ILikeListEntity>>() {
        }).getType();
    }

    public interface ILikeListResponseListener {
        void onILikeListResponseNoResults(boolean isFirstPage);

        void onILikeListResponseSuccess(ILikeListEntity ILikeListEntities, boolean isFirstPage);

        void onILikeListResponseError(int errorCode, String message, boolean isFirstPage);

        void onILikeListResponseNetworkError(ErrorType errorType, boolean isFirstPage);
    }
}
