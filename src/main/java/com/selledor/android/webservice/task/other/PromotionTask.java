/*
 * Each override supplies one thing WebServiceTask needs: the URL, the type to parse into, and the
 * HTTP method. The two callbacks turn the outcome into exactly one of three listener calls. Only
 * onTaskSucceed looks at the return code and the data.
 */
package com.selledor.android.webservice.task.other;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.other.entity.PromotionItemEntity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Loads the member's promotion list. Any failure, and an empty list, is reported as no promotion
 * except a transport or parse failure, which is a network error.
 */
public class PromotionTask extends WebServiceTask<ResponseDataEntity<List<PromotionItemEntity>>> {

    public interface PromotionResponseListener {
        void onPromotionResponseNetworkError(ErrorType errorType);

        void onPromotionResponseNoPromotion();

        void onPromotionResponseSuccess(List<PromotionItemEntity> promotionItems);
    }

    private final PromotionResponseListener listener;

    public PromotionTask(PromotionResponseListener listener) {
        this.listener = listener;
        // Both callbacks use listener without a null check, so a non-null listener must be passed
        // in.
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/activity.php?act=list";
    }

    @Override
    public Type generateResultType() {
        // The anonymous TypeToken subclass keeps the generic arguments that
        // ResponseDataEntity.class alone would erase. That lets Gson build a List of
        // PromotionItemEntity inside the data field.
        return new TypeToken<ResponseDataEntity<List<PromotionItemEntity>>>() {
        }.getType();
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onPromotionResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<PromotionItemEntity>> result) {
        // Success needs all three: return code 1, data not null, and data not empty. For example,
        // returnCode 1 with data [] still reaches onPromotionResponseNoPromotion, and so does
        // returnCode 0 with a full list.
        if (result.getReturnCode() != 1 || result.getData() == null || result.getData().isEmpty()) {
            listener.onPromotionResponseNoPromotion();
        } else {
            listener.onPromotionResponseSuccess(result.getData());
        }
    }
}
