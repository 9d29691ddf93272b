package com.torlara.superpontos.infraestruture.repositories.utils;

/**
 * Called several times per operation: once for loading, then for the outcome, and possibly again
 * for later changes.
 */
public interface ResourceCallback<T> {

    void onComplete(T result);
}
