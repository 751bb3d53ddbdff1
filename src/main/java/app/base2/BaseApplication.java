/*
 * Abstract Application base with no members of its own; subclasses add all behaviour.
 */
package app.base2;

import android.app.Application;

public abstract class BaseApplication extends Application {
}
