package com.selledor.android.webservice.task.dating;

import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.SearchSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.dating.entity.PublicDatingConditionEntity;
import com.selledor.android.webservice.task.dating.entity.PublicDatingResponseEntity;
import com.selledor.android.webservice.task.purchase.entity.BannerEntity;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The task for getting public dating list information.
 */
public class PublicDatingListTask extends WebServiceTask<PublicDatingResponseEntity> {

    /**
     * Fixed at construction; a task serves exactly one page request and is not reused for the next
     * page.
     */
    private final PublicDatingListResponseListener listener;
    private final PublicDatingConditionEntity publicDatingConditionEntity;
    private final String nextPage;
    private final boolean isFirstPage;

    /**
     * Construct the request for the public dating list with the saved dating condition.
     *
     * @param listener The listener for public dating info.
     * @param nextPage The next page info, empty for the first page.
     */
    public PublicDatingListTask(PublicDatingListResponseListener listener, String nextPage) {
        this.listener = listener;
        this.nextPage = nextPage;
        // The condition is read once here, not when the body is built, so a later
        // setDatingCondition call does not change what this task sends.
        this.publicDatingConditionEntity = SearchSettings.getInstance().getDatingCondition();
        // An empty nextPage marks a first-page request; the flag is handed to every listener
        // callback.
        this.isFirstPage = StringUtils.isEmpty(nextPage);
        setDebug(false);
    }

    @Override
    public Object generatePostBody() {

        StringBuilder sb = new StringBuilder();
        // A non-empty nextPage is sent as the whole body, so later pages ignore the saved
        // condition entirely.
        if (!StringUtils.isEmpty(nextPage)) {
            return sb.append(nextPage).toString();
        }

        // With no saved condition the base class decides the body.
        if (publicDatingConditionEntity == null) {
            return super.generatePostBody();
        }

        int minAge = publicDatingConditionEntity.getMinAge();
        // Ages outside 18..70 are replaced, not clamped, and min and max are checked
        // independently. For example, min 16 becomes 18 and max 99 becomes 70, but min 40 with max
        // 30 is sent unchanged.
        if (minAge < 18 || minAge > 70) {
            minAge = 18;
        }

        sb.append("ageL=")
                .append(minAge);


        int maxAge = publicDatingConditionEntity.getMaxAge();
        if (maxAge < 18 || maxAge > 70) {
            maxAge = 70;
        }

        sb.append("&ageH=")
                .append(maxAge)
                .append("&country=")
                .append(publicDatingConditionEntity.getCountry())
                .append("&city=")
                .append(publicDatingConditionEntity.getCity());

        // Type and period are taken from the condition only for female accounts; every other
        // account always sends 0 for both.
        boolean isFemale = StringUtils.isFemale(AccountManager.getInstance().getInitEntity().getGender());

        sb.append("&type=")
                .append(isFemale ? publicDatingConditionEntity.getDatingType() : 0)
                .append("&period=")
                .append(isFemale ? publicDatingConditionEntity.getDatingTimeType() : 0);

        return sb.toString();
    }

    @Override
    public Type generateResultType() {
        return PublicDatingResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(WebServiceHostCenter.getServiceHost());
        sb.append("/dating/app/list.php");
        return sb.toString();
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onPublicDatingListResponseNetworkError(errorType, isFirstPage);
    }

    @Override
    public void onTaskSucceed(PublicDatingResponseEntity publicDatingResponseEntity) {

        // A condition returned by the server replaces the saved one before any callback runs, even
        // when the return code signals an error.
        PublicDatingConditionEntity entity = publicDatingResponseEntity.getPublicDatingConditionEntity();
        if (entity != null) {
            SearchSettings.getInstance().setDatingCondition(entity);
        }
        // Only return code 1 counts as success; any other code goes to the error callback with the
        // server description.
        if (publicDatingResponseEntity.getReturnCode() != 1) {
            listener.onPublicDatingListResponseError(publicDatingResponseEntity.getReturnCode(), publicDatingResponseEntity.getSystemDescription(), isFirstPage);
        } else if (publicDatingResponseEntity.getPublicDatingListItemEntityList() == null || publicDatingResponseEntity.getPublicDatingListItemEntityList().isEmpty()) {
            listener.onPublicDatingListResponseNoResults(publicDatingResponseEntity.getBannerList(), publicDatingResponseEntity.getNextPage(), isFirstPage);
        } else {
            listener.onPublicDatingListResponseSuccess(publicDatingResponseEntity, publicDatingResponseEntity.getBannerList(), isFirstPage);
        }
    }

    /**
     * The listener for getting public dating information.
     */
    public interface PublicDatingListResponseListener {
        /**
         * Triggered when the service succeed.
         *
         * @param publicDatingResponseEntity The entity contains the returned public dating information.
         * @param bannerList                 The returned banner list.
         * @param isFirstPage                True if the dating request is send to the first page of list.
         */
        void onPublicDatingListResponseSuccess(PublicDatingResponseEntity publicDatingResponseEntity, List<BannerEntity> bannerList, boolean isFirstPage);

        /**
         * Triggered when there is no dating list in server.
         *
         * @param bannerList The returned banner list.
         * @param nextPage   The next page info.
         * @param isFirstPage True if the dating request is send to the first page of list.
         */
        void onPublicDatingListResponseNoResults(List<BannerEntity> bannerList, String nextPage, boolean isFirstPage);

        /**
         * Triggered when the service failed.
         *
         * @param code         The result code.
         * @param errorMessage The error message.
         * @param isFirstPage True if the dating request is send to the first page of list.
         */
        void onPublicDatingListResponseError(int code, String errorMessage, boolean isFirstPage);

        /**
         * Called when network error occurs.
         *
         * @param errorType The type of error.
         * @param isFirstPage True if the dating request is send to the first page of list.
         */
        void onPublicDatingListResponseNetworkError(ErrorType errorType, boolean isFirstPage);
    }
}
