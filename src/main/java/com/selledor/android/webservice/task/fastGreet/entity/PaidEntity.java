package com.selledor.android.webservice.task.fastGreet.entity;

import java.io.Serializable;

/**
 * A paid option of the quick-greeting page.
 */
public class PaidEntity implements Serializable {

}
