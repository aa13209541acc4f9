/*
 * Launches ZCActivity under Robolectric with a chosen SIM operator and reads back what tests
 * check. game() sets the shadow TelephonyManager before building the activity, shownDrawable()
 * reports which resource a splash dialog's ImageView was inflated from, and log() collects the
 * messages logged under one tag.
 */
package fi.obvilio.zombiecatchers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: launching the game on a SIM operator, the image the splash shows, and what the
 * native stand-in received.
 */
public final class Launch
{
    public static ZCActivity game(String simOperator)
    {
        Context app = RuntimeEnvironment.getApplication();
        // The operator is set before the activity is built and started, so the launch already sees
        // it; an empty string means no operator.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        return Robolectric.buildActivity(ZCActivity.class).setup().get();
    }

    public static int shownDrawable(Dialog splash)
    {
        ImageView image = splash.findViewById(R.id.splashscreen);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    public static List<String> log(String tag)
    {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
