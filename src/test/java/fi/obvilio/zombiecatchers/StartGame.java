package fi.obvilio.zombiecatchers;

import android.app.Dialog;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game with Robolectric as the host: launches ZCActivity and prints what the screen
 * shows and what the native stand-in received. Run by the README's start command; the SIM
 * operator comes from -Dsim (MCC+MNC, for example 46003). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
    @Test
    public void start()
    {
        ZCActivity activity = Launch.game(System.getProperty("sim", ""));

        Dialog splash = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + activity.getString(R.string.app_name) + ", splash dialog "
                + (splash.isShowing() ? "showing " : "hidden ")
                + activity.getResources().getResourceEntryName(Launch.shownDrawable(splash)));
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
        {
            if (item.type >= Log.INFO)
                System.out.println(item.tag + ": " + item.msg);
        }
    }
}
