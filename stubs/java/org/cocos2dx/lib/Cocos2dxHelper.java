// Stand-in for the cocos2d-x engine's helper: only openURL, which opens the page with a VIEW
// intent from the running activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Cocos2dxHelper
{
    private static Activity sActivity;

    public static void init(Activity activity)
    {
        sActivity = activity;
    }

    public static void openURL(String url)
    {
        sActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
