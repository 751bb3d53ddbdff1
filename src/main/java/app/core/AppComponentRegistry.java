/*
 * Keeps one lazily created, process-wide registry that forwards store and context requests to a
 * delegate component. Whenever no delegate is held, both getters return null instead of throwing.
 */
package app.core;

import android.content.Context;

import media.Store;

public class AppComponentRegistry implements AppComponent {

    private static AppComponentRegistry instance;

    private AppComponent store;

    private AppComponentRegistry() {
    }

    /**
     * Double-checked creation: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two racing threads from each building one.
     */
    public static AppComponentRegistry getInstance() {
        if (instance == null) {
            synchronized (AppComponentRegistry.class) {
                if (instance == null) {
                    instance = new AppComponentRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public Store getStore() {
        if (store == null) {
            return null;
        }
        // The delegate is queried and its store is handed on.
        return store.getStore();
    }

    @Override
    public Context getContext() {
        return store == null ? null : store.getContext();
    }
}
