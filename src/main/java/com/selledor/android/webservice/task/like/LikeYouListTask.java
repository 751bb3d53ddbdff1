/*
 * Fetches one page of the members who liked the current user, using a GET to the like-list
 * endpoint, optionally narrowed by one filter. An empty timestamp marks the first page. Later
 * pages pass the timestamp and a super-like paging flag in the query. The parsed result is sorted
 * into error, no-results or success callbacks, and each is told whether it was the first page.
 */
package com.selledor.android.webservice.task.like;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.LikeListDataEntity;

import java.lang.reflect.Type;

public class LikeYouListTask extends WebServiceTask<ResponseDataEntity<LikeListDataEntity>> {

    private final LikeYouListResponseListener listener;
    private final int superLikeNextPageType;
    private final String timeStamp;
    private final boolean isFirstPage;
    private final int conditionType;

    public interface LikeYouListResponseListener {
        void onLikeYouListResponseSuccess(LikeListDataEntity result, boolean hasNextPage, boolean isFirstPage);

        void onLikeYouListResponseError(int returnCode, String desc, boolean isFirstPage);

        void onLikeYouListResponseNoResults(boolean isFirstPage);

        void onLikeYouListResponseNetworkError(ErrorType errorType, boolean isFirstPage);
    }

    /**
     * @param conditionType 0: no condition, 1: liveness verified, 2: similar age, 3: same city, 4: last login
     */
    public LikeYouListTask(LikeYouListResponseListener listener, int superLikeNextPageType, String timeStamp, int conditionType) {
        this.listener = listener;
        this.superLikeNextPageType = superLikeNextPageType;
        this.timeStamp = timeStamp;
        // isFirstPage is fixed here from the timestamp. It decides both whether paging parameters
        // are added to the URL and what every callback reports.
        this.isFirstPage = StringUtils.isEmpty(timeStamp);
        this.conditionType = conditionType;

        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return new TypeToken<ResponseDataEntity<LikeListDataEntity>>() {
        }.getType();
    }

    @Override
    public String generateServiceUrl() {
        final StringBuilder sb = new StringBuilder();
        sb.append(WebServiceHostCenter.getServiceHost())
                .append("/like/app/list.php?type=like");

        // conditionType adds at most one filter flag. A value of 0, or any value outside 1 to 4,
        // adds none.
        if (conditionType == 1) {
            sb.append("&livenessAuth=").append("1");
        } else if (conditionType == 2) {
            sb.append("&similarAge=").append("1");
        } else if (conditionType == 3) {
            sb.append("&sameCity=").append("1");
        } else if (conditionType == 4) {
            sb.append("&lastLoginTs=").append("1");
        }

        // For a later page with timestamp 1700 and superLikeNextPageType 1, this appends
        // &ts=1700&SuperLikeMoreDataExist=1. The timestamp is not URL-encoded.
        if (!isFirstPage) {
            sb.append("&ts=")
                    .append(timeStamp)
                    .append("&SuperLikeMoreDataExist=")
                    .append(superLikeNextPageType);
        }

        return sb.toString();
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onLikeYouListResponseNetworkError(errorType, isFirstPage);
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<LikeListDataEntity> result) {
        // A return code other than 1 is reported before the data is looked at, so an error
        // response that still carries items goes to the error callback.
        if (result.getReturnCode() != 1) {
            // Error Case
            listener.onLikeYouListResponseError(result.getReturnCode(), result.getSystemDescription(), isFirstPage);
        } else if (result.getData() == null || result.getData().getLikeItems() == null || result.getData().getLikeItems().isEmpty()) {
            // No results
            listener.onLikeYouListResponseNoResults(isFirstPage);
        } else {
            // Success Case
            final boolean hasNextPage = !StringUtils.isEmpty(result.getData().getNextPage())
                    && !StringUtils.isSameIgnoreCase(result.getData().getNextPage(), String.valueOf(0));


            listener.onLikeYouListResponseSuccess(result.getData(), hasNextPage, isFirstPage);
        }
    }
}
