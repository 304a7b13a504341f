/*
 * Plays a local video whose file path arrives in the host Intent's videoPath extra, and offers
 * delete, share, save and edit actions on that file. initData reads the path once into the path
 * field, which every button handler then uses. Share and save are passed as callbacks to
 * PayHelper.isThrough. The lifecycle overrides pause, resume and release the player, and each one
 * checks for a player that initData has not yet assigned.
 */
package com.vallanex.spby.mvp.fragment;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.engine.bean.VmMessageEvent;
import com.vallanex.sniffings.utils.DataParseTools;
import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentPlayBinding;
import com.vallanex.spby.mvp.act.BearingActivity;
import com.vallanex.spby.mvp.base.BaseFragment;
import com.vallanex.spby.mvp.base.anno.UserEvent;
import com.vallanex.spby.utils.CommonUtils;
import com.vallanex.spby.utils.PayHelper;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

@UserEvent
public class PlayFragment extends BaseFragment<FragmentPlayBinding> {

    VideoView videoView;
    /**
     * Read once in initData; it serves as the player URL and as the file that is deleted, saved or
     * shared.
     */
    String path;
    public static PlayFragment getInstance(){
        return new PlayFragment();
    }
    public PlayFragment() {
    }
    @Override
    public int getRootViewId() {    return R.layout.fragment_play;   }

    @Override
    public void initData() {
        videoView = mBinding.player;
        path = getIntent().getStringExtra("videoPath");
        videoView.setUrl(path);
        StandardVideoController controller = new StandardVideoController(getActivity());
        controller.addDefaultControlComponent("视频播放", false);
        videoView.setVideoController(controller); //设置控制器
        videoView.start();
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        // 删除
        mBinding.ivDel.setOnClickListener(v-> {
            // The file is deleted only from the confirm button, after which the host activity is
            // closed.
            MessageDialog.show((AppCompatActivity) getActivity(),"提示","是否确定删除","确认","取消")
                    .setOnOkButtonClickListener((baseDialog, v1) -> {
                        FileUtils.delete(new File(path));
                        ToastUtils.showShort("删除成功");
                        getActivity().finish();
                        return false;
                    }).setOnCancelButtonClickListener((baseDialog, v1) -> false);
        });
        // 分享
        mBinding.ivShare.setOnClickListener(v-> PayHelper.getInstance().isThrough(null, context, () -> {
            // Share first copies the video into the album and then opens the path returned by that
            // copy in another app, not the original path.
            String strPath = CommonUtils.saveVideoToAlbum(getActivity(),path);
            DataParseTools.openFileThirdApp(getActivity(),strPath);
        }));
        // 保存
        mBinding.btnSave.setOnClickListener(v->  PayHelper.getInstance().isThrough(null, context, () -> CommonUtils.saveVideoToAlbum(getActivity(),path)));
        // 编辑
        mBinding.ivEdit.setOnClickListener(v->{
            // Edit passes the same path to BearingActivity with key_fragment 32 and finishes this
            // activity, so going back does not return to the player.
            Intent intent = new Intent(context, BearingActivity.class);
            intent.putExtra("videoPath",path);
            intent.putExtra("key_fragment", 32);
            startActivity(intent);
            getActivity().finish();
        });
        mBinding.titleLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // These null checks cover lifecycle calls that arrive before initData has assigned
        // videoView.
        if (videoView != null) {
            videoView.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releases the player's resources when the fragment is destroyed, after pause and
            // resume have kept playback in step with the fragment's visibility.
            videoView.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event){
        if (ObjectUtils.equals(event.getMessage(),"load_data_url")) {

        }
    }

}
