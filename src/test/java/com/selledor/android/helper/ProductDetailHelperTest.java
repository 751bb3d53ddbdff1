/*
 * Runs the purchase helper end to end against a local test server and the installed host services.
 * Setup starts the server, points the web host property at it, and logs in a new member with a
 * server session. It then initialises ProductDetailHelper, which reports owned products by itself.
 * The test waits for that report, queries one subscription product, checks its price and launches
 * the purchase flow. That flow must end in a cancel, with no purchase recorded and the member
 * still unpaid.
 */
package com.selledor.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.webservice.WebServiceHostCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubhost.HostServices;
import stubserver.Store;
import stubserver.StubServer;

/**
 * A purchase runs through the billing library against Play's billing service (the host stand-in): products
 * come with their prices, and a flow that Play answers unpaid leaves the member unpaid on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductDetailHelperTest {

    private StubServer server;
    private Store.Member member;
    private Activity activity;
    /**
     * Errors from the purchase listener, the owned-products query and the details query all go
     * into this one list, so an unexpected error from any of them shows in the final check.
     */
    private final List<Integer> purchaseErrors = new ArrayList<>();
    private final List<List<Purchase>> purchasesReceived = new ArrayList<>();
    private final List<List<String>> ownedProducts = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start();
        // The host property must be set before any web call so requests go to this server.
        System.setProperty(WebServiceHostCenter.HOST_PROPERTY, server.host());
        Application application = ApplicationProvider.getApplicationContext();
        // Preferences get their context before AccountManager stores the login values below.
        AppPreferences.getInstance().setContext(application);
        HostServices.install(application, server);

        member = server.store().addMember("buyer@example.com", "Buyer", "1", "1990-01-01");
        // Token, member number, encoded id and logged-in flag come from the server's own session,
        // so calls made by the helper act as this member.
        AccountManager account = AccountManager.getInstance();
        account.setLoginToken(server.store().openSession(member));
        account.setMemberNumber(String.valueOf(member.getNumber()));
        account.setMemberId(member.getEncodedId());
        account.setLoggedIn(true);

        // A real started activity is needed both by init and by the purchase flow launched later.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailHelper.init(activity, new ProductDetailHelper.PurchaseListener() {
            @Override
            public void onPurchasesReceived(List<Purchase> purchases) {
                purchasesReceived.add(purchases);
            }

            @Override
            public void onPurchaseError(int resultCode) {
                purchaseErrors.add(resultCode);
            }
        }, new ProductDetailHelper.PurchaseQueryListener() {
            @Override
            public void onPurchasedProducts(List<String> products) {
                ownedProducts.add(products);
            }

            @Override
            public void onQueryError(int resultCode) {
                purchaseErrors.add(resultCode);
            }
        });
    }

    @After
    public void tearDown() {
        // The helper is released before the server stops, so no billing work outlives the test
        // server.
        ProductDetailHelper.release();
        server.stop();
    }

    /**
     * Polls for up to 10 seconds of real time. Each round moves the main looper 50 ms forward and
     * sleeps 10 ms so background threads can deliver. A final idle flushes anything already
     * posted. On a timeout it just returns, and the assertions that follow then fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidFlowLeavesMemberUnpaid() throws Exception {
        // The first callback comes from init without any call here; an empty list means the new
        // member owns nothing.
        await(() -> !ownedProducts.isEmpty());
        assertEquals(Collections.emptyList(), ownedProducts.get(0));

        List<ProductDetails> details = new ArrayList<>();
        ProductDetailHelper.queryProductDetails(new ProductDetailHelper.ProductDetailsListener() {
            @Override
            public void onProductDetailsReceived(String productType, List<ProductDetails> results) {
                details.addAll(results);
            }

            @Override
            public void onProductDetailsError(int resultCode) {
                purchaseErrors.add(resultCode);
            }
        }, BillingClient.ProductType.SUBS, Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("stub.vip.1m").setProductType(BillingClient.ProductType.SUBS).build()));
        // Waits on either outcome, so an error ends the wait at once instead of after 10 seconds.
        await(() -> !details.isEmpty() || !purchaseErrors.isEmpty());
        assertEquals(1, details.size());
        assertNotNull(details.get(0).getSubscriptionOfferDetails());
        // The price is read from the first pricing phase of the first offer of the only product
        // returned.
        assertEquals("$9.99", details.get(0).getSubscriptionOfferDetails().get(0)
                .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

        ProductDetailHelper.launchPurchaseFlow(activity, details.get(0));
        await(() -> !purchaseErrors.isEmpty() || !purchasesReceived.isEmpty());

        // List equality proves there was exactly one error, a user cancel, and no query error
        // before it.
        assertEquals(Collections.singletonList(BillingClient.BillingResponseCode.USER_CANCELED), purchaseErrors);
        assertTrue(purchasesReceived.isEmpty());
        assertFalse(member.isVip());
        // The server must hold no purchase at all, not merely none for this member.
        assertTrue(server.store().purchases().isEmpty());
    }
}
