/*
 * Shows a video's caption text sent through EventBus and copies it to the clipboard on a long
 * press or a button tap. Event reads "set_son_video" messages: it shows the first VideoInfo's
 * source page title and falls back to the message's attrs string when the list or its first item
 * is empty. "video_destroy" clears and hides the text and shows the loading layout, and
 * "video_text_NULL" shows the no-content hint.
 */
package com.vallanex.spby.mvp.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ObjectUtils;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.BaiduMTJUtils;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentChildTextBinding;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@UserEvent
public class SonTextFragment extends BaseFragment<FragmentChildTextBinding> {
    TextView tvContent;
    public static SonTextFragment getInstance(){
        return new SonTextFragment();
    }
    @Override
    public void initData() {
        tvContent = mBinding.tvContent;
        // Copies the shown text as plain text and logs a statistics event. Returning false leaves
        // the long press unconsumed, so other long-press handling on the view still runs.
        tvContent.setOnLongClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", tvContent.getText());
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            cmb.setPrimaryClip(mClipData);
            BaiduMTJUtils.add(context,"qsy_tj","复制文案");
            return false;
        });



        // Does the same copy as the long press, from the button.
        mBinding.btnCopy.setOnClickListener(view -> {
            //获取剪贴板
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            //实例化ClipData,mclipData就是你要复制的东西
            ClipData mClipData = ClipData.newPlainText("Label", tvContent.getText());
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            //添加进剪贴板
            cmb.setPrimaryClip(mClipData);
            BaiduMTJUtils.add(context,"qsy_tj","复制文案");
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent messageEvent){
        String msg = messageEvent.getMessage();
        if (ObjectUtils.equals(msg,"set_son_video") ){
            List<VideoInfo> videoInfoList = (List<VideoInfo>) messageEvent.getObj();
            // With no video entries, the attrs string is used as the text; if that is empty too,
            // only the hint is shown.
            if (ObjectUtils.isEmpty(videoInfoList)){
                mBinding.acSearchLoadLin.setVisibility(View.GONE);
                if (ObjectUtils.isNotEmpty(messageEvent.getAttrs())){
                    tvContent.setText(messageEvent.getAttrs());
                    tvContent.setVisibility(View.VISIBLE);
                    mBinding.btnCopy.setVisibility(View.VISIBLE);
                    mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                }else {
                    mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                }
                return;}

            // Only the first entry is used; the others in the list are ignored.
            VideoInfo videoInfo = videoInfoList.get(0);

            // A null first entry falls back to attrs, the same as an empty list.
            if(ObjectUtils.isNotEmpty(videoInfo) ){
                tvContent.setText(videoInfo.getSourcePageTitle());
                tvContent.setVisibility(View.VISIBLE);
                mBinding.btnCopy.setVisibility(View.VISIBLE);
                mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            }else {
                if (ObjectUtils.isNotEmpty(messageEvent.getAttrs())){
                    tvContent.setText(messageEvent.getAttrs());
                    tvContent.setVisibility(View.VISIBLE);
                    mBinding.btnCopy.setVisibility(View.VISIBLE);
                    mBinding.fgDownloadHintLin.setVisibility(View.GONE);
                }else {
                    mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
                }

            }


            // Reached only when the list has entries; the empty-list branch hides this layout
            // itself before returning.
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }else if(ObjectUtils.equals(msg,"video_destroy") ){
            // The check guards only the setText line; the lines below always run.
            if (ObjectUtils.isNotEmpty(tvContent))
            tvContent.setText("");
            mBinding.tvContent.setVisibility(View.GONE);
            mBinding.btnCopy.setVisibility(View.GONE);
            mBinding.fgDownloadHintLin.setVisibility(View.GONE);
            mBinding.acSearchLoadLin.setVisibility(View.VISIBLE);
        }else if(ObjectUtils.equals(msg,"video_text_NULL") ){
            mBinding.fgDownloadHintLin.setVisibility(View.VISIBLE);
            mBinding.acSearchLoadLin.setVisibility(View.GONE);
        }

    }



    @Override
    public int getRootViewId() {
        return R.layout.fragment_child_text;
    }


}
