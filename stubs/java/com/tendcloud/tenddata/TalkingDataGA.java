// Stand-in for the TalkingData game analytics SDK: it sends nothing, each call only logs.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TalkingDataGA
{
    static final String TAG = "TalkingDataGA";

    public static void init(Context context, String appId, String channelId)
    {
        Log.i(TAG, "init " + appId + " channel " + channelId);
    }

    public static void onResume(Activity activity)
    {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity)
    {
        Log.i(TAG, "onPause");
    }
}
