/*
 * Wraps a lazily built Retrofit service and runs Rx requests on the IO scheduler, delivering
 * results on the main thread to an HttpClientListener. Every subscription is kept in one container
 * until dispose drops them all.
 */
package com.vallanex.spby.http;

import com.vallanex.spby.entity.Result;
import com.vallanex.spby.http.listener.HttpClientListener;
import com.vallanex.spby.utils.ServerHost;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs Rx requests of the MVVM base off the main thread and keeps them until dispose.
 */
public class HttpClient {
    /**
     * Collects each subscription made by client; clear in dispose cancels them but leaves the
     * container usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private APIService apiService;

    public <T> void client(Observable<Result<T>> observable, HttpClientListener<T> listener) {
        // Both listener callbacks run on the main thread, so they may touch views directly.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onFailure));
    }

    public APIService getApiService() {
        // The service is built only on the first call, and later calls reuse it; the base address
        // first passes through ServerHost.resolve.
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(ServerHost.resolve("http://203.0.113.1:8080/byzsserver/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }

    public void dispose() {
        disposables.clear();
    }
}
