/*
 * Fills the downloadContent container of its layout with a new DownloadFg child fragment each time
 * initData runs; getInstance returns a fresh fragment on every call rather than a shared one.
 */
package com.vallanex.spby.mvp.fragment;

import com.vallanex.spby.R;
import com.vallanex.sniffings.view.DownloadFg;
import com.vallanex.spby.databinding.FragmentDownloadBinding;
import com.vallanex.spby.mvp.base.BaseFragment;

/**
 * The download tab: fragment_download holding the download manager (DownloadFg).
 */
public class DownloadFragment extends BaseFragment<FragmentDownloadBinding> {
    public static DownloadFragment getInstance() {
        return new DownloadFragment();
    }
    @Override
    public int getRootViewId() {
        return R.layout.fragment_download;
    }

    @Override
    public void initData() {
        getChildFragmentManager().beginTransaction().replace(R.id.downloadContent, new DownloadFg()).commit();
    }
}
