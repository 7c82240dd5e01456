package com.dalvitor.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base for fragments. It runs the same hook order as BaseActivity, but from onViewCreated.
 */
public abstract class BaseFragment extends Fragment {
    /** For work posted to run later on the main thread; what is still waiting is dropped with the view. */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    public abstract void initView();

    public void initData() {
    }

    public void setListener() {
    }

    public void initLiveDataBus() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself;
        // true would attach it twice.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** The view is in the host's tree here, so views may be looked up through getActivity(). */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
        initLiveDataBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, not only those posted with a
        // given token.
        mHandler.removeCallbacksAndMessages(null);
    }
}
