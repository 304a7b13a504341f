/*
 * Builds a bottom popup that lists saved browser windows, plus helpers that show or hide the soft
 * keyboard. showSelectStylePop reads every window row and appends one extra entry for adding a
 * window. It binds them to a vertical RecyclerView and dims the activity while the popup is open;
 * dismissing restores full opacity.
 */
package com.vallanex.sniffings.db;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallanex.sniffings.R;
import com.vallanex.sniffings.utils.UIUtils;
import com.vallanex.sniffings.utils.VirtualkeyboardHeight;
import com.vallanex.sniffings.view.adapter.BrowWindowAdapter;

import java.util.List;

public class PopHelper {
    private static PopHelper helper = new PopHelper();

    private PopHelper() {
    }

    public static PopHelper getInstance() {
        return helper;
    }


    public PopupWindow showSelectStylePop(Activity context, int viewId) {
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<BrowWindowInfo> list = DbWindowHelper.getInstance().getAll();
        // A placeholder entry is appended after the stored rows, with only its url set, so the
        // adapter sees it as the last item. Adding it changes only the in-memory list, since
        // nothing here saves it to the table.
        BrowWindowInfo info = new BrowWindowInfo();
        info.setUrl("新增一个窗口");
        list.add(info);
        // Choosing any item, the placeholder included, closes the popup.
        BrowWindowAdapter adapter = new BrowWindowAdapter(list, new BrowWindowAdapter.ICall() {
            @Override
            public void onCall(BrowWindowInfo info) {
                popupWindow.dismiss();
            }
        });

        // 加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_brow_windows, null);
        RecyclerView recyclerView = view.findViewById(R.id.pop_brow_add_rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Replaces the drawable set on the line before, so the popup ends up with a white
        // background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Restores the alpha lowered after showAtLocation, whichever way the popup is dismissed.
        popupWindow.setOnDismissListener(() -> {
            UIUtils.backgroundAlpha(context, 1.0f);
            popupWindow.dismiss();
        });
        // Anchored to the activity view with id viewId at the bottom edge, raised by the height
        // getBottomStatusHeight reports.
        popupWindow.showAtLocation((View) context.findViewById(viewId), Gravity.BOTTOM, 0, VirtualkeyboardHeight.getBottomStatusHeight(context));
        UIUtils.backgroundAlpha(context, 0.5f);
        return popupWindow;
    }

    public void showInput(final EditText et, final Context context) {
        // Focus is requested first because the input method shows for the focused view.
        et.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInput(Context context) {
        try {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            //再通过DecorView的token隐藏一次
            InputMethodManager manager = ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
            View v = ((Activity) context).getWindow().peekDecorView();
            if (null != v) {
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
