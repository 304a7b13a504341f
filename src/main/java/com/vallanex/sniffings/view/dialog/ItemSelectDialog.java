/*
 * Shows a vertical list of choices in a dialog, passes the picked text to the caller's callback
 * and then closes. The adapter is built in the constructor around a wrapping callback, and
 * onCreate only attaches it to the RecyclerView.
 */
package com.vallanex.sniffings.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.utils.NetWorkHelper;
import com.vallanex.sniffings.view.adapter.ItemSelectAdapter;

import java.util.List;

public class ItemSelectDialog extends Dialog {

    private Context mContext ;
    private RecyclerView mRv;

    ItemSelectAdapter iAdapter;

    public ItemSelectDialog(@NonNull Context context, List<String> mData, NetWorkHelper.INetCallBack iCallBack) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
        // If the caller's onResponse throws, dismiss is skipped and the adapter catches and prints
        // the exception, so the dialog stays open.
        iAdapter = new ItemSelectAdapter(mContext, mData, new NetWorkHelper.INetCallBack() {
            @Override
            public void onResponse(String response) throws Exception {
                iCallBack.onResponse(response);
                dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_type_select);

        mRv = findViewById(R.id.dialog_type_select_rv);

        mRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRv.setAdapter(iAdapter);

    }

    /**
     * A Dialog receives touches that no view inside it consumed, so a tap anywhere outside the
     * list rows closes the dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }
}
