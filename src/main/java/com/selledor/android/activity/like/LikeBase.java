/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.selledor.android.activity.like;

public abstract class LikeBase
{
}
