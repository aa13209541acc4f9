package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZCActivityTest
{
    @Test
    public void launchShowsSplashAndInitialisesOperatorSdk()
    {
        ZCActivity game = Launch.game("46001");

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ImageView image = splash.findViewById(R.id.splashscreen);
        assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());

        List<String> received = Launch.log("native");
        assertEquals("initSDKState([\"ThreeNet\", \"WeChat\", \"REDEEM\"], true)", received.get(0));
        assertTrue(received.contains("ThreeNetSDKHelper.configSDK(\"UN\", \"SS\", false)"));
        assertEquals("initActivity()", received.get(received.size() - 1));
        assertEquals("[initPayContext]", Launch.log("UnicomSDK").toString());
        assertEquals("[init YOUR_TALKINGDATA_APP_ID channel baidu, onResume]", Launch.log("TalkingDataGA").toString());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("[init]", Launch.log("FMOD").toString());
        assertEquals(game.getDeviceId_2(), Launch.game("").getDeviceId_2());
    }
}
