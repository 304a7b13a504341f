/*
 * Handles the result of the storage-permission request made by the download button of
 * SonVideoFragment. When permission is granted, it takes the fragment's current video and does one
 * of two things: an http URL is handed to the fragment's sniffer queue, and any other URL text is
 * parsed as JSON into a VideoInfo and downloaded directly. A denial is only logged.
 */
package com.vallanex.spby.mvp.fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.vallanex.sniffings.model.DetectedVideoInfo;
import com.vallanex.sniffings.model.VideoInfo;
import com.vallanex.sniffings.utils.UUIDUtil;
import com.vallanex.sniffings.utils.DataParseTools;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class DownloadPermissionCallback implements OnPermissionCallback {
    final SonVideoFragment fragment;
    DownloadPermissionCallback(SonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        if (ObjectUtils.isEmpty(fragment.currentVideo)) {
            ToastUtils.showShort("下载地址为空");
        } else {
            try {
                String url;
                String title = fragment.currentVideo.getSourcePageTitle();
                if (StringUtils.isBlank(title)) {
                    title = UUIDUtil.genUUID();
                }
                url = fragment.currentVideo.getUrl();

                // An http URL goes through the sniffer, which is started first. The URL is then
                // queued in both of its first two slots together with the title; a blank title has
                // already been replaced by a generated id.
                if (url.startsWith("http")) {
                    fragment.mVideoSniffer.startSniffer();
                    fragment.detectedTaskUrlQueue.add(new DetectedVideoInfo(url, url, title));
                } else {
                    // Non-http URL text is read as a serialized VideoInfo; a parse failure is
                    // caught below and only printed.
                    VideoInfo videoInfo = DataParseTools.gson.fromJson(url, VideoInfo.class);
                    videoInfo.setSourcePageTitle(title);
                    fragment.startDownload(videoInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        LogUtils.d(never);
    }
}
