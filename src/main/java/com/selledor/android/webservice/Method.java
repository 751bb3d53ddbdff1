/*
 * HTTP verbs a WebServiceTask reports through getMethod for its request.
 */
package com.selledor.android.webservice;

public enum Method {
    GET, POST, PUT, DELETE
}
