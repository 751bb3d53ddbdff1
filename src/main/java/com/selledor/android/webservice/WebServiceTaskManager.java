/*
 * One shared instance maps each owner to its running workers. startTask registers a worker before
 * starting it, and workers report back through onWorkFinished, which removes them and drops owners
 * left with no workers. cancelTasks takes an owner's whole list out at once and cancels each
 * worker. All map access happens under the instance's lock.
 */
package com.selledor.android.webservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts tasks through the worker FactoryWorker builds and keeps each running worker under its
 * owner (an Activity, Fragment, Application or a tag string), so the owner's tasks can be
 * cancelled when it goes away.
 */
public class WebServiceTaskManager implements WebServiceWorker.WorkListener {

    private static WebServiceTaskManager instance;

    public static synchronized WebServiceTaskManager getInstance() {
        if (instance == null) {
            instance = new WebServiceTaskManager();
        }
        return instance;
    }

    /**
     * Keyed by the owner's equals and hashCode, so equal tag strings share one list; owners stay
     * referenced until their last worker finishes or is cancelled.
     */
    private final Map<Object, List<WebServiceWorker<?>>> workers = new HashMap<>();

    private WebServiceTaskManager() {
    }

    public <R> void startTask(WebServiceTask<R> task, Object owner) {
        WebServiceWorker<R> worker = FactoryWorker.create(task, this);
        synchronized (this) {
            List<WebServiceWorker<?>> list = workers.get(owner);
            if (list == null) {
                list = new ArrayList<>();
                workers.put(owner, list);
            }
            list.add(worker);
        }
        // Started only after it is registered, so even a worker that reports back at once is found
        // and removed; the start happens outside the lock.
        worker.start();
    }

    public void cancelTasks(Object owner) {
        List<WebServiceWorker<?>> list;
        synchronized (this) {
            // Taken out under the lock but cancelled outside it; cancelled workers no longer
            // report, so nothing is left behind in the map.
            list = workers.remove(owner);
        }
        if (list == null) {
            return;
        }
        for (WebServiceWorker<?> worker : list) {
            worker.cancel();
        }
    }

    @Override
    public synchronized void onWorkFinished(WebServiceWorker<?> worker) {
        for (Map.Entry<Object, List<WebServiceWorker<?>>> entry : workers.entrySet()) {
            if (entry.getValue().remove(worker)) {
                if (entry.getValue().isEmpty()) {
                    workers.remove(entry.getKey());
                }
                // Returning right after the map changes ends the iteration before it could fail on
                // that change.
                return;
            }
        }
    }

}
