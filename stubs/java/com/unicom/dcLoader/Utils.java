// Stand-in for China Unicom's billing SDK. getSimType reads the SIM operator (MCC+MNC) from
// TelephonyManager; pay takes no payment and answers unpaid (result code 2, failed).
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Utils
{
    static final String TAG = "UnicomSDK";
    static final int PAY_FAILED = 2;

    public enum SimType { chinamobile, chinaunicom, chinatele, unknow }

    public interface UnipayPayResultListener
    {
        void PayResult(String payCode, int resultCode, int responseCode, String responseDesc);
    }

    private static final Utils sInstance = new Utils();

    public static Utils getInstances()
    {
        return sInstance;
    }

    public SimType getSimType(Context context)
    {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        switch (operator == null ? "" : operator)
        {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return SimType.chinamobile;
            case "46001": case "46006": case "46009":
                return SimType.chinaunicom;
            case "46003": case "46005": case "46011":
                return SimType.chinatele;
            default:
                return SimType.unknow;
        }
    }

    public void initPayContext(Activity activity, UnipayPayResultListener listener)
    {
        Log.i(TAG, "initPayContext");
    }

    public void pay(Context context, String payCode, UnipayPayResultListener listener)
    {
        Log.i(TAG, "pay " + payCode);
        listener.PayResult(payCode, PAY_FAILED, 0, "unpaid");
    }
}
