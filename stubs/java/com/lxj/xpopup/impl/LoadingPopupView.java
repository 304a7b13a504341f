// Stand-in for XPopup (com.lxj.xpopup), written for this project.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.FrameLayout;

/** A loading popup; destroy() takes it off its window. */
public class LoadingPopupView extends FrameLayout {

    public LoadingPopupView(Context context) {
        super(context);
    }

    public void destroy() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
