/*
 * Names the screens a user can arrive from, each paired with a fixed integer code from 0 to 13
 * that getPageType returns.
 */
package com.selledor.android.activity.profile;

public enum FromWherePageType {

    ANY_PAGE(0),

    LIKE_LIST_PAGE(1),

    LIKE_CARD_PAGE(2),

    LIKE_ME_PAGE(3),

    LIKE_ME_CARD_PAGE(4),

    DAILY_MATCH_PAGE(5),

    WHO_IS_LOOKING_ME_PAGE(6),

    FEATURE_USER_PAGE(7),

    CHAT_LIST_PAGE(8),

    CHAT_ROOM_PAGE(9),

    MY_PROFILE_PAGE(10),

    STORY_PAGE(11),

    CATEGORY_USER_PAGE(12),

    FEED_PAGE(13);


    /**
     * Codes follow declaration order, so each equals its constant's ordinal().
     */
    private int pageType;

    FromWherePageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }
}
