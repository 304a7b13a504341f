/*
 * Shows saved CollectBean rows whose resource column equals this fragment's type in a two-column
 * staggered grid, newest first, read through LitePal. initData restores type from the arguments,
 * binds the views and calls reload. reload queries the rows, switches between the content and
 * empty views, and makes item clicks open BearingActivity. The clear button deletes every row of
 * this type after a confirm dialog, and a "load_data_collect" event also triggers reload.
 */
package com.vallanex.spby.mvp.fragment;

import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentSonHouseBinding;
import com.vallanex.spby.entity.CollectBean;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.adapter.CollectItemAdapter;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.VmMessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@UserEvent
public class CollectFragment extends BaseFragment<FragmentSonHouseBinding> {

    RecyclerView rvTaskList;
    CollectItemAdapter collectItemAdapter;
    /**
     * Only the adapter's starting list; each reload hands the adapter a fresh query result instead
     * of updating this one.
     */
    List<CollectBean> datas = new ArrayList<>();
    LinearLayout animationView;
    LinearLayout llContent;
    CoordinatorLayout coor;
    FloatingActionButton btnClear;

    /**
     * Matches the resource column of saved CollectBean rows; the no-arg constructor, which state
     * restore uses, leaves it 0 until initData reads it back from the arguments.
     */
    int type;

    public CollectFragment() {
    }

    /**
     * Puts type in the arguments as well as the field, so it survives when the system recreates
     * the fragment through the no-arg constructor.
     */
    public CollectFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public static CollectFragment getInstance(int type) {
        return new CollectFragment(type);
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_house;
    }

    @Override
    public void initData() {
        // Without arguments, type keeps whatever value the field already holds.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        rvTaskList = mBinding.rvTaskList;
        animationView = mBinding.animationView;
        llContent = mBinding.llContent;
        coor = mBinding.coor;
        btnClear = mBinding.btnClear;

        collectItemAdapter = new CollectItemAdapter(datas);
        // Two spans with vertical scrolling.
        StaggeredGridLayoutManager staggered = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        rvTaskList.setLayoutManager(staggered);
        rvTaskList.setAdapter(collectItemAdapter);
        // Must come after the views and adapter are assigned, because reload uses llContent,
        // animationView and collectItemAdapter.
        reload();

        btnClear.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("温馨提示");
            dialog.setMessage("是否清除数据?");
            dialog.setIcon(R.mipmap.ic_launcher_round);
            dialog.setCancelable(true);
            dialog.setPositiveButton("确定", (dialogInterface, which) -> {
                        // Matches the column against String.valueOf(type), so type 2 removes only
                        // rows whose resource is "2" and leaves other tabs' rows alone.
                        List<CollectBean> collectBeans = LitePal.where("resource = ?", String.valueOf(type)).find(CollectBean.class);
                        for (CollectBean collectBean : collectBeans) {
                            collectBean.delete();
                        }
                        // Requeries so the grid and the empty view reflect the deletion.
                        reload();
                        dialogInterface.dismiss();
                    }
            );
            dialog.setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.show();
        });
    }

    private void reload() {
        // "timestamp desc" puts the most recently saved item at position 0.
        List<CollectBean> collectBeans = LitePal.where("resource = ?", String.valueOf(type)).order("timestamp desc").find(CollectBean.class);
        // Both branches apply the same rule: the content view is shown when rows exist and the
        // empty view otherwise.
        if (type == 1) {
            if (ObjectUtils.isNotEmpty(collectBeans)) {
                llContent.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
            } else {
                llContent.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            }
        } else {
            if (ObjectUtils.isNotEmpty(collectBeans)) {
                llContent.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
            } else {
                llContent.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            }
        }
        collectItemAdapter.setNewData(collectBeans);
        // The listener is replaced on every reload and captures that reload's list, so position
        // indexes the same rows the adapter was just given.
        collectItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            CollectBean collectData = collectBeans.get(position);
            // Copies the saved fields into a MatterItem; the remark becomes clarity and the url
            // becomes itemUrl.
            MatterItem matterItem = new MatterItem();
            matterItem.setType(collectData.getType());
            matterItem.setTitle(collectData.getName());
            matterItem.setImgUrl(collectData.getImgUrl());
            matterItem.setItemUrl(collectData.getUrl());
            matterItem.setClarity(collectData.getRemark());
            matterItem.setNumber(collectData.getNumber());
            Intent intent = new Intent(getActivity(), BearingActivity.class);
            intent.putExtra("pojo", matterItem);
            intent.putExtra("key_fragment", 16);
            ActivityUtils.startActivity(intent);
        });
    }

    /**
     * Delivered on the main thread because reload touches views; events with any other message are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent) {
        if (ObjectUtils.equals(messageEvent.getMessage(), "load_data_collect")) {
            reload();
        }
    }
}
