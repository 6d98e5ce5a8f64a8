// Stand-in for QuickSDK's Payment, a billing service: it logs the order under the tag QuickSDK
// and answers unpaid. Only a test's own call to answerPaid makes it answer paid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();
    private boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    public void answerPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        Log.i("QuickSDK", "pay(order " + order.getCpOrderID() + ", goods " + order.getGoodsID()
                + ", count " + order.getCount() + ", amount " + order.getAmount() + ", price " + order.getPrice()
                + ", extras " + order.getExtrasParams() + ", role " + roleInfo.getGameRoleID() + ")");
        // This stub answers at once, with no payment screen. QuickSDK's pay opens the channel's
        // payment flow and answers later through the notifier.
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), order.getCpOrderID(),
                    order.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", "");
        }
    }
}
