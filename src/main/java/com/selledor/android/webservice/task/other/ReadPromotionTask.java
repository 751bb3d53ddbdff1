/*
 * Posts act=read with the promotion id to the activity script that PromotionTask lists from. No
 * listener is held and both callbacks are empty, so a failure or a return code other than 1 is
 * ignored.
 */
package com.selledor.android.webservice.task.other;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

/**
 * Tells the server the member opened a promotion. Nobody waits for the answer.
 */
public class ReadPromotionTask extends WebServiceTask<ResponseEntity> {

    private final int promotionId;

    public ReadPromotionTask(int promotionId) {
        this.promotionId = promotionId;
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/file/app/activity.php";
    }

    @Override
    public String generatePostBody() {
        // The int id needs no encoding. For id 42 the body is act=read&id=42.
        return "act=read&id=" + promotionId;
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
    }

    @Override
    public void onTaskSucceed(ResponseEntity result) {
    }
}
