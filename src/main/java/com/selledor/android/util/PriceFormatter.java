/*
 * Reads prices from Google Play Billing ProductDetails and maps currency codes to display symbols.
 * The three price methods share one path: for subscriptions they use the first pricing phase of
 * the first subscription offer, and for any other product type the one-time purchase offer. A
 * missing offer or an empty phase list yields an empty string or 0 instead of an exception.
 */
package com.selledor.android.util;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PriceFormatter {

    /**
     * Returns a fixed symbol for the listed codes and "$" for any other code, so for example "EUR"
     * also gives "$".
     */
    public static String getCurrencySymbol(String currencyCode) {

        // Rebuilt on each call; several codes share "$", so the symbol alone does not tell those
        // currencies apart.
        Map<String, String> symbolMap = new HashMap<>();
        symbolMap.put("JPY", "¥");
        symbolMap.put("KRW", "₩");
        symbolMap.put("NTD", "$");
        symbolMap.put("HKD", "$");
        symbolMap.put("MOP", "$");
        symbolMap.put("VND", "₫");
        symbolMap.put("THB", "฿");
        symbolMap.put("IDR", "Rp");
        symbolMap.put("MYR", "$");
        symbolMap.put("SGD", "S$");
        symbolMap.put("INR", "₹");
        symbolMap.put("USD", "$");
        symbolMap.put("MXN", "$");
        symbolMap.put("COP", "$");
        symbolMap.put("BRL", "$");
        symbolMap.put("ARS", "$");
        symbolMap.put("PHP", "₱");

        String symbol = symbolMap.get(currencyCode);
        if (symbol == null) {
            symbol = "$";
        }

        return symbol;
    }

    /**
     * Returns the store-supplied formatted price text unchanged, or an empty string when no offer
     * or phase exists.
     */
    public static String getFormattedPrice2(ProductDetails mItemDetail) {
        // Product type is compared without regard to case; every type other than subscriptions
        // takes the one-time purchase branch.
        if (StringUtils.isSameIgnoreCase(mItemDetail.getProductType(), BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails =
                    mItemDetail.getSubscriptionOfferDetails();
            if (offerDetails == null || offerDetails.isEmpty()) {
                return "";
            }
            // Later offers and later phases, if any, are ignored.
            List<ProductDetails.PricingPhase> pricingPhases =
                    offerDetails.get(0).getPricingPhases()
                            .getPricingPhaseList();

            if (pricingPhases.isEmpty()) {
                return "";
            }

            ProductDetails.PricingPhase pricingPhase = pricingPhases.get(0);
            return pricingPhase.getFormattedPrice();
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                    mItemDetail.getOneTimePurchaseOfferDetails();
            if (offerDetails == null) {
                return "";
            }
            return offerDetails.getFormattedPrice();
        }
    }

    /**
     * Returns 0 both for a missing offer and for a phase whose price is zero, so the value alone
     * cannot tell those apart.
     */
    public static double getPriceAmount(ProductDetails mItemDetail) {
        if (StringUtils.isSameIgnoreCase(mItemDetail.getProductType(), BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails =
                    mItemDetail.getSubscriptionOfferDetails();
            if (offerDetails == null || offerDetails.isEmpty()) {
                return 0;
            }
            List<ProductDetails.PricingPhase> pricingPhases =
                    offerDetails.get(0).getPricingPhases()
                            .getPricingPhaseList();

            if (pricingPhases.isEmpty()) {
                return 0;
            }

            ProductDetails.PricingPhase pricingPhase = pricingPhases.get(0);
            // Micros are millionths of a currency unit, so 1990000 micros become 1.99; dividing by
            // 1000000.0 keeps the fraction instead of truncating to a whole number.
            return pricingPhase.getPriceAmountMicros() / 1000000.0;
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                    mItemDetail.getOneTimePurchaseOfferDetails();
            if (offerDetails == null) {
                return 0;
            }
            return offerDetails.getPriceAmountMicros() / 1000000.0;
        }
    }

    /**
     * Gives the currency code to pass to getCurrencySymbol; the empty string returned when nothing
     * is found maps there to "$".
     */
    public static String getPriceCurrencyCode2(ProductDetails mItemDetail) {
        if (StringUtils.isSameIgnoreCase(mItemDetail.getProductType(), BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails =
                    mItemDetail.getSubscriptionOfferDetails();
            if (offerDetails == null || offerDetails.isEmpty()) {
                return "";
            }
            List<ProductDetails.PricingPhase> pricingPhases =
                    offerDetails.get(0).getPricingPhases()
                            .getPricingPhaseList();

            if (pricingPhases.isEmpty()) {
                return "";
            }

            ProductDetails.PricingPhase pricingPhase = pricingPhases.get(0);
            return pricingPhase.getPriceCurrencyCode();
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails =
                    mItemDetail.getOneTimePurchaseOfferDetails();
            if (offerDetails == null) {
                return "";
            }
            return offerDetails.getPriceCurrencyCode();
        }
    }
}
