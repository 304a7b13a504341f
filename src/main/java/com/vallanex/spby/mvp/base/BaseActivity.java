/*
 * Base activity that gives subclasses data binding, a fixed orientation, a themed status bar and
 * optional EventBus registration. onCreate runs in a set order: orientation, capture of the saved
 * state, the initWindowConfig hook, layout binding through getRootViewId, status bar colour, and
 * finally initEvent. Because of that order, mBinding can be used inside initEvent but is still
 * null inside initWindowConfig. Classes annotated with UserEvent are registered on the default
 * EventBus after initEvent and unregistered in onDestroy.
 */
package com.vallanex.spby.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.base.model.BaseViewModel;
import com.vallanex.spby.mvp.base.model.ViewModelFactoryUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    public T mBinding;
    public Bundle savedInstanceState;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //判断是横屏还是竖屏
        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        context = this;
        this.savedInstanceState = savedInstanceState;
        // Runs before setContentView, so window features requested here still take effect.
        initWindowConfig();
        mBinding = DataBindingUtil.setContentView(this, getRootViewId());
        // setStatusBarColor exists only from Lollipop on. The colour is read through ThemeUtils so
        // that it follows the current theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int colorPrimaryDark = ThemeUtils.getColorById(context, R.color.theme_color_primary_dark);
            getWindow().setStatusBarColor(colorPrimaryDark);
        }
        initEvent();

        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (getClass().isAnnotationPresent(UserEvent.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void starActivity(Class<?> clas) {
        startActivity(new Intent(context, clas));
    }

    /**
     * Empty hook that subclasses override for window setup before the layout is set.
     */
    public void initWindowConfig() {
    }

    public void back(View view) {
        this.finish();
    }

    /**
     * 跟xml文件绑定关系
     *
     * @return xml id
     */
    public abstract int getRootViewId();

    /**
     * 初始化事件
     */
    public abstract void initEvent();


    public int getResColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only classes carrying UserEvent were registered in onCreate, so only they are
        // unregistered here.
        if (getClass().isAnnotationPresent(UserEvent.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The layout must contain title_name_tv and title_left_iv. Called with a String, this overload
     * is chosen over Activity.setTitle(CharSequence), and the left icon is wired to close the
     * screen.
     */
    public void setTitle(String name) {
        TextView textView = findViewById(R.id.title_name_tv);
        textView.setText(name);
        ImageView left_iv = findViewById(R.id.title_left_iv);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns true by default, which locks the screen to portrait. Subclasses return false to get
     * landscape.
     */
    public boolean isPortrait() {
        return true;
    }

    //初始化ViewModel
    public <ViewModel extends BaseViewModel> ViewModel getViewModel(Class<ViewModel> modelClass) {
        // Passes null as the refresh layout. The overload below supplies one.
        return ViewModelFactoryUtils.getViewModel(this, modelClass, null);
    }


    public <ViewModel extends BaseViewModel> ViewModel getViewModel(Class<ViewModel> modelClass, SmartRefreshLayout refreshLayout) {
        return ViewModelFactoryUtils.getViewModel(this, modelClass, refreshLayout);
    }
}
