package com.ttvideodownload.jess.arms.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ttvideodownload.jess.arms.di.component.AppComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments. The view comes from initView and gets its ButterKnife bindings, then
 * initData runs. Fragments with {@code @Subscribe} methods are registered on the greenrobot EventBus
 * from onCreate to onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    private Activity mActivity;
    private Unbinder mUnbinder;

    /**
     * Sets the activity this fragment works for (the pager's host).
     */
    public void setHostActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * The activity given to setHostActivity, or the one the fragment is attached to when none was
     * given (a fragment the system re-created).
     */
    public Activity getHostActivity() {
        return mActivity != null ? mActivity : getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentComponent(((BaseApplication) requireActivity().getApplication()).getAppComponent());
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscribeMethods) {
            // Only fragments with @Subscribe methods take part in the bus.
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, savedInstanceState);
        if (view != null) {
            mUnbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            initData(savedInstanceState);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "initData", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState) throws Exception;

    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    /**
     * Hands data to the fragment from outside.
     */
    public abstract void setData(@Nullable Object data);
}
