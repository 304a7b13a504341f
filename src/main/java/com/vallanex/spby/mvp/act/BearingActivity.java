/*
 * Reads the int extra "key_fragment", builds the matching fragment and adds it to bearing_content.
 * An unknown key closes the activity at once. The toolbar's up arrow also closes it.
 */
package com.vallanex.spby.mvp.act;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.vallanex.spby.R;
import com.vallanex.spby.mvp.fragment.DetailFragment;
import com.vallanex.spby.mvp.fragment.EditFragment;
import com.vallanex.spby.mvp.fragment.InfoFragment;
import com.vallanex.spby.mvp.fragment.PlayFragment;
import com.vallanex.spby.mvp.fragment.RemoveWaterFragment;
import com.vallanex.spby.mvp.fragment.SelectFragment;
import com.vallanex.spby.mvp.fragment.VideoEditFragment;
import com.vallanex.spby.mvp.fragment.WaterMarkFragment;

/**
 * Hosts one screen fragment, chosen by the "key_fragment" extra; the fragment reads its other
 * extras from this activity's intent.
 */
public class BearingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bearing);
        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding one again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment(getIntent().getIntExtra("key_fragment", 0));
            // A missing extra gives 0, which matches no case, so the screen finishes without
            // showing anything.
            if (fragment == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.bearing_content, fragment).commit();
        }
    }

    /**
     * Maps a key to a new fragment, for example 32 to RemoveWaterFragment.getInstance() and 21 to
     * WaterMarkFragment.getInstance(). Only the eight listed keys give a fragment; any other value
     * returns null.
     */
    static Fragment createFragment(int key) {
        switch (key) {
            case 16:
                return DetailFragment.newInstance();
            case 22:
                return InfoFragment.newInstance();
            case 18:
                return EditFragment.newInstance();
            case 32:
                return RemoveWaterFragment.getInstance();
            case 33:
                return SelectFragment.newInstance();
            case 34:
                return PlayFragment.getInstance();
            case 35:
                return VideoEditFragment.newInstance();
            case 21:
                return WaterMarkFragment.getInstance();
            default:
                return null;
        }
    }

    /** The hosted screens' toolbars show an up arrow: it closes the screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
