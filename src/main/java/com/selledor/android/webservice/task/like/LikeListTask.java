/*
 * Fetches one page of the like list with a GET request whose query string carries the search
 * filters from a SearchConditionEntity. An empty timestamp at construction marks the first page,
 * which sends every set filter; later pages send only the stored timestamp. Multi-choice filters
 * become comma-separated keys, race keys are summed into one number, and language keys become a
 * JSON array. Replies are sorted into no-results, success, error and network callbacks, each told
 * whether it answered the first page.
 */
package com.selledor.android.webservice.task.like;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.Method;
import com.selledor.android.webservice.ResponseDataEntity;
import com.selledor.android.webservice.WebServiceHostCenter;
import com.selledor.android.webservice.WebServiceTask;
import com.selledor.android.webservice.task.language.entity.LanguageEntity;
import com.selledor.android.webservice.task.like.entity.LikeListDataEntity;
import com.selledor.android.webservice.task.profile.entity.KeyItemEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LikeListTask extends WebServiceTask<ResponseDataEntity<LikeListDataEntity>> {
    private final SearchConditionEntity condition;
    private final String timeStamp;
    private final LikeListResponseListener listener;
    /**
     * Derived once from timeStamp in the constructor. It decides which query parameters are sent
     * and is the flag passed to each callback.
     */
    private final boolean isFirstPage;

    public LikeListTask(LikeListResponseListener listener, SearchConditionEntity condition, String timeStamp) {
        super();
        this.listener = listener;
        this.condition = condition;
        this.timeStamp = timeStamp;
        isFirstPage = StringUtils.isEmpty(timeStamp);
        setDebug(false);
    }

    /**
     * Joins the keys of the list with commas and no trailing comma: keys "3", "7" and "9" give
     * "3,7,9", and a single key "3" gives "3". An empty list yields an empty builder, though every
     * caller checks for emptiness first.
     */
    private StringBuilder generateKeyItemString(final List<KeyItemEntity> keyItemEntities) {
        final StringBuilder keyString = new StringBuilder();
        for (int i = 0; i < keyItemEntities.size(); i++) {
            final KeyItemEntity entity = keyItemEntities.get(i);
            keyString.append(entity.getKey());
            if (i < keyItemEntities.size() - 1) {
                keyString.append(",");
            }
        }
        return keyString;
    }

    @Override
    public String generateServiceUrl() {
        String url = WebServiceHostCenter.getServiceHost() + "/like/app/list.php?type=all";

        // A later page returns right after adding ts, so none of the filters are sent with it,
        // even when condition is set.
        if (!isFirstPage) {
            url += "&ts=" + timeStamp;
            return url;
        }

        // A null condition leaves only "type=all" on the first page.
        if (condition != null) {
            // Numeric filters in this block are sent only when above zero, so 0 leaves them out;
            // e.g. minAge 25 with maxAge 0 adds only "&ageL=25".
            if (condition.getMinAge() > 0) {
                url += "&ageL=" + condition.getMinAge();
            }
            if (condition.getMaxAge() > 0) {
                url += "&ageH=" + condition.getMaxAge();
            }
            if (!StringUtils.isEmpty(condition.getCountry1())) {
                url += "&country1=" + condition.getCountry1();
            }
            if (condition.getCity1() > 0) {
                url += "&city1=" + condition.getCity1();
            }
            if (!StringUtils.isEmpty(condition.getCountry2())) {
                url += "&country2=" + condition.getCountry2();
            }
            if (condition.getCity2() > 0) {
                url += "&city2=" + condition.getCity2();
            }
            if (!StringUtils.isEmpty(condition.getCountry3())) {
                url += "&country3=" + condition.getCountry3();
            }
            if (condition.getCity3() > 0) {
                url += "&city3=" + condition.getCity3();
            }
            if (condition.getCity4() > 0) {
                url += "&city4=" + condition.getCity4();
            }
            if (condition.getCity5() > 0) {
                url += "&city5=" + condition.getCity5();
            }
            // List filters are sent only when non-null and non-empty, each as one comma-separated
            // parameter built by generateKeyItemString.
            final List<KeyItemEntity> professions = condition.getProfession();
            if (professions != null && !professions.isEmpty()) {
                url += "&profession=" + generateKeyItemString(professions);
            }
            if (condition.getMinHeight() > 0) {
                url += "&heightL=" + condition.getMinHeight();
            }
            if (condition.getMaxHeight() > 0) {
                url += "&heightH=" + condition.getMaxHeight();
            }
            final List<KeyItemEntity> bodyType = condition.getBodyType();
            if (bodyType != null && !bodyType.isEmpty()) {
                url += "&bodyType=" + generateKeyItemString(bodyType);
            }
            final List<KeyItemEntity> degree = condition.getDegree();
            if (degree != null && !degree.isEmpty()) {
                url += "&degree=" + generateKeyItemString(degree);
            }

            final List<KeyItemEntity> passportType = condition.getPassportType();
            if (passportType != null && !passportType.isEmpty()) {
                url += "&passport=" + generateKeyItemString(passportType);
            }

            // vegetarian is appended unconditionally, so even 0 or a negative value is sent.
            url += "&vegetarian=" + condition.getVegetarian();
            if (condition.getIncome() > 0) {
                url += "&income=" + condition.getIncome();
            }
            final List<KeyItemEntity> zodiac = condition.getZodiac();
            if (zodiac != null && !zodiac.isEmpty()) {
                url += "&zodiac=" + generateKeyItemString(zodiac);
            }
            final List<KeyItemEntity> currentReligions = condition.getReligion();
            if (currentReligions != null && !currentReligions.isEmpty()) {
                url += "&religion=" + generateKeyItemString(currentReligions);
            }

            final List<KeyItemEntity> maritalHistory = condition.getMaritalHistory();
            if (maritalHistory != null && !maritalHistory.isEmpty()) {
                url += "&marriage=" + generateKeyItemString(maritalHistory);
            }

            final List<KeyItemEntity> hasChildren = condition.getHasChildren();
            if (hasChildren != null && !hasChildren.isEmpty()) {
                url += "&kid=" + generateKeyItemString(hasChildren);
            }

            final List<KeyItemEntity> smoke = condition.getSmoke();
            if (smoke != null && !smoke.isEmpty()) {
                url += "&smoke=" + generateKeyItemString(smoke);
            }

            final List<KeyItemEntity> drink = condition.getDrink();
            if (drink != null && !drink.isEmpty()) {
                url += "&drink=" + generateKeyItemString(drink);
            }

            // This check and the next two use >= 0 rather than > 0, so a value of 0 is sent and
            // only a negative value leaves the parameter out.
            if (condition.getHeightSection() >= 0) {
                url += "&heightSection=" + condition.getHeightSection();
            }

            if(condition.getHeightResponse() >= 0){
                url += "&heightresponse=" + condition.getHeightResponse();
            }

            if(condition.getRealAuth() >= 0){
                url += "&livenessAuth=" + condition.getRealAuth();
            }

            if(condition.getRace() != null && !condition.getRace().isEmpty()){
                // Sums the race keys into one value, held as a BigInteger so the total cannot
                // overflow a long; e.g. keys "1", "4" and "16" give race=21. Each key must parse
                // as a long, or Long.parseLong throws NumberFormatException.
                BigInteger raceValue = BigInteger.ZERO;

                final List<KeyItemEntity> raceList = condition.getRace();
                for(KeyItemEntity keyItemEntity : raceList){
                    BigInteger bi = BigInteger.valueOf(Long.parseLong(keyItemEntity.getKey()));
                    raceValue = raceValue.add(bi);
                }

                url += "&race=" + raceValue;
            }

            if(condition.getLanguage() != null && !condition.getLanguage().isEmpty()){
                List<String> languageValue = new ArrayList<>();

                List<LanguageEntity> languageList = condition.getLanguage();
                for(LanguageEntity languageEntity : languageList){
                    try {
                        // Each language key is URL-encoded as UTF-8 before it is collected. Every
                        // Java platform must support UTF-8, so the catch path only logs.
                        languageValue.add(URLEncoder.encode(languageEntity.getKey(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Gson writes the collected keys as a JSON string array, so keys "en" and "ja"
                // give &language=["en","ja"]. If nothing was collected, the parameter is sent with
                // an empty value.
                String jsonLanguageString = languageValue.isEmpty() ? "" : new Gson().toJson(
                        languageValue.toArray(), new TypeToken<String[]>() {
                        }.getType());
                url += "&language=" + jsonLanguageString;
            }
        }

        return url;
    }

    @Override
    public Method getMethod() {
        // All parameters travel in the URL, so the task does not override generatePostBody.
        return Method.GET;
    }

    @Override
    public void onTaskSucceed(ResponseDataEntity<LikeListDataEntity> entity) {
        if (entity.getReturnCode() == 1) {
            // With return code 1, missing data or an empty item list goes to the no-results
            // callback. It passes the condition from the returned data, or null when the data
            // itself is null.
            if (entity.getData() == null || entity.getData().getLikeItems() == null || entity.getData().getLikeItems().isEmpty()) {
                listener.onLikeListResponseNoResults((entity.getData() != null ? entity.getData().getCondition() : null), isFirstPage);
            } else {
                // Any non-zero moreDataExist value is treated as true.
                boolean moreDataExist = entity.getData().getMoreDataExist() != 0;
                listener.onLikeListResponseSuccess(entity.getData(), moreDataExist, isFirstPage);
            }
        } else {
            // Any code other than 1 goes to the error callback with the server's description.
            listener.onLikeListResponseError(entity.getReturnCode(), entity.getSystemDescription(), isFirstPage);
        }
    }

    @Override
    public void onTaskFailed(ErrorType errorType) {
        listener.onLikeListResponseNetworkError(errorType, isFirstPage);
    }

    @Override
    public Type generateResultType() {
        return (new TypeToken<ResponseDataEntity<LikeListDataEntity>>() {
        }).getType();
    }

    /**
     * Every method receives the first-page flag computed in the constructor.
     */
    public interface LikeListResponseListener {
        void onLikeListResponseSuccess(LikeListDataEntity likeListDataEntity, boolean moreDataExist, boolean isFirstPage);

        void onLikeListResponseNoResults(SearchConditionEntity searchConditionEntity, boolean isFirstPage);

        void onLikeListResponseError(int errorCode, String message, boolean isFirstPage);

        void onLikeListResponseNetworkError(ErrorType errorType, boolean isFirstPage);
    }
}
