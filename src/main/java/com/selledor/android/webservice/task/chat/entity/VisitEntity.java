package com.selledor.android.webservice.task.chat.entity;

import java.io.Serializable;

/**
 * Visit information attached to a chat room.
 */
public class VisitEntity implements Serializable {

}
