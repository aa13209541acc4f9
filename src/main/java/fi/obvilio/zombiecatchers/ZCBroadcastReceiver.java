/*
 * After a device boot, restores the local-notification alarms saved under the "schedules"
 * preferences, where each key is a numeric notification id and each value is JSON with Time,
 * Message, Call and Sound. Past entries are deleted, and each future one re-arms an RTC_WAKEUP
 * alarm that starts ZCNotificationService with the id, message and call.
 */
package fi.obvilio.zombiecatchers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCBroadcastReceiver extends BroadcastReceiver {
    static final String TAG = "ZCBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot-completed action is handled; any other broadcast is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            // Reschedule the saved notifications after boot.
            Log.d(TAG, "onReceive()");

            SharedPreferences pref = context.getSharedPreferences("schedules",Context.MODE_PRIVATE);
            Map<String, ?> items = pref.getAll();
            SharedPreferences.Editor edit = pref.edit();

            for (String key : items.keySet()) {
                String value =  (String)items.get(key);
                Log.d(TAG, "schedule "+key+":"+value);
                JSONObject cur;
                try {
                    cur = new JSONObject(value);
                    long time = cur.getLong("Time");
                    // An entry due now or earlier is deleted and skipped, e.g. a Time equal to the
                    // current millisecond counts as past.
                    if (time <= System.currentTimeMillis())
                    {
                        edit.remove(key).apply();
                        continue;
                    }
                    String message = cur.getString("Message");
                    String call = cur.getString("Call");
                    // The value is discarded, but a missing Sound throws and skips the whole
                    // entry.
                    cur.getString("Sound");
                    // Integer.decode also accepts forms such as "0x1A" or "#1A" for the key.
                    int localMsgID = Integer.decode(key);

                    //update this alarm
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent schedulesIntent = new Intent(context, ZCNotificationService.class);
                    schedulesIntent.putExtra("id", localMsgID);
                    schedulesIntent.putExtra("msg", message);
                    schedulesIntent.putExtra("call", call);
                    // Using the id as the request code gives each notification its own
                    // PendingIntent, so cancelling and then setting replaces only that id's alarm.
                    PendingIntent pendingIntent = PendingIntent.getService(context, localMsgID, schedulesIntent, 0);
                    am.cancel(pendingIntent);
                    am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                } catch (JSONException e) {
                    // A malformed entry is logged and left in the preferences, and the loop moves
                    // on.
                    Log.e(TAG, "JSONException", e);
                }

            }
        }
    }
}
