/*
 * Posts a paged "block_list" request for the users of one featured-match block. The request is
 * filtered by the age and first-country settings in the shared SearchSettings singleton. The
 * caller passes the block id and the paging timestamp of the previous page. onTaskSucceed reports
 * whether more pages exist, so the caller knows whether to issue another request. The task posts
 * to the same endpoint as FeatureCategoryListTask and JoinCategoryUserTask.
 */
package com.selledor.android.webservice.task.like;

import com.google.gson.reflect.TypeToken;
import com.selledor.android.manager.SearchSettings;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.like.entity.CategoryUserEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;

import java.lang.reflect.Type;

public class CategoryUserListTask extends WebServiceTask<ResponseDataEntity<CategoryUserEntity>> {
    /**
     * A null or empty nextTs marks the first page; the parameter is then left out of the body.
     */
    private final String nextTs;
    private final CategoryUserListResponseListener listener;
    private final String blockId;

    public CategoryUserListTask(CategoryUserListResponseListener listener, String blockId, String nextTs) {
        super();
        this.listener = listener;
        this.blockId = blockId;
        this.nextTs = nextTs;
        setDebug(false);
    }

    @Override
    public String generateServiceUrl() {
        return WebServiceHostCenter.getServiceHost() + "/like/app/featuredMatch.php";
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onCategoryUserListResponseNetworkError(errorType);
    }

    @Override
    public String generatePostBody() {
        // The filters are read when the body is built, not when the task is constructed, so
        // settings changed in between are the ones that get sent.
        SearchConditionEntity conditionEntity = SearchSettings.getInstance().getSearchCondition();

        String minAge = "";
        if (conditionEntity.getMinAge() > 0) {
            minAge = "&ageL=" + conditionEntity.getMinAge();
        }

        String maxAge = "";
        if (conditionEntity.getMaxAge() > 0) {
            maxAge = "&ageH=" + conditionEntity.getMaxAge();
        }

        String country1 = "";
        if (!StringUtils.isEmpty(conditionEntity.getCountry1())) {
            country1 = "&country1=" + conditionEntity.getCountry1();
        }

        String nextTimestamp = "";
        if (!StringUtils.isEmpty(nextTs)) {
            nextTimestamp = "&nextTs=" + nextTs;
        }
        // Example: blockId "7", minAge 20, maxAge 0, country1 "TW" and an empty nextTs give
        // "act=block_list&blockId=7&ageL=20&country1=TW". Zero ages and empty strings add nothing.
        return "act=block_list&blockId=" + blockId + minAge + maxAge + country1 + nextTimestamp;
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<CategoryUserEntity> entity) {
        // Return code 1 with null data is reported through the error callback, carrying code 1 and
        // the server's description.
        if (entity.getReturnCode() == 1 && entity.getData() != null){
            // Any non-zero moreDataExist value counts as true.
            boolean moreDataExist = entity.getData().getMoreDataExist() != 0;
            listener.onCategoryUserListResponseSuccess(entity.getData(), moreDataExist);
        }else {
            listener.onCategoryUserListResponseError(entity.getReturnCode(), entity.getSystemDescription());
        }
    }


    @Override
    public Type generateResultType() {
        return (new TypeToken<ResponseDataEntity<CategoryUserEntity>>() {
        }).getType();
    }

    public interface CategoryUserListResponseListener {
        void onCategoryUserListResponseSuccess(CategoryUserEntity categoryUserEntity, boolean moreDataExist);
        void onCategoryUserListResponseError(int errorCode, String message);
        void onCategoryUserListResponseNetworkError(ErrorType errorType);

    }
}
