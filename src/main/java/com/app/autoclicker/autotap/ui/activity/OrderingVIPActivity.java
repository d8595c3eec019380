package com.app.autoclicker.autotap.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.config.AppConstants;
import com.app.autoclicker.autotap.entity.ParseAuthority;
import com.app.autoclicker.autotap.entity.UpdateVipInfoEvent;
import com.app.autoclicker.autotap.ui.dialog.CommonDialog;
import com.app.autoclicker.autotap.utils.CheckUtils;
import com.app.autoclicker.autotap.utils.CommonUtils;
import com.app.autoclicker.autotap.utils.LogUtils;
import com.app.autoclicker.autotap.utils.RunStateLogger;
import com.app.autoclicker.autotap.utils.TimeFormatUtils;
import com.jaeger.library.StatusBarUtil;
import com.elmelio.library.google.pay.GooglePayManger;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class OrderingVIPActivity extends BaseActivity {

    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;


    @BindView(R.id.tv_month_pay_btn)
    TextView tv_month_pay_btn;

    @BindView(R.id.tv_month_pay_flag)
    TextView tv_month_pay_flag;

    @BindView(R.id.tv_month_pay_num)
    TextView tv_month_pay_num;

    @BindView(R.id.tv_tv_year_pay_num)
    TextView tv_tv_year_pay_num;

    @BindView(R.id.tv_year_pay_flag)
    TextView tv_year_pay_flag;

    @BindView(R.id.tv_year_pay_btn)
    TextView tv_year_pay_btn;

    @BindView(R.id.tv_weekPrice_num)
    TextView tv_weekPrice_num;

    @BindView(R.id.tv_weekPrice_flag)
    TextView tv_weekPrice_flag;

    @BindView(R.id.tv_weekPrice_btn)
    TextView tv_weekPrice_btn;


    private String monthPrice = "0.99";
    private String yearPrice = "9.9";
    private String weekPrice = "1";
    private String tryDays = "0";

    /**
     * 判断是否是vip
     */
    private boolean isVip = false;

    CommonDialog loadingDialog;


    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            dismissLoadingDelayed();

            String msg = billingResult.getDebugMessage();
            LogUtils.info(TAG + "tiktok==  --》onPurchasesUpdated " + msg);
            if (purchases != null && purchases.size() > 0) {
                int resultCode = billingResult.getResponseCode();
                if (resultCode == BillingClient.BillingResponseCode.OK) {//支付成功
                    LogUtils.info(TAG + "tiktok== getResponseCode   购买成功，开始确认");
                    AutoClickApplication.getInstance().logUserEvent("Click_Index_Tiktok_Pro_Pay_Success",
                            "onAcknowledgePurchaseResponse", "单次订成功 ", OrderingVIPActivity.class.getName(),
                            1, "单次订成功");
                    for (Purchase purchase : purchases) {
                        LogUtils.info(TAG + "tiktok==  PurchaseToken->");
                        //确认购买
                        try {
                            handlePurchase(purchase, true);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }

            } else {
                int responseCode = billingResult.getResponseCode();
                switch (responseCode) {
                    case -3: {//服务连接超时
                        LogUtils.info(TAG + "tiktok== billingResult  服务连接超时  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_service_timeout",
                                "click_google_pay_service_timeout", "  -Google pay-内购-支付失败-服务连接超时  responseCode "
                                        + responseCode + " debugMessage " + msg,
                                OrderingVIPActivity.class.getName(), 3, "-Google pay-内购-支付失败-服务连接超时");
                        break;
                    }
                    case -2: {//不支持该功能
                        LogUtils.info(TAG + "tiktok== billingResult  不支持功能  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_feature_not_supported",
                                "click_google_pay_feature_not_supported",
                                " -Google pay-内购-支付失败-不支持功能  responseCode "
                                        + responseCode + " debugMessage " + msg, OrderingVIPActivity.class.getName(),
                                3, "-Google pay-内购-支付失败-不支持功能");
                        break;
                    }
                    case -1: {//未连接上服务
                        LogUtils.info(TAG + "tiktok== billingResult  服务未连接  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_service_disconnected",
                                "click_google_pay_service_disconnected"
                                , "  -Google pay-内购-支付失败-服务未连接  responseCode " + responseCode + " debugMessage " + msg
                                , OrderingVIPActivity.class.getName(), 3, "-Google pay-内购-支付失败-服务未连接");
                        break;
                    }
                    case 1: {//用户取消
                        LogUtils.info(TAG + "tiktok== billingResult  取消  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_user_canceled",
                                "click_google_pay_user_canceled",
                                "  -Google pay-内购-支付失败-用户取消  responseCode "
                                        + responseCode + " debugMessage " + msg,
                                OrderingVIPActivity.class.getName(), 3, "-Google pay-内购-支付失败-用户取消");

                        break;
                    }
                    case 2: {//服务不可用
                        LogUtils.info(TAG + "tiktok== billingResult  服务不可用  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_service_unavailable",
                                "click_google_pay_service_unavailable",
                                "  -Google pay-内购-支付失败-服务不可用  responseCode "
                                        + responseCode + " debugMessage " + msg, OrderingVIPActivity.class.getName(),
                                3, "-Google pay-内购-支付失败-服务不可用");
                        break;
                    }
                    case 3: {//购买不可用
                        LogUtils.info(TAG + "tiktok== billingResult  购买不可用  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_billing_unavailable",
                                "click_google_billing_unavailable", "  -Google pay-内购-支付失败-购买不可用  responseCode "
                                        + responseCode + " debugMessage " + msg, OrderingVIPActivity.class.getName(),
                                3, "-Google pay-内购-支付失败-购买不可用");
                        break;
                    }

                    case 4: {//商品不存在
                        LogUtils.info(TAG + "tiktok== billingResult  商品不存在  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_item_unavailable",
                                "click_google_pay_item_unavailable"
                                , "  -Google pay-内购-支付失败-商品不存在  responseCode " + responseCode + " debugMessage " + msg
                                , OrderingVIPActivity.class.getName(), 3, "-Google pay-内购-支付失败-商品不存在");
                        break;
                    }
                    case 5: {//无效参数
                        LogUtils.info(TAG + "tiktok== billingResult  提供给 API 的无效参数  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_developer_error",
                                "click_google_pay_developer_error", " -Google pay-内购-支付失败- API 的无效参数  responseCode "
                                        + responseCode + " debugMessage " + msg, OrderingVIPActivity.class.getName(),
                                3, "-Google pay-内购-支付失败- API 的无效参数");
                        break;
                    }
                    case 6: {//错误
                        LogUtils.info(TAG + "tiktok== billingResult  错误  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_error",
                                "click_google_pay_error"
                                , " -Google pay-内购-支付失败-发生错误  responseCode " + responseCode + " debugMessage " + msg
                                , OrderingVIPActivity.class.getName(), 3, " -Google pay-内购-支付失败-发生错误");
                        break;
                    }
                    case 7: {//所有权商品
                        LogUtils.info(TAG + "tiktok== billingResult  未消耗掉  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_item_already_owned",
                                "click_google_pay_item_already_owned"
                                , " -Google pay-内购-支付失败-未消耗掉  responseCode " + responseCode + " debugMessage " + msg
                                , OrderingVIPActivity.class.getName(), 3, "-Google pay-内购-支付失败-未消耗掉");
                        break;
                    }

                    case 8: {//不可所有权商品
                        LogUtils.info(TAG + "tiktok== billingResult  不可购买  responseCode  " + responseCode);
                        AutoClickApplication.getInstance().logUserEvent("click_google_pay_item_not_owned",
                                "click_google_pay_item_not_owned"
                                , " -Google pay-内购-支付失败-不可购买  responseCode " + responseCode + " debugMessage " + msg
                                , OrderingVIPActivity.class.getName(), 3, "-Google pay-内购-支付失败-不可购买");
                        break;
                    }

                }
            }
        }
    };

    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull @NotNull BillingResult billingResult) {
            LogUtils.info(TAG + "tiktok==  onAcknowledgePurchaseResponse->");
            logSubscribeEvent(true, "onAcknowledgePurchaseResponse", getString(R.string.subscribed_text));
            logSubscribeEvent(true, "isAcknowledged ", "订阅确认");
            RunStateLogger.getInstance().showIconMessage(R.drawable.success_icon, getString(R.string.subscribed_text));

            isVip = true;
            CommonUtils.getInstance().putBoolean(AppConstants.SP_FREE_EFFECTIVE_SUBSCRIPTION, isVip);
            EventBus.getDefault().post(new UpdateVipInfoEvent());
        }
    };


    //订阅过期时间
    public String getExpireDate(Purchase purchase) {
        if (!purchase.isAutoRenewing()) {
            return "";
        }
        //根据pid,返回购买时间+时长；
        Iterator<String> iterator = purchase.getSkus().iterator();
        if (iterator.hasNext()) {
            String pid = iterator.next();
            if (AutoClickApplication.getInstance().monthlyProductId.equals(pid)) {
                return TimeFormatUtils.formatAfterDays(new Date(purchase.getPurchaseTime()), 30, "yyyy-MM-dd");
            } else if (AutoClickApplication.getInstance().yearlyProductId.equals(pid)) {
                return TimeFormatUtils.formatAfterDays(new Date(purchase.getPurchaseTime()), 365, "yyyy-MM-dd");
            } else if (AutoClickApplication.getInstance().weeklyProductId.equals(pid)) {
                return TimeFormatUtils.formatAfterDays(new Date(purchase.getPurchaseTime()), 7, "yyyy-MM-dd");
            }
        }
        return "";
    }


    /**
     * 查询google订阅商品信息
     */
    public void checkSubStatus() throws Throwable {
        if (GooglePayManger.getInstance().getBillingClient().isReady()) {
            GooglePayManger.getInstance().getBillingClient().queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull @NotNull BillingResult
                                                             billingResult, @NonNull @NotNull List<Purchase> list) {

                    List<String> expiredDateList = new ArrayList<>();

                    try {
                        for (Purchase purchase : list) {
                            LogUtils.debug(TAG + "tiktok== Purchase 订阅信息==== ");
                            if (!purchase.isAcknowledged()) {
                                handlePurchase(purchase, false);
                            }
                            //自动续订状态  只要自动续得为true 都是vip
                            if (purchase.isAutoRenewing()) {
                                isVip = true;
                            }
                            expiredDateList.add(getExpireDate(purchase));
                        }
                        String expiredDate = expiredDateList.isEmpty() ? "" : Collections.max(expiredDateList);
                        LogUtils.debug("tiktok== expiredDate" + expiredDate);
                        CommonUtils.getInstance().putString(AppConstants.SP_EXPIRED_SUBSCRIPTION, expiredDate);
                        //更新过期时间后save是否过期状态
                        CommonUtils.getInstance().putBoolean(AppConstants.SP_FREE_EFFECTIVE_SUBSCRIPTION, isVip);
                    } catch (Throwable e) {
                        AutoClickApplication.getInstance().logUserEvent("check_User_sub_status",
                                "CheckUserSubStatus", "检测用户订阅商品失败",
                                OrderingVIPActivity.class.getName(), 3, "检测用户订阅商品失败");
                    }
                    EventBus.getDefault().post(new UpdateVipInfoEvent());

                }
            });
        } else {
            LogUtils.debug(TAG + "tiktok== checkUserSubStatus   链接为失败==== ");
        }
    }


    public void handlePurchase(Purchase purchase, boolean flag) throws Throwable {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                LogUtils.info(TAG + "tiktok==  isAcknowledged->未确认");
                logSubscribeEvent(false, "isAcknowledged" + purchase.toString(), "未确认");
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                GooglePayManger.getInstance().getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
            } else {
                LogUtils.info(TAG + "tiktok==  isAcknowledged->已确认");
                if (flag) RunStateLogger.getInstance().showIconMessage(R.drawable.success_icon, getString(R.string.subscribed_text));
            }
            isVip = true;
            CommonUtils.getInstance().putBoolean(AppConstants.SP_FREE_EFFECTIVE_SUBSCRIPTION, isVip);
            EventBus.getDefault().post(new UpdateVipInfoEvent());
        }
    }

    private void dismissLoading() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable e) {

        }
    }

    public void dismissLoadingDelayed() {
        try {
            new Handler().postDelayed(() -> dismissLoading(), 2000);
        } catch (Throwable e) {
            try {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            } catch (Throwable e1) {
            }
        }
    }

    public void initBilling() {
        GooglePayManger.getInstance().create(this, purchasesUpdatedListener, new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.debug(TAG + "tiktok== onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(@NonNull @NotNull com.android.billingclient.api.BillingResult billingResult) {
                //链接
                if (billingResult != null) {
                    if (billingResult.getResponseCode() == 0) {//0成功
                        LogUtils.debug(TAG + "tiktok== onBillingSetupFinished==ok");
                        try {
                            checkSubStatus();
                        } catch (Throwable throwable) {

                        }
                    } else {
                        LogUtils.debug(TAG + "tiktok== onBillingSetupFinished--error==" + billingResult.getDebugMessage() + "====" + billingResult.getResponseCode());
                    }
                } else {
                    LogUtils.debug(TAG + "tiktok== billingResult ==== null");
                }
            }
        });
    }


    public void querySkuDetails(String skuDetailsId) throws Throwable {
        if (GooglePayManger.getInstance().getBillingClient().isReady()) {
            //商品
            final List<String> skuList = new ArrayList<>();
            skuList.add(skuDetailsId);
            skuList.add("gas");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            //查询.
            GooglePayManger.getInstance().getBillingClient().querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            dismissLoadingDelayed();
                            try {
                                int resultCode = billingResult.getResponseCode();
                                if (resultCode == 0 && skuDetailsList != null) {
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        //成功后会进purchasesUpdatedListener监听处理后面动作
                                        String sku = skuDetails.getSku();
                                        if (skuDetailsId.equals(sku)) {
                                            LogUtils.debug(TAG + "tiktok== sku can buy ");
                                            //直接购买
                                            BillingFlowParams purchaseParams =
                                                    BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                            // Launch the billing flow
                                            GooglePayManger.getInstance().getBillingClient().launchBillingFlow(OrderingVIPActivity.this, purchaseParams);
                                        }
                                        //设置商品可用之后 log
                                        if (AutoClickApplication.getInstance().weeklyProductId.equals(sku)) {
                                            AutoClickApplication.getInstance().logUserEvent("Pay_week_LoadSucess",
                                                    "onSkuDetailsResponse", "点击周付款后商品拉取成功",
                                                    OrderingVIPActivity.class.getName(), 1, "点击周付款后商品拉取成功");
                                        } else if (AutoClickApplication.getInstance().monthlyProductId.equals(sku)) {
                                            AutoClickApplication.getInstance().logUserEvent("Pay_Month_LoadSucess",
                                                    "onSkuDetailsResponse", "点击月付款后商品拉取成功",
                                                    OrderingVIPActivity.class.getName(), 1, "点击月付款后商品拉取成功");
                                        } else if (AutoClickApplication.getInstance().yearlyProductId.equals(sku)) {
                                            AutoClickApplication.getInstance().logUserEvent("Pay_Year_LoadSucess",
                                                    "onSkuDetailsResponse", "点击年付款后商品拉取成功",
                                                    OrderingVIPActivity.class.getName(), 1, "点击年付款后商品拉取成功");
                                        }
                                    }
                                } else {
                                    dismissLoadingDelayed();
                                    RunStateLogger.getInstance().showMessage(getString(R.string.goods_search_fail));
                                    LogUtils.info(TAG + "tiktok== goods search fail    ");
                                    AutoClickApplication.getInstance().logUserEvent("CLICK_INDEX_LAYER_PAY_Error",
                                            "google_connect", "goods search fail ",
                                            OrderingVIPActivity.class.getName(), 3, "商品查询失败");

                                }
                            } catch (Throwable e) {

                            }

                        }
                    });
        } else {
            dismissLoadingDelayed();
            RunStateLogger.getInstance().showMessage(getString(R.string.google_connect_error));
            LogUtils.info(TAG + "tiktok== google_connect_error      ");
            AutoClickApplication.getInstance().logUserEvent("CLICK_INDEX_LAYER_PAY_Error", "google_connect_error", "google_connect_error ",
                    OrderingVIPActivity.class.getName(), 3, "Google Pay 服务连接失败");
        }
    }

    //包月支付
    public void onMonthPayClick(String monthPayId) {
        LogUtils.info(TAG + "tiktok== setMonth_PyClickListener  订阅服务包月 " + monthPayId);
        AutoClickApplication.getInstance().logUserEvent("Click_Index_Layer_Pay_Month",
                "setMonth_PyClickListener", "点击订阅按钮——包月",
                OrderingVIPActivity.class.getName(), 1, "点击订阅按钮——包月");
        showLoading();
        try {
            querySkuDetails(monthPayId);
        } catch (Throwable throwable) {
            dismissLoadingDelayed();
        }
    }

    //年支付
    public void onYearPayClick(String yearPayId) {
        LogUtils.info(TAG + "tiktok== setYear_PyClickListener  订阅服务包年 " + yearPayId);
        AutoClickApplication.getInstance().logUserEvent("Click_Index_Layer_Pay_Year",
                "setYear_PyClickListener", "点击订阅按钮——包年", OrderingVIPActivity.class.getName(), 1, "点击订阅按钮——包年");
        showLoading();
        try {
            querySkuDetails(yearPayId);
        } catch (Throwable throwable) {
            dismissLoadingDelayed();
        }
    }


    //周支付
    public void onWeekPayClick(String weekPayId) {
        LogUtils.info(TAG + "tiktok== rechargeWeek  订阅服务周 " + weekPayId);
        AutoClickApplication.getInstance().logUserEvent("Click_Index_Layer_Pay_week",
                "Click_Index_Layer_Pay_week", "点击订阅按钮——包周", OrderingVIPActivity.class.getName(), 1, "点击订阅按钮——包周");
        showLoading();
        try {
            querySkuDetails(weekPayId);
        } catch (Throwable throwable) {
            dismissLoadingDelayed();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog(OrderingVIPActivity.this);
        }
        loadingDialog.setMessage(getString(R.string.loading_str));
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void logSubscribeEvent(boolean isSuccess, String tag, String text) {
        if (isSuccess) {
            AutoClickApplication.getInstance().logUserEvent("Click_Index_Layer_Pay_Success", "handlePurchase",
                    "订阅状态有效  id  " + tag + " name " + text,
                    OrderingVIPActivity.class.getName(), 1, "订阅状态有效");
        } else {
            AutoClickApplication.getInstance().logUserEvent("Click_Index_Layer_Pay_Fail", "handlePurchase",
                    "订阅状态失效", OrderingVIPActivity.class.getName(), 3, "订阅状态失效");
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, rl_toolbar);
        StatusBarUtil.setLightMode(this);

        AutoClickApplication.getInstance().logUserEvent("show_vip_page",
                "show_vip_page", "显示vip订购页", OrderingVIPActivity.class.getName(), 1, "显示vip订购页");


        try {
            initBilling();
        } catch (Throwable e) {

        }
        rl_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderingVIPActivity.this.finish();
            }
        });

        try {
            ParseAuthority parseAuthority = AutoClickApplication.getInstance().getParseAuthority();
            if (CheckUtils.isNotEmpty(parseAuthority)) {
                monthPrice = parseAuthority.getMonthPrice();
                yearPrice = parseAuthority.getYearPrice();
                weekPrice = parseAuthority.getWeekPrice();
                tryDays = parseAuthority.getTryDays();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        String yearText = getString(R.string.year_text);
        String monthText = getString(R.string.month_text);
        String payExplainFlag = getString(R.string.pay_explain_text);
        try {
            payExplainFlag = payExplainFlag.replace("=", tryDays);
        } catch (Throwable throwable) {

        }
        try {
            yearText = yearText.replace(",", yearPrice);
            tv_tv_year_pay_num.setText(yearText);
        } catch (Throwable throwable) {
            tv_tv_year_pay_num.setText(yearText);
        }
        try {
            tv_year_pay_flag.setText(payExplainFlag);
        } catch (Throwable throwable) {
        }
        try {
            monthText = monthText.replace(",", monthPrice);
            tv_month_pay_num.setText(monthText);
        } catch (Throwable throwable) {
            tv_month_pay_num.setText(monthText);
        }
        try {
            tv_month_pay_flag.setText(payExplainFlag);
        } catch (Throwable throwable) {
        }
        String loadWeekText = getString(R.string.week_text);
        try {
            loadWeekText = loadWeekText.replace(",", weekPrice);
            tv_weekPrice_num.setText(loadWeekText);
        } catch (Throwable throwable) {
            tv_weekPrice_num.setText(loadWeekText);
        }
        try {
            tv_weekPrice_flag.setText(payExplainFlag);
        } catch (Throwable throwable) {
        }


        //周订阅
        tv_weekPrice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWeekPayClick(AutoClickApplication.getInstance().weeklyProductId);
            }
        });

        tv_month_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMonthPayClick(AutoClickApplication.getInstance().monthlyProductId);
            }
        });

        tv_year_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearPayClick(AutoClickApplication.getInstance().yearlyProductId);
            }
        });

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_gray), 0);
        return R.layout.activity_ordering_v_i_p;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
