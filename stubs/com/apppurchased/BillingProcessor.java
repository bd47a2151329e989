/* Stand-in for the in-app billing library, which cannot run here: billing answers unpaid and owns nothing. */
package com.apppurchased;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BillingProcessor {

    /** The error every purchase answers with. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final IBillingHandler billingHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The license key and context are ignored and no billing service is bound; initialization is
     * only posted to the main thread.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler billingHandler) {
        this.billingHandler = billingHandler;
        handler.post(new Runnable() {
            @Override
            public void run() {
                BillingProcessor.this.billingHandler.onBillingInitialized();
            }
        });
    }

    public static boolean isIabServiceAvailable(Context context) {
        // This is fixed true here, while the real check asks whether the device can bind a billing
        // service.
        return true;
    }

    /** No purchase is made: the handler hears a billing error. */
    public boolean purchase(Activity activity, String productId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                billingHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
            }
        });
        return false;
    }

    public List<String> listOwnedProducts() {
        return Collections.emptyList();
    }

    public List<String> listOwnedSubscriptions() {
        return Collections.emptyList();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
