/*
 * Extends the shared ResponseEntity with one extra int read from the JSON key enough, left at 0
 * when the key is absent.
 */
package com.selledor.android.webservice.task.fastGreet.entity;

import com.google.gson.annotations.SerializedName;
import com.selledor.android.webservice.ResponseEntity;

public class SendFastGreetResponseEntity extends ResponseEntity {
    @SerializedName("enough")
    private int enough;

    public int getEnough() {
        return enough;
    }

    public void setEnough(int enough) {
        this.enough = enough;
    }
}
