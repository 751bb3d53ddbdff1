package com.selledor.android.webservice.task.profile.entity;

import java.io.Serializable;

/**
 * The Facebook pages a member likes, a section of the profile detail.
 */
public class FacebookLikesDataEntity implements Serializable {

}
