/*
 * Hosts the game as the Cocos2d-x activity. In onCreate it publishes itself and a private
 * SharedPreferences store through static fields and hands itself to ClientAndroid and MaxMgr. It
 * also runs the remove-ads in-app purchase through the Play Billing client. Every billing call
 * passes through withBilling, which builds one BillingClient on first use and connects it before
 * running the task. Answers go back to the script only as ClientAndroid.JavaCallJs calls. The
 * outcome of an actual purchase arrives through the client's PurchasesUpdatedListener, not from
 * purchaseNoAds.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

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

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.Collections;
import java.util.List;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and null before it; other classes reach the activity and its preferences
     * through these statics.
     */
    public static Activity sActivity;
    public static AppActivity sAppActivity;
    public static SharedPreferences shareData;

    // 去广告商品
    private static final String NO_ADS_SKU = "noads";
    /**
     * Created by the first withBilling call and only assigned when still null, so one client
     * serves every later billing call.
     */
    private BillingClient billingClient;

    public static Activity getActivity() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        sAppActivity = this;
        // The "shareData" file; the ad code keeps its display count here under MaxNgsCount, as
        // AdsTest reads it.
        shareData = getSharedPreferences("shareData", MODE_PRIVATE);
        ClientAndroid.init(this);
        MaxMgr.getInstance().onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MaxMgr.getInstance().onConfigurationChanged();
    }

    public FrameLayout getFrameLayout() {
        // mFrameLayout comes from Cocos2dxActivity; the banner and native ad views are added to
        // it, as AdsTest checks.
        return mFrameLayout;
    }

    /**
     * Buys the remove-ads item through the store. The script hears noAdsPurchased() when the
     * purchase went through, else noAdsPurchaseFailed().
     */
    public void purchaseNoAds() {
        withBilling(new Runnable() {
            @Override
            public void run() {
                // Asks for the details of the single "noads" item, because launchBillingFlow takes
                // SkuDetails rather than the bare id.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(NO_ADS_SKU))
                        .setType(BillingClient.SkuType.INAPP).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                        // A failed query and an answer without details both end as
                        // noAdsPurchaseFailed.
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                            ClientAndroid.JavaCallJs("noAdsPurchaseFailed");
                            return;
                        }
                        BillingFlowParams flow = BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build();
                        BillingResult launched = billingClient.launchBillingFlow(AppActivity.this, flow);
                        // Only a flow that failed to start is reported here; once the flow runs,
                        // its outcome reaches the script through the listener set in withBilling.
                        if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            ClientAndroid.JavaCallJs("noAdsPurchaseFailed");
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the store whether the remove-ads item is owned: queryNoAdsResult("1") or ("0").
     */
    public void queryNoAds() {
        queryPurchases(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                // The response code is not checked: whatever list comes back, null included, is
                // read by ownsNoAds, so a query that returns nothing reports "0".
                ClientAndroid.JavaCallJs("queryNoAdsResult", ownsNoAds(purchases) ? "1" : "0");
            }
        });
    }

    /**
     * Hands each owned order that the store still holds to the script as
     * unConsumeOrder(<purchase json>), for the script to check and grant.
     */
    public void queryUnConsumeOrders() {
        queryPurchases(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                // With no list the script gets no call at all, the same as when nothing is owned.
                if (purchases == null) return;
                for (Purchase purchase : purchases) {
                    // Pending purchases, allowed by enablePendingPurchases, are skipped; a later
                    // query reports them once they are PURCHASED.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // The raw purchase JSON is passed as one string argument, and JavaCallJs
                        // escapes its quotes, as PurchaseTest shows.
                        ClientAndroid.JavaCallJs("unConsumeOrder", purchase.getOriginalJson());
                    }
                }
            }
        });
    }

    private void queryPurchases(final PurchasesResponseListener listener) {
        withBilling(new Runnable() {
            @Override
            public void run() {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
            }
        });
    }

    /**
     * True only when some purchase is in the PURCHASED state and lists the noads id among its
     * SKUs; null, empty and pending-only lists give false.
     */
    private static boolean ownsNoAds(List<Purchase> purchases) {
        if (purchases == null) return false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(NO_ADS_SKU)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the task once the store is connected. A failed connection still runs it, and the
     * store's calls then answer with their error codes, which the script hears as a failure.
     */
    private void withBilling(final Runnable task) {
        if (billingClient == null) {
            // One listener serves every purchase flow on this client, so a completed purchase
            // counts only if the noads item is among the purchases.
            billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                    // Any code other than OK, such as the user cancelling, or an OK update without
                    // an owned noads purchase, becomes noAdsPurchaseFailed.
                    boolean bought = result.getResponseCode() == BillingClient.BillingResponseCode.OK && ownsNoAds(purchases);
                    ClientAndroid.JavaCallJs(bought ? "noAdsPurchased" : "noAdsPurchaseFailed");
                }
            }).enablePendingPurchases().build();
        }
        // Already connected: the task runs at once on the calling thread.
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Runs whatever the setup result; after a failed setup the billing calls answer
                // with an error code, and the script hears a failure or "0".
                task.run();
            }

            // Nothing is done on disconnect; isReady then returns false, so the next withBilling
            // call connects again.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
