/*
 * Requests the daily match list from the dailyMatch endpoint by POST and parses the reply as a
 * ResponseDataEntity holding a list of LikeItemEntity. Each reply ends in one of four listener
 * calls: transport failure, server error, a non-empty list, or no results.
 */
package com.selledor.android.webservice.task.other;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.LikeItemEntity;

import java.lang.reflect.Type;
import java.util.List;

public class DailyRecommendUserListTask extends WebServiceTask<ResponseDataEntity<List<LikeItemEntity>>> {

    public interface DailyRecommendUserListResponseListener {
        void onDailyRecommendUserListResponseNetworkError(ErrorType errorType);
        void onDailyRecommendUserListResponseError(int responseCode, String message);
        void onDailyRecommendUserListResponseSuccess(List<LikeItemEntity> dailyLikeItemEntityList);
        void onDailyRecommendUserListResponseNoResults();
    }

    private final DailyRecommendUserListResponseListener listener;


    public DailyRecommendUserListTask(DailyRecommendUserListResponseListener listener) {
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        // An anonymous TypeToken subclass is needed because a Class object cannot carry the
        // List<LikeItemEntity> type argument; without it, Gson would not know the element type.
        return new TypeToken<ResponseDataEntity<List<LikeItemEntity>>>() {}.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/like/app/dailyMatch.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onDailyRecommendUserListResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<LikeItemEntity>> entity) {
        // The return code is checked first, so any code other than 1 is reported as an error even
        // when data is present.
        if (entity.getReturnCode() != 1) {
            listener.onDailyRecommendUserListResponseError(entity.getReturnCode(), entity.getSystemDescription());
            return;
        }
        // Null data and an empty list both count as no results rather than an error, unlike
        // CancelReasonListTask, so callers get a separate empty-state callback.
        if (entity.getData() != null && !entity.getData().isEmpty()) {
            listener.onDailyRecommendUserListResponseSuccess(entity.getData());
        } else {
            listener.onDailyRecommendUserListResponseNoResults();
        }
    }
}
