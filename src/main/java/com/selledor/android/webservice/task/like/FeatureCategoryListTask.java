/*
 * Requests the list of featured-match categories by POST and routes the result to a
 * FeatureCategoryListResponseListener. It uses the featured-match endpoint but, unlike the other
 * tasks there, does not override generatePostBody. onTaskSucceed splits server replies by return
 * code, while transport failures arrive through onTaskFailed.
 */
package com.selledor.android.webservice.task.like;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.FeatureCategoryEntity;

import java.lang.reflect.Type;
import java.util.List;

public class FeatureCategoryListTask extends WebServiceTask<ResponseDataEntity<List<FeatureCategoryEntity>>> {
    private final FeatureCategoryListResponseListener listener;

    public FeatureCategoryListTask(FeatureCategoryListResponseListener listener) {
        super();
        this.listener = listener;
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
    public void onTaskSucceed(ResponseDataEntity<List<FeatureCategoryEntity>> entity) {
        // Return code 1 forwards getData() without a null check, so the success callback can
        // receive null. Every other code, including 0 and negative values, goes to the error
        // callback with the server's description.
        switch (entity.getReturnCode()){
            case 1:
                listener.onFeatureCategoryListResponseSuccess(entity.getData());
                break;
            default:
                listener.onFeatureCategoryListResponseError(entity.getReturnCode(), entity.getSystemDescription());
                break;
        }
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onFeatureCategoryListResponseNetworkError(errorType);
    }


    @Override
    public Type generateResultType() {
        // TypeToken keeps the nested generic type so Gson builds a List of FeatureCategoryEntity
        // rather than untyped maps.
        return (new TypeToken<ResponseDataEntity<List<FeatureCategoryEntity>>>() {
        }).getType();
    }

    public interface FeatureCategoryListResponseListener {
        void onFeatureCategoryListResponseSuccess(List<FeatureCategoryEntity> categoryList);
        void onFeatureCategoryListResponseError(int errorCode, String message);
        void onFeatureCategoryListResponseNetworkError(ErrorType errorType);


    }
}
