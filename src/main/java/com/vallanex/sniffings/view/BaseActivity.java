package com.vallanex.sniffings.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.vallanex.sniffings.R;

/**
 * Base of the sniffer screens: sets the layout, binds its views with ButterKnife, then runs
 * initData, initView, initListen and processLogic in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife binds, since binding looks its views up in it.
        setContentView(getContentId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initView();
        initListen();
        // A failure in processLogic is only printed; the screen still opens with what the earlier
        // steps set up.
        try {
            processLogic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getContentId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initListen();

    public abstract void processLogic() throws Exception;

    /** Sets the title bar's text; its back arrow closes the screen. */
    public void setTitle(String title) {
        TextView titleTv = findViewById(R.id.title_name_tv);
        titleTv.setText(title);
        // Each call replaces the back arrow's listener with one that closes this screen.
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
    }

    /** Shows a text button at the right of the title bar that runs the action. */
    public void setRight(String text, Runnable action) {
        TextView rightTv = findViewById(R.id.title_right_tv);
        rightTv.setText(text);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(v -> action.run());
    }
}
