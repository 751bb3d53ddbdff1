/*
 * execute takes no arguments and returns nothing, so each action must hold everything it restores.
 */
package lib.image.action;

/**
 * One step of an editor's history. {@link ActionController} replays a step by calling
 * {@link #execute()}, which restores the state the step recorded.
 */
public interface Action {

    void execute();
}
