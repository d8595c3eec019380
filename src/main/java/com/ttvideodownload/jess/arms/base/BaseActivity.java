package com.ttvideodownload.jess.arms.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ttvideodownload.jess.arms.di.component.ActivityComponent;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. Subclasses come in two styles: getLayoutId + initActivityComponent, or
 * initView + setupActivityComponent; both styles implement initData. onCreate sets the layout,
 * binds the ButterKnife views, registers the activity on the greenrobot EventBus when it has
 * {@code @Subscribe} methods, then calls initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** This activity's log tag, under the two styles' names. */
    protected final String TAG = getClass().getSimpleName();
    protected final String mTag = TAG;
    /** This activity; set in onCreate. */
    protected Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setupActivityComponent(((BaseApplication) getApplication()).getAppComponent());
        initActivityComponent(new ActivityComponent());
        try {
            int layoutId = initView(savedInstanceState);
            // 0 means the subclass sets its own content: nothing to inflate or bind.
            if (layoutId != 0) {
                setContentView(layoutId);
                mUnbinder = ButterKnife.bind(this);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "initView", e);
        }
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscribeMethods) {
            // Only activities with @Subscribe methods take part in the bus.
        }
        try {
            initData(savedInstanceState);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "initData", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    /**
     * Layout of the getLayoutId style; 0 when the subclass uses initView instead.
     */
    public int getLayoutId(@Nullable Bundle savedInstanceState) throws Exception {
        return 0;
    }

    /**
     * Layout to set, or 0 to set none. Unless overridden it is getLayoutId's.
     */
    public int initView(@Nullable Bundle savedInstanceState) throws Exception {
        return getLayoutId(savedInstanceState);
    }

    public void initActivityComponent(@NonNull ActivityComponent activityComponent) {
    }

    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /**
     * Runs once the layout is set and its views are bound.
     */
    public abstract void initData(@Nullable Bundle savedInstanceState) throws Exception;
}
