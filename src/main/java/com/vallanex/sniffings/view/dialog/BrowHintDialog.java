/*
 * Shows a hint dialog with an OK button and, when image addresses are supplied, a button that
 * opens the image download screen. Each constructor fills only one of the two optional inputs.
 * With the callback constructor the image list stays null, so the download button is hidden; with
 * the image constructor the callback stays null, so OK only dismisses.
 */
package com.vallanex.sniffings.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.utils.ICallBack;
import com.vallanex.sniffings.view.ImgListAct;

import java.util.List;

public class BrowHintDialog extends Dialog {

    private ICallBack iCallBack;
    private Context mContext;
    private List<String> mImgList;

    public BrowHintDialog(@NonNull Context context, ICallBack iCallBack) {
        super(context, R.style.loadingDialogStyle);
        this.mContext = context;
        this.iCallBack = iCallBack;
    }

    public BrowHintDialog(@NonNull Context context, List<String> mImgList) {
        super(context, R.style.loadingDialogStyle);
        this.mContext = context;
        this.mImgList = mImgList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_brow_hint);

        Button okBtn = findViewById(R.id.ac_brow_hint_ok);
        Button downloadImgBtn = findViewById(R.id.ac_brow_download_img_btn);
        // With a null or empty list the download button is removed from the layout; otherwise its
        // label shows the count, so five images give a label ending in 5张图片.
        if (mImgList==null || mImgList.size()==0){
            downloadImgBtn.setVisibility(View.GONE);
        }else {
            downloadImgBtn.setText("点击下载网页中的"+mImgList.size()+"张图片");
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iCallBack != null){
                    // Passes 0 to the callback, then the dialog dismisses.
                    iCallBack.onCallBack(0);
                }
                dismiss();
            }
        });
        // Opens ImgListAct with the image list but leaves this dialog showing.
        downloadImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImgListAct.startAct(mContext, mImgList);
            }
        });
    }
}
