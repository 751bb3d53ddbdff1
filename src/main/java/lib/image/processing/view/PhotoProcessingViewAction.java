/*
 * Actions run in the order they were added, and the list only grows. An action added twice runs
 * twice on replay, and an empty step does nothing.
 */
package lib.image.processing.view;

import java.util.ArrayList;
import java.util.List;

import lib.image.action.Action;

/**
 * One step of the main history: the filter, sticker and paint actions recorded together,
 * replayed in the order they were added.
 */
public class PhotoProcessingViewAction implements Action {

    private final List<Action> actions = new ArrayList<>();

    public void addAction(Action action) {
        actions.add(action);
    }

    @Override
    public void execute() {
        for (Action action : actions) {
            action.execute();
        }
    }
}
