/*
 * Posts whether the user has rated the app, with a timestamp in Unix seconds. It notifies the
 * listener only after a successful response, and only when the task was created with
 * TYPE_HAS_RATED. Failures are ignored.
 */
package com.selledor.android.webservice.task.home;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class RateUsTask extends WebServiceTask<ResponseEntity> {

    public interface RateUsTaskListener {
        void onRateUsResponseSuccess();
    }

    public static final int TYPE_NOT_RATED = 0;
    public static final int TYPE_HAS_RATED = 1;

    private RateUsTaskListener listener;
    private int rated;

    public RateUsTask(RateUsTaskListener listener, int rated) {
        super();

        this.listener = listener;
        this.rated = rated;
        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/rateUs.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public String generatePostBody() {
        // Integer division turns milliseconds into whole seconds; for example, 1234567 ms and
        // rated 1 give "&ts=1234&rated=1".
        return "&ts=" + System.currentTimeMillis() / 1000 + "&rated=" + rated;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {

    }

    @Override
    public void onTaskSucceed(ResponseEntity responseEntity) {

        // listener is not checked for null here, so one must be supplied whenever rated is
        // TYPE_HAS_RATED.
        if(rated == TYPE_HAS_RATED){
            listener.onRateUsResponseSuccess();
        }
    }
}
