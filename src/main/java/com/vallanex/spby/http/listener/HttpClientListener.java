package com.vallanex.spby.http.listener;

import com.vallanex.spby.entity.Result;

/**
 * Receives the answer of a request made through HttpClient.
 */
public interface HttpClientListener<T> {
    /**
     * Through HttpClient this runs on the main thread, once per emitted item.
     */
    void onSuccess(Result<T> result);

    void onFailure(Throwable e);
}
