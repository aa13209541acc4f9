// Stand-in for the UUAD ad SDK: it shows no ads, each call only logs.
package com.eumz.wivfa.vkyi;

import android.content.Context;
import android.util.Log;

public class M
{
    public static void c(Context context, Cfg cfg)
    {
        Log.i("UUAD", "config channel " + cfg.mChannelID);
    }

    public static void ism(Context context, String appId, String appSecret)
    {
        Log.i("UUAD", "init " + appId);
    }
}
