/*
 * Shows a loading dialog whose text label, ring progress and seek bar are set together by
 * changeText(String, float). The no-argument changeText() starts a Timer that posts what=1
 * messages with alternating loading texts from the Timer thread; MyHandler writes them into the
 * label on the Handler's thread, and onStop cancels the Timer. The views are bound in onCreate, so
 * both methods need the dialog created first.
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

public class MdPlanDialog extends Dialog {
    private String text = "";
    private TextView tvName;
    private Handler handler = new MyHandler();
    boolean flag=false;
    RingProgressView progress;
    SeekBar seekBar;
    public MdPlanDialog(Context context) {
        super(context);
    }

    public MdPlanDialog(Context context, String text) {
        // This constructor applies R.style.DialogStyle as the theme, while the one-argument
        // constructor keeps the default dialog theme.
        super(context, R.style.DialogStyle);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_plan_progress);
        progress =findViewById(R.id.progress);
        seekBar=findViewById(R.id.seekBar);
        tvName=findViewById(R.id.tvName);
    }


    /**
     * Inner rather than static because it reads tvName from the enclosing dialog; messages whose
     * what is not 1 are dropped.
     */
    public class MyHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tvName.setText(msg.obj.toString());
            }
        }
    }

    Timer timer;

    /**
     * First tick after 2000 ms, then every 1000 ms; the timer is cancelled when the dialog goes.
     */
    public void changeText() {
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // flag starts false, so the first tick shows three dots and later ticks alternate
                // with two.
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
        tvName.setText(detail);
        progress.setProgress(new Float(pro).intValue());

        // The animated setProgress(int, boolean) needs API 24; on older releases the seek bar
        // keeps its old position while the label and ring still update.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress(new Float(pro).intValue(), true);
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
