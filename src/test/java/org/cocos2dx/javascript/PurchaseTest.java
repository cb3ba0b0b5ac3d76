/*
 * Tests the remove-ads calls that ClientAndroid passes to the billing code by reading the script
 * calls they produce. The billing client's owned purchases are set per test and cleared
 * afterwards, so none carry into the next test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * A noads order whose purchaseState 0 the client reports as PURCHASED.
     */
    private static final String OWNED_NO_ADS = "{\"productId\":\"noads\",\"purchaseState\":0}";

    @Before
    public void startApp() throws Exception {
        AppStart.launch();
        AppStart.deliver();
    }

    @After
    public void ownNothing() {
        BillingClient.setOwnedPurchasesForTest();
    }

    @Test
    public void purchaseEndsWithoutPayment() {
        ClientAndroid.purchaseNoAds();
        AppStart.deliver();
        // The flow ends without a payment, so the only script call is the failure.
        assertEquals(Collections.singletonList("noAdsPurchaseFailed();"), AppStart.scripts());
    }

    @Test
    public void queryNoAdsReportsWhetherItIsOwned() throws Exception {
        ClientAndroid.queryNoAds();
        AppStart.deliver();
        BillingClient.setOwnedPurchasesForTest(new Purchase(OWNED_NO_ADS, "signature"));
        ClientAndroid.queryNoAds();
        AppStart.deliver();
        // With nothing owned the query gives "0"; after the owned noads order is set, the same
        // query gives "1".
        assertEquals(Arrays.asList("queryNoAdsResult(\"0\");", "queryNoAdsResult(\"1\");"), AppStart.scripts());
    }

    @Test
    public void queryUnConsumeOrdersReportsOwnedOrders() throws Exception {
        ClientAndroid.queryUnConsumeOrders();
        AppStart.deliver();
        assertEquals(Collections.emptyList(), AppStart.scripts());
        BillingClient.setOwnedPurchasesForTest(new Purchase(OWNED_NO_ADS, "signature"));
        ClientAndroid.queryUnConsumeOrders();
        AppStart.deliver();
        // The order's JSON arrives as one string argument with its quotes escaped.
        assertEquals(Collections.singletonList("unConsumeOrder(\"{\\\"productId\\\":\\\"noads\\\",\\\"purchaseState\\\":0}\");"), AppStart.scripts());
    }
}
