/*
 * Sends a like or dislike answer for the search-country prompt as a POST to the country_respond
 * endpoint. The body carries only the chosen action. The reply is parsed as a plain
 * ResponseEntity, and both the success and failure callbacks do nothing, so the caller gets no
 * feedback either way.
 */
package com.selledor.android.webservice.task.like;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;

import java.lang.reflect.Type;

public class LikeOrDislikeSearchCountryTask extends WebServiceTask<ResponseEntity> {

    public static final String FROM_LIKE = "like";
    public static final String FROM_DISLIKE = "dislike";

    private String actionFrom;

    /**
     * @param actionFrom {@link LikeOrDislikeSearchCountryTask#FROM_LIKE}
     *                   {@link LikeOrDislikeSearchCountryTask#FROM_DISLIKE}
     */
    public LikeOrDislikeSearchCountryTask(String actionFrom) {
        this.actionFrom = actionFrom;
        setDebug(false);
    }

    @Override
    public String generatePostBody() {
        // actionFrom is appended as given, with no encoding, so FROM_DISLIKE yields
        // action=dislike. The constructor does not restrict it to the two constants.
        return "action=" + actionFrom;
    }

    @Override
    public Type generateResultType() {
        return ResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/like/app/country_respond.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        // Nothing to do
    }

    @Override
    public void onTaskSucceed(ResponseEntity result) {
        // Nothing to do
    }
}
