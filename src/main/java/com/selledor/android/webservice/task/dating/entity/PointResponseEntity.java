/*
 * Response entity with one point value; without SerializedName it is read by its field name under
 * Gson's default naming.
 */
package com.selledor.android.webservice.task.dating.entity;

import com.selledor.android.webservice.ResponseEntity;

import java.io.Serializable;

public class PointResponseEntity extends ResponseEntity implements Serializable {

    private int point;

    public int getPoint() {
        return point;
    }

}
