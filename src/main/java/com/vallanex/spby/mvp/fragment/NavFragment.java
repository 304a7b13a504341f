/*
 * Shows a search box and a list of websites grouped by type. initData binds the views, sets up the
 * toolbar, the status bar and a vertical list backed by webSiteTypes, wires the search field, and
 * then calls requestSiteData. The request callback parses the JSON reply into WebSitePojo items
 * and posts them to handler. handler groups them by type name on its own thread and passes the
 * groups to the adapter. If parsing fails, a different message replaces the list with the empty
 * view. Submitting a search opens the typed text in BrowAct, either directly as a URL or wrapped
 * in a search query.
 */
package com.vallanex.spby.mvp.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.reflect.TypeToken;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.sniffings.utils.StatusBarUtil;
import com.vallanex.sniffings.view.BrowAct;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentNavBinding;
import com.vallanex.spby.entity.WebSitePojo;
import com.vallanex.spby.entity.WebSiteType;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.fit.SiteItemAdapter;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.NetHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class NavFragment extends BaseFragment<FragmentNavBinding> {

    Toolbar toolbar;
    EditText editText;
    ImageView deleteIV;
    RecyclerView recyclerView;
    LinearLayout llEmpty; // 空模版
    SiteItemAdapter siteItemAdapter;
    /**
     * Passed to the adapter when it is built, rebuilt in place by handler, and then passed again
     * through setNewData.
     */
    List<WebSiteType> webSiteTypes = new ArrayList<>();


    public static NavFragment newInstance() {
        return new NavFragment();
    }

    public NavFragment() {
    }

    @Override
    public void initData() {
        mBinding.setFragment(this);
        toolbar = mBinding.toolbar;
        editText = mBinding.editSearch;
        deleteIV = mBinding.deleteIV;
        recyclerView = mBinding.ticketList;
        llEmpty = mBinding.llEmpty;
        // The toolbar is installed as the action bar before getSupportActionBar is called on the
        // next lines, so those calls set the title and up arrow on this toolbar.
        setSupportActionBarBackgroup(toolbar);
        getSupportActionBar().setTitle("网页视频解析");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BarUtils.setStatusBarColor(getActivity(),getResources().getColor(R.color.app_def));
        StatusBarUtil.setStatusBarDarkTheme(getActivity(),false);
        siteItemAdapter = new SiteItemAdapter(webSiteTypes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(siteItemAdapter);
        // 删除
        deleteIV.setOnClickListener(v-> editText.setText(""));
        // Clearing the field with deleteIV fires onTextChanged with empty text, which hides the
        // button again, and typing any character shows it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()){
                    deleteIV.setVisibility(View.GONE);
                }else {
                    deleteIV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed here; returning false for any
                // other action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String url = editText.getText().toString();
                    // Text that CommonUtils.isHttpUrl accepts is opened as typed. Anything else,
                    // including empty text, is appended to a search query URL, so typing cats
                    // opens the results page for that word.
                    if (CommonUtils.isHttpUrl(url)){
                        BrowAct.startBrow(getActivity(),url);
                    }else {
                        String search = "https://www.baidu.com/s?wd="+url;
                        BrowAct.startBrow(getActivity(),search);
                    }
                    return true;
                }
                return false;
            }
        });
        // Called last, after the adapter is attached, so the handler's result has a list and
        // adapter to fill.
        requestSiteData();
    }


    /**
     * 获取网站数据
     */
    private void requestSiteData() {
        RequestParams params = NetHelper.getInstance().getXParams("http://203.0.113.10:8080/byzsserver//website/query");
        // The callback never touches views; it only parses the reply and forwards the outcome
        // through handler.
        NetHelper.getInstance().requestByXutils(getActivity(), params, result -> {
            try {
                // An anonymous TypeToken subclass keeps the generic ArrayList<WebSitePojo> type,
                // so Gson builds WebSitePojo elements instead of generic maps.
                Type type = new TypeToken<ArrayList<WebSitePojo>>() {
                }.getType();
                List<WebSitePojo> list = DataParseTools.gson.fromJson(result.getData(),type);
                Message message = Message.obtain();
                message.what = 24;
                message.obj = list;
                handler.sendMessage(message);
            }catch (Exception e){
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = 40;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Built without an explicit Looper, so it binds to the Looper of the thread that constructs
     * the fragment. handleMessage branches on what: 24 carries the parsed list and 40 signals
     * failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 24){
                // Cleared before rebuilding so that a repeated response does not add the same
                // groups twice.
                webSiteTypes.clear();
                List<WebSitePojo> list = (List<WebSitePojo>) msg.obj;
                if (ObjectUtils.isNotEmpty(list)){
                    // 网页类型
                    List<String> typeList = new ArrayList<>();
                    for (WebSitePojo webSitePojo : list){
                        if (!typeList.contains(webSitePojo.getTypename())){
                            typeList.add(webSitePojo.getTypename());
                        }
                    }
                    // 根据类型拆分
                    for (String typename : typeList){
                        WebSiteType webSiteType = new WebSiteType();
                        // 分配网页数据
                        for (WebSitePojo webSitePojo : list){
                            if (ObjectUtils.equals(webSitePojo.getTypename(),typename)){
                                // Each collected name comes from some item, so at least one match
                                // always sets the name; later matches rewrite the same value.
                                webSiteType.setName(typename);
                                webSiteType.getList().add(webSitePojo);
                            }
                        }
                        webSiteTypes.add(webSiteType);
                    }
                    // Runs only for a non-empty list; a null or empty list skips this call, so
                    // setNewData is not called for it.
                    siteItemAdapter.setNewData(webSiteTypes);
                }
            } else if (msg.what == 40){
                // On failure the empty template is shown and the list is hidden.
                llEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getRootViewId() {
        return R.layout.fragment_nav;
    }
}
