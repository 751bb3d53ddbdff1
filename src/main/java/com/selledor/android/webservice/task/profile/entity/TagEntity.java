/*
 * A plain mutable holder, with no Gson annotations and no Serializable. name and selected start as
 * null and false until the setters are called.
 */
package com.selledor.android.webservice.task.profile.entity;

/**
 * One choice of a profile tag list and whether the member picked it.
 */
public class TagEntity {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
