package com.soldedor.android.classical.dao;

/**
 * Result of a data-service call, delivered on the main thread.
 */
public interface CommandCallback<T> {

    void onSuccess(T result);

    void onFail(Throwable e);
}
