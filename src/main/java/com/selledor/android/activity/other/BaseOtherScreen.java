/*
 * Declares an abstract class with no members, fields or behavior.
 */
package com.selledor.android.activity.other;

public abstract class BaseOtherScreen {
}
