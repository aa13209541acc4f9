// Stand-in for the AnySDK payment system: one IAP plugin, which takes no payment and answers
// unpaid (result 1, failed) on the UI thread.
package com.anysdk.framework.java;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class AnySDKIAP
{
    static final String PLUGIN_ID = "standin";
    static final int PAY_FAIL = 1;

    private static final AnySDKIAP sInstance = new AnySDKIAP();
    private AnySDKListener mListener;

    public static AnySDKIAP getInstance()
    {
        return sInstance;
    }

    public void setListener(AnySDKListener listener)
    {
        mListener = listener;
    }

    public ArrayList<String> getPluginId()
    {
        return new ArrayList<String>(Collections.singletonList(PLUGIN_ID));
    }

    public void payForProduct(String pluginId, Map<String, String> info)
    {
        Log.i("AnySDKIAP", "payForProduct " + pluginId + " " + info);
        final AnySDKListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onCallBack(PAY_FAIL, "unpaid"));
    }
}
