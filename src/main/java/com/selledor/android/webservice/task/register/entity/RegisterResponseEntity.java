/*
 * Holds the reply to a registration request: identity values, a login token, system quiz entries
 * and several integer flags. Gson binds each field to the server's key through SerializedName, on
 * top of the ResponseEntity fields. The class only stores values; every getter and setter passes
 * its field through unchanged, with no checks or defaults beyond Java's own.
 */
package com.selledor.android.webservice.task.register.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

import java.util.List;

public class RegisterResponseEntity extends ResponseEntity {

    /**
     * MID and MEMBER_ID are separate keys, so id and memberId hold distinct values and must not be
     * swapped.
     */
    @SerializedName("MID")
    private String id;

    @SerializedName("AI_Brief")
    private int aiBrief;

    @SerializedName("MEMBER_ID")
    private String memberId;

    @SerializedName("MEMBER_NAME")
    private String memberName;

    @SerializedName("loginToken")
    private String loginToken;

    /**
     * The quizSys array becomes a list of RegisterSystemQuestionsEntity, and it is null when the
     * key is missing.
     */
    @SerializedName("quizSys")
    private List<RegisterSystemQuestionsEntity> registerSystemQuestionsListEntity;

    /**
     * The integer fields here fall back to 0 when their key is absent, so 0 cannot be told apart
     * from a missing value.
     */
    @SerializedName("register_freeVip")
    private int registerFreeVip;

    @SerializedName("register_freeLike")
    private int registerFreeLike;

    /**
     * Bound to register_pop, although the field and its accessors use the showNewHandType name.
     */
    @SerializedName("register_pop")
    private int showNewHandType;

    public int getAiBrief() {
        return aiBrief;
    }

    public String getId() {
        return id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getRegisterFreeLike() {
        return registerFreeLike;
    }

    public int getRegisterFreeVip() {
        return registerFreeVip;
    }

    public List<RegisterSystemQuestionsEntity> getRegisterSystemQuestionsListEntity() {
        return registerSystemQuestionsListEntity;
    }

    public int getShowNewHandType() {
        return showNewHandType;
    }

    public void setAiBrief(int aiBrief) {
        this.aiBrief = aiBrief;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setRegisterFreeLike(int registerFreeLike) {
        this.registerFreeLike = registerFreeLike;
    }

    public void setRegisterFreeVip(int registerFreeVip) {
        this.registerFreeVip = registerFreeVip;
    }

    public void setRegisterSystemQuestionsListEntity(List<RegisterSystemQuestionsEntity> registerSystemQuestionsListEntity) {
        this.registerSystemQuestionsListEntity = registerSystemQuestionsListEntity;
    }

    public void setShowNewHandType(int showNewHandType) {
        this.showNewHandType = showNewHandType;
    }

}
