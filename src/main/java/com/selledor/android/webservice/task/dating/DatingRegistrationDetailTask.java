/*
 * Loads the details of one dating entry by POSTing its dating_id to the dating detail.php endpoint
 * and parsing the reply as a DatingRegistrationDetailResponseEntity. On return code 1 the listener
 * receives three parts of that response in one call: the profile entity, the data entity and the
 * remaining quota. Any other code is passed on with the server description, and transport failures
 * reach the network error callback. All callbacks are skipped when the listener is null.
 */
package com.selledor.android.webservice.task.dating;

import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.dating.entity.DatingRegistrationDataEntity;
import com.selledor.android.webservice.task.dating.entity.DatingRegistrationDetailResponseEntity;
import com.selledor.android.webservice.task.dating.entity.DatingRegistrationProfileEntity;

import java.lang.reflect.Type;

public class DatingRegistrationDetailTask extends WebServiceTask<DatingRegistrationDetailResponseEntity> {

    private final DatingRegistrationDetailTaskListener listener;

    /**
     * Identifies the entry whose details are loaded and is the only request parameter.
     */
    private final String datingId;

    public DatingRegistrationDetailTask(DatingRegistrationDetailTaskListener listener,
                                        String datingId) {
        this.listener = listener;
        this.datingId = datingId;
    }

    @Override
    public Type generateResultType() {
        return DatingRegistrationDetailResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/dating/app/detail.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        if (listener != null) {
            listener.onDatingRegistrationTaskNetworkError(errorType);
        }
    }

    @Override
    public String generatePostBody() {
        // The body holds just this one field, with the id appended without encoding; unlike the
        // do.php requests in this package it carries no act parameter.
        return "dating_id=" + datingId;
    }

    @Override
    public void onTaskSucceed(DatingRegistrationDetailResponseEntity data) {
        if (listener != null) {
            if (data.getReturnCode() == 1) {
                // All three values are read from the same parsed response, so profile, data and
                // quota always arrive together in one callback.
                listener.onDatingRegistrationTaskResponseSuccess(data.getProfileEntity(),
                        data.getData(), data.getQuotaLeft());
            } else {
                listener.onDatingRegistrationTaskResponseFailed(data.getReturnCode(), data.getSystemDescription());
            }
        }
    }

    public interface DatingRegistrationDetailTaskListener {
        void onDatingRegistrationTaskResponseSuccess(DatingRegistrationProfileEntity profileEntity,
                                                     DatingRegistrationDataEntity dataEntity,
                                                     int quotaLeft);
        void onDatingRegistrationTaskResponseFailed(int returnCode, String description);
        void onDatingRegistrationTaskNetworkError(ErrorType errorType);
    }
}
