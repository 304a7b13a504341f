/*
 * Loads a video thumbnail away from the main thread and puts it into an ImageView. A caller
 * executes the task with a PicParm that carries a URL and the target view. doInBackground keeps
 * the view in a field and grabs a frame. onPostExecute then sets that bitmap, possibly null, on
 * the view on the UI thread.
 */
package com.vallanex.spby.views;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import com.vallanex.spby.entity.PicParm;

import java.util.HashMap;

public class GetImageTask extends AsyncTask<PicParm, Integer, Bitmap> {
    ImageView thumbImageView;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(PicParm... imageParms) {
        // Only the first PicParm is read; any extra arguments are ignored.
        thumbImageView = imageParms[0].getImageView();
        return getVideoThumb(imageParms[0].getUrl());
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        //设置已经获取到的bitmap的图片到view上
        thumbImageView.setImageBitmap(result);
    }

     /**
     * 获取指定视频的帧
     *
     * @return 指定时间的视频缩略图
     */
    public  Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap  = null;
        try {
            media = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Passes an empty header map along with the path.
                media.setDataSource(path, new HashMap<String, String>());
            } else {
                media.setDataSource(path);
            }
            // getFrameAtTime takes microseconds, so 3000000 asks for the frame nearest 3 seconds;
            // OPTION_CLOSEST allows a frame that is not a sync frame.
            bitmap = media.getFrameAtTime(3000000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the first try fails, a second try at 30 seconds uses the same retriever; a retriever
        // without a source throws, and no frame is returned.
        if (bitmap == null) {
            try {
                // 30000000 microseconds is 30 seconds into the video.
                return media.getFrameAtTime(30000000, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (Exception e) {
                e.printStackTrace();
                // A null result still reaches onPostExecute, which sets a null bitmap on the view.
                return null;
            }
        }else{
            return bitmap;
        }
    }
}
