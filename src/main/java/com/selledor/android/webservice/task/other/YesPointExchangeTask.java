/*
 * POSTs the number of points to spend to the yesPoint payment script and reports the resulting
 * count to the listener. The reply's data is parsed as an Integer through a TypeToken. Any reply
 * that is not a success becomes a fail with the server's code and description. onTaskFailed maps
 * to the separate error callback.
 */
package com.selledor.android.webservice.task.other;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

/**
 * Spends the given points on the matching YesPointListTask offer; the reply's data is the new
 * number of likes (YES) left.
 */
public class YesPointExchangeTask extends WebServiceTask<ResponseDataEntity<Integer>> {

    public interface YesPointExchangeListener {
        void onYesPointExchangeSuccess(int result);

        void onYesPointExchangeFail(int resultCode, String message);

        void onYesPointExchangeError(ErrorType errorType);
    }

    private final YesPointExchangeListener listener;
    private final int point;

    public YesPointExchangeTask(YesPointExchangeListener listener, int point) {
        this.listener = listener;
        this.point = point;
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/payment/app/yesPoint.php";
    }

    @Override
    public String generatePostBody() {
        // point is sent as a plain int with no encoding. For example, 100 gives
        // act=exchange&point=100.
        return "act=exchange&point=" + point;
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<Integer>>() {
        }.getType();
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onYesPointExchangeError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<Integer> result) {
        // The null check runs before the Integer is unboxed into the int parameter, which would
        // throw on null. So a reply with returnCode 1 but no data is reported as a fail that
        // carries code 1.
        if (result.getReturnCode() == 1 && result.getData() != null) {
            listener.onYesPointExchangeSuccess(result.getData());
        } else {
            listener.onYesPointExchangeFail(result.getReturnCode(), result.getSystemDescription());
        }
    }
}
