package com.selledor.android.webservice.task.chat.entity;

import java.io.Serializable;

/**
 * One interest two members share.
 */
public class CommonLikeItemEntity implements Serializable {

}
