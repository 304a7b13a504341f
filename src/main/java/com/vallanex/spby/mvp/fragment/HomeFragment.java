/*
 * Builds the home screen: a collapsing app bar whose scroll position sets the status bar colour
 * and title visibility, a row of entry buttons that open other screens, a banner of items loaded
 * from a server, and a one-page pager that hosts an ItemFragment. initData wires the views and
 * listeners, seeds the pager with a local placeholder entry, then calls lazyLoad. The lazyLoad
 * callback parses the server result, caches it in SPUtils under "home_item_data" and posts message
 * 48 to the handler, which fills or hides the banner. An EventBus subscriber sends "no_vip" events
 * to payment or login.
 */
package com.vallanex.spby.mvp.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.sniffings.model.MessageEvent;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentHomePageBinding;
import com.vallanex.spby.entity.MatterPojo;
import com.vallanex.spby.entity.Result;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.act.PayActivity;
import com.vallanex.spby.mvp.act.RemoveVideoAct;
import com.vallanex.spby.mvp.act.SearchActivity;
import com.vallanex.spby.mvp.act.UserLoginActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.fit.MyPageAdapter;
import com.vallanex.spby.utils.NetHelper;
import com.vallanex.spby.view.PagerTitleView;
import com.maning.imagebrowserlibrary.utils.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.lang.reflect.Type;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

@UserEvent
public class HomeFragment extends BaseFragment<FragmentHomePageBinding> {

    /**
     * Returns a new instance on each call without setting arguments, so initData builds all of its
     * state.
     */
    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    MagicIndicator indicator;
    QMUIViewPager qmuiViewPager;
    MyPageAdapter myPageAdapter;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Banner banner;
    HomeFragment fragment;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initData() {
        // Gives the layout binding a reference to this fragment before any view is read from it.
        mBinding.setFragment(this);
        indicator = mBinding.magicIndicator;
        qmuiViewPager = mBinding.viewPager;
        appBarLayout = mBinding.appbar;
        toolbar = mBinding.toolbar;
        collapsingToolbarLayout = mBinding.collapsingToolbar;
        banner = mBinding.mainBanner;

        fragment = this;

        mBinding.goSearch.setOnClickListener(view -> startActivity(SearchActivity.class));
        // plan0, plan2 and plan3 all open BearingActivity and differ only in the key_fragment
        // extra they pass, while plan1 opens RemoveVideoAct through ActivityUtils.
        mBinding.plan0.setOnClickListener(view->{
            Intent intent = new Intent(context, BearingActivity.class);
            intent.putExtra("key_fragment", 21);
            startActivity(intent);
        });
        mBinding.plan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(RemoveVideoAct.class);

            }
        });
        mBinding.plan2.setOnClickListener(view->{
            Intent intent = new Intent(context, BearingActivity.class);
            intent.putExtra("key_fragment", 18);
            startActivity(intent);
        });
        mBinding.plan3.setOnClickListener(view->{
            Intent intent = new Intent(context, BearingActivity.class);
            intent.putExtra("key_fragment", 35);
            startActivity(intent);
        });

        // verticalOffset is 0 only when the bar is fully expanded. Any collapse, however small,
        // takes the else branch, so the status bar switches to dark text on homeColor as soon as
        // scrolling starts. It returns to light text on barColor only when the offset is exactly 0
        // again.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            //位置改变：初始状态verticalOffset为0，往上滑动逐渐减小，滑动到最上方时变成负的最大滑动距离，
            //和滑动的距离有关，与整体布局的大小有关，滑动距离等于整体布局高度时达到toolbar的最小高度，再往下滑回归0
            if (Math.abs(verticalOffset) == 0) {
                // isblack and iswhite are kept as opposites. Expanding always sets iswhite, while
                // collapsing sets isblack only when ImmersionBar reports that dark status bar text
                // is supported; otherwise both keep their previous values.
                if (isblack) {
                    isblack = false;
                    iswhite = true;
                }
                // When expanded, the title and back icon use INVISIBLE and keep their space; when
                // collapsed they use GONE and leave the layout. Both branches set the same
                // homeColor scrim.
                mBinding.tvTitle.setVisibility(View.INVISIBLE);
                mBinding.ivBack.setVisibility(View.INVISIBLE);
                collapsingToolbarLayout.setContentScrimResource(R.color.homeColor);

            } else {
                if(iswhite && ImmersionBar.isSupportStatusBarDarkFont()){
                    isblack = true;
                    iswhite = false;
                }
                mBinding.tvTitle.setVisibility(View.GONE);
                mBinding.ivBack.setVisibility(View.GONE);
                collapsingToolbarLayout.setContentScrimResource(R.color.homeColor);
            }

            if (Math.abs(verticalOffset) == 0) {
                StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
                // Reads the colour through getActivity(), so the fragment must still be attached
                // whenever the offset listener fires.
                BarUtils.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.barColor));
            } else {
                StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
                BarUtils.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.homeColor));
            }

        });


        // Seeds the pager with one local entry (typename 视频, type 7) under the title 风景, so a page
        // exists before the lazyLoad request returns.
        List<MatterPojo> list = new ArrayList<>();
        MatterPojo pojo = new MatterPojo();
        pojo.setTypename("视频");
        pojo.setType(7);
        list.add(pojo);
        initViewPager("风景", list);

        // Runs last, after the views and listeners above are set, because its callback posts to
        // handler, which uses mBinding and banner.
        lazyLoad();

    }

    /**
     * Track which status bar text style the offset listener chose last; they start in the
     * expanded, light-text state.
     */
    boolean isblack = false;
    boolean iswhite = true;

    /**
     * Fetches the item list and posts what 48 to handler in two cases. Success passes the parsed
     * list; onErrors passes a null obj, which handler treats as empty and answers by showing the
     * static ivBanner.
     */
    private void lazyLoad(){

        RequestParams requestParams = NetHelper.getInstance().getXParams("http://203.0.113.1:8080/byzsserver//matter/query");
        NetHelper.getInstance().requestByXutilsNotCheckResultVip(context, requestParams,false, new NetHelper.ICallBackByString() {
            @Override
            public void onCallBack(Result result) {
                try {
                    Gson gson = new Gson();
                    String data = result.getData();
                    // data must be a JSON array string. Null, an object or malformed text throws,
                    // the exception is caught below and no message is sent, so the banner keeps
                    // its current state.
                    List<MatterPojo> list = gson.fromJson(new JsonParser().parse(data).getAsJsonArray(), new TypeToken<List<MatterPojo>>() {
                    }.getType());
                    LogUtils.d("onCallBack:" + list);
                    // The list is serialised again and cached, so handler's what 41 branch can
                    // fall back to it when it receives no data.
                    SPUtils.putData("home_item_data", new Gson().toJson(list));

                    // Message.obtain takes a message from the shared pool instead of allocating a
                    // new one.
                    Message msg = Message.obtain();
                    msg.obj = list;
                    msg.what = 48;
                    handler.sendMessage(msg);
                }catch (Exception e){

                    e.printStackTrace();
                }

            }

            @Override
            public void onErrors() {

                Message msg = Message.obtain();
                msg.what = 48;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Rebuilds the pager around one ItemFragment for the given title and list. The first call
     * creates the adapter; later calls reload it with the new fragment list, so repeated calls do
     * not stack adapters.
     */
    private void initViewPager(String type, List<MatterPojo> list){



        // The indicator stays hidden even though initMagicIndicator below configures it.
        indicator.setVisibility(View.GONE);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ItemFragment.newInstance(type, list));


        if(ObjectUtils.isEmpty(myPageAdapter)) {
            myPageAdapter = new MyPageAdapter(getChildFragmentManager(), 1, fragments);
            qmuiViewPager.setAdapter(myPageAdapter);
        }else{
            myPageAdapter.reload(fragments);
        }

        qmuiViewPager.setOffscreenPageLimit(3);
        // Returns to the first page after the adapter is reloaded.
        qmuiViewPager.setCurrentItem(0);
        qmuiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                LogUtils.d("切换：" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        List<String> data = new ArrayList<>();
        data.add(type);
        initMagicIndicator(data);

        // In audit mode, as reported by SPUtils.isAudit, fgHomeTop0 is hidden. No code here makes
        // it visible again, so it stays hidden for the life of this view.
        if(SPUtils.isAudit())mBinding.fgHomeTop0.setVisibility(View.GONE);

    }


    /**
     * Builds a tab strip with one title for each string in data, red in both normal and selected
     * state, with a rounded red line as the indicator. It binds the strip to the pager so that
     * swiping and tapping stay in sync. Any exception is caught and printed, which leaves the
     * indicator without a navigator.
     */
    private void initMagicIndicator(List<String> data) {
        try {
            indicator.setBackgroundResource(R.color.transparent);
            CommonNavigator navigator = new CommonNavigator(getActivity());

            navigator.setScrollPivotX(0.65f);
            navigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    // Null data gives zero tabs instead of failing.
                    return data == null ? 0 : data.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    SimplePagerTitleView titleView = new PagerTitleView(context);
                    titleView.setText(data.get(index));
                    titleView.setNormalColor(Color.RED);
                    titleView.setSelectedColor(Color.RED);

                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // index is captured for each title, so tapping tab i moves the pager
                            // to page i.
                            qmuiViewPager.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 6));
                    indicator.setLineWidth(UIUtil.dip2px(context, 10));
                    // A radius of 3 dp is half of the 6 dp line height, so the 10 × 6 dp line has
                    // fully rounded ends.
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(Color.RED);

                    return indicator;
                }
            });

            indicator.setNavigator(navigator);
            ViewPagerHelper.bind(indicator, qmuiViewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Handles "no_vip" events on the main thread; other messages are ignored. A non-empty isLogin
     * string in the utilcode SPUtils (not the sniffings SPUtils used elsewhere here) counts as
     * logged in: vip_info is cleared and PayActivity opens with an empty source_url. Otherwise
     * UserLoginActivity opens with TO_PAY_VALUE 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void Event(MessageEvent event) {
        if (ObjectUtils.equals(event.getMessage(), "no_vip")) {
            if (ObjectUtils.isNotEmpty(com.blankj.utilcode.util.SPUtils.getInstance().getString("isLogin", null))) {
                com.blankj.utilcode.util.SPUtils.getInstance().put("vip_info", "");
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("source_url", "");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, UserLoginActivity.class);
                intent.putExtra("TO_PAY_VALUE", 1);
                ActivityUtils.startActivity(intent);
            }
        }
    }


    public void onViewClicked(View view) {
    }

    /**
     * Delivers results to handleMessage. Built with the no-argument Handler constructor, it uses
     * the looper of the thread that creates this fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {


            // what 41 gathers distinct type names in first-seen order from msg.obj. When msg.obj
            // is null or empty, it reads them from the cached home_item_data JSON instead; for
            // example, typenames A, B, A give [A, B]. A missing or malformed cache throws, and the
            // exception is only printed.
            if (msg.what == 41) {
                List<MatterPojo> data = (List<MatterPojo>) msg.obj;
                List<String> types = new ArrayList<>();
                try {

                    if (ObjectUtils.isEmpty(data)) {

                        String cachedData = SPUtils.getData("home_item_data", null);
                        JsonParser parser = new JsonParser();

                        JsonArray array = parser.parse(cachedData).getAsJsonArray();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<MatterPojo>>() {
                        }.getType();
                        List<MatterPojo> cachedList = gson.fromJson(array, listType);

                        for (MatterPojo pojo : cachedList) {

                            if (!types.contains(pojo.getTypename()))
                                types.add(pojo.getTypename());

                        }
                    } else {
                        for (MatterPojo pojo : data) {

                            if (!types.contains(pojo.getTypename()))
                                types.add(pojo.getTypename());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if (msg.what==48){
                // what 48: a non-empty list hides the static ivBanner and shows the Banner. A null
                // list (as sent by onErrors) or an empty list does the reverse.
                final List<MatterPojo> matterPojoList = (List<MatterPojo>) msg.obj;

                if(ObjectUtils.isNotEmpty(matterPojoList)) {

                    mBinding.ivBanner.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);

                    BannerImageAdapter<MatterPojo> adapter = new BannerImageAdapter<MatterPojo>(matterPojoList) {
                        @Override
                        public void onBindView(BannerImageHolder holder, MatterPojo data, int position, int size) {
                            //图片加载自己实现
                            ImageView imageView = holder.imageView;
                            // Glide is asked to load an image only when imgurl is non-empty.
                            if(ObjectUtils.isNotEmpty(data.getImgurl())) Glide.with(getActivity()).load(data.getImgurl()).into(imageView);

                        }
                    };

                    // Looks up the item by position in the captured matterPojoList and turns it
                    // into a MatterItem. The item gets a fixed number 2, type 引擎5 and type name
                    // 视频, and uses videourl as its URL. It then opens BearingActivity with
                    // key_fragment 16.
                    adapter.setOnBannerListener((data, position) -> {
                        MatterPojo pojo = matterPojoList.get(position);
                        MatterItem item = new MatterItem();
                        item.setNumber(2);
                        item.setType("引擎5");
                        item.setTitle(pojo.getTitle());
                        item.setTypeName("视频");
                        item.setItemUrl(pojo.getVideourl());
                        item.setImgUrl(pojo.getImgurl());
                        Intent intent = new Intent(getActivity(), BearingActivity.class);
                        intent.putExtra("pojo", item);
                        intent.putExtra("key_fragment", 16);
                        ActivityUtils.startActivity(intent);
                    });

                    banner.setAdapter(adapter);
                }else{
                    mBinding.ivBanner.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                }
            }
        }
    };


}
