/*
 * Gives each fragment one setup path. onCreateView inflates and binds the layout, onViewCreated
 * then runs initData, initView, initListen and processLogic, and onDestroyView releases the
 * binding. Because the sequence hangs on the view, it runs again whenever the view is recreated.
 * An exception from processLogic is printed, not thrown.
 */
package com.vallanex.sniffings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the sniffer fragments: inflates the layout, binds its views with ButterKnife, then runs
 * initData, initView, initListen and processLogic once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentId(), container, false);
        // The unbinder is kept so onDestroyView can clear the bound view fields once their view is
        // gone.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initView();
        initListen();
        try {
            processLogic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract int getContentId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initListen();

    public abstract void processLogic() throws Exception;
}
