/*
 * Collects data repositories from subclasses and disposes each of them when the ViewModel is
 * cleared.
 */
package com.vallanex.spby.mvp.base.model;

import com.vallanex.spby.mvp.base.repository.BaseRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 添加数据仓库层
 */
public abstract class BaseRepositoryViewModel extends BaseViewModel {

    private List<BaseRepository> mRepositoryList = new ArrayList<>();

    /**
     * Subclasses add their repositories to the given list, and onCleared calls this at teardown,
     * not at construction.
     */
    public abstract void addRepository(List<BaseRepository> repositoryList);

    @Override
    protected void onCleared() {
        // The base cleanup runs first, disposing the ViewModel's own client before the
        // repositories are collected and disposed.
        super.onCleared();
        //释放所有的资源
        addRepository(mRepositoryList);
        for (BaseRepository repository : mRepositoryList) {
            repository.onDispose();
        }
    }
}
