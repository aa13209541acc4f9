/*
 * Holds one lazily created helper. Its initSDK puts the channel id into a Cfg, passes the Cfg with
 * the activity to M.c, then calls M.ism with the activity and two fixed strings; showAd has an
 * empty body.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import com.eumz.wivfa.vkyi.Cfg;
import com.eumz.wivfa.vkyi.M;

import fi.obvilio.zombiecatchers.ZCActivity;

public class UUADSDKHelper {


    private static UUADSDKHelper s_instance = null;
    private ZCActivity _zcActivity = null;

    public static UUADSDKHelper getInstance() {
        if (s_instance == null) {
            s_instance = new UUADSDKHelper();
        }
        return s_instance;
    }

    public void initSDK(ZCActivity activity, String channelID) {
        Cfg cfg = new Cfg();
        cfg.mChannelID = channelID;
        M.c(activity, cfg);
        M.ism(activity, "YOUR_UUAD_APP_ID", "YOUR_UUAD_APP_SECRET");
    }

    public void showAd() {
    }
}
