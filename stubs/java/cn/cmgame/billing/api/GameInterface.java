// Stand-in for China Mobile's (Migu) billing SDK. doBilling takes no payment and answers unpaid
// (result code 2, failed) on the UI thread; exit asks with a plain confirm/cancel dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class GameInterface
{
    static final String TAG = "GameInterface";
    static final int BILLING_FAILED = 2;

    public interface IPayCallback
    {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface GameExitCallback
    {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void initializeApp(Activity activity)
    {
        Log.i(TAG, "initializeApp");
    }

    public static void doBilling(Activity activity, boolean useSms, boolean repeated, final String billingIndex,
                                 String cpParams, final IPayCallback callback)
    {
        Log.i(TAG, "doBilling " + billingIndex + " " + cpParams);
        activity.runOnUiThread(() -> callback.onResult(BILLING_FAILED, billingIndex, "unpaid"));
    }

    public static void exit(Activity activity, final GameExitCallback callback)
    {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
                .show();
    }
}
