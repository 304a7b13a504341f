/*
 * Base fragment that inflates the layout given by getRootViewId, binds it with data binding, and
 * offers helpers that reach through to the host activity. onCreateView sets context and mBinding.
 * onViewCreated then registers UserEvent-annotated fragments on the default EventBus, logging the
 * class name, and calls initData last, so subclasses see a bound layout inside initData.
 * Unregistration happens in onDestroy rather than onDestroyView.
 */
package com.vallanex.spby.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.vallanex.sniffings.utils.LogcatHelper;
import com.vallanex.spby.ApplicationByzs;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.base.model.BaseViewModel;
import com.vallanex.spby.mvp.base.model.ViewModelFactoryUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

            public T mBinding;
            private View rootView;
            public Context context;

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                        // context is the host activity and stays null until onCreateView runs.
                        this.context = getActivity();
                        // attachToRoot is false because the fragment manager adds the returned
                        // view to the container itself.
                        rootView = inflater.inflate(getRootViewId(), container, false);
                        mBinding = DataBindingUtil.bind(rootView);
                        return rootView;
            }

            /**
             * 跟xml文件绑定关系
             *
             * @return xml id
             */
            public abstract int getRootViewId();

            @Override
            public void onDestroy() {
                        super.onDestroy();
                        if (this.getClass().isAnnotationPresent(UserEvent.class)) {
                                    EventBus.getDefault().unregister(this);
                        }
            }

            public View getRootView() {
                        return rootView;
            }

            @Override
            public void onViewCreated(View view, Bundle savedInstanceState) {
                        super.onViewCreated(view, savedInstanceState);
                        // Skips registration when this instance is already registered, for example
                        // when the view is recreated while the fragment survives.
                        if (this.getClass().isAnnotationPresent(UserEvent.class) && !EventBus.getDefault().isRegistered(this)) {
                                    LogcatHelper.getInstance().log(this.getClass().getName());
                                    EventBus.getDefault().register(this);
                        }

                        initData();
            }


            /**
             * The host must be an AppCompatActivity, or the cast throws. The toolbar is tinted
             * with the theme's primary colour before it becomes the action bar.
             */
            public void setSupportActionBarBackgroup(Toolbar toolBar) {
                        toolBar.setBackgroundColor(ThemeUtils.getColorById(getActivity(), R.color.theme_color_primary));
                        ((AppCompatActivity) getActivity()).setSupportActionBar(toolBar);
            }

            public ActionBar getSupportActionBar() {
                        return ((AppCompatActivity) getActivity()).getSupportActionBar();
            }


            /**
             * Requires the application object to be an ApplicationByzs.
             */
            public ApplicationByzs getApp() {
                        return ((ApplicationByzs) getActivity().getApplication());
            }

            protected Intent getIntent() {
                        return getActivity().getIntent();
            }

            protected void startActivity(Class<?> clas) {
                        startActivity(new Intent(context, clas));
            }

            /**
             * Finishes the whole host activity, not just this fragment.
             */
            public void finish() {
                        getActivity().finish();
            }

            //初始化数据
            public abstract void initData();

            //初始化ViewModel
            public <ViewModel extends BaseViewModel> ViewModel getViewModel(Class<ViewModel> modelClass) {
                        return ViewModelFactoryUtils.getViewModel(this, modelClass, null);
            }

            /**
             * Passes the host activity as the owner instead of this fragment.
             */
            public <ViewModel extends BaseViewModel> ViewModel getActivityViewModel(Class<ViewModel> modelClass) {
                        return ViewModelFactoryUtils.getViewModel(getActivity(), modelClass, null);
            }

            public <ViewModel extends BaseViewModel> ViewModel getViewModel(Class<ViewModel> modelClass, SmartRefreshLayout refreshLayout) {
                        return ViewModelFactoryUtils.getViewModel(this, modelClass, refreshLayout);
            }
}
