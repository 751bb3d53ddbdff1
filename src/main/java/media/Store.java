package media;

/**
 * The shared store that app.core.AppComponent hands out. Its callers only pass it on, so it
 * declares no members of its own.
 */
public interface Store {
}
