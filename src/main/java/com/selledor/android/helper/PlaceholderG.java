/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.selledor.android.helper;

public abstract class PlaceholderG {

}
