package com.torlara.superpontos.infraestruture.repositories.utils;

/**
 * Called twice per operation: once for loading, then for the outcome.
 */
public interface ResourceCallback<T> {

    void onComplete(T result);
}
