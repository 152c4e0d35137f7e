// Stand-in for the UnionPay payment SDK's UPPayAssistEx (billing): no wallet is installed and no
// payment service is reachable, so a payment never completes; each order stays unpaid.
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {

    private static final String TAG = "UPPayAssistEx";

    public static boolean checkWalletInstalled(Context context) {
        Log.i(TAG, "checkWalletInstalled: no wallet installed");
        return false;
    }

    /** mode "00" is production, "01" the test environment; answers -1, not paid. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.i(TAG, "startPay tn=" + orderInfo + " mode=" + mode + ": unpaid");
        return -1;
    }
}
