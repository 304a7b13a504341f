/*
 * Shows a popup with a partial shadow that holds a four-column grid of HomeBean items and reports
 * which item the user taps. The constructor stores the items, the listener and a type code.
 * onCreate, called by the popup library, builds the grid and wires the tap handler. A tap marks
 * the bean selected and writes it into a list from CommonUtils chosen by type. It then passes that
 * list and the bean's name to the listener and closes the popup.
 */
package com.vallanex.spby.views;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vallanex.spby.R;
import com.vallanex.spby.entity.HomeBean;
import com.vallanex.spby.mvp.adapter.FilterItemAdapter;
import com.vallanex.spby.utils.CommonUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class FilterShadowPopupView extends PartShadowPopupView {
     RecyclerView filterRv ;
     /**
      * Picks the CommonUtils list that gets the selection: 1 uses local data, 2 uses years, and
      * any other value uses type data.
      */
     int type;

     FilterItemAdapter itemAdapter;
     OnFilterClickListener clickListener;
     /**
      * The empty list is replaced by the constructor argument, and the adapter built in onCreate
      * wraps whatever list is held at that point.
      */
     List<HomeBean> data = new ArrayList<>();
    public interface OnFilterClickListener{
        void click(List<HomeBean> data, String title);
    }

    public FilterShadowPopupView(Context context, List<HomeBean> datas,
                                 OnFilterClickListener onFilterClickListener, int type) {
        super(context);
        this.type = type;
        this.data = datas;
        this.clickListener = onFilterClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        filterRv = findViewById(R.id.filterRv);
        // Four spans laid out vertically, with vertical scrolling turned off so the grid does not
        // scroll inside the popup.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        filterRv.setLayoutManager(layoutManager);
        itemAdapter = new FilterItemAdapter(data);
        filterRv.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Local data is fetched on every tap, though only type 1 keeps it.
            List<HomeBean> homeBeans = CommonUtils.getLocalData();
        // The same position indexes both the shown data and the target list, so the target list
        // must hold at least position+1 items or set throws; for example, tapping the third cell
        // (position 2) replaces element 2 of the chosen list with the tapped bean.
        HomeBean homeBean = data.get(position);
        if(type ==1){
            homeBean.setSelected(true);
            homeBeans.set(position,homeBean);
        }else  if(type ==2){
            homeBeans = CommonUtils.getYears();
            homeBean.setSelected(true);
            homeBeans.set(position,homeBean);
        }else {
            homeBeans = CommonUtils.getTypeData();
            homeBean.setSelected(true);
            homeBeans.set(position,homeBean);
        }

        // Runs before dismiss, so the listener sees the updated list while the popup is still
        // showing.
        clickListener.click( homeBeans,homeBean.getName());
        dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "CustomPartShadowPopupView onShow");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag", "CustomPartShadowPopupView onDismiss");
    }

    // 返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_part_shadow_popup;
    }

}
