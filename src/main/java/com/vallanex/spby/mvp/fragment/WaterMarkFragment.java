/*
 * Takes a pasted share text, extracts its first URL and asks WaterMarkHelper to parse it,
 * receiving results as messages on a Handler. Video lists, image URLs and text are forwarded over
 * EventBus to the three child pages in the view pager. Each result also rebuilds the tab titles
 * with counts. The fields mainUrl, mImgList and titles carry state between parser, the Handler and
 * initMagicIndicator. Each parse first calls Destroy then init on the helper, and parser then
 * clears the previous image list and titles.
 */
package com.vallanex.spby.mvp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallanex.dewatermark.analysis.WaterMarkHelper;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.LogcatHelper;
import com.vallanex.sniffings.utils.OSUtils;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentWaterMarkBinding;
import com.vallanex.spby.mvp.act.DetailActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.fit.MyPageAdapter;
import com.vallanex.spby.utils.CommonUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class WaterMarkFragment extends BaseFragment<FragmentWaterMarkBinding> {

    /**
     * Always rebuilt as three labels in the order video, image, text; index 1 is read back by
     * initMagicIndicator to keep the image count.
     */
    List<String> titles = new ArrayList<>();
    LinearLayout contentLayout;
    MagicIndicator magicIndicator;
    QMUIViewPager viewPager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared helper once the fragment is destroyed, after the base class
        // teardown.
        WaterMarkHelper.getInstance().Destroy();
    }

    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    public static WaterMarkFragment getInstance() {
        return new WaterMarkFragment();
    }

    @Override
    public void initData() {
        contentLayout = mBinding.contentLayout;
        magicIndicator = mBinding.magicIndicator;
        viewPager = mBinding.viewPager;

        if (SPUtils.isAudit()) {
            mBinding.histLin.setVisibility(View.GONE);
        }

        // The page order must match the title order built in initMagicIndicator, because a title
        // click at index i selects page i.
        List<Fragment> list = new ArrayList<>();
        list.add(ChildVideoFragment.getInstance());
        list.add(SonPhotoFragment.getInstance());
        list.add(SonTextFragment.getInstance());
        MyPageAdapter myPageAdapter = new MyPageAdapter(getFragmentManager(), list);

        // With all counts zero the tabs start as plain labels without numbers.
        initMagicIndicator(0, 0, 0);
        viewPager.setAdapter(myPageAdapter);
        // A limit of 3 keeps the other two of the three pages loaded while any one is shown, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        //编辑框
        OSUtils.showInput(mBinding.edName);

        mBinding.waterBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mBinding.edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label doubles as its state: empty text shows the paste label, any
                // text shows the clear label.
                if (s.toString().isEmpty()) {
                    mBinding.waterPAndCTv.setText("粘贴");
                } else {
                    mBinding.waterPAndCTv.setText("清空");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.waterPAndCTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by comparing the label string, so these literals must stay
                // identical to the ones set in onTextChanged.
                if (mBinding.waterPAndCTv.getText().equals("粘贴")) {
                    String paste = SPUtils.paste();
                    mBinding.edName.setText(paste);
                } else if (mBinding.waterPAndCTv.getText().equals("清空")) {
                    mBinding.edName.setText("");
                }
            }
        });


        // The keyboard search action runs the same path as the start button; returning true
        // consumes the action even when no link is found.
        mBinding.edName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                List<String> urls = CommonUtils.extractUrls(mBinding.edName.getText().toString().trim());
                if (ObjectUtils.isEmpty(urls)) {
                    ToastUtils.showShort("搜索内容不包含链接，请重新输入");
                    return true;
                }
                // Only the first link is parsed; a text containing two links uses the earlier one.
                String url = urls.get(0);
                // The helper is destroyed and re-initialised before every parse so no state from
                // the previous link remains.
                WaterMarkHelper.getInstance().Destroy();
                WaterMarkHelper.getInstance().init(getActivity());
                parser(url);
                return true;
            }
            return false;
        });
        mBinding.btnStart.setOnClickListener(v -> {
            List<String> urls = CommonUtils.extractUrls(mBinding.edName.getText().toString().trim());
            if (ObjectUtils.isEmpty(urls)) {
                ToastUtils.showShort("搜索内容不包含链接，请重新输入");
                return;
            }
            String url = urls.get(0);
            WaterMarkHelper.getInstance().Destroy();
            WaterMarkHelper.getInstance().init(getActivity());
            parser(url);
        });


    }


    /**
     * Last URL handed to parser; the Handler uses it for the kuaishou.com fallback and Event
     * re-parses it. It stays null until the first parse.
     */
    private String mainUrl;

    public void parser(String mainUrl) {
        // Resets the tabs and clears collected images so counts from the previous link do not
        // carry over.
        initMagicIndicator(0, 0, 0);
        mImgList.clear();
        mBinding.edName.clearFocus();
        mBinding.histLin.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(getActivity());
        BaiduMTJUtils.add(context, "qsy_tj", "去水印解析");
        this.mainUrl = mainUrl;
        WaterMarkHelper.getInstance().setTmpUrl(mainUrl);
        // Tells subscribers to drop the current video before the new request starts.
        EventBus.getDefault().post(new VmMessageEvent("video_destroy", null));
        // Results arrive later as messages on handler, not as a return value.
        WaterMarkHelper.getInstance().getVideoUrl(mainUrl, getActivity(), handler);
    }

    private List<String> mImgList = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // For MSG_VIDEO, obj holds the list of parsed videos and the data bundle may hold
            // extracted text under textData.
            if (msg.what == WaterMarkHelper.MSG_VIDEO) {//视频
                mBinding.contentLayout.setVisibility(View.VISIBLE);
                mBinding.histLin.setVisibility(View.GONE);
                List<VideoInfo> list = (List<VideoInfo>) msg.obj;
                VmMessageEvent messageEvent = new VmMessageEvent();
                messageEvent.setMessage("set_son_video");
                // A null or empty result becomes an empty list, so list.size() below is 0. For
                // kuaishou.com links the URL is also opened in DetailActivity.
                if (ObjectUtils.isEmpty(list)) {
                    list = new ArrayList<>();
                    EventBus.getDefault().post(new VmMessageEvent("video_NULL", null));
                    if (mainUrl.contains("kuaishou.com")) {
                        DetailActivity.startBrow(getActivity(), mainUrl, true);
                    }
                }
                String textData = msg.getData().getString("textData");
                messageEvent.setObj(list);
                messageEvent.setAttrs(textData);
                EventBus.getDefault().post(messageEvent);
                // The helper is released once the video result has been delivered.
                WaterMarkHelper.getInstance().Destroy();
                LogcatHelper.getInstance().log("已经加载到内容");
                // The text tab is always given a count of 1 here. An image count of 0 keeps the
                // existing image title: after three images, (2, 0, 1) yields video (2), image (3),
                // text (1).
                initMagicIndicator(list.size(), 0, 1);
            } else if (msg.what == WaterMarkHelper.MSG_FAIL) {
                EventBus.getDefault().post(new VmMessageEvent("video_NULL", null));
                // The browser fallback and toast happen only when the boolean in obj is false and
                // the link is a kuaishou.com link.
                if (!(boolean) msg.obj && mainUrl.contains("kuaishou.com")) {
                    ToastUtils.showShort("解析失败");
                    DetailActivity.startBrow(getActivity(), mainUrl, true);
                }
            } else if (msg.what == WaterMarkHelper.MSG_IMAGE) {//图片
                LogcatHelper.getInstance().log((String) msg.obj);
                mImgList.add((String) msg.obj);
                VmMessageEvent messageEvent = new VmMessageEvent("set_son_IMG", mImgList);
                EventBus.getDefault().post(messageEvent);
                initMagicIndicator(0, mImgList.size(), 0);
            }
        }
    };

    /**
     * Builds the three titles and installs a new navigator. A nonzero imgSize sets the image label
     * to that count. Otherwise the previous index-1 title is kept, unless all three sizes are
     * zero, which forces the plain image label.
     */
    private void initMagicIndicator(int videoSize, int imgSize, int textSize) {
        try {
            String names = "图片";
            if (imgSize != 0) {
                names = "图片(" + imgSize + ")";
            } else {
                if (titles.size() > 1) {
                    names = titles.get(1);
                }
            }
            if (imgSize + videoSize + textSize == 0) {
                names = "图片";
            }
            String imgName = names;
            // imgName is captured before clearing, because the fallback above reads the old titles
            // list.
            titles.clear();

            names = videoSize == 0 ? "视频" : "视频(" + videoSize + ")";
            titles.add(names);

            titles.add(imgName);
            names = textSize == 0 ? "文案" : "文案(" + textSize + ")";
            titles.add(names);

            // A fresh navigator is built on every call so the adapter picks up the new titles.
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                @Override
                public int getCount() {
                    return titles == null ? 0 : titles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                    simplePagerTitleView.setText(titles.get(index));
                    simplePagerTitleView.setTextSize(20);
                    simplePagerTitleView.setNormalColor(Color.parseColor("#4AA6E7"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#4AA6E7"));
                    // Clicking a title selects the page at the same index, which relies on the
                    // page order set in initData.
                    simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 6));
                    indicator.setLineWidth(UIUtil.dip2px(context, 12));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(Color.parseColor("#4AA6E7"));
                    return indicator;
                }
            });

            magicIndicator.setNavigator(commonNavigator);
            // Syncs the new navigator to the page already showing; the helper below then keeps
            // them in step on later scrolls.
            magicIndicator.onPageSelected(viewPager.getCurrentItem());
            ViewPagerHelper.bind(magicIndicator, viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread; only the "load_data_url" message is handled, re-parsing the
     * last URL, and all other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        if (ObjectUtils.equals(event.getMessage(), "load_data_url")) {
            parser(mainUrl);
        }
    }

    @Override
    public int getRootViewId() {
        // Layout inflated by BaseFragment for mBinding.
        return R.layout.fragment_water_mark;
    }
}
