package com.torlara.superpontos.infraestruture.repositories.utils;

/**
 * State of a repository call as its callback sees it: loading, then success with the data or
 * error with a message.
 */
public class Resource<T> {

    /**
     * Callbacks branch on status. data is read on SUCCESS and message on ERROR.
     */
    public enum Status {LOADING, SUCCESS, ERROR}

    public final Status status;
    public final T data;
    public final String message;

    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * Arguments go message first, then data, unlike the field order.
     */
    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, data, message);
    }
}
