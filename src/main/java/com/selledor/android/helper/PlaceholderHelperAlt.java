/*
 * Declares an empty abstract helper class with no members or behavior.
 */
package com.selledor.android.helper;

public abstract class PlaceholderHelperAlt {
}
