/*
 * Builds the worker for a WebServiceTask and its listener; every call returns an OkHttpWorker.
 */
package com.selledor.android.webservice;

import com.selledor.android.webservice.worker.okhttp.OkHttpWorker;

public class FactoryWorker {

    public static <R> WebServiceWorker<R> create(WebServiceTask<R> task, WebServiceWorker.WorkListener listener) {
        return new OkHttpWorker(task, listener);
    }

}
