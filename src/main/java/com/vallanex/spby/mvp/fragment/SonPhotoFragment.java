/*
 * Shows image URLs that arrive as EventBus messages in a two-column staggered grid and lets the
 * user view them or queue the checked ones for download. Event appends each received URL to
 * imgPojos as an unchecked ImgPojo, removes repeated URLs on API 24 and up through distinctByKey,
 * and hands the list to the adapter. The download button first asks XXPermissions for storage
 * access and only then reads the checked items from the adapter. A "video_destroy" message empties
 * the list and shows the loading layout again.
 */
package com.vallanex.spby.mvp.fragment;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.sniffings.utils.DownloadInit;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentChildPhotoBinding;
import com.vallanex.spby.entity.ImgPojo;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.mvp.fit.ImageAdapter;
import com.vallanex.spby.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class SonPhotoFragment extends BaseFragment<FragmentChildPhotoBinding> {
    RecyclerView recyclerView;
    ImageAdapter adapter;
    Button button;
    /**
     * Holds every image received since the last "video_destroy", so a second "set_son_IMG" adds to
     * the earlier URLs instead of replacing them; Event may swap it for a new de-duplicated list.
     */
    List<ImgPojo> imgPojos = new ArrayList<>();

    public static SonPhotoFragment getInstance(){
        return new SonPhotoFragment();
    }
    @Override
    public void initData() {
        recyclerView = mBinding.recyclerImg;
        button = mBinding.btnDownImg;
        adapter = new ImageAdapter(new ArrayList<>());
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

        // The URL list is rebuilt from the adapter on every tap, so position indexes the same
        // order the grid shows and the viewer can page through all images.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<String> list = new ArrayList<>();
            for (ImgPojo imgPojo:this.adapter.getData()) {
                list.add(imgPojo.getUrl());
            }
            CommonUtils.lookImageView(getActivity(),list,view,position);

        });
        mBinding.btnDownImg.setOnClickListener(view -> {
            XXPermissions.with(context)
                    // 申请单个权限
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Only checked items are collected; Event adds every item with checked
                            // set to false, so this stays empty until an item's flag is set.
                            List list=new ArrayList();
                            for (ImgPojo imgPojo:adapter.getData()) {
                                if (imgPojo.isChecked()){
                                    list.add(imgPojo.getUrl());
                                }
                            }
                            // With nothing checked, the user gets a toast and no download task is
                            // created.
                            if (ObjectUtils.isEmpty(list)){
                                ToastUtils.showShort("暂无可选图片,无法下载");
                            }else{
                                DownloadInit.downloadManager.addImgTask(list);
                                ToastUtils.showShort("成功添加下载任务");
                                BaiduMTJUtils.add(context,"qsy_tj","下载图片");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A denial is only logged; the never flag is true when the user
                            // blocked further requests.
                            LogUtils.d(never);
                        }
                    });
        });
    }

    /**
     * Returns a stateful predicate that passes an element only the first time its key is seen:
     * putIfAbsent returns null for a new key and the old value for a repeat. The seen map lives
     * inside the predicate, so one predicate serves one stream. Below API 24 it returns null, and
     * the one call here is behind the same version check.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> fn){
        final Map<Object, Boolean> seen = new ConcurrentHashMap<>(16);
        if (  Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            return
                    object -> seen.putIfAbsent(fn.apply(object), Boolean.TRUE) == null;
        }else {
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent){
        String msg = messageEvent.getMessage();
        if (ObjectUtils.equals(msg,"set_son_IMG")){
            // The payload is cast to a list of URL strings without a check.
            List<String> list = (List<String>) messageEvent.getObj();
            if (ObjectUtils.isNotEmpty(list)){
                for (String s:list) {
                    ImgPojo imgPojo = new ImgPojo();
                    imgPojo.setUrl(s);
                    imgPojo.setChecked(false);
                    imgPojos.add(imgPojo);
                }
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    // Keeps the first item for each URL. Existing [a, b] plus incoming [b, c]
                    // gives [a, b, b, c] before filtering and [a, b, c] after, so an earlier b
                    // keeps its checked flag.
                    imgPojos = imgPojos.stream().filter(distinctByKey(p -> p.getUrl()) ).collect(Collectors.toList());
                }
                adapter.setNewData(imgPojos);
                button.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mBinding.imgContent.setVisibility(View.VISIBLE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            }else {
                // An empty or null list hides the button and grid until images arrive.
                button.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            }
            // The loading layout is hidden whether or not images arrived.
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        } else if(ObjectUtils.equals(msg,"video_destroy") ){
            // The list is emptied in place and passed to the adapter, so the grid is cleared too.
            if (ObjectUtils.isNotEmpty(imgPojos)){
                imgPojos.clear();
                adapter.setNewData(imgPojos);
            }
            mBinding.imgContent.setVisibility(View.GONE);
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
        }else if(ObjectUtils.equals(msg,"video_photo_NULL") ){
            // The no-download hint appears only when no images were received earlier; otherwise
            // the grid stays as it is.
            if (imgPojos.size()==0){
                mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
            }
        }






    }



    @Override
    public int getRootViewId() {
        return R.layout.fragment_child_photo;
    }
}
