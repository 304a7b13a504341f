/*
 * Base ViewModel that holds the LifecycleOwner it is bound to, creates one HttpClient on demand
 * for its requests, and publishes screen-level status events through a shared LiveData. httpClient
 * and api share the same client, which ever is called first creates it. onCleared disposes that
 * client and drops the owner. stopRefreshOrLoad and finish post ViewModelStatus values, and an
 * observer such as the one ViewModelFactoryUtils attaches turns them into refresh-layout or
 * activity actions.
 */
package com.vallanex.spby.mvp.base.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.vallanex.spby.entity.Result;
import com.vallanex.spby.http.APIService;
import com.vallanex.spby.http.HttpClient;
import com.vallanex.spby.http.listener.HttpClientListener;
import com.vallanex.spby.mvp.base.livedata.BaseLiveData;

import io.reactivex.Observable;

/**
 * description: ViewModel基类
 */
public abstract class BaseViewModel extends ViewModel {

    /**
     * 注册LifecycleOwner
     */
    private LifecycleOwner mOwner;

    public LifecycleOwner getOwner() {
        return mOwner;
    }

    public void setOwner(LifecycleOwner owner) {
        mOwner = owner;
    }

    /**
     * Null until httpClient or api is first called, so a ViewModel that never talks to the network
     * creates no client.
     */
    private HttpClient mClient;

    /**
     * Hands the observable and listener to the shared client, which handles the subscription and
     * callbacks.
     */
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

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check covers a ViewModel that never made a request, where no client exists to
        // dispose.
        if (mClient != null) {
            mClient.dispose();
        }
        mOwner = null;
    }

    /**
     * Public so ViewModelFactoryUtils can observe it directly; each value carries one of the three
     * status codes below.
     */
    public BaseLiveData<ViewModelStatus> mCommonStatusLiveData = new BaseLiveData<>();

    /**
     * description: 统一的ViewModel状态管理
     */
    public static class ViewModelStatus {
        public static final int STOP_REFRESH_LOAD = 1;
        public static final int FINISH_ACTIVITY = 2;
        public static final int NO_MORE_DATA = 3;

        private int statue;
        private String message;

        public ViewModelStatus() {
        }

        public ViewModelStatus(int statue) {
            this.statue = statue;
        }

        public int getStatue() {
            return statue;
        }

        public void setStatue(int statue) {
            this.statue = statue;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Posts NO_MORE_DATA when noLoadMore is true and STOP_REFRESH_LOAD otherwise, so the observer
     * either marks the list finished or simply ends the spinner.
     */
    public void stopRefreshOrLoad(boolean noLoadMore) {
        if (noLoadMore) {
            mCommonStatusLiveData.setValue(new ViewModelStatus(ViewModelStatus.NO_MORE_DATA));
        } else {
            mCommonStatusLiveData.setValue(new ViewModelStatus(ViewModelStatus.STOP_REFRESH_LOAD));
        }
    }

    public void finish() {
        mCommonStatusLiveData.setValue(new ViewModelStatus(ViewModelStatus.FINISH_ACTIVITY));
    }

}
