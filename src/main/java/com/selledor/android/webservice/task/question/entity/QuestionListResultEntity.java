/*
 * Gson-mapped list response that extends ResponseEntity. Besides its return code and description,
 * it carries the question list under result, a search-condition block under bar, and a next value
 * kept as an opaque string. A missing result key leaves the list null, not empty.
 */
package com.selledor.android.webservice.task.question.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;
import com.selledor.android.webservice.task.search.entity.SearchConditionEntity;

import java.util.List;

public class QuestionListResultEntity extends ResponseEntity {

    @SerializedName("result") private List<QuestionEntity> questionList;
    @SerializedName("bar") private SearchConditionEntity searchCondition;
    @SerializedName("next") private String next;

    public String getNext() {
        return next;
    }

    public List<QuestionEntity> getQuestionList() {
        return questionList;
    }

    public SearchConditionEntity getSearchCondition() {
        return searchCondition;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setQuestionList(List<QuestionEntity> questionEntityList) {
        this.questionList = questionEntityList;
    }

    public void setSearchCondition(SearchConditionEntity searchCondition) {
        this.searchCondition = searchCondition;
    }
}
