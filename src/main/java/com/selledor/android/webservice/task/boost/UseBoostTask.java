/*
 * Asks the server, with a fixed POST event, to spend a boost, and hands the returned BoostEntity
 * to the listener. The task carries no request data of its own, so every instance sends the same
 * body and only the listener differs. Gson parses the reply into a data wrapper. The return code
 * then decides between the success and error callbacks, while transport failures take the third.
 */
package com.selledor.android.webservice.task.boost;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.init.entity.BoostEntity;

import java.lang.reflect.Type;

public class UseBoostTask extends WebServiceTask<ResponseDataEntity<BoostEntity>> {

    public interface OnUseBoostTaskResponseListener {
        void onUseBoostResponseSuccess(BoostEntity boostEntity);
        void onUseBoostResponseError(int resultCode, String message);
        void onUseBoostResponseNetworkError(ErrorType errorType);
    }

    private OnUseBoostTaskResponseListener listener;

    public UseBoostTask(OnUseBoostTaskResponseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public String generatePostBody() {
        return "event=useBoost";
    }

    @Override
    public Type generateResultType() {
        // An anonymous TypeToken subclass keeps the generic argument BoostEntity, which a plain
        // class literal would lose to erasure. This lets Gson build the nested data object.
        return new TypeToken<ResponseDataEntity<BoostEntity>>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/appEvent.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onUseBoostResponseNetworkError(errorType);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<BoostEntity> result) {
        if (result.getReturnCode() == 1) {
            listener.onUseBoostResponseSuccess(result.getData());
        } else {
            listener.onUseBoostResponseError(result.getReturnCode(), result.getSystemDescription());
        }
    }
}
