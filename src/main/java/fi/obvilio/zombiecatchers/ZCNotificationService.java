/*
 * Schedules local notifications with wake-up alarms and posts them when the alarms fire.
 * scheduleNotification stores a JSON record under the id in the "schedules" preferences and sets
 * an RTC_WAKEUP alarm whose PendingIntent starts this service with id, msg and call extras. Each
 * start holds a wake lock and runs PollTask, which drops the stored record, posts the notification
 * through post, then stops the service so onDestroy releases the lock. cancelAll reads the stored
 * ids to cancel their alarms, clears the records and removes shown notifications.
 */
package fi.obvilio.zombiecatchers;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCNotificationService extends Service
{
    static final String TAG = "ZCNotificationService";

    /**
     * Created on the first start and reused on later starts; it is released only in onDestroy.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d(TAG, "onStartCommand " + startId);
        handleIntent(intent);
        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed, so the alarm's pending intent is what starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Reached after PollTask's stopSelf, so the lock stays held until the notification has
        // been posted.
        mWakeLock.release();
    }

    private void handleIntent(Intent intent)
    {
        // obtain the wake lock
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // Partial wake lock keeps the CPU running while PollTask posts, after an RTC_WAKEUP alarm
        // has woken the device.
        // One lock for every start, not counted, so the single release in onDestroy frees it.
        if (mWakeLock == null)
        {
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            mWakeLock.setReferenceCounted(false);
        }
        mWakeLock.acquire();

        // Carries the service as context and the start intent to the background thread.
        Params p = new Params(this, intent);

        // post the notification in the background
        new PollTask().execute(p);
    }

    public static void cancelAll(Context context)
    {
        Log.i(TAG, "cancelAll()");

        SharedPreferences prefs = context.getSharedPreferences("schedules", Context.MODE_PRIVATE);
        // The map is read before the clear below so the loop still has every stored id.
        Map<String, ?> schedules = prefs.getAll();
        prefs.edit().clear().apply();

        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, ZCNotificationService.class);

        for (String id : schedules.keySet())
        {
            Log.d(TAG, "remove schedule " + id);

            // The intent has the same component and the request code is the stored id, so this
            // matches the PendingIntent made in scheduleNotification (matching ignores extras);
            // FLAG_NO_CREATE gives null instead of making one. Integer.decode turns a key such as
            // "42" back into 42.
            PendingIntent pi = PendingIntent.getService(context,
                    Integer.decode(id), intent, PendingIntent.FLAG_NO_CREATE);

            if (pi != null)
                alarmMgr.cancel(pi);
        }

        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private static void post(Context c, String msg, int id)
    {
        Intent appIntent = new Intent(c, ZCActivity.class);
        appIntent.setAction(Intent.ACTION_MAIN);
        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification opens ZCActivity as the launcher entry.
        PendingIntent contentIntent = PendingIntent.getActivity(c, 0, appIntent, 0);
        Resources r = c.getResources();
        String packageName = c.getPackageName();
        // The icons are looked up by drawable name at runtime.
        int rid = r.getIdentifier("notification", "drawable", packageName);

        Notification.Builder n = new Notification.Builder(c)
                .setSmallIcon(rid)
                .setLargeIcon(BitmapFactory.decodeResource(r, r.getIdentifier("icon", "drawable", packageName)))
                .setContentTitle(c.getString(c.getApplicationInfo().labelRes))
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        NotificationManager nm = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notify with an id already shown replaces that notification.
        nm.notify(id, getNotification(n));
    }

    public static void scheduleNotification(Context c, int seconds, String msg, String call, String sound, int id)
    {
        Log.d(TAG, "scheduleNotification id " + id + " after " + seconds + " seconds");

        // Example: seconds = 60 gives now + 60000 ms; the long literal keeps large second counts
        // from overflowing int.
        long when = System.currentTimeMillis() + (seconds*1000L);

        JSONObject o = new JSONObject();
        try {
            o.put("Time", when);
            o.put("Message", msg);
            o.put("Call", call);
            o.put("Sound", sound);

            String json = o.toString();

            SharedPreferences prefs = c.getSharedPreferences("schedules", Context.MODE_PRIVATE);
            // The decimal id string is the key that cancelAll decodes and PollTask removes.
            prefs.edit().putString(id + "", json).apply();

            Log.d(TAG, "add: " + json);

            AlarmManager am = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(c, ZCNotificationService.class);
            i.putExtra("id", id);
            i.putExtra("msg", msg);
            i.putExtra("call", call);
            // The request code id keeps alarms with different ids apart.
            PendingIntent pi = PendingIntent.getService(c, id, i, 0);

            // Clears any alarm already set for this id before the new time is set.
            am.cancel(pi);
            am.set(AlarmManager.RTC_WAKEUP, when, pi);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException", e);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static Notification getNotification(Notification.Builder n)
    {
        // build() exists from Jelly Bean on; older releases use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return n.build();
        else
            return n.getNotification();
    }

    private class Params
    {
        public final Context context;
        public final Intent intent;

        Params(Context context, Intent intent)
        {
            this.context = context;
            this.intent = intent;
        }
    }

    private class PollTask extends AsyncTask<Params, Void, Void>
    {
        @Override
        protected Void doInBackground(Params... p)
        {
            Params rec = p[0];
            Context c = rec.context;

            Intent intent = rec.intent;
            // The id falls back to 0xd00d when the intent carries no id extra.
            int id = intent.getIntExtra("id", 0xd00d);
            String msg = intent.getStringExtra("msg");
            String call = intent.getStringExtra("call");

            SharedPreferences prefs = getSharedPreferences("schedules", Context.MODE_PRIVATE);
            // The alarm has fired, so its record is removed and cancelAll will no longer look for
            // it.
            prefs.edit().remove(id + "").apply();

            Log.d(TAG, "PollTask.doInBackground() id " + id);

            post(c, msg, id);
            return null;
        }

        @Override
        protected void onPostExecute(Void x)
        {
            // Runs on the main thread after the post; stopping the service leads to onDestroy and
            // the wake-lock release.
            stopSelf();
        }
    }
}
