/*
 * Loads one page of the user's own dating list from the dating mine.php endpoint. The caller
 * passes a paging token, or an empty one for the first page, and that token becomes the whole POST
 * body. isFirstPage is fixed at construction and echoed to every callback, so the listener can
 * tell a fresh load from an appended page. A successful page carries the description, applicant
 * list, banners, next free dating time stamp and next page token.
 */
package com.selledor.android.webservice.task.dating;

import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.dating.entity.MyDatingApplyUserListEntity;
import com.selledor.android.webservice.task.dating.entity.MyDatingDescriptionEntity;
import com.selledor.android.webservice.task.dating.entity.MyDatingResponseEntity;
import com.selledor.android.webservice.task.purchase.entity.BannerEntity;

import java.lang.reflect.Type;
import java.util.List;

public class MyDatingListTask extends WebServiceTask<MyDatingResponseEntity> {

    /**
     * True when StringUtils.isEmpty reports nextPage empty; it is set once in the constructor and
     * never changed.
     */
    private boolean isFirstPage;

    /**
     * Paging token, sent verbatim as the whole request body when it is not empty.
     */
    private String nextPage;

    private MyDatingListResponseListener listener;

    public MyDatingListTask(MyDatingListResponseListener listener, String nextPage) {
        this.listener = listener;
        this.nextPage = nextPage;

        this.isFirstPage = StringUtils.isEmpty(this.nextPage);

        setDebug(false);
    }

    @Override
    public Type generateResultType() {
        return MyDatingResponseEntity.class;
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/dating/app/mine.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onMyDatingListResponseNetworkError(errorType, isFirstPage);
    }

    @Override
    public String generatePostBody() {
        StringBuilder stringBuilder = new StringBuilder();

        // For the first page the body stays empty, so the request carries no parameters.
        if (!StringUtils.isEmpty(this.nextPage)) {
            stringBuilder.append(this.nextPage);
        }

        return stringBuilder.toString();
    }

    @Override
    public void onTaskSucceed(MyDatingResponseEntity data) {
        if (data.getReturnCode() != 1) {
            listener.onMyDatingListResponseError(data.getReturnCode(), data.getSystemDescription(), isFirstPage);
            return;
        }

        // Only later pages can end in the no-results callback. A first page with an empty or
        // missing applicant list still goes to the success callback, so the listener must handle
        // an empty list there. Example: an empty token with an empty list leads to success, while
        // a non-empty token with an empty list leads to no results with the banners and the new
        // token.
        if (!isFirstPage) {
            if (data.getMyDatingApplyUserListEntityList() == null ||
                    data.getMyDatingApplyUserListEntityList().isEmpty()) {

                listener.onMyDatingListResponseNoResults(data.getBannerList(), data.getNextPage(), isFirstPage);
                return;
            }
        }

        listener.onMyDatingListResponseSuccess(data.getMyDatingDescriptionEntity(),
                data.getMyDatingApplyUserListEntityList(),
                data.getBannerList(),
                data.getNextFreeDatingTimeStamp(),
                data.getNextPage(),
                isFirstPage);
    }

    public interface MyDatingListResponseListener {
        void onMyDatingListResponseSuccess(MyDatingDescriptionEntity myDatingDescription,
                                           List<MyDatingApplyUserListEntity> applyUserList,
                                           List<BannerEntity> bannerList,
                                           long nextFreeDatingTimeStamp,
                                           String nextPage,
                                           boolean isFirstPage);

        void onMyDatingListResponseNoResults(List<BannerEntity> bannerList, String nextPage, boolean isFirstPage);

        void onMyDatingListResponseError(int returnCode, String description, boolean isFirstPage);

        void onMyDatingListResponseNetworkError(ErrorType errorType, boolean isFirstPage);
    }
}
