/*
 * Lists saved CollectBean records from LitePal whose resource column equals this fragment's type,
 * newest timestamp first, in a two-column staggered grid. It shows llContent when records exist
 * and animationView when there are none. The type is stored in the arguments bundle so it survives
 * recreation through the no-arg constructor. reload is the one refresh path: it runs at setup,
 * after the clear button's confirmed delete, and when a "load_data_collect" event arrives. Tapping
 * a record opens it in BearingActivity.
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
import com.vallanex.engine.bean.MatterItem;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentSonHouseBinding;
import com.vallanex.spby.entity.CollectBean;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.fit.HistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@UserEvent
public class HouseFragment extends BaseFragment<FragmentSonHouseBinding> {

    public static HouseFragment getInstance(int type) {
        return new HouseFragment(type);
    }

    int type;

    /**
     * The no-arg constructor, which the system uses to restore the fragment, leaves type at 0
     * until initData reads it back from the arguments.
     */
    public HouseFragment() {
    }

    /**
     * Stores type in both the field and the arguments bundle. initData prefers the bundle, so the
     * value holds after the system rebuilds the fragment.
     */
    public HouseFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    CoordinatorLayout coordinatorLayout;
    FloatingActionButton actionButton;

    LinearLayout llcontent;
    LinearLayout linearLayout;
    RecyclerView mRecyclerView;
    /**
     * Only the adapter's initial backing list; reload passes each fresh query result to the
     * adapter through setNewData.
     */
    List<CollectBean> collectBeanArrayList = new ArrayList<>();
    HistoryAdapter historyAdapter;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_son_house;
    }

    @Override
    public void initData() {
        // Arguments take precedence over the field. Without arguments, type keeps its constructed
        // value, which is 0 for the no-arg constructor.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        mRecyclerView = mBinding.rvTaskList;
        linearLayout = mBinding.animationView;
        llcontent = mBinding.llContent;
        coordinatorLayout = mBinding.coor;
        actionButton = mBinding.btnClear;
        historyAdapter = new HistoryAdapter(collectBeanArrayList);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        mRecyclerView.setAdapter(historyAdapter);
        reload();
        actionButton.setOnClickListener(view -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("温馨提示");
            alertDialog.setMessage("是否清除数据?");
            alertDialog.setIcon(R.mipmap.ic_launcher_round);
            alertDialog.setCancelable(true);
            // Deletes the matching records one at a time, then reload refreshes the grid and the
            // empty placeholder. Cancelling leaves the data untouched.
            alertDialog.setPositiveButton("确定", (dialogInterface, i) -> {

                // Uses the same resource filter as reload, so only records for this fragment's
                // type are removed.
                List<CollectBean> collectBeans = LitePal.where("resource = ?", String.valueOf(type)).find(CollectBean.class);

                for (CollectBean collectBean : collectBeans) {
                    collectBean.delete();
                }

                reload();
                dialogInterface.dismiss();
            });
            alertDialog.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
            alertDialog.show();
        });
    }


    private void reload() {

        List<CollectBean> list = LitePal.where("resource = ?", String.valueOf(type)).order("timestamp desc").find(CollectBean.class);
        // Both branches apply the same rule: any record shows the content area and hides
        // animationView, and no records does the reverse.
        if (type == 1) {

            if (ObjectUtils.isNotEmpty(list)) {
                llcontent.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            } else {
                llcontent.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (ObjectUtils.isNotEmpty(list)) {
                llcontent.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            } else {
                llcontent.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }

        historyAdapter.setNewData(list);
        // The listener is set again on each reload and captures that call's list, so position
        // indexes the records currently shown. remark is copied over as the clarity, and the item
        // opens with key_fragment 16.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {

            CollectBean collectRawVo = list.get(position);
            MatterItem matterItem = new MatterItem();
            matterItem.setType(collectRawVo.getType());
            matterItem.setTitle(collectRawVo.getName());
            matterItem.setImgUrl(collectRawVo.getImgUrl());
            matterItem.setItemUrl(collectRawVo.getUrl());
            matterItem.setClarity(collectRawVo.getRemark());
            matterItem.setNumber(collectRawVo.getNumber());
            Intent intent = new Intent(getActivity(), BearingActivity.class);
            intent.putExtra("pojo", matterItem);
            intent.putExtra("key_fragment", 16);
            ActivityUtils.startActivity(intent);

        });

    }

    /**
     * Any load_data_collect event queries the database again on the main thread, so records added
     * elsewhere appear without recreating the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在UI线程执行
    public void Event(VmMessageEvent event) {
        if (ObjectUtils.equals(event.getMessage(), "load_data_collect")) {
            reload();
        }
    }
}
