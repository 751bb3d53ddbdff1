/*
 * Retry button for the network-error dialog: it runs verifyPurchase again with the same context,
 * type, listener and purchase held by PurchaseSuccessListener.
 */
package com.selledor.android.helper;

import android.content.DialogInterface;

class PurchaseRetryDialogListener implements DialogInterface.OnClickListener {
    final PurchaseSuccessListener outer;

    PurchaseRetryDialogListener(PurchaseSuccessListener purchaseSuccessListener) {
        this.outer = purchaseSuccessListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which1) {
        ProductDetailHelper.verifyPurchase(outer.context, outer.productType, outer.listener, outer.purchase);
    }
}
