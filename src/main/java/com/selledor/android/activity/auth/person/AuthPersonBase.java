/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.selledor.android.activity.auth.person;

public abstract class AuthPersonBase {
}
