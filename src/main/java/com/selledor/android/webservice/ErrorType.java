/*
 * Categories of request failure passed to WebServiceTask.onTaskFailed callbacks.
 */
package com.selledor.android.webservice;

 public enum ErrorType{
	WEB_IO_ERROR,
    JSON_ERROR,
    WEB_SERVER_ERROR,
    WEB_CLIENT_ERROR,
    UNKNOWN_ERROR
}
