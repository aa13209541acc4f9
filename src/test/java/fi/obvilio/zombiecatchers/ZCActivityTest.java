/*
 * Drives ZCActivity through Robolectric and checks what it does on launch, around the splash,
 * locale, device facts, dialogs, the rating prompt, URLs, the wake lock, immersive mode and
 * sign-in. Most assertions read what the activity reports as ShadowLog messages under tags such as
 * "native", "FMOD" and "TalkingDataGA". Timed behaviour is advanced by idling the main looper.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ZCActivityTest
{
    @Test
    public void launchShowsSplashAndInitialisesOperatorSdk()
    {
        ZCActivity game = Launch.game("46001");

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertEquals(R.drawable.splash, Launch.shownDrawable(splash));

        List<String> received = Launch.log("native");
        // The first native message declares the three SDK features and the last one is
        // initActivity(), so the other launch messages fall between them.
        assertEquals("initSDKState([\"ThreeNet\", \"WeChat\", \"REDEEM\"], true)", received.get(0));
        // With operator 46001, the SDK configuration carries "UN" and the UnicomSDK log receives
        // initPayContext.
        assertTrue(received.contains("ThreeNetSDKHelper.configSDK(\"UN\", \"SS\", false)"));
        assertEquals("initActivity()", received.get(received.size() - 1));
        assertEquals("[initPayContext]", Launch.log("UnicomSDK").toString());
        assertEquals("[init YOUR_TALKINGDATA_APP_ID channel baidu, onResume]", Launch.log("TalkingDataGA").toString());
        // The launch acquires a wake lock and leaves it held.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("[init]", Launch.log("FMOD").toString());
        // The id is the same after a second launch with no operator within one test, so it does
        // not depend on the SIM.
        assertEquals(game.getDeviceId_2(), Launch.game("").getDeviceId_2());
    }

    static void idle(long ms)
    {
        // Runs every main-looper task that falls due within ms of simulated time; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashFadesThroughSharetimeAndPromptThenCloses() throws ReflectiveOperationException
    {
        ZCActivity game = Launch.game("");
        Dialog splash = ShadowDialog.getLatestDialog();
        ImageView image = splash.findViewById(R.id.splashscreen);
        // Alpha at the start of an animation: 0 for a fade-in, 1 for a fade-out
        Method applyTransformation = Animation.class.getDeclaredMethod("applyTransformation", float.class, Transformation.class);
        applyTransformation.setAccessible(true);
        List<String> fades = new ArrayList<String>();
        Animation last = null;
        // Frames at the frame interval, so that each fade takes its time
        ShadowChoreographer.setPaused(true);
        // The dialog is still open right after this call, so all the fades are driven by the
        // looper loop below.
        game.discardSplashDialog(900);
        assertTrue(splash.isShowing());
        // Time advances 10 ms per pass, capped at 10 s. A new Animation object on the image marks
        // the next fade, and one already seen is skipped, so each fade is recorded once.
        for (int ms = 0; ms < 10000 && splash.isShowing(); ms += 10, idle(10))
        {
            if (image.getAnimation() == null || image.getAnimation() == last)
                continue;
            last = image.getAnimation();
            Transformation start = new Transformation();
            applyTransformation.invoke(last, 0f, start);
            fades.add(game.getResources().getResourceEntryName(Launch.shownDrawable(splash)) + " from " + start.getAlpha());
        }
        // The expected order is splash out, then sharetime in and out, then prompt in and out.
        // After that the dialog closes and splashDialog is set to null.
        assertEquals("[splash from 1.0, sharetime from 0.0, sharetime from 1.0, prompt from 0.0, prompt from 1.0]",
                fades.toString());
        assertEquals(R.drawable.prompt, Launch.shownDrawable(splash));
        assertFalse(splash.isShowing());
        assertNull(game.splashDialog);
    }

    @Test
    public void languageAndLocalizedStrings()
    {
        ZCActivity game = Launch.game("");
        // Setting the language changes the JVM default locale, which would leak into later tests,
        // so it is restored in finally.
        Locale before = Locale.getDefault();
        try
        {
            game.setDefaultLocale("pt");
            assertEquals("pt", game.getDefaultLocale());
            // "pt" becomes Brazilian Portuguese in both the default locale and the resource
            // configuration.
            assertEquals(new Locale("pt", "BR"), Locale.getDefault());
            assertEquals(new Locale("pt", "BR"), game.getResources().getConfiguration().locale);
        }
        finally
        {
            Locale.setDefault(before);
        }
        assertEquals("Zombie Catchers", game.getLocalizedString("app_name"));
        // An unknown resource name comes back unchanged rather than failing.
        assertEquals("no_such_string", game.getLocalizedString("no_such_string"));
    }

    @Test
    public void deviceAndNetworkFacts() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // Device facts are set on the shadows before launch. The device name joins manufacturer
        // and model with a space.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Z1");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:12:34:56");
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 2, 15}));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ZCActivity game = Launch.game("");

        assertEquals("Acme Z1", game.getDeviceName());
        assertEquals("356938035643809", game.getIMEI());
        assertEquals("02:00:00:12:34:56", game.getMacAddress());
        assertEquals("10.0.2.15", game.getIP());
        assertEquals("1.0", game.getVersionName());
        assertEquals(1, game.getVersionCode());
        // The expected value is the standard SHA-256 digest of "abc", written as 64 lowercase hex
        // characters.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", game.getSHA256("abc"));
        assertTrue(game.hasWritePermission());

        assertTrue(game.isNetworkAvailable());
        // The default shadow network counts as available, while a wifi network that is still
        // CONNECTING does not.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTING));
        assertFalse(game.isNetworkAvailable());
    }

    @Test
    public void dialogButtonsAndBackReportTheirIndex()
    {
        ZCActivity game = Launch.game("");
        // Launch messages are cleared so that the native log holds only dialog results.
        ShadowLog.reset();
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE})
        {
            game.showDialog("Quit?", "Progress is saved", "OK", "Later", 42);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Progress is saved", shadowOf(dialog).getMessage().toString());
            // Positive is -1 and negative is -2. Both dismiss the dialog and report together with
            // the id passed to showDialog.
            dialog.getButton(button).performClick();
            idle(0);
            assertFalse(dialog.isShowing());
        }
        game.showDialog("Quit?", "Progress is saved", "OK", "Later", 43);
        // Pressing back on the dialog reports -1, the same as the positive button.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle(0);
        assertEquals("[dialogResult(-1, 42), dialogResult(-2, 42), dialogResult(-1, 43)]", Launch.log("native").toString());
    }

    @Test
    public void ratePromptWaitsForItsConditions() throws ReflectiveOperationException
    {
        // AppRate keeps the context of the first launch in this JVM: start it afresh for this test
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        ZCActivity game = Launch.game("");
        game.ShowRateDialogIfMeetsConditions();
        idle(0);
        // On a fresh install the rating conditions are not met, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Backdating the install date by three days and setting ten launches meets the conditions.
        // commit() makes the values visible before the next check.
        game.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - Duration.ofDays(3).toMillis())
                .putInt("android_rate_launch_times", 10)
                .commit();
        game.ShowRateDialogIfMeetsConditions();
        idle(0);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("Zombie Catchers", shadowOf(rate).getTitle().toString());
    }

    @Test
    public void openUrlSendsAViewIntent()
    {
        ZCActivity game = Launch.game("");
        game.openUrl("https://example.com/zombies");
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/zombies"), opened.getData());
    }

    @Test
    public void wakeLockImmersiveModeQuitAndDestroy()
    {
        ActivityController<ZCActivity> controller = Robolectric.buildActivity(ZCActivity.class).setup();
        ZCActivity game = controller.get();
        // setWakeLock(false, 0) releases the lock taken at launch, and setWakeLock(true, 5000)
        // holds a new one.
        game.setWakeLock(false, 0);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        game.setWakeLock(true, 5000);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        View decor = game.getWindow().getDecorView();
        // Focus gain, a configuration change and a volume-key release must each restore the
        // immersive sticky flag. The flag is cleared before each event, so only that event can
        // have set it again.
        decor.setSystemUiVisibility(0);
        game.onWindowFocusChanged(true);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decor.setSystemUiVisibility(0);
        game.onConfigurationChanged(new Configuration(game.getResources().getConfiguration()));
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decor.setSystemUiVisibility(0);
        game.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // The volume-key case is checked only after 500 ms of looper time has run.
        idle(500);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        controller.pause().stop().destroy();
        // Destroying the activity logs FMOD close after its init.
        assertEquals("[init, close]", Launch.log("FMOD").toString());

        game = Launch.game("");
        game.quitApplication();
        assertTrue(game.isFinishing());
    }

    @Test
    public void signInFailureReportsToNative()
    {
        ZCActivity game = Launch.game("");
        ShadowLog.reset();
        // A failed sign-in reports false, an empty string and 0 to native.
        game.onSignInFailed();
        assertEquals("[signInResult(false, \"\", 0)]", Launch.log("native").toString());
    }
}
