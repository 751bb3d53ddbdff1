/*
 * Takes the server's answer to one purchase verification and performs the next step. Each response
 * first clears the busy flag that verifyPurchase set. On success, or when the server reports
 * nothing to do, in-app purchases are consumed and subscriptions acknowledged through
 * ProductDetailHelper, using the purchase object from the response. Errors show a dialog whose
 * retry button starts verification again with the stored fields.
 */
package com.selledor.android.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.selledor.android.manager.GooglePlayPurchaseManager;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.purchase.PurchasesGooglePlaySuccessTask;
import com.sweetringplus.android.R;

class PurchaseSuccessListener implements PurchasesGooglePlaySuccessTask.PurchasesGooglePlaySuccessResponseListener {
        /**
         * Package-visible so both retry listeners can reuse them. The listener is null for
         * purchases found by the automatic query.
         */
        final Context context;
        final String productType;
        final ProductDetailHelper.PurchaseActionListener listener;
        final Purchase purchase;

        PurchaseSuccessListener(Context context, String productType, ProductDetailHelper.PurchaseActionListener listener, Purchase purchase) {
            this.context = context;
            this.productType = productType;
            this.listener = listener;
            this.purchase = purchase;
        }

        @Override
        public void onPurchasesGooglePlaySuccessResponseSuccess(Purchase responseObject) {
            GooglePlayPurchaseManager.getInstance().setBusy(false);

            // Only the success path sends the profile-change broadcast; the do-nothing path skips
            // it.
            BroadcastSender.sendProfileChange(context);

            // A product type other than INAPP or SUBS gets no further step after verification.
            switch (productType) {
                case BillingClient.ProductType.INAPP:
                    ProductDetailHelper.consumeAndNotify(context, listener, responseObject.getPurchaseToken());
                    break;
                case BillingClient.ProductType.SUBS:
                    ProductDetailHelper.handlePurchaseAndNotify(listener, responseObject);
                    break;
            }
        }

        @Override
        public void onPurchasesGooglePlaySuccessResponseError(int status, String message) {
            GooglePlayPurchaseManager.getInstance().setBusy(false);

            // Purchases from the automatic query have a null listener, so their errors only clear
            // the busy flag and show nothing.
            if(listener==null||context==null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.selledor_tstring00000451);
            // The status is appended directly after the message, so message "Error " with status
            // 500 reads "Error 500".
            builder.setMessage(message + status);
            builder.setNegativeButton(R.string.selledor_tstring00000395, new PurchaseRetryListener(this));
            // This dialog stays cancelable, so pressing back reports onActionFailed on the main
            // thread.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog1) {
                    new Handler(Looper.getMainLooper()).post(listener::onActionFailed);
                }
            });
            builder.show();
        }

        @Override
        public void onPurchasesGooglePlaySuccessNetworkError(ErrorType responseError) {
            GooglePlayPurchaseManager.getInstance().setBusy(false);

            if(listener==null||context==null) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.selledor_tstring00000451);
            builder.setMessage(R.string.selledor_tstring00000693);
            // Not cancelable, so back does not close it and the cancel listener is not reached
            // that way; the retry button is the exit the dialog offers.
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.selledor_tstring00000395, new PurchaseRetryDialogListener(this));
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    new Handler(Looper.getMainLooper()).post(listener::onActionFailed);
                }
            });

            builder.show();
        }

        @Override
        public void onPurchasesGooglePlaySuccessAndDoNothing(Purchase newPurchase) {
            GooglePlayPurchaseManager.getInstance().setBusy(false);

            switch (productType) {
                case BillingClient.ProductType.INAPP:
                    ProductDetailHelper.consumeAndNotify(context, listener, newPurchase.getPurchaseToken());
                    break;
                case BillingClient.ProductType.SUBS:
                    ProductDetailHelper.handlePurchaseAndNotify(listener, newPurchase);
                    break;
            }
        }
    }
