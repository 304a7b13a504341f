/*
 * Fetches a BaseViewModel subclass scoped to an activity or fragment, binds it to that owner, and
 * subscribes to its status LiveData so the ViewModel can drive the screen without holding view
 * references. Both overloads map the codes the same way. STOP_REFRESH_LOAD and NO_MORE_DATA go to
 * RefreshUtil for the optional SmartRefreshLayout. FINISH_ACTIVITY closes the hosting activity.
 */
package com.vallanex.spby.mvp.base.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.vallanex.spby.mvp.base.model.BaseViewModel.ViewModelStatus;
import com.vallanex.spby.utils.refresh.RefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * description: ViewModel实例工厂
 */
public class ViewModelFactoryUtils {

    public static <ViewModel extends BaseViewModel> ViewModel getViewModel(FragmentActivity activity,
                                                                           Class<ViewModel> modelClass,
                                                                           SmartRefreshLayout smartRefreshLayout) {
        // ViewModelProvider returns the existing instance for this activity and class if one
        // exists, so a recreated activity gets back the same ViewModel.
        ViewModel viewModel = new ViewModelProvider(activity).get(modelClass);
        //当前viewModel 的生命周期方法
        viewModel.setOwner(activity);
        // Observes with the activity as owner; a status code not listed in the switch falls
        // through and does nothing.
        viewModel.mCommonStatusLiveData.doObserver(activity, viewModelStatus -> {
            switch (viewModelStatus.getStatue()) {
                case ViewModelStatus.STOP_REFRESH_LOAD:
                    // The refresh layout is optional: screens without one pass null, and the two
                    // refresh codes are then ignored.
                    if (smartRefreshLayout != null) {
                        RefreshUtil.stopRefreshOrLoad(smartRefreshLayout);
                    }
                    break;
                case ViewModelStatus.FINISH_ACTIVITY:
                    activity.finish();
                    break;
                case ViewModelStatus.NO_MORE_DATA:
                    if (smartRefreshLayout != null) {
                        RefreshUtil.noData(smartRefreshLayout);
                    }
                    break;
            }
        });
        return viewModel;
    }

    public static <ViewModel extends BaseViewModel> ViewModel getViewModel(Fragment fragment,
                                                                           Class<ViewModel> modelClass,
                                                                           SmartRefreshLayout smartRefreshLayout) {
        // Scoped to the fragment itself rather than its activity, so two fragments asking for the
        // same class get separate instances.
        ViewModel viewModel = new ViewModelProvider(fragment).get(modelClass);
        //当前viewModel 的生命周期方法
        viewModel.setOwner(fragment);
        viewModel.mCommonStatusLiveData.doObserver(fragment, viewModelStatus -> {
            switch (viewModelStatus.getStatue()) {
                case ViewModelStatus.STOP_REFRESH_LOAD:
                    if (smartRefreshLayout != null) {
                        RefreshUtil.stopRefreshOrLoad(smartRefreshLayout);
                    }
                    break;
                case ViewModelStatus.FINISH_ACTIVITY:
                    // getActivity returns null once the fragment is detached, and in that case the
                    // finish request is dropped.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                case ViewModelStatus.NO_MORE_DATA:
                    if (smartRefreshLayout != null) {
                        RefreshUtil.noData(smartRefreshLayout);
                    }
                    break;
            }
        });
        return viewModel;
    }
}
