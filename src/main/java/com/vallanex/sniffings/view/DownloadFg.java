/*
 * Hosts the download screen: a ViewPager with two child pages, running downloads and then finished
 * ones, plus a MagicIndicator tab strip. initView builds the pager adapter and a CommonNavigator.
 * ViewPagerHelper.bind then keeps strip and pager in step in both directions: paging moves the
 * selected title and the line, and a title click sets the pager item. mMagicIndicator and mVp are
 * used without null checks, so they have to be assigned before initView runs.
 */
package com.vallanex.sniffings.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallanex.sniffings.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.Arrays;
import java.util.List;

/**
 * The download manager: tabs for the running downloads (DownloadingFG) and the finished ones
 * (CompleteFG).
 */
public class DownloadFg extends BaseFragment {
    MagicIndicator mMagicIndicator;
    ViewPager mVp;
    ImageView mBackIv;

    /**
     * Titles pair with the pages in initView by index: 0 is the running downloads and 1 the
     * finished ones, so both lists must keep the same order and length.
     */
    private final List<String> mTitles = Arrays.asList("下载中", "已完成");

    @Override
    protected int getContentId() {
        return R.layout.fg_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // Both pages are created once per initView call and held here; getItem hands back these
        // same instances rather than building new ones.
        List<Fragment> fragments = Arrays.asList(new DownloadingFG(), new CompleteFG());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches the resumed
        // state. So CompleteFG's onResume reload runs when its tab becomes current, not merely
        // while it is kept alive.
        mVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles evenly across the strip's width instead of letting
        // the strip scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(mTitles.get(index));
                titleView.setNormalColor(Color.parseColor("#757575"));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.theme_color_primary));
                // The listener captures index, so tapping title 1 moves the pager to page 1, the
                // finished downloads.
                titleView.setOnClickListener(v -> mVp.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than the title's
                // width. dip2px turns the 3 dp height and 20 dp width into pixels for the screen
                // density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(ContextCompat.getColor(context, R.color.theme_color_primary));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mVp);
    }

    @Override
    public void initListen() {
    }

    @Override
    public void processLogic() {
    }
}
