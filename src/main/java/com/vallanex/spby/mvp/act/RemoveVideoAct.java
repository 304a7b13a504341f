package com.vallanex.spby.mvp.act;

import com.vallanex.spby.R;
import com.vallanex.spby.databinding.ActivityVideoRemoveBinding;
import com.vallanex.spby.mvp.base.BaseActivity;

/**
 * The local watermark-removal screen opened by Home's plan1; its steps are shown in the
 * fragmentContent container of activity_video_remove.
 */
public class RemoveVideoAct extends BaseActivity<ActivityVideoRemoveBinding> {

    @Override
    public int getRootViewId() {
        return R.layout.activity_video_remove;
    }

    @Override
    public void initEvent() {
    }
}
