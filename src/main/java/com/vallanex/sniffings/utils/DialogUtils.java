/*
 * Builds dialogs in two ways: the kongzue MessageDialog, which is shown at once, and the project's
 * LoadDialog and CommonDialog, which are built, configured and returned unshown for the caller to
 * show. Each factory catches any Exception thrown while building, prints it and returns null or
 * nothing, so callers must null-check the result. Button callbacks run later, on click, outside
 * those try blocks.
 */
package com.vallanex.sniffings.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.vallanex.sniffings.view.dialog.CommonDialog;
import com.vallanex.sniffings.view.dialog.LoadDialog;

/**
 * @desc 对话框工具
 */
public class DialogUtils {

    public interface ISelectCall {
        void onCancel();

        void onYes(boolean isDun);
    }


    /**
     * @param context     C
     * @param msg         为 null 时使用默认文字
     * @return LoadDialog
     * @desc loading 框
     */

    public static LoadDialog getLoadDigLo(Context context, String msg) {
        // A null msg chooses the one-argument constructor, so LoadDialog supplies its own default
        // text.
        try {
            LoadDialog loadDialog;
            if (msg == null) {
                loadDialog = new LoadDialog(context);
            } else {
                loadDialog = new LoadDialog(context, msg);
            }
            return loadDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when constructing the LoadDialog threw.
        return null;
    }

    /**
     * @param context   C
     * @param bMesCent  是否居中
     * @param bMsgTop   消息提醒是否居上
     * @param msg       消息内容
     * @param okMsg     确定消息
     * @param canMsg    取消消息
     * @param iCommonNL 确定的回调
     * @desc 公共 Common 确定的弹窗
     */

    public static void getCommonDialogs(Context context, boolean bMesCent, boolean bMsgTop, String msg, String okMsg, String canMsg, final CommonDialog.ICommonListen iCommonNL) {
        try {
            // The context must be an AppCompatActivity. Otherwise the cast throws, the exception
            // is printed and nothing is shown. The title is fixed, OK runs iCommonNL, and the
            // dialog can be dismissed from outside its buttons. A null iCommonNL would throw only
            // when OK is clicked, which this try does not catch.
            MessageDialog.show((AppCompatActivity) context, "提示", msg, okMsg, canMsg).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    iCommonNL.onClick();
                    return false;
                }
            }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // Cancel only dismisses; no callback is told.
                    baseDialog.doDismiss();
                    return false;
                }
            }).setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context   C
     * @param bMesCent  是否居中
     * @param bMsgTop   消息提醒是否居上
     * @param msg       消息内容
     * @param lefMsg    左确定消息
     * @param rigMsg    右取消消息
     * @param iCommonL  确定的回调
     * @param iCommonNL 没有选中的回调
     * @desc 公共 Common 确定的弹窗
     */

    public static CommonDialog getCommonDialog(Context context, boolean bMesCent, boolean bMsgTop, String msg, String lefMsg, String rigMsg, final CommonDialog.ICommonListen iCommonL, final CommonDialog.ICommonListen iCommonNL) {
        // Only copies the arguments into a new CommonDialog and does not show it. lefMsg becomes
        // the left text, rigMsg the right text, iCommonL the main listener and iCommonNL the "no"
        // listener.
        try {
            CommonDialog commonDialog = new CommonDialog(context);
            commonDialog.setbMesCenter(bMesCent);
            commonDialog.setbMesTop(bMsgTop);
            commonDialog.setmMessage(msg);
            commonDialog.setmRightStr(rigMsg);
            commonDialog.setmLeftStr(lefMsg);
            commonDialog.setmICommonListen(iCommonL);
            commonDialog.setmICommonNoListen(iCommonNL);
            return commonDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the overload above, but also passes colorL to CommonDialog as the left-side color;
     * how that string is read is up to CommonDialog.
     */
    public static CommonDialog getCommonDialog(Context context, String colorL, boolean bMesCent, boolean bMsgTop, String msg, String lefMsg, String rigMsg, final CommonDialog.ICommonListen iCommonL, final CommonDialog.ICommonListen iCommonNL) {
        try {
            CommonDialog commonDialog = new CommonDialog(context);
            commonDialog.setbMesCenter(bMesCent);
            commonDialog.setbMesTop(bMsgTop);
            commonDialog.setmLeftColor(colorL);
            commonDialog.setmMessage(msg);
            commonDialog.setmRightStr(rigMsg);
            commonDialog.setmLeftStr(lefMsg);
            commonDialog.setmICommonListen(iCommonL);
            commonDialog.setmICommonNoListen(iCommonNL);
            return commonDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param context  C
     * @param isCance  是否可以取消
     * @param msg      消息内容
     * @param okMsg    确定按钮文字
     * @param cancelMs 取消按钮文字
     * @return 始终为 null
     * @desc Dialog 通用交互弹窗
     */
    public static CommonDialog geKZDialog(Context context, boolean isCance, String msg, String okMsg, String cancelMs, final CommonDialog.ICommonListen iCommonL, final CommonDialog.ICommonListen iCommonNL) {
        try {
            // Shows the dialog at once, so the context must be an AppCompatActivity. OK runs
            // iCommonL and cancel runs iCommonNL, both without a null check, and isCance decides
            // whether the dialog can be dismissed from outside its buttons.
            MessageDialog.show((AppCompatActivity) context,
                    "提示",
                    msg,
                    okMsg, cancelMs)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            iCommonL.onClick();
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            iCommonNL.onClick();
                            return false;
                        }
                    })
                    .setCancelable(isCance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The shown dialog is never handed back, so callers always receive null.
        return null;
    }

}
