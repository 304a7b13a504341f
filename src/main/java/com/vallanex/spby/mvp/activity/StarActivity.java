/*
 * Shows two tabs, a collect list and a browsing-history list, each one a CollectFragment in a
 * QMUIViewPager. initEvent fills the titles first, then builds the fragments and the page adapter.
 * It then sets up a MagicIndicator tab strip from those titles and binds it to the pager, so
 * swiping pages and tapping titles stay in step.
 */
package com.vallanex.spby.mvp.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.vallanex.spby.R;
import com.vallanex.spby.databinding.ActivityStarBinding;
import com.vallanex.spby.mvp.fit.MyPageAdapter;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.fragment.CollectFragment;
import com.vallanex.spby.view.PagerTitleView;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * <b>包    名： </b>com.vallanex.spby.mvp.activity
 * <b>类 描 述： </b>收藏和历史
 */
public class StarActivity extends BaseActivity<ActivityStarBinding> {

    List<String> titles = new ArrayList<>();
    MagicIndicator magicIndicator;

    /**
     * Returns a new object on each call rather than a shared one.
     */
    public static StarActivity getInstance() {
        return new StarActivity();
    }

    QMUIViewPager viewPager;


    @Override
    public int getRootViewId() {
        return R.layout.activity_star;
    }

    @Override
    public void initEvent() {
        // Binds this activity to the layout's fragment variable.
        mBinding.setFragment(this);
        magicIndicator = mBinding.magicIndicator;
        viewPager = mBinding.viewPager;
        titles.add("收藏");
        titles.add("浏览历史");
        List<Fragment> fragments = new ArrayList<>();
        // Argument 1 is the collect tab and 2 is the browsing-history tab. Each matches the title
        // at the same index in titles.
        fragments.add(CollectFragment.getInstance(1));
        fragments.add(CollectFragment.getInstance(2));
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
        initMagicIndicator();
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the page that is not showing alive as well.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Titles are created per index here, so titles must be filled before the
                // navigator is set.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                PagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                // Normal and selected colours are both white, so colour alone does not mark the
                // selected tab. The line indicator does that.
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                // Tapping a title moves the pager to that title's index.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12dp width set below rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 12.0));
                // A 3dp radius is half of the 6dp height, which gives the line fully rounded ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                // The start edge accelerates and the end edge decelerates, so the line stretches
                // and then shrinks as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding syncs the indicator's scroll offset and selection with the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
