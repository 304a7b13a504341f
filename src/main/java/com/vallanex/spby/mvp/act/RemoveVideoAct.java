package com.vallanex.spby.mvp.act;

import android.view.MenuItem;

import com.vallanex.spby.R;
import com.vallanex.spby.databinding.ActivityVideoRemoveBinding;
import com.vallanex.spby.mvp.base.BaseActivity;
import com.vallanex.spby.mvp.fragment.SelectFragment;

/**
 * The local watermark-removal screen opened by Home's plan1; its steps are shown in the
 * fragmentContent container of activity_video_remove, starting with the video picker
 * (SelectFragment, type 0: a picked video opens the watermark screen).
 */
public class RemoveVideoAct extends BaseActivity<ActivityVideoRemoveBinding> {

    @Override
    public int getRootViewId() {
        return R.layout.activity_video_remove;
    }

    @Override
    public void initEvent() {
        // The picker is added only to an empty container. After recreation the fragment manager
        // restores the old fragment, and adding again would stack a second picker.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContent) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, SelectFragment.newInstance()).commit();
        }
    }

    /** The picker's toolbar shows an up arrow: it closes the screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
