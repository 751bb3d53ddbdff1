/*
 * Stand-in for the app's backend and for the billing receipt host: the purchase catalogue,
 * receipt checks (granted once, only for a purchase token the billing stand-in issued for that product), candy, boosts,
 * the subscription-cancel survey, and the reCAPTCHA verify answer (granted once for a token the reCAPTCHA stand-in issued).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShopApi extends Api {

    private static final long BOOST_MILLIS = 30L * 60 * 1000;
    private static final int PAGE = 20;

    ShopApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
        on("/payment/app/merchandise.php", req -> {
            List<Object> items = new ArrayList<>();
            for (JsonElement item : RefData.file("merchandise.json").getAsJsonArray("data")) {
                JsonObject copy = item.getAsJsonObject().deepCopy();
                copy.remove("grant");
                priceFields(copy);
                items.add(copy);
            }
            List<Object> redeem = new ArrayList<>();
            RefData.file("merchandise.json").getAsJsonArray("candyRedeem").forEach(redeem::add);
            // a Google Play market: no web payment lists (creditCard, paypal, mol, codaPay); screens read a list as offered
            return Json.o("returncode", 1, "sysDesc", "", "banner", Json.list(), "point_banner", Json.list(),
                    "candyRedeem", redeem, "data", items);
        });
        on("/api/apps/google_checkout.php", this::receipt);
        on("/recaptcha/api/siteverify", req -> {
            // The secret parameter is never read, and the answer carries only success and
            // error-codes. Google's siteverify needs a secret and reports missing-input-secret or
            // invalid-input-secret without a valid one. On success it also returns challenge_ts
            // and hostname. Here every rejected non-empty token answers invalid-input-response,
            // whereas Google reports a token that was already checked or has expired as
            // timeout-or-duplicate.
            String token = req.p("response");
            boolean ok = StubServer.takeRecaptchaToken(token);
            return Json.o("success", ok, "error-codes", ok ? Json.list()
                    : List.of(token.isEmpty() || "null".equals(token) ? "missing-input-response" : "invalid-input-response"));
        });
        on("/payment/app/candy_log.php", this::candyLog);
        on("/payment/app/candy_redeem.php", this::redeem);
        on("/file/app/paymentCancel.php", req -> {
            if ("caseList".equals(req.p("col"))) {
                return Json.o("returncode", 1, "sysDesc", "", "list", RefData.get("lists.json", "cancelReasons"));
            }
            event(req.me, "paymentCancel", new HashMap<>(req.form));
            return Json.ok();
        });
        router.onEvent("useBoost", this::useBoost);
    }

    /**
     * The fields the price rows read, from the catalogue's prices: division (the months a subscription's price is
     * shown per), and, against the regular price (the same type's one-month item times the months, or the item an
     * offer discounts), original with its currency sign and savePercent.
     */
    private static void priceFields(JsonObject item) {
        boolean subscription = item.has("auto_redeem") && "1".equals(item.get("auto_redeem").getAsString());
        int division = subscription && item.has("vip_day") ? Math.max(1, item.get("vip_day").getAsInt() / 30) : 1;
        item.addProperty("division", division);
        double regular = 0;
        for (JsonElement element : RefData.file("merchandise.json").getAsJsonArray("data")) {
            JsonObject other = element.getAsJsonObject();
            boolean discounted = item.has("regular") && item.get("regular").getAsString().equals(other.get("itemId").getAsString());
            boolean month = !item.has("regular") && division > 1 && other.get("type").equals(item.get("type"))
                    && other.has("vip_day") && other.get("vip_day").getAsInt() == 30;
            if (discounted || month) {
                regular = other.get("amount").getAsDouble() * (discounted ? 1 : division);
            }
        }
        double amount = item.get("amount").getAsDouble();
        if (regular > amount) {
            String unit = item.get("unit").getAsString();
            item.addProperty("original", String.format(java.util.Locale.ROOT, "%.2f", regular));
            item.addProperty("originalUnit", "USD".equals(unit) ? "$" : unit + " ");
            item.addProperty("savePercent", String.valueOf(Math.round((1 - amount / regular) * 100)));
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object receipt(Req req) {
        String memberNumber = req.header("SRID");
        Store.Member m = store.member(memberNumber);
        if (m == null || !md5("[" + memberNumber + "finance.billing.example133]").equalsIgnoreCase(req.header("FTKN"))) {
            return Json.o("s", -2, "sysDesc", "The purchase could not be matched to an account.");
        }
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(req.p("gD")).getAsJsonObject();
        } catch (Exception e) {
            return Json.o("s", -3, "sysDesc", "The purchase data is not readable.");
        }
        String token = purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : "";
        String productId = purchase.has("productId") ? purchase.get("productId").getAsString() : "";
        if (productId.isEmpty() && purchase.has("productIds") && purchase.getAsJsonArray("productIds").size() > 0) {
            productId = purchase.getAsJsonArray("productIds").get(0).getAsString();
        }
        for (Store.Purchase done : store.purchases) {
            if (done.purchaseToken.equals(token)) {
                return Json.o("s", 0, "sysDesc", "This purchase was already processed.");
            }
        }
        JsonObject item = RefData.purchaseItem(productId);
        if (item == null || !router.takeIssuedToken(token, productId)) {
            return Json.o("s", -1, "sysDesc", "This purchase could not be verified.");
        }
        JsonObject grant = item.getAsJsonObject("grant");
        long now = System.currentTimeMillis();
        if (grant.has("vipDays")) {
            m.vipUntil = Math.max(now, m.vipUntil) + grant.get("vipDays").getAsLong() * 24 * 3600 * 1000;
            m.vipRank = grant.has("vipRank") ? grant.get("vipRank").getAsString() : "vip";
            m.autoRedeem = "1".equals(item.get("auto_redeem") == null ? "" : item.get("auto_redeem").getAsString());
        }
        if (grant.has("likes")) {
            m.paidLikes += grant.get("likes").getAsInt();
        }
        if (grant.has("boosts")) {
            m.boosts += grant.get("boosts").getAsInt();
        }
        if (grant.has("candy")) {
            store.candy(m, grant.get("candy").getAsInt(), item.get("name").getAsString());
        }
        Store.Purchase done = new Store.Purchase();
        done.member = m.number;
        done.productId = productId;
        done.purchaseToken = token;
        done.ts = store.stamp();
        store.purchases.add(done);
        return Json.o("s", 1, "sysDesc", "");
    }

    private Object candyLog(Req req) {
        Store.Member me = req.me;
        List<Store.CandyLog> all = new ArrayList<>();
        for (int k = me.candyLog.size() - 1; k >= 0; k--) {
            all.add(me.candyLog.get(k));
        }
        List<Store.CandyLog> page = page(all, c -> c.ts, req.l("ts", 0), PAGE);
        List<Object> list = new ArrayList<>();
        for (Store.CandyLog log : page) {
            list.add(Json.o("detail", log.detail, "candy", log.candy, "ts", log.ts / 1000));
        }
        return Json.ok(Json.o("candyLeft", me.candy, "list", list,
                "nextTs", page.size() == PAGE ? String.valueOf(page.get(page.size() - 1).ts) : ""));
    }

    private Object redeem(Req req) {
        Store.Member me = req.me;
        for (JsonElement element : RefData.file("merchandise.json").getAsJsonArray("candyRedeem")) {
            JsonObject item = element.getAsJsonObject();
            if (!item.get("ItemId").getAsString().equals(req.p("redeemItem"))) {
                continue;
            }
            int cost = item.get("costCandy").getAsInt();
            if (me.candy < cost) {
                return Json.o("returncode", -73, "sysDesc", "Not enough candy.", "candy", me.candy);
            }
            int quantity = item.get("quantity").getAsInt();
            if ("Boost".equalsIgnoreCase(item.get("type").getAsString())) {
                me.boosts += quantity;
            } else {
                me.paidLikes += quantity;
            }
            store.candy(me, -cost, quantity + " " + item.get("type").getAsString());
            return Json.o("returncode", 1, "sysDesc", "", "candy", me.candy);
        }
        return Json.o("returncode", -1, "sysDesc", "This item is not available.", "candy", me.candy);
    }

    private Object useBoost(Req req) {
        Store.Member me = req.me;
        long now = System.currentTimeMillis();
        Map<String, Object> boost = new AccountApi(router, store).boost(me);
        if (me.boostUntil > now) {
            return Json.o("returncode", -1, "sysDesc", "A boost is already running.", "data", boost);
        }
        if (me.boosts <= 0) {
            return Json.o("returncode", -1, "sysDesc", "You have no boosts left.", "data", boost);
        }
        me.boosts--;
        me.boostUntil = now + BOOST_MILLIS;
        me.boostNextUse = me.boostUntil;
        return Json.ok(new AccountApi(router, store).boost(me));
    }
}
