/*
 * Tests the notification schedule around ZCActivity and ZCNotificationService with Robolectric
 * shadows. Scheduling sets one alarm per id and an entry in the "schedules" preferences. Firing
 * the alarm starts the service, whose AsyncTask work runs on a paused executor and then posts
 * through the main looper. A boot broadcast rebuilds alarms from the stored JSON entries. Alarms
 * are matched to ids through the request code of their PendingIntent.
 */
package fi.obvilio.zombiecatchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest
{
    Application app = RuntimeEnvironment.getApplication();
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    SharedPreferences schedules = app.getSharedPreferences("schedules", Context.MODE_PRIVATE);

    @After
    public void resetExecutor()
    {
        // Undoes overrideExecutor so that one test's paused executor is not used by the next.
        ShadowPausedAsyncTask.reset();
    }

    /** The scheduled alarms by request code */
    Map<Integer, ScheduledAlarm> alarmsById()
    {
        // A later alarm with the same request code replaces an earlier one, so the map size counts
        // distinct ids.
        Map<Integer, ScheduledAlarm> byId = new HashMap<Integer, ScheduledAlarm>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            byId.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        return byId;
    }

    @Test
    public void scheduleFireAndCancel()
    {
        ZCActivity game = Launch.game("");
        long now = System.currentTimeMillis();
        game.scheduleNotification(7, "Zombies are back", "call7", "sound", false, 60);
        game.scheduleNotification(8, "Harvest ready", "call8", "sound", false, 30 * 24 * 3600);

        Map<Integer, ScheduledAlarm> set = alarmsById();
        assertEquals(2, set.size());
        // Delays are given in seconds: 60 s gives now + 60000 ms, and 30*24*3600 = 2592000 s gives
        // now + 2592000000 ms, which needs a long. The 1000 ms delta absorbs the time between
        // reading now and scheduling.
        assertEquals(now + 60000, set.get(7).getTriggerAtMs(), 1000);
        assertEquals(now + 2592000000L, set.get(8).getTriggerAtMs(), 1000);

        // Firing only records the start of ZCNotificationService, so the test builds and starts
        // the service itself from that intent.
        shadowOf(alarms).fireAlarm(set.get(7));
        Intent fired = shadowOf(app).getNextStartedService();
        assertEquals(ZCNotificationService.class.getName(), fired.getComponent().getClassName());
        // The executor is installed before the service starts, so its AsyncTask waits until
        // runAll(). Idling the main looper then runs the step that posts the notification.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Robolectric.buildService(ZCNotificationService.class, fired).create().startCommand(0, 1);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Zombies are back", shadowOf(posted).getContentText());
        assertEquals("Zombie Catchers", shadowOf(posted).getContentTitle());
        // Posting removes only the fired id from the schedule; id 8 stays until it is cancelled.
        assertFalse(schedules.contains("7"));
        assertTrue(schedules.contains("8"));

        game.cancelAllNotifications();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(schedules.getAll().isEmpty());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void wakeLockOfEachStartIsReleasedWhenTheServiceStops()
    {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // Each of the two starts, with start ids 1 and 2, takes a wake lock. The first lock is
        // captured before the second start replaces the latest one.
        ServiceController<ZCNotificationService> service = Robolectric.buildService(ZCNotificationService.class,
                new Intent().putExtra("id", 1).putExtra("msg", "one")).create().startCommand(0, 1);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        service.withIntent(new Intent().putExtra("id", 2).putExtra("msg", "two")).startCommand(0, 2);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Both tasks run before destroy(), so the test can check that two notifications were
        // posted and that neither lock is still held.
        service.destroy();

        assertEquals(2, shadowOf(notifications).size());
        assertFalse(first.isHeld());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void bootSetsFutureSchedulesAgainDropsPastAndSkipsEntriesWithoutSound()
    {
        long now = System.currentTimeMillis();
        // Entry 1 is ten minutes ahead (600000 ms), entry 2 has already passed, and entry 3 lacks
        // Sound. commit() writes synchronously, so the receiver reads all three.
        schedules.edit()
                .putString("1", "{\"Time\":" + (now + 600000) + ",\"Message\":\"later\",\"Call\":\"c\",\"Sound\":\"s\"}")
                .putString("2", "{\"Time\":" + (now - 1000) + ",\"Message\":\"past\",\"Call\":\"c\",\"Sound\":\"s\"}")
                .putString("3", "{\"Time\":" + (now + 600000) + ",\"Message\":\"mute\",\"Call\":\"c\"}")
                .commit();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        Map<Integer, ScheduledAlarm> set = alarmsById();
        // Only entry 1 gets an alarm, at exactly its stored time. Entry 2 is deleted, while entry
        // 3 is left in the preferences but not scheduled.
        assertEquals(1, set.size());
        assertEquals(now + 600000, set.get(1).getTriggerAtMs());
        assertEquals("later", shadowOf(set.get(1).operation).getSavedIntent().getStringExtra("msg"));
        assertFalse(schedules.contains("2"));
        assertTrue(schedules.contains("3"));
    }
}
