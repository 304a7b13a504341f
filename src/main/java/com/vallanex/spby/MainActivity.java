/*
 * Sets up the main screen: four tab pages in the binding's ViewPager and a MagicIndicator title
 * strip. initEvent appends to titles and fragments in step, so index i of each list names and
 * holds the same tab. It then sets the pager adapter and builds a CommonNavigator whose titles and
 * line indicator follow the pager through ViewPagerHelper.bind. Tapping a title sets the pager to
 * that index.
 */
package com.vallanex.spby;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.vallanex.spby.databinding.ActivityMainBinding;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.fit.MyPageAdapter;
import com.vallanex.spby.mvp.fragment.DownloadFragment;
import com.vallanex.spby.mvp.fragment.HomeFragment;
import com.vallanex.spby.mvp.fragment.MineFragment;
import com.vallanex.spby.mvp.fragment.NavFragment;
import com.vallanex.spby.view.PagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main window: the app's tabs in a pager with a title strip at the bottom.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Filled only in initEvent, which appends four entries to each list per call; a second call
     * would add the four tabs again, doubling both lists.
     */
    final List<String> titles = new ArrayList<>();
    final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getRootViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initEvent() {
        titles.add("首页");
        fragments.add(HomeFragment.getInstance());
        titles.add("解析");
        fragments.add(NavFragment.newInstance());
        titles.add("下载");
        fragments.add(DownloadFragment.getInstance());
        titles.add("我的");
        fragments.add(MineFragment.newInstance());
        mBinding.viewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), fragments));
        // With four fragments the limit is 4, more than the three pages that can be off screen, so
        // every tab stays alive once created. Math.max keeps the limit at least 1 even for an
        // empty list.
        mBinding.viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // PagerTitleView stands where a SimplePagerTitleView is expected, so the app's own
                // title view is used while the color and click calls below still apply.
                SimplePagerTitleView titleView = new PagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#757575"));
                titleView.setSelectedColor(getResColor(R.color.theme_color_primary));
                titleView.setOnClickListener(v -> mBinding.viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                // The line is 16 dp wide and 3 dp tall, converted to pixels by dip2px;
                // MODE_EXACTLY keeps that width whatever the title's length.
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setColors(getResColor(R.color.theme_color_primary));
                return indicator;
            }
        });
        mBinding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager);
    }
}
