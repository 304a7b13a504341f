/*
 * Shows a dialog holding a ring progress view that callers drive through changeText(String,
 * float). The no-argument changeText() starts a Timer that posts loading texts to a Handler, and
 * onStop cancels that Timer. The ring is looked up in onCreate, so both methods need the dialog to
 * have been created first.
 */
package com.vallanex.spby.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.vallanex.spby.R;
import com.vallanex.spby.view.RingProgressView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义对话框
 */
public class BgmPlanDialog extends Dialog {
    RingProgressView ringProgressView;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * dialog.
     */
    private Handler handler = new MyHandler();
    boolean flag=false;
    public BgmPlanDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_dialog);
        ringProgressView = findViewById(R.id.progress);
        ringProgressView.setProgress(0);
    }


    public static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

        }
    }

    Timer timer;

    /**
     * Each tick sends a message with what set to 1, and flag flips every run, so the text
     * alternates starting with three dots, then two, then three.
     */
    public void changeText() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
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
        // The detail text is ignored here, and the float is truncated rather than rounded, so 42.9
        // sets the ring to 42.
        ringProgressView.setProgress(new Float(pro).intValue());

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }
}
