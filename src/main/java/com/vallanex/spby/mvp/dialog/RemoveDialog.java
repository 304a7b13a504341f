/*
 * Shows a progress dialog where changeText(String, float) writes a detail text, a ring progress
 * and a seek bar position at once. changeText() instead starts a repeating Timer; each tick builds
 * a what=1 message with a loading text and hands it to MyHandler, which sets it on tvdetail, until
 * onStop cancels the Timer. All three views are bound in onCreate, so calls made before the dialog
 * is first created would find them null.
 */
package com.vallanex.spby.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallanex.spby.R;
import com.vallanex.spby.view.RingProgressView;

import java.util.Timer;
import java.util.TimerTask;

public class RemoveDialog extends Dialog {
    private String text = "";
    private TextView tvdetail;
    private Handler handler = new MyHandler();
    boolean flag=false;
    RingProgressView ringProgressView;
    SeekBar mSeekBar;
    public RemoveDialog(Context context) {
        super(context);
    }

    public RemoveDialog(Context context, String text) {
        // Uses the R.style.DialogStyle theme, unlike the one-argument constructor.
        super(context, R.style.DialogStyle);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_dialog);
        tvdetail =findViewById(R.id.tvDetail);
        ringProgressView=findViewById(R.id.progress);
        mSeekBar=findViewById(R.id.seekBar);
    }


    /**
     * Runs on the Looper of the thread that built the dialog, not on the Timer thread, so tvdetail
     * is only touched from that thread.
     */
    public class MyHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tvdetail.setText(msg.obj.toString());
            }
        }
    }

    Timer timer;

    /**
     * Alternates two- and three-dot loading text every 1000 ms after a 2000 ms delay; the timer
     * runs until the dialog goes.
     */
    public void changeText() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // flag keeps its value between runs of the task and flips on every run, so the
                // texts go three dots, two dots, three dots.
                if (flag) {
                    message.obj = "正在加载中..";
                    flag = !flag;
                } else {
                    message.obj = "正在加载中...";
                    flag = !flag;
                }
                handler.sendMessage(message);
            }
        }, 2000, 1000);
    }
    public void changeText(String detail, float pro) {
        tvdetail.setText(detail);
        // The float is truncated, not rounded: 99.7 sets 99, so 100 is reached only with a value
        // of at least 100.
        ringProgressView.setProgress(new Float(pro).intValue());

        // The seek bar moves only on API 24 and above, where the animated overload exists.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSeekBar.setProgress(new Float(pro).intValue(), true);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }
}
