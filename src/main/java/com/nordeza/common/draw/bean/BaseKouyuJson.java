/*
 * Wraps a payload of any type T with the server's error list and a user status code; callers check
 * getStatus, then read getData or getErrors.
 */
package com.nordeza.common.draw.bean;

import java.util.List;

/**
 * The reply of the pen service's GraphQL-style calls ("g31k"): data on success, errors when the
 * server refused, and userStatusCode (503: the account is signed in on another device).
 */
public class BaseKouyuJson<T> {

    /** Values of getStatus(); the pen service answers once, so a reply is either a success or an error. */
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = 2;

    private T data;
    private List<ErrorsBean> errors;
    /**
     * Defaults to 0 until set.
     */
    private int userStatusCode;

    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
    public List<ErrorsBean> getErrors() { return errors; }
    public void setErrors(List<ErrorsBean> errors) { this.errors = errors; }
    public int getUserStatusCode() { return userStatusCode; }
    public void setUserStatusCode(int userStatusCode) { this.userStatusCode = userStatusCode; }
    /**
     * Only a non-empty errors list means error; null or an empty list both give STATUS_SUCCESS,
     * even when data is null, so getData can still return null on success.
     */
    public int getStatus() { return errors != null && !errors.isEmpty() ? STATUS_ERROR : STATUS_SUCCESS; }

    public static class ErrorsBean {
        private String message;

        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
    }
}
