/*
 * Lists four action kinds, each carrying the lowercase string that getType returns for it.
 */
package com.selledor.android.webservice.task.dynamic;

public enum DynamicActionType {

    DELETE("delete"),
    LIKE("like"),
    READ("read"),
    POST("post");


    private String type;

    DynamicActionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
