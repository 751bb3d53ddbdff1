/*
 * Holds a task, its listener and a cancelled flag. start must run before the subclass reports,
 * because it fills the task's headers and body and calls task.start(). Each report calls
 * task.end() and then the task's success or failure hook. After cancel, both notify methods return
 * at once, so a late reply neither reaches the task nor removes the worker from its listener.
 */
package com.selledor.android.webservice;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Sends one WebServiceTask. start() reads the request from the task and hands it to the matching
 * startHttp*Request; the subclass reports back through notifyWorkSucceed / notifyWorkFailed on the
 * main thread, which pass the result to the task and tell the listener that the work is over.
 */
public abstract class WebServiceWorker<R> {

    public interface WorkListener {
        void onWorkFinished(WebServiceWorker<?> worker);
    }

    private final WebServiceTask<R> task;
    private final WorkListener listener;
    private boolean cancelled = false;

    public WebServiceWorker(WebServiceTask<R> task, WorkListener listener) {
        this.task = task;
        this.listener = listener;
    }

    public WebServiceTask<R> getTask() {
        return task;
    }

    public void start() {
        // Headers and body are generated and stored on the task first, so the getters read below
        // return what was just built.
        task.setHeaders(task.generateHttpHeaders());
        task.setBody(task.generatePostBody());

        String url = task.generateServiceUrl();
        Map headers = task.getHeaders();
        Type type = task.generateResultType();
        boolean debug = task.isDebug();

        // Runs after the request values are built and before any request is sent.
        task.start();

        switch (task.getMethod()) {
            case POST:
                startHttpPostRequest(url, task.getBody(), headers, type, debug);
                break;
            case PUT:
                startHttpPutRequest(url, task.getBody(), headers, type, debug);
                break;
            case DELETE:
                startHttpDeleteRequest(url, headers, type, debug);
                break;
            case GET:
            // Any method other than POST, PUT or DELETE is sent as GET.
            default:
                startHttpGetRequest(url, headers, type, debug);
                break;
        }
    }

    /**
     * Stops the request; neither the task nor the listener hears from this worker afterwards.
     */
    public void cancel() {
        cancelled = true;
        cancelRequest();
    }

    protected void notifyWorkSucceed(R result) {
        if (cancelled) {
            return;
        }
        // end() runs before the result hook; the finally block tells the listener even when the
        // task throws, so the manager still drops this worker.
        try {
            task.end();
            task.onTaskSucceed(result);
        } finally {
            listener.onWorkFinished(this);
        }
    }

    protected void notifyWorkFailed(ErrorType errorType, String msg) {
        if (cancelled) {
            return;
        }
        try {
            // Only the error type reaches the task.
            task.end();
            task.onTaskFailed(errorType);
        } finally {
            listener.onWorkFinished(this);
        }
    }

    protected abstract void startHttpGetRequest(String serviceUrl, Map headers, Type resultType, boolean debug);

    protected abstract void startHttpPostRequest(String serviceUrl, Object postBody, Map headers, Type resultType, boolean debug);

    protected abstract void startHttpPutRequest(String serviceUrl, Object postBody, Map headers, Type resultType, boolean debug);

    protected abstract void startHttpDeleteRequest(String serviceUrl, Map headers, Type resultType, boolean debug);

    protected abstract void cancelRequest();

}
