// Stand-in for the AnySDK framework: init only logs; there is no packaged custom parameter.
package com.anysdk.framework.java;

import android.app.Activity;
import android.util.Log;

public class AnySDK
{
    private static final AnySDK sInstance = new AnySDK();

    public static AnySDK getInstance()
    {
        return sInstance;
    }

    public void init(Activity activity, String appKey, String appSecret, String privateKey, String oauthLoginServer)
    {
        Log.i("AnySDK", "init " + appKey);
    }

    public String getCustomParam()
    {
        return "";
    }
}
