/*
 * Creates a dating entry by POSTing act=post with pay code, country, city, type, period and
 * description to the dating do.php endpoint. The constructor fills a map of body fields once, and
 * generatePostBody joins them into key=value pairs separated by &. The reply is parsed as a
 * DatingResponseEntity. Return code 1 hands the whole entity to the success callback, other codes
 * go to the failed callback, and transport failures go to the network error callback. Callbacks
 * are skipped when the listener is null.
 */
package com.selledor.android.webservice.task.dating;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.activity.dating.CreateDatingPriceActivity;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.dating.entity.DatingResponseEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PostDatingTask extends WebServiceTask<DatingResponseEntity> {

    private final PostDatingTaskListener listener;

    /**
     * Built once in the constructor and only read afterwards; it always holds the same seven keys.
     */
    private final HashMap<String, String> bodyMap;

    /**
     * Unpacks the request entity's getters, in order, into the main constructor; requestEntity
     * must not be null.
     */
    public PostDatingTask(PostDatingTaskListener listener,
                          CreateDatingPriceActivity.CreateDatingRequestEntity requestEntity){
        this(listener,
                requestEntity.getPayCode(),
                requestEntity.getCountryKey(),
                requestEntity.getCityKey(),
                requestEntity.getDatingType(),
                requestEntity.getDatingTime(),
                requestEntity.getDesc());
    }

    public PostDatingTask(PostDatingTaskListener listener, final String payCode, final String country,
                          final String city, final int type, final int period, final String description) {
        this.listener = listener;

        // A HashMap keeps no insertion order, so the parameters may appear in any order in the
        // body. Only the description is URL-encoded.
        bodyMap = new HashMap<>();
        bodyMap.put("act", "post");
        bodyMap.put("paycode", payCode);
        bodyMap.put("country", country);
        bodyMap.put("city", city);
        // Numeric type and period are sent as decimal text, so 3 becomes "3".
        bodyMap.put("type", String.valueOf(type));
        bodyMap.put("period", String.valueOf(period));
        bodyMap.put("description", StringUtils.urlEncode(description));
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<DatingResponseEntity>(){}.getType();
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/dating/app/do.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        if (listener != null) {
            listener.onPostDatingTaskNetworkError(errorType);
        }
    }

    @Override
    public String generatePostBody() {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: entries act=post and city=x build "act=post&city=x&" before the last & is
        // removed.
        for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("&");
        }
        // drop the trailing separator
        stringBuilder.delete(stringBuilder.lastIndexOf("&"), stringBuilder.length());

        return stringBuilder.toString();
    }

    @Override
    public void onTaskSucceed(DatingResponseEntity data) {
        if (listener != null) {
            if (data.getReturnCode() == 1) {
                // Unlike most tasks in this package, the success callback receives the full
                // response entity rather than single fields.
                listener.onPostDatingTaskResponseSuccess(data);
            } else {
                listener.onPostDatingTaskResponseFailed(data.getReturnCode(), data.getSystemDescription());
            }
        }
    }

    public interface PostDatingTaskListener {
        void onPostDatingTaskResponseSuccess(DatingResponseEntity data);

        void onPostDatingTaskResponseFailed(int returnCode, String description);

        void onPostDatingTaskNetworkError(ErrorType errorType);
    }
}
