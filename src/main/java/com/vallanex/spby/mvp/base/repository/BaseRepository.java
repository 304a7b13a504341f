/*
 * Base class for data repositories that creates one HttpClient on demand and shares it between
 * httpClient and api. onDispose releases that client, and BaseRepositoryViewModel calls it for
 * each registered repository when its ViewModel is cleared.
 */
package com.vallanex.spby.mvp.base.repository;

import com.vallanex.spby.entity.Result;
import com.vallanex.spby.http.APIService;
import com.vallanex.spby.http.HttpClient;
import com.vallanex.spby.http.listener.HttpClientListener;

import io.reactivex.Observable;

/**
 * description: 数据仓库基类
 */
public abstract class BaseRepository {

    private HttpClient mClient;

    public <T> void httpClient(Observable<Result<T>> observable, HttpClientListener<T> clientListener) {
        if (mClient == null) {
            mClient = new HttpClient();
        }
        mClient.client(observable, clientListener);
    }

    public APIService api() {
        if (mClient == null) {
            mClient = new HttpClient();
        }
        return mClient.getApiService();
    }

    /**
     * 释放资源
     */
    public void onDispose() {
        // Nothing to release if no request was ever made, since the client is only created on
        // first use.
        if (mClient != null) {
            mClient.dispose();
        }
    }
}
