/*
 * Declares the two things a component hands out: a media store and an Android context.
 */
package app.core;

import android.content.Context;

import media.Store;

public interface AppComponent {

    Store getStore();

    Context getContext();
}
