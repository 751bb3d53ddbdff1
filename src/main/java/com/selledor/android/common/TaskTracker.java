/*
 * Callers add a key when a task starts and complete it with its result. isAllCompleted is true
 * once every added key has completed, and also when none was added.
 */
package com.selledor.android.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks which of a screen's tasks, by key, are still running and keeps the result each one
 * completed with.
 */
public class TaskTracker {

    private final List<String> runningTasks = new ArrayList<>();
    private final Map<String, Object> results = new LinkedHashMap<>();

    /**
     * Marks the task as running; a task added again runs again until it completes.
     */
    public void addTask(String key) {
        if (!runningTasks.contains(key)) {
            runningTasks.add(key);
        }
        // Drops the result of an earlier run, so a restarted task has no stale result.
        results.remove(key);
    }

    public void completeTask(String key, Object result) {
        // A key that was never added is still stored in results.
        runningTasks.remove(key);
        results.put(key, result);
    }

    public boolean isAllCompleted() {
        return runningTasks.isEmpty();
    }

    /**
     * A copy, so callers may add tasks while they walk it.
     */
    public List<String> getRunningTasks() {
        return new ArrayList<>(runningTasks);
    }
}
