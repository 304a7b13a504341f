/*
 * Shows a search box that opens either a typed URL or a web search in BrowAct, and below it a list
 * of websites fetched from a server and grouped by type name. requestSiteData sends the request
 * through NetHelper, parses the JSON into WebSitePojo objects and posts them to handler. The
 * handler regroups them into WebSiteType entries in the shared list field, which the adapter also
 * holds. A parse failure posts a different message, which shows the empty layout instead. The
 * class carries @UserEvent and has an EventBus subscriber for VmMessageEvent.
 */
package com.vallanex.spby.mvp.fragment;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.reflect.TypeToken;
import com.vallanex.sniffings.view.BrowAct;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentNavBinding;
import com.vallanex.spby.entity.WebSitePojo;
import com.vallanex.spby.entity.WebSiteType;
import com.vallanex.spby.mvp.adapter.WebItemAdapter;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.NetHelper;
import com.vallanex.engine.bean.VmMessageEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

@UserEvent
public class WebNavFragment extends BaseFragment<FragmentNavBinding> {
    public static WebNavFragment newInstance() {
        return new WebNavFragment();
    }

    Toolbar mToolBar;
    EditText edit_search;
    RecyclerView ticketList;
    ImageView deleteIV;
    LinearLayout llEmpty;

    @Override
    public void initData() {

        // Makes this fragment available to the layout's binding expressions.
        mBinding.setFragment(this);

        mToolBar = mBinding.toolbar;
        edit_search = mBinding.editSearch;
        deleteIV = mBinding.deleteIV;
        ticketList = mBinding.ticketList;
        llEmpty = mBinding.llEmpty;
        setSupportActionBarBackgroup(mToolBar);
        getSupportActionBar().setTitle("网页视频解析");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.app_def));
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
        // The adapter gets the same list instance that the handler later clears and refills.
        adapter = new WebItemAdapter(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ticketList.setLayoutManager(layoutManager);
        ticketList.setAdapter(adapter);

        // Clearing the text fires onTextChanged, which then hides this icon.
        deleteIV.setOnClickListener(view -> edit_search.setText(""));

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The clear icon is visible only while the box holds text.
                if (s.toString().isEmpty()) {
                    deleteIV.setVisibility(View.GONE);
                } else {
                    deleteIV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Only the IME search action is handled here. Returning false for other actions leaves
        // them to the default handling.
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchKey = edit_search.getText().toString();
                // Input that CommonUtils.isHttpUrl accepts opens as it is. Anything else is
                // percent-encoded into a search query, so "cat video" becomes "wd=cat%20video".
                if (CommonUtils.isHttpUrl(searchKey)) {
                    BrowAct.startBrow(getActivity(),searchKey);
                } else {
                    String url = "https://www.baidu.com/s?wd=" + Uri.encode(searchKey);
                    BrowAct.startBrow(getActivity(),url);
                }
                return true;
            }
            return false;
        });

        // The request is sent only after the views and the adapter exist, because its response
        // writes to both.
        requestSiteData();
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_nav;
    }

    List<WebSiteType> list = new ArrayList<>();
    WebItemAdapter adapter;

    /**
     * Bound to the thread that creates the fragment. The network callback posts here, so grouping
     * and view changes run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24) {
                // The list is cleared first, so each response replaces the previous groups instead
                // of adding to them.
                list.clear();
                List<WebSitePojo> sites = (List<WebSitePojo>) msg.obj;
                if (ObjectUtils.isNotEmpty(sites)) {

                    // 按类型名分组网站
                    List<String> typeNames = new ArrayList<>();
                    for (WebSitePojo webSitePojo : sites) {
                        if (!typeNames.contains(webSitePojo.getTypename())) {
                            typeNames.add(webSitePojo.getTypename());
                        }
                    }

                    for (String type : typeNames) {
                        WebSiteType webSiteType = new WebSiteType();
                        for (WebSitePojo webSitePojo : sites) {
                            if (ObjectUtils.equals(webSitePojo.getTypename(), type)) {
                                // The name is set once per matching site, but always to the same
                                // value. Every group has at least one match, because each name was
                                // taken from the sites themselves.
                                webSiteType.setName(type);
                                webSiteType.getList().add(webSitePojo);
                            }
                        }
                        list.add(webSiteType);
                    }
                    // The same list object the adapter was built with is handed back to it.
                    adapter.setNewData(list);
                }
            } else if (msg.what == 40) {
                llEmpty.setVisibility(View.VISIBLE);
                ticketList.setVisibility(View.GONE);
            }
        }
    };

    private void requestSiteData() {
        RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver//website/query");
        NetHelper.getInstance().requestByXutils(getActivity(), params, result -> {
            try {
                // The TypeToken keeps the generic type ArrayList<WebSitePojo>, so Gson builds
                // WebSitePojo objects rather than generic maps.
                Type type = new TypeToken<ArrayList<WebSitePojo>>() {}.getType();
                List<WebSitePojo> sites = DataParseTools.gson.fromJson(result.getData(), type);
                Message msg = Message.obtain();
                msg.what = 24;
                msg.obj = sites;
                handler.sendMessage(msg);
            } catch (Exception e) {
                // Any exception while parsing or posting is caught here and turned into the
                // empty-state message. It is not thrown out of the callback.
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = 40;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver each VmMessageEvent to this method on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String message = event.getMessage();
    }


}
