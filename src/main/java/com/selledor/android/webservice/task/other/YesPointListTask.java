/*
 * Fetches the offers with a GET. The act=list query sits in the URL, while YesPointExchangeTask
 * posts act=exchange to the same path. The TypeToken keeps List<YesPointItemEntity> visible to
 * Gson. Transport-level failures reach onYesPointListError, and server refusals reach
 * onYesPointListFail.
 */
package com.selledor.android.webservice.task.other;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.other.entity.YesPointItemEntity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Loads the offers for exchanging points into likes (YES).
 */
public class YesPointListTask extends WebServiceTask<ResponseDataEntity<List<YesPointItemEntity>>> {

    public interface YesPointListListener {
        void onYesPointListSuccess(List<YesPointItemEntity> yesPointItems);

        void onYesPointListFail(int resultCode, String message);

        void onYesPointListError(ErrorType errorType);
    }

    private final YesPointListListener listener;

    public YesPointListTask(YesPointListListener listener) {
        this.listener = listener;
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/payment/app/yesPoint.php?act=list";
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<List<YesPointItemEntity>>>() {
        }.getType();
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onYesPointListError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<List<YesPointItemEntity>> result) {
        // With return code 1, data is handed on unchecked, so the listener may receive null or an
        // empty list. Any other code goes to the fail callback with the server's description.
        if (result.getReturnCode() == 1) {
            listener.onYesPointListSuccess(result.getData());
        } else {
            listener.onYesPointListFail(result.getReturnCode(), result.getSystemDescription());
        }
    }
}
