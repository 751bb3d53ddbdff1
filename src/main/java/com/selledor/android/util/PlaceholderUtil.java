/*
 * Declares an abstract class with no fields or methods.
 */
package com.selledor.android.util;

public abstract class PlaceholderUtil {
}
