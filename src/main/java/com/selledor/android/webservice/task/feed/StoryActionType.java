/*
 * Maps each story action to the string sent as act in story request bodies, read through getType.
 */
package com.selledor.android.webservice.task.feed;

public enum  StoryActionType {
    DELETE("delete"),
    LIKE("like"),
    READ("read"),
    POST("post");

    private String type;

    StoryActionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
