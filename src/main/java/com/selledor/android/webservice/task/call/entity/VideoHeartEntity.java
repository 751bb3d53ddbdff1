/*
 * Wraps a heartbeat reply. Gson puts the nested data object into VideoHeartDataEntity and the task
 * key into a plain string, and either stays null when its key is absent.
 */
package com.selledor.android.webservice.task.call.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoHeartEntity  implements Serializable {

    @SerializedName("data")
    private VideoHeartDataEntity data;

    @SerializedName("task")
    private String task;

    public VideoHeartDataEntity getData() {
        return data;
    }

    public String getTask() {
        return task;
    }

    public void setData(VideoHeartDataEntity data) {
        this.data = data;
    }

    public void setTask(String task) {
        this.task = task;
    }
}
