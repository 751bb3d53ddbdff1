// Stand-in for Google Play's billing service (the Play Store's com.android.vending.billing.IInAppBillingService),
// which these machines lack. The served billing library 7.1.1 binds it through the intent
// com.android.vending.billing.InAppBillingService.BIND; HostServices.install makes Robolectric answer that bind
// with this binder. It speaks the service's AIDL transactions (the codes the library's proxy sends):
// it is connected, gives product details for the asked ids of the asked type with the prices of stubs/server/data/merchandise.json,
// answers every purchase flow as not paid (user cancelled) and owns no purchases. Only a test's own call to
// answerNextPurchasePaid() makes the next flow answer paid, with a "stubpay-" token registered at the stub server
// for the product that flow buys.
package stubhost;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer;

public class PlayBillingService extends Binder {

    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    // transaction codes of IInAppBillingService
    private static final int IS_BILLING_SUPPORTED = 1;
    private static final int GET_SKU_DETAILS = 2;
    private static final int GET_BUY_INTENT = 3;
    private static final int GET_PURCHASES = 4;
    private static final int CONSUME_PURCHASE = 5;
    private static final int GET_BUY_INTENT_EXTRA_PARAMS = 8;
    private static final int GET_PURCHASE_HISTORY = 9;
    private static final int IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10;
    private static final int GET_PURCHASES_EXTRA_PARAMS = 11;
    private static final int CONSUME_PURCHASE_EXTRA_PARAMS = 12;
    private static final int GET_SKU_DETAILS_EXTRA_PARAMS = 901;
    private static final int ACKNOWLEDGE_PURCHASE_EXTRA_PARAMS = 902;

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    private final Context context;
    private final StubServer server;
    private final Map<String, JsonObject> merchandise = new HashMap<>();
    /** Purchases a test made paid, by token; the consumed ones are removed. */
    private final Map<String, JSONObject> owned = new HashMap<>();
    private boolean nextPurchasePaid;
    private Intent flowResult;

    public PlayBillingService(Context context, StubServer server) {
        this.context = context;
        this.server = server;
        try (InputStream in = PlayBillingService.class.getResourceAsStream("/merchandise.json")) {
            // Without /merchandise.json on the classpath the catalogue stays empty: no product
            // details come back, and every buy answers ITEM_UNAVAILABLE.
            if (in != null) {
                JsonObject file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement item : file.getAsJsonArray("data")) {
                    JsonObject object = item.getAsJsonObject();
                    merchandise.put(object.get("itemId").getAsString(), object);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("merchandise.json unreadable", e);
        }
    }

    /**
     * A test's own call: the next purchase flow is answered paid instead of cancelled. Returns the purchase
     * token the flow will carry; the stub server grants one receipt for it, for the product the flow buys.
     */
    public synchronized String answerNextPurchasePaid() {
        nextPurchasePaid = true;
        pendingToken = StubServer.ISSUED_TOKEN_PREFIX + UUID.randomUUID();
        return pendingToken;
    }

    private String pendingToken;

    /** The Play purchase screen's result for the flow in progress (null when none): the data of its activity result. */
    synchronized Intent takeFlowResult() {
        Intent result = flowResult;
        flowResult = null;
        return result;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case IS_BILLING_SUPPORTED:
            case IS_BILLING_SUPPORTED_EXTRA_PARAMS:
                // Answers OK for every API version, package and product type, where Play answers
                // some unsupported combinations with an error code.
                reply.writeNoException();
                reply.writeInt(OK);
                return true;
            case GET_SKU_DETAILS:
            case GET_SKU_DETAILS_EXTRA_PARAMS: {
                data.readInt();
                data.readString();
                String type = data.readString();
                Bundle ids = readBundle(data);
                writeBundle(reply, productDetails(type, ids == null ? null : ids.getStringArrayList("ITEM_ID_LIST")));
                return true;
            }
            case GET_BUY_INTENT:
            case GET_BUY_INTENT_EXTRA_PARAMS: {
                data.readInt();
                data.readString();
                String productId = data.readString();
                String type = data.readString();
                writeBundle(reply, buyIntent(productId, type));
                return true;
            }
            case GET_PURCHASES:
            case GET_PURCHASES_EXTRA_PARAMS:
            // Purchase history is answered with the purchases still owned, so consumed ones are
            // missing, unlike Play's history; no continuation token is ever set, so a single page
            // holds them all.
            case GET_PURCHASE_HISTORY: {
                data.readInt();
                data.readString();
                writeBundle(reply, purchases(data.readString()));
                return true;
            }
            case CONSUME_PURCHASE: {
                data.readInt();
                data.readString();
                reply.writeNoException();
                reply.writeInt(consume(data.readString()));
                return true;
            }
            case CONSUME_PURCHASE_EXTRA_PARAMS:
            case ACKNOWLEDGE_PURCHASE_EXTRA_PARAMS: {
                data.readInt();
                data.readString();
                String token = data.readString();
                int response = code == CONSUME_PURCHASE_EXTRA_PARAMS ? consume(token) : acknowledge(token);
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", response);
                writeBundle(reply, bundle);
                return true;
            }
            default:
                // alternative billing, billing config and the other callback requests: not offered here
                return false;
        }
    }

    private Bundle productDetails(String type, ArrayList<String> ids) {
        ArrayList<String> details = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                JsonObject item = merchandise.get(id);
                // Play knows each product as a subscription (the catalogue's auto_redeem "1") or a one-time product
                boolean subscription = item != null && item.has("auto_redeem") && "1".equals(item.get("auto_redeem").getAsString());
                if (item != null && subscription == "subs".equals(type)) {
                    details.add(productJson(id, type, item).toString());
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    private JSONObject productJson(String id, String type, JsonObject item) {
        try {
            String currency = item.has("unit") ? item.get("unit").getAsString() : "USD";
            String amount = item.get("amount").getAsString();
            // Micros come from the catalogue's amount: "4.99" moved six places gives 4990000, and
            // longValue drops digits past the sixth decimal. The formatted price is "$4.99" for
            // USD and "EUR 4.99" style otherwise, rather than formatted by locale as Play does.
            long micros = new BigDecimal(amount).movePointRight(6).longValue();
            String formatted = ("USD".equals(currency) ? "$" : currency + " ") + amount;
            // an offer (the catalogue's "regular" names the item whose price it discounts) is a base plan at that price
            String regular = item.has("regular") ? merchandise.get(item.get("regular").getAsString()).get("amount").getAsString() : null;
            String name = item.has("name") ? item.get("name").getAsString() : id;

            JSONObject product = new JSONObject();
            product.put("productId", id);
            product.put("type", type);
            product.put("title", name);
            product.put("name", name);
            product.put("description", name);
            // A fixed token built from the id, where Play gives an opaque token.
            product.put("skuDetailsToken", "details-" + id);
            if ("subs".equals(type)) {
                String days = item.has("vip_day") ? item.get("vip_day").getAsString() : "30";
                // The period is vip_day in whole months, at least one: "90" gives P3M, while "45"
                // and "7" both give P1M.
                int months = Math.max(1, Integer.parseInt(days) / 30);
                JSONArray offers = new JSONArray();
                if (regular != null) {
                    // the offer first (the purchase flow buys the first): one period at the offer's price, then the base plan's
                    JSONObject offer = subscriptionOffer(id, "offer-", new JSONArray()
                            .put(phase(formatted, micros, currency, months, 1, 2))
                            .put(phase(("USD".equals(currency) ? "$" : currency + " ") + regular,
                                    new BigDecimal(regular).movePointRight(6).longValue(), currency, months, 0, 1)));
                    offer.put("offerId", "special-" + id);
                    offers.put(offer);
                    micros = new BigDecimal(regular).movePointRight(6).longValue();
                    formatted = ("USD".equals(currency) ? "$" : currency + " ") + regular;
                }
                offers.put(subscriptionOffer(id, "base-", new JSONArray().put(phase(formatted, micros, currency, months, 0, 1))));
                product.put("subscriptionOfferDetails", offers);
            } else {
                JSONObject offer = new JSONObject();
                offer.put("formattedPrice", formatted);
                offer.put("priceAmountMicros", micros);
                offer.put("priceCurrencyCode", currency);
                offer.put("offerIdToken", "offer-" + id);
                product.put("oneTimePurchaseOfferDetails", offer);
            }
            return product;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Recurrence 1 and 2 are the billing library's INFINITE_RECURRING and FINITE_RECURRING, so the
     * offer phase runs one cycle (cycles 1) and the base phase repeats with no count (0).
     */
    private static JSONObject phase(String formatted, long micros, String currency, int months, int cycles, int recurrence)
            throws JSONException {
        JSONObject phase = new JSONObject();
        phase.put("formattedPrice", formatted);
        phase.put("priceAmountMicros", micros);
        phase.put("priceCurrencyCode", currency);
        phase.put("billingPeriod", "P" + months + "M");
        phase.put("billingCycleCount", cycles);
        phase.put("recurrenceMode", recurrence);
        return phase;
    }

    private static JSONObject subscriptionOffer(String id, String token, JSONArray phases) throws JSONException {
        JSONObject offer = new JSONObject();
        offer.put("basePlanId", "base-" + id);
        offer.put("offerIdToken", token + id);
        offer.put("pricingPhases", phases);
        offer.put("offerTags", new JSONArray());
        return offer;
    }

    private synchronized Bundle buyIntent(String productId, String type) {
        Bundle bundle = new Bundle();
        if (!merchandise.containsKey(productId)) {
            bundle.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
            return bundle;
        }
        if (!nextPurchasePaid) {
            // Play's purchase screen closed without paying
            bundle.putInt("RESPONSE_CODE", USER_CANCELED);
            return bundle;
        }
        nextPurchasePaid = false;
        try {
            JSONObject purchase = new JSONObject();
            // The order id and the purchase time are made up here rather than issued by Play.
            purchase.put("orderId", "GPA.stub-" + UUID.randomUUID());
            purchase.put("packageName", context.getPackageName());
            purchase.put("productId", productId);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", pendingToken);
            purchase.put("quantity", 1);
            purchase.put("acknowledged", false);
            purchase.put("autoRenewing", "subs".equals(type));
            owned.put(pendingToken, purchase);
            server.registerIssuedToken(pendingToken, productId);
            pendingToken = null;

            Intent result = new Intent();
            result.putExtra("RESPONSE_CODE", OK);
            result.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
            // The signature is always empty, where Play signs the purchase data.
            result.putExtra("INAPP_DATA_SIGNATURE", "");
            flowResult = result;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // the Play purchase screen; HostServices.finishPurchaseFlow answers for it
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        bundle.putInt("RESPONSE_CODE", OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    private synchronized Bundle purchases(String type) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            boolean subscription = purchase.optBoolean("autoRenewing");
            // Subscriptions are told apart by autoRenewing, which buyIntent set from the flow's
            // type, rather than stored by type as Play does.
            if (subscription == "subs".equals(type)) {
                ids.add(purchase.optString("productId"));
                data.add(purchase.toString());
                signatures.add("");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    private synchronized int consume(String token) {
        return owned.remove(token) != null ? OK : ITEM_NOT_OWNED;
    }

    private synchronized int acknowledge(String token) {
        JSONObject purchase = owned.get(token);
        if (purchase == null) {
            return ITEM_NOT_OWNED;
        }
        try {
            purchase.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return OK;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }
}
