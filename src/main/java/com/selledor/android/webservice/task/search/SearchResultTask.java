/*
 * Posts a search request to the service's search endpoint and sorts the reply into first-page,
 * refresh or later-page listener callbacks. A task is either a continuation or a fresh query. A
 * continuation carries an opaque nextFormData string from a previous page and sends it as the
 * whole body. A fresh query builds its body field by field from a SearchConditionEntity. Which
 * callback family fires depends only on lastLoginTs: empty means first page or refresh, and set
 * means a later page. The refresh flag only changes how first-page outcomes are reported. Success
 * callbacks forward the page entity's nextFormData and hasNextPage so the caller can create the
 * next task.
 */
package com.selledor.android.webservice.task.search;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;
import com.selledor.android.webservice.task.search.entity.SearchResponseEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchResultTask extends WebServiceTask<SearchResponseEntity> {

    private SearchResultResponseListener listener;

    private SearchConditionEntity condition;

    /**
     * Opaque form data returned by the previous page; when it is non-empty it replaces the whole
     * built body.
     */
    private String nextFormData;

    /**
     * A non-empty value adds last_login_ts to a fresh body and also selects the later-page
     * callbacks.
     */
    private String lastLoginTs;

    /**
     * Only read for first-page replies; it is false unless set by the second constructor.
     */
    private boolean refresh;

    private int searchType;

    /**
     * Paging constructor; refresh stays false. If lastLoginTs is empty, replies still go to the
     * first-page callbacks. If nextFormData is empty, the body is rebuilt from condition.
     */
    @SuppressWarnings("UnusedDeclaration")
    public SearchResultTask(SearchResultResponseListener listener,
                            SearchConditionEntity condition, String nextFormData, String lastLoginTs, int searchType) {
        this.listener = listener;
        this.condition = condition;
        this.nextFormData = nextFormData;
        this.lastLoginTs = lastLoginTs;
        this.searchType = searchType;
        setDebug(false);
    }

    /**
     * Fresh-query constructor: nextFormData is empty and lastLoginTs stays null, so the body is
     * always built from condition and replies go through parseFirstPageEvent.
     */
    public SearchResultTask(SearchResultResponseListener listener,
                            SearchConditionEntity condition, boolean refresh, int searchType) {
        this.listener = listener;
        this.refresh = refresh;
        this.condition = condition;
        this.nextFormData = "";
        this.searchType = searchType;
        setDebug(false);
    }

    /**
     * Joins the keys with commas and no trailing separator, so keys 3 and 7 give 3,7. An empty
     * list gives an empty builder, which callers avoid by checking for emptiness first.
     */
    private StringBuilder generateKeyItemString(List<KeyItemEntity> keyItemList) {
        StringBuilder items = new StringBuilder();

        for (int index = 0; index < keyItemList.size(); index++) {
            items.append(keyItemList.get(index).getKey());

            if (index < keyItemList.size() - 1) {
                items.append(",");
            }
        }

        return items;
    }

    /**
     * A return code of 1 means success. With refresh set, both an empty list and an error code
     * become onSearchResponseRefreshError, and a refresh success passes no paging values.
     */
    private void parseFirstPageEvent(SearchResponseEntity result) {
        if (result.getReturnCode() == 1) {
            if (result.getResultItems() == null
                    || result.getResultItems().size() == 0) {
                if (refresh) {
                    listener.onSearchResponseRefreshError();
                } else {
                    listener.onSearchResponseFirstPageNoResults(result, result
                                    .getPageEntity().getNextFormData(),
                            result.getPageEntity().isHasNextPage());
                }
            } else {
                if (refresh) {
                    listener.onSearchResponseRefreshSuccess(result);
                } else {
                    listener.onSearchResponseFirstPageSuccess(result, result
                                    .getPageEntity().getNextFormData(),
                            result.getPageEntity().isHasNextPage());
                }
            }
        } else {
            if (refresh) {
                listener.onSearchResponseRefreshError();
            } else {
                listener.onSearchResponseFirstPageError(
                        result.getReturnCode(), result.getSystemDescription());
            }
        }
    }

    @Override
    public String generatePostBody() {
        StringBuilder postBody = new StringBuilder();

        // A continuation body is sent unchanged, so searchType, lastLoginTs and condition are all
        // ignored here.
        if (!StringUtils.isEmpty(nextFormData)) {
            postBody.append(nextFormData);
        } else {
            // last_login_ts ends with its own ampersand, so searchType can always follow without
            // one and is the first or second pair.
            if (!StringUtils.isEmpty(lastLoginTs)) {
                postBody.append("last_login_ts=" + lastLoginTs + "&");
            }

            postBody.append("searchType=" + searchType);
            if (condition != null) {
                // Numeric filters are sent only when above 0, so 0 means no limit. For example,
                // searchType 2, minAge 25 and maxAge 0 start the body with searchType=2&ageL=25
                // and leave out ageH.
                if (condition.getMinAge() > 0) {
                    postBody.append("&ageL=" + condition.getMinAge());
                }

                if (condition.getMaxAge() > 0) {
                    postBody.append("&ageH=" + condition.getMaxAge());
                }

                if (!StringUtils.isEmpty(condition.getCountry1())) {
                    postBody.append("&country1=" + condition.getCountry1());
                }

                if (condition.getCity1() > 0) {
                    postBody.append("&city1=" + condition.getCity1());
                }

                if (!StringUtils.isEmpty(condition.getCountry2())) {
                    postBody.append("&country2=" + condition.getCountry2());
                }

                if (condition.getCity2() > 0) {
                    postBody.append("&city2=" + condition.getCity2());
                }

                if (!StringUtils.isEmpty(condition.getCountry3())) {
                    postBody.append("&country3=" + condition.getCountry3());
                }

                if (condition.getCity3() > 0) {
                    postBody.append("&city3=" + condition.getCity3());
                }

                if (condition.getCity4() > 0) {
                    postBody.append("&city4=" + condition.getCity4());
                }

                if (condition.getCity5() > 0) {
                    postBody.append("&city5=" + condition.getCity5());
                }

                List<KeyItemEntity> professionIdList = condition.getProfession();
                if (professionIdList != null && !professionIdList.isEmpty()) {

                    postBody.append("&profession="
                            + generateKeyItemString(professionIdList));
                }

                if (condition.getMinHeight() > 0) {
                    postBody.append("&heightL=" + condition.getMinHeight());
                }

                if (condition.getMaxHeight() > 0) {
                    postBody.append("&heightH=" + condition.getMaxHeight());
                }

                List<KeyItemEntity> bodyTypeIdList = condition.getBodyType();
                if (bodyTypeIdList != null && !bodyTypeIdList.isEmpty()) {
                    postBody.append("&bodyType="
                            + generateKeyItemString(bodyTypeIdList));
                }

                List<KeyItemEntity> degreeIdList = condition.getDegree();
                if (degreeIdList != null && !degreeIdList.isEmpty()) {
                    postBody.append("&degree="
                            + generateKeyItemString(degreeIdList));
                }

                List<KeyItemEntity> languages = condition.getPassportType();
                if (languages != null && !languages.isEmpty()) {
                    postBody.append("&passport="
                            + generateKeyItemString(languages));
                }

                // vegetarian is the one value sent unconditionally whenever condition is non-null.
                postBody.append("&vegetarian=" + condition.getVegetarian());

                if (condition.getIncome() > 0) {
                    postBody.append("&income=" + condition.getIncome());
                }

                List<KeyItemEntity> zodiacIdList = condition.getZodiac();
                if (zodiacIdList != null && !zodiacIdList.isEmpty()) {
                    postBody.append("&zodiac="
                            + generateKeyItemString(zodiacIdList));
                }

                List<KeyItemEntity> religionIdList = condition.getReligion();
                if (religionIdList != null && !religionIdList.isEmpty()) {
                    postBody.append("&religion="
                            + generateKeyItemString(religionIdList));
                }

                List<KeyItemEntity> maritalId = condition.getMaritalHistory();
                if (maritalId != null && !maritalId.isEmpty()) {
                    postBody.append("&marriage="
                            + generateKeyItemString(maritalId));
                }

                List<KeyItemEntity> hasChildren = condition.getHasChildren();
                if (hasChildren != null && !hasChildren.isEmpty()) {
                    postBody.append("&kid="
                            + generateKeyItemString(hasChildren));
                }

                List<KeyItemEntity> smokeList = condition.getSmoke();
                if (smokeList != null && !smokeList.isEmpty()) {
                    postBody.append("&smoke=" + generateKeyItemString(smokeList));
                }

                List<KeyItemEntity> drinkList = condition.getDrink();
                if (drinkList != null && !drinkList.isEmpty()) {
                    postBody.append("&drink=" + generateKeyItemString(drinkList));
                }

                // These three use 0 or above, so 0 is a real choice and a negative value leaves
                // the key out.
                if (condition.getHeightSection() >= 0) {
                    postBody.append("&heightSection=" + condition.getHeightSection());
                }

                if (condition.getHeightResponse() >= 0) {
                    postBody.append("&heightresponse=" + condition.getHeightResponse());
                }

                if (condition.getRealAuth() >= 0) {
                    postBody.append("&livenessAuth=" + condition.getRealAuth());
                }

                if (condition.getRace() != null && !condition.getRace().isEmpty()) {

                    // race keys are summed into a single value
                    BigInteger num = BigInteger.ZERO;
                    for (KeyItemEntity keyItemEntity : condition.getRace()) {
                        // Each key is parsed with Long.valueOf, so a non-numeric key throws
                        // NumberFormatException out of this method. BigInteger keeps the total
                        // from overflowing; for example, keys 1 and 4 send race=5.
                        num = num.add(BigInteger.valueOf(Long.valueOf(keyItemEntity.getKey())));
                    }

                    postBody.append("&race="
                            + num.toString());

                }

                if (condition.getLanguage() != null && !condition.getLanguage().isEmpty()) {

                    List<String> encodeLanguageList = new ArrayList<String>();

                    for (LanguageEntity languageEntity : condition.getLanguage()) {
                        try {
                            // Each key is URL-encoded as UTF-8 before the keys are joined. UTF-8
                            // is always available in Java, and a key that failed to encode would
                            // simply be left out.
                            encodeLanguageList.add(URLEncoder.encode(languageEntity.getKey(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    String encodedLanguageString = "";
                    if (!encodeLanguageList.isEmpty()) {
                        // Gson writes the encoded keys as a JSON string array, so en and fr become
                        // ["en","fr"]. If no key survived, language is sent empty.
                        Gson gson = new Gson();
                        encodedLanguageString = gson.toJson(encodeLanguageList.toArray(),
                                new TypeToken<String[]>() {
                                }.getType());
                    }

                    postBody.append("&language="
                            + encodedLanguageString);

                }

            }

        }

        return postBody.toString();
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public String generateServiceUrl() {
        StringBuilder sb = new StringBuilder();

        // The URL is the configured service host plus a fixed search path, without going through
        // applyHostSetting.
        sb.append(WebServiceHostCenter.getServiceHost() + "/search/app/"
                + "search" + ".php");

        return sb.toString();
    }

    @Override
    public Type generateResultType() {
        return SearchResponseEntity.class;
    }

    /**
     * listener is called here without a null check, so a task must be created with a non-null
     * listener.
     */
    @Override
    public void onTaskSucceed(SearchResponseEntity result) {
        if (StringUtils.isEmpty(lastLoginTs)) {
            parseFirstPageEvent(result);
        } else {
            // Later pages also treat return code 1 as success, and they pass paging values on both
            // a success and an empty result.
            if (result.getReturnCode() == 1) {
                if (result.getResultItems() == null || result.getResultItems().isEmpty()) {
                    listener.onSearchResponseNoResults(result.getPageEntity().getNextFormData(), result.getPageEntity().isHasNextPage());
                } else {
                    listener.onSearchResponseSuccess(result, result.getPageEntity().getNextFormData(), result.getPageEntity().isHasNextPage());
                }
            } else {
                listener.onSearchResponseError(result.getReturnCode(), result.getSystemDescription());
            }
        }
    }

    /**
     * Network failures follow the same lastLoginTs split. A refresh request gets
     * onSearchResponseFirstPageNetworkError, since there is no refresh-specific network callback.
     */
    @Override
    public void onTaskFailed(ErrorType errorType) {
        if (StringUtils.isEmpty(lastLoginTs)) {
            listener.onSearchResponseFirstPageNetworkError(errorType);

        } else {
            listener.onSearchResponseNetworkError(errorType);
        }

    }

    /**
     * Three callback groups: later-page callbacks, first-page callbacks with their network error,
     * and two refresh callbacks.
     */
    public interface SearchResultResponseListener {
        void onSearchResponseError(int errorCode, String errorMessage);

        void onSearchResponseNoResults(String nextFormData, boolean hasNextPage);

        void onSearchResponseSuccess(SearchResponseEntity result,
                                     String nextFormData, boolean hasNextPage);

        void onSearchResponseNetworkError(ErrorType errorType);

        void onSearchResponseFirstPageError(int errorCode, String errorMessage);

        void onSearchResponseFirstPageNoResults(SearchResponseEntity result,
                                                String nextFormData, boolean hasNextPage);

        void onSearchResponseFirstPageSuccess(SearchResponseEntity result,
                                              String nextFormData, boolean hasNextPage);

        void onSearchResponseFirstPageNetworkError(ErrorType errorType);

        void onSearchResponseRefreshSuccess(SearchResponseEntity result);

        void onSearchResponseRefreshError();
    }
}
