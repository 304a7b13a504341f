/*
 * Builds a confirm dialog whose message, button texts, left-button colour, message alignment and
 * auto-dismiss are set through setters and applied once in onCreate. The setters must therefore be
 * called before the dialog is first shown; later calls change the fields but not the views already
 * built. Each button runs its own optional listener and then closes the dialog unless
 * setbDm(false) was called.
 */
package com.vallanex.sniffings.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallanex.sniffings.R;

import org.apache.commons.lang3.StringUtils;

public class CommonDialog extends Dialog {

    private ICommonListen mICommonListen;
    private ICommonListen mICommonNoListen;
    private TextView mYesTv, mNoTv, mMessageTv;
    private String mMessage;
    /**
     * When both flags are true the message is left-aligned, and when only bMesCenter is true it is
     * centred. When bMesCenter is false the layout's gravity stays and the message is indented
     * instead.
     */
    private boolean bMesCenter, bMesTop;
    private String mLeftStr, mRightStr, mLeftColor;
    /**
     * When true, which is the default, either button dismisses the dialog after its listener runs.
     */
    private boolean bDm = true;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    public void setbDm(boolean bDm) {
        this.bDm = bDm;
    }

    public void setmLeftColor(String mLeftColor) {
        this.mLeftColor = mLeftColor;
    }

    public void setbMesCenter(boolean bMesCenter) {
        this.bMesCenter = bMesCenter;
    }

    public void setbMesTop(boolean bMesTop) {
        this.bMesTop = bMesTop;
    }

    public String getmLeftStr() {
        return mLeftStr;
    }

    public void setmLeftStr(String mLeftStr) {
        this.mLeftStr = mLeftStr;
    }

    public String getmRightStr() {
        return mRightStr;
    }

    public void setmRightStr(String mRightStr) {
        this.mRightStr = mRightStr;
    }

    public void setmICommonNoListen(ICommonListen mICommonNoListen){

        this.mICommonNoListen = mICommonNoListen;
    }


    public void setmICommonListen(ICommonListen mICommonListen) {
        this.mICommonListen = mICommonListen;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
        listen();
    }

    private void initView() {
        mMessageTv = findViewById(R.id.dialog_common_tv);
        mYesTv = findViewById(R.id.dialog_common_yes_tv);
        mNoTv = findViewById(R.id.dialog_common_no_tv);
        mMessageTv.setText(mMessage);
        if (bMesCenter) {
            if (bMesTop) {
                mMessageTv.setGravity(Gravity.LEFT);
            } else {
                mMessageTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        } else {
            // Prefixes two full-width spaces as a first-line indent.
            mMessageTv.setText("　　" + mMessageTv.getText());
        }
        // A blank or null button text leaves that button's label from the layout in place.
        if (StringUtils.isNotBlank(mLeftStr)) {
            mYesTv.setText(mLeftStr);
        }
        if (StringUtils.isNotBlank(mRightStr)) {
            mNoTv.setText(mRightStr);
        }
        if (StringUtils.isNotBlank(mLeftColor)) {
            // Color.parseColor needs a form such as #RRGGBB or #AARRGGBB, for example #FF0000, and
            // throws IllegalArgumentException for a string it cannot parse.
            mYesTv.setTextColor(Color.parseColor(mLeftColor));
        }
    }

    /**
     * The left view, mYesTv, runs mICommonListen and the right view, mNoTv, runs mICommonNoListen;
     * a null listener is skipped.
     */
    private void listen() {
        mNoTv.setOnClickListener(view -> {
            if (mICommonNoListen!=null){
                mICommonNoListen.onClick();
            }
            if (bDm){
                dismiss();
            }
        });
        mYesTv.setOnClickListener(view -> {
            if (mICommonListen!=null){
                mICommonListen.onClick();
            }
            if (bDm){
                dismiss();
            }
        });
    }

    public interface ICommonListen {
        void onClick();
    }
}
