package com.selledor.android.webservice.task.profile.entity;

import java.io.Serializable;

/**
 * The Facebook friends two members share, a section of the profile detail.
 */
public class FacebookMutualFriendEntity implements Serializable {

}
