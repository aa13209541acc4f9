// Stand-in for China Telecom's (Egame) billing SDK. pay takes no payment and answers unpaid
// (payFailed) on the UI thread; exit asks with a plain confirm/cancel dialog; moreGame only logs,
// as there is no operator game centre to open.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.Map;

public class EgamePay
{
    static final String TAG = "EgamePay";
    static final int NOT_PAID = -1;

    public static void init(Activity activity)
    {
        Log.i(TAG, "init");
    }

    public static void pay(Activity activity, final Map params, final EgamePayListener listener)
    {
        Log.i(TAG, "pay " + params);
        activity.runOnUiThread(() -> listener.payFailed(params, NOT_PAID));
    }

    public static void exit(Activity activity, final EgameExitListener listener)
    {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.exit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.cancel())
                .show();
    }

    public static void moreGame(Activity activity)
    {
        Log.i(TAG, "moreGame");
    }
}
