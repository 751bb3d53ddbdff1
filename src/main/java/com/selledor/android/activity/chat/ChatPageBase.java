/*
 * Empty abstract class with no members, state or behavior.
 */
package com.selledor.android.activity.chat;

public abstract class ChatPageBase {
}
