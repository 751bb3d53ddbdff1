/*
 * Declares an empty abstract class holding no fields, methods or constructors.
 */
package com.selledor.android.activity.know;

public abstract class KnowPlaceholder {
}
