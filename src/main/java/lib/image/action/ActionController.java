/*
 * Keeps a bounded, linear history of Action objects with a pointer to the current one, and gives
 * undo and redo over it. addAction puts the new action after the pointer, first dropping any
 * actions beyond the pointer and, when the list is full, the oldest one. undo and redo move the
 * pointer one step and call execute on the action they land on, so each action must reapply its
 * own state. After each change the listener, if one is set, is told whether undo and redo are now
 * possible.
 */
package lib.image.action;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActionController {

    private static final String TAG = ActionController.class.getSimpleName();
    private List<Action> actions;
    private ActionChangeListener actionChangeListener;
    private boolean isDebug = false;
    /**
     * Maximum number of stored actions; the constructors and setActionLimit turn zero or negative
     * limits into Integer.MAX_VALUE, which means no limit.
     */
    private int actionLimit = 50;
    /**
     * Index of the current action; it is -1 while no action has been added since construction or
     * since clearAllActions.
     */
    private int currentPointerIndex = -1;

    public ActionController(int actionLimit) {
        this(actionLimit, null);
    }

    public ActionController(int actionLimit, ActionChangeListener listener) {
        if (actionLimit <= 0) {
            this.actionLimit = Integer.MAX_VALUE;
        } else {
            this.actionLimit = actionLimit;
        }

        this.actionChangeListener = listener;
        init();
    }

    private void init() {
        actions = new ArrayList<>();
    }

    public void addAction(Action action) {
        int lastIndex = actions.size() - 1;
        // With the pointer on the last action the new one is appended; with a limit of 50, the
        // 51st add removes index 0, so the size stays 50 and the pointer ends at 49.
        if (currentPointerIndex == lastIndex) {
            //currentPointerIndex處於最後一個Action
            actions.add(action);

            if (actions.size() > actionLimit) {
                actions.remove(0);
                ((ArrayList) actions).trimToSize();
            }
        } else {
            //currentPointerIndex在最後一個Action之前，反悔的路都要退了
            //刪除掉該Action後面的所有Action
            List<Action> removeActions = new ArrayList<>(actions.subList(currentPointerIndex + 1, actions.size()));
            // The actions after the pointer are abandoned redo history: with 5 actions and the
            // pointer at 2, indices 3 and 4 are dropped and the new action becomes index 3. The
            // sublist is copied first so removeAll is not handed a view of the list it is
            // changing.
            actions.removeAll(removeActions);

            //然後執行新增
            actions.add(action);
        }

        // Both branches leave the newly added action as the current one.
        currentPointerIndex = actions.size() - 1;
        if (isDebug) Log.d(TAG, "add " + action.getClass().getSimpleName() + " currentPointerIndex " + currentPointerIndex);
        notifyCanUndoAndRedo();
    }

    public boolean canRedo() {
        // Redo needs at least two stored actions and at least one action after the pointer.
        return actions.size() > 1 && currentPointerIndex < actions.size() - 1;
    }

    public boolean canUndo() {
        // Undo stops at index 0, so the first action is the base state that undo returns to and
        // never steps past.
        return currentPointerIndex > 0;
    }

    public void clearAllActions() {
        actions.clear();
        currentPointerIndex = -1;
        notifyCanUndoAndRedo();
    }

    public void executeAction(int actionIndex) {
        // The index is checked against actionLimit, not against the list size, and the pointer is
        // moved before execute runs.
        if (actionIndex <= -1 || actionIndex > actionLimit) {
            throw new IllegalArgumentException("actionIndex can not large than " + actionLimit + " and less than 0");
        }

        currentPointerIndex = actionIndex;
        actions.get(actionIndex).execute();
        notifyCanUndoAndRedo();
    }

    public boolean executeCurrentAction() {
        // Re-executes the current action without moving the pointer, and returns false when
        // nothing is stored.
        if (actions.size() > 0 && currentPointerIndex > -1) {
            actions.get(currentPointerIndex).execute();
            notifyCanUndoAndRedo();
            return true;
        }

        return false;
    }

    public Action getCurrentAction() {
        if (!actions.isEmpty()) {
            return actions.get(currentPointerIndex);
        }
        return null;
    }

    public int getCurrentPointerIndex() {
        return currentPointerIndex;
    }

    public int getSize() { return actions.size(); }

    public void notifyCanUndoAndRedo() {
        if (isDebug) Log.d(TAG, "notifyCanUndoAndRedo listener == null? " + (actionChangeListener == null) + " canUndo " + canUndo() + " canRedo " + canRedo());
        if (actionChangeListener != null) {
            actionChangeListener.canUndoNotify(canUndo());
            actionChangeListener.canRedoNotify(canRedo());
        }
    }

    public void redo() {
        if (isDebug) Log.d(TAG, "redo ");
        if (!canRedo()) {
            if (isDebug) Log.d(TAG, "can not redo");
            return;
        }

        // The pointer advances before execute, so redo applies the next action; with 3 actions and
        // the pointer at 1 it moves to 2 and executes actions[2].
        actions.get(++currentPointerIndex).execute();
        notifyCanUndoAndRedo();
    }

    public void setActionChangeListener(ActionChangeListener actionChangeListener) {
        this.actionChangeListener = actionChangeListener;
    }

    public void setActionLimit(int limit) {
        actionLimit = limit <= 0 ? Integer.MAX_VALUE : limit;

        //移除多餘Action
        int removeCount = actions.size() - actionLimit;
        // Keeps the newest actionLimit actions: 10 stored with a new limit of 4 gives removeCount
        // 6, so indices 6 to 9 are kept and the pointer resets to the last one, index 3, even if
        // it pointed earlier before.
        if (removeCount > 0) {
            List<Action> removeActions = new ArrayList<>(actions.subList(removeCount, actions.size()));
            actions.retainAll(removeActions);
            ((ArrayList) actions).trimToSize();

            currentPointerIndex = actions.size() - 1;
            notifyCanUndoAndRedo();
        }
    }

    public void undo() {
        if (isDebug) Log.d(TAG, "undo ");
        if (!canUndo()) {
            if (isDebug) Log.d(TAG, "can not undo");
            return;
        }

        // The pointer moves back before execute, so undo reapplies the previous action; going from
        // 2 to 1 executes actions[1].
        actions.get(--currentPointerIndex).execute();
        notifyCanUndoAndRedo();
    }

    /**
     * Called after each change to the history; both methods are called together, undo first.
     */
    public interface ActionChangeListener {
        void canUndoNotify(boolean canUndo);
        void canRedoNotify(boolean canRedo);
    }

}
