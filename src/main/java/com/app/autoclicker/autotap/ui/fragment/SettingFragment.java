/*
 * Builds the settings page: it writes the version label, then gives most rows a click handler that
 * logs an analytics event and performs one action, such as opening the app market, sharing the
 * app, opening a web page, checking for an update or opening the VIP page. Each action runs inside
 * a try that catches Throwable, so a failing action does not crash the page; some failures are
 * printed, others dropped. Two EventBus subscribers take tab-related events, one of them logging
 * when this page's tab is selected.
 */
package com.app.autoclicker.autotap.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.entity.MoreWallet;
import com.app.autoclicker.autotap.entity.SwitchMoreWallet;
import com.app.autoclicker.autotap.manager.ActivityStackManager;
import com.app.autoclicker.autotap.utils.AppInfoUtils;
import com.app.autoclicker.autotap.utils.PermissionUtils;
import com.app.autoclicker.autotap.utils.ShareUtils;
import com.ttvideodownload.jess.arms.base.BaseFragment;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class SettingFragment extends BaseFragment {


    @BindView(R.id.ll_star)
    LinearLayout llStar;
    @BindView(R.id.ll_Share)
    LinearLayout llShare;

    @BindView(R.id.ll_Feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_download_help)
    LinearLayout llDownloadHelp;
    @BindView(R.id.ll_check_Update)
    LinearLayout llCheckUpdate;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.fl_ad_banner)
    FrameLayout adContainerView;
    @BindView(R.id.ll_not_ads)
    LinearLayout ll_not_ads;

    /**
     * Passed unchanged as the second argument of PermissionUtils.checkUpdate on every update
     * click; nothing here modifies it.
     */
    private int updateCheckCode =34;

    /**
     * Takes no arguments, so every instance starts from the same state.
     */
    public static SettingFragment newInstance() {
        return new SettingFragment();
    }


    @Override
    public View initView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {

        // The label joins the version_text string, one space and the version name from
        // AppInfoUtils.
        tv_version.setText(getString(R.string.version_text)+" "+ AppInfoUtils.getVersionName());
        //评价
        llStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the try, so it is recorded even when opening the
                // market fails, but an exception from logging itself is not caught here.
                AutoClickApplication.getInstance().logUserEvent("setting_rateus", "llStar", "\u8bbe\u7f6e-\u8bc4\u4ef7\u6309\u94ae", SettingFragment.class.getName(), 1, "\u8bbe\u7f6e-\u8bc4\u4ef7\u6309\u94ae");
                try {
                    PermissionUtils.openAppMarket(getHostActivity());
                } catch (Throwable throwable) {
                }
            }
        });



        //分享
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoClickApplication.getInstance().logUserEvent("setting_share", "llShare", "\u8bbe\u7f6e-\u5206\u4eab\u6309\u94ae", SettingFragment.class.getName(), 1, "\u8bbe\u7f6e-\u5206\u4eab\u6309\u94ae");
                try {
                    // Any failure while building or sending the share text is dropped silently.
                    shareApp();

                } catch (Throwable throwable) {
                }
            }
        });

        //意见反馈
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoClickApplication.getInstance().logUserEvent("setting_feedback_str", "llFeedback", "\u8bbe\u7f6e-\u53cd\u9988\u6309\u94ae", SettingFragment.class.getName(), 1, "\u8bbe\u7f6e-\u53cd\u9988\u6309\u94ae");
                try {
                    ActivityStackManager.getInstance().startWebActivity(getHostActivity(), getResources().getString(R.string.feedback),"");
                } catch (Throwable throwable) {
                }
            }
        });

        llDownloadHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        //软件更新
        llCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoClickApplication.getInstance().logUserEvent("setting_chectupate", "llCheckUpdate", "\u8bbe\u7f6e-\u7248\u672c\u66f4\u65b0", SettingFragment.class.getName(), 1, "\u8bbe\u7f6e-\u7248\u672c\u66f4\u65b0");
                try {
                    // Only forwards the host activity, updateCheckCode and two fixed flags; a
                    // failure is dropped without printing.
                    PermissionUtils.checkUpdate(getHostActivity(),updateCheckCode,true,false);
                } catch (Throwable throwable) {
                }

            }
        });

        //隐私政策
        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoClickApplication.getInstance().logUserEvent("setting_private", "llPrivacyPolicy", "\u8bbe\u7f6e-\u9690\u79c1\u653f\u7b56\u6309\u94ae", SettingFragment.class.getName(), 1, "\u8bbe\u7f6e-\u9690\u79c1\u653f\u7b56\u6309\u94ae");
                try {
                    ActivityStackManager.getInstance().startWebActivity(getHostActivity(), getString(R.string.privacy_policy), "https://app-privacy.example/");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });



        // Unlike the other rows, logging here sits inside the try, so a logging failure is also
        // caught and printed.
        ll_not_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AutoClickApplication.getInstance().logUserEvent("setting_click_vip", "setting_click_vip",  "\u8bbe\u7f6e\u9875\u70b9\u51fb\u8ba2\u9605vip\u5e7f\u544a", SettingFragment.class.getName(), 1,  "\u8bbe\u7f6e\u9875\u70b9\u51fb\u8ba2\u9605vip\u5e7f\u544a");
                    ActivityStackManager.getInstance().openVipPage(getHostActivity());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(MoreWallet s){
        s.getCurrentPosition();
    }

    /**
     * Overloads getEvent by parameter type, so EventBus routes SwitchMoreWallet events here and
     * MoreWallet events to the other method, both on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet s){

        // Position 2 is the tab this fragment logs as its own. Other positions are ignored.
        if (s.getCurrentPosition()==2){
            AutoClickApplication.getInstance().logUserEvent("click_tab_setting", "mRightIv-Setting", "\u8bbe\u7f6e", SettingFragment.class.getName(), 1, "\u5207\u6362\u8bbe\u7f6e\u9875\u9762\u6807\u7b7e");
        }
    }


    /**
     * Builds share_text, a space, my_app_share and the package name, with no separator between the
     * last two; for example "Try it" and "Get it at " with package com.example.app give "Try it
     * Get it at com.example.app". share_text is passed again as the third argument.
     */
    private void shareApp() throws Throwable {

        String pkg = AppInfoUtils.getPackageName(getContext());
        String shareText = getString(R.string.share_text);
        StringBuffer buffer = new StringBuffer();
        buffer.append(shareText)
                .append(" ")
                .append(getString(R.string.my_app_share))
                .append(pkg);
        ShareUtils.getInstance().shareText(getHostActivity(), buffer.toString(), shareText);
    }


    @Override
    public void setData(@Nullable @org.jetbrains.annotations.Nullable Object o) {

    }
}
