/*
 * Abstract description of one web-service request and its outcome: subclasses supply the URL,
 * method, result type and success and failure callbacks, and may override headers and body. By
 * default the headers are URL-encoded form headers and the post body is empty. start and end
 * record wall-clock times, and getConnectTime reports their difference.
 */
package com.selledor.android.webservice;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class WebServiceTask<R> {

    private Object body;
    private Map<String, String> headers;

    protected boolean debug = false;
    protected long startTimeInMiles = 0;
    protected long endTimeInMiles = 0;

    public void end() {
        endTimeInMiles = System.currentTimeMillis();
    }

    public Map<String, String> generateHttpHeaders() {
        return FactoryHeader.getHeaders(FactoryHeader.ContentType.URL_ENCODED);
    }

    public abstract String generateServiceUrl();

    public Object generatePostBody() {
        return "";
    }

    public abstract Type generateResultType();

    public Object getBody() {
        return body;
    }

    /**
     * Example: start at 1000 and end at 1250 give 250 ms; before either runs it is 0, and after
     * start alone it is negative.
     */
    public long getConnectTime() {
        return endTimeInMiles - startTimeInMiles;
    }

    public abstract Method getMethod();

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isDebug() {
        return debug;
    }

    public abstract void onTaskFailed(ErrorType errorType);

    public abstract void onTaskSucceed(R result);

    public void setBody(Object body) {
        this.body = body;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void start() {
        startTimeInMiles = System.currentTimeMillis();
    }

}
