package com.vallanex.spby.mvp.fragment;

import com.vallanex.spby.R;
import com.vallanex.spby.databinding.FragmentHomeBinding;
import com.vallanex.spby.mvp.base.BaseFragment;

/**
 * It inflates fragment_download but is typed with FragmentHomeBinding, and initData does nothing.
 */
public class DownloadFragment extends BaseFragment<FragmentHomeBinding> {
    public static DownloadFragment getInstance() {
        DownloadFragment  fragment = new DownloadFragment();
       return fragment;
    }
    @Override
    public int getRootViewId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initData() {
    }
}
