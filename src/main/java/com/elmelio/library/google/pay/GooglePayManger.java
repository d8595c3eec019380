package com.elmelio.library.google.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Google Play 内购客户端持有者
 */
public class GooglePayManger {

    private static GooglePayManger instance;
    private BillingClient billingClient;

    public static GooglePayManger getInstance() {
        if (instance == null) {
            synchronized (GooglePayManger.class) {
                if (instance == null) {
                    instance = new GooglePayManger();
                }
            }
        }
        return instance;
    }

    /**
     * 创建内购客户端并连接服务，连接结果回调 billingClientStateListener，购买结果回调 purchasesUpdatedListener
     */
    public void create(Activity activity, PurchasesUpdatedListener purchasesUpdatedListener,
                       BillingClientStateListener billingClientStateListener) {
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(billingClientStateListener);
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }
}
