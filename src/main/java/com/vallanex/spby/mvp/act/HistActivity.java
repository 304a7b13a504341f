/*
 * Hosts two HouseFragment pages, favorites and browsing history, in a QMUIViewPager under a
 * MagicIndicator tab strip. initEvent fills titles and the fragment list in matching order, then
 * builds the navigator from titles, then attaches the adapter. ViewPagerHelper.bind keeps tab
 * selection and page scrolling in step.
 */
package com.vallanex.spby.mvp.act;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.vallanex.spby.R;
import com.vallanex.spby.databinding.ActivityStarBinding;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.fit.MyPageAdapter;
import com.vallanex.spby.mvp.fragment.HouseFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HistActivity extends BaseActivity<ActivityStarBinding>  {
     MagicIndicator magicIndicator;
    QMUIViewPager viewPager;
    /**
     * Tab labels, where index i labels page i of the pager, so their order must match the fragment
     * list.
     */
    List<String> titles=new ArrayList<>();

    public static HistActivity getInstance() {
    return new HistActivity();
}

    @Override
    public void initEvent() {
        // Hands this activity to the layout binding.
        mBinding.setFragment(this);
        magicIndicator=mBinding.magicIndicator;
        viewPager=mBinding.viewPager;
        titles.add("收藏");
        titles.add("浏览历史");
        List<Fragment> listFragment = new ArrayList<>();
      // By list position, argument 1 pairs with the 收藏 tab and argument 2 with the 浏览历史 tab.
      listFragment.add(HouseFragment.getInstance(1));
        listFragment.add(HouseFragment.getInstance(2));
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager(), listFragment);
        // The navigator reads titles, so the titles must be added before this call.
        initMagicIndicator();

        viewPager.setAdapter(myPageAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while switching between
        // them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);


    }




    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count equals the number of titles added in initEvent, which is two, and
                // is zero if the list is null.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(20);
                // Normal and selected colors are both white, so only the indicator line marks the
                // current tab.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                // index is captured per title, so each tab's click jumps to its own page.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12 dp width set below, not at the
                // title's width. A 3 dp radius on a 6 dp line rounds both ends fully.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 6));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 12));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The leading edge accelerates and the trailing edge decelerates, which stretches
                // the line as it slides between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#ffffff"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the indicator, while the title clicks above
        // drive the pager in the other direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }


    @Override
    public int getRootViewId() {
        return R.layout.activity_star;
    }

}
