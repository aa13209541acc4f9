/*
 * Routes purchases, the exit prompt and the more-games screen for the EgamePay SDK through a
 * lazily created single instance. initSDK must run first, because every call uses the stored
 * activity. Both pay overloads map a game product id to a tool alias through billID and call
 * EgamePay.pay with the shared listener. The listener reports the outcome to native
 * purchaseResultSDK and shows a toast.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

public class TeleSDKHelper
{

    /**
     * Within this class it is used only in the product id string sent on a successful payment.
     */
    static final String appKey = "YOUR_EGAME_APP_KEY";
    private static TeleSDKHelper s_instance = null;
    private Activity _zcActivity = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static TeleSDKHelper getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new TeleSDKHelper();
        }
        return s_instance;
    }

    public void initSDK(Activity activity)
    {
        _zcActivity = activity;

        EgamePay.init(_zcActivity);
    }

    void pay(final String productID, String orderId, int amount)
    {
        _zcActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // This code already runs on the UI thread, so runOnUiThread runs the inner task
                // immediately.
                _zcActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        HashMap map = new HashMap();
                        // The SDK reads the tool alias under the "toolsAlias" key; for example,
                        // "iap0006" maps to "TOOL4", and ids not listed give null.
                        map.put("toolsAlias", billID.get(productID));
                        EgamePay.pay(_zcActivity, map, listener);

                    }
                });
            }
        });
    }

    public void exitGameSDK()
    {
        _zcActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Confirming the SDK exit prompt finishes the activity and kills this app's
                // process; cancel does nothing.
                EgamePay.exit(_zcActivity, new EgameExitListener()
                {
                    @Override
                    public void exit()
                    {
                        _zcActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void cancel()
                    {

                    }
                });
            }
        });
    }

    public void MoreGame()
    {
        _zcActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // Opens the SDK's more-games screen, posted to the UI thread like the other SDK
                // calls.
                EgamePay.moreGame(_zcActivity);
            }
        });
    }

    public void showToast(final String msg, final int length)
    {
        _zcActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Toast.makeText(_zcActivity, msg, length).show();
            }
        });
    }

    /**
     * Unlike the three-argument overload, this runs on the calling thread. Args are "key,value"
     * strings; for example, "Product_Id,iap0001" selects alias TOOL1. Entries without a comma are
     * skipped.
     */
    void pay(String args[])
    {
        Map<String, String> bill_info = new HashMap<String, String>();
        for (int i = 0; i < args.length; i++)
        {
            String info = args[i];
            String[] buf = info.split(",");
            if (buf.length >= 2)
            {
                bill_info.put(buf[0], buf[1]);
            }
        }

        String productId = bill_info.get("Product_Id");
        String orderID = bill_info.get("orderID");

        HashMap map = new HashMap();
        map.put("toolsAlias", billID.get(productId));
        EgamePay.pay(_zcActivity, map, listener);
    }

    EgamePayListener listener = new EgamePayListener()
    {
        @Override
        public void paySuccess(Map<String, String> params)
        {
            // On success the product id argument is "SMS," followed by appKey, and the message is
            // empty.
            purchaseResultSDK(true, "SMS" + "," + appKey, "");
            showToast("支付成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void payFailed(Map<String, String> params, int error)
        {
            // On failure the SDK error code is sent as text, so -5 becomes "-5", with an empty
            // product id.
            purchaseResultSDK(false, "", Integer.toString(error));
            showToast("支付失败", Toast.LENGTH_SHORT);
        }


        @Override
        public void payCancel(Map<String, String> params)
        {
            // Cancellation reports false with an empty id and message, then toasts that payment
            // was cancelled.
            purchaseResultSDK(false, "", "");
            showToast("取消支付", Toast.LENGTH_SHORT);
        }
    };

    public native void purchaseResultSDK(boolean flag, String productId, String msg);

    ///////////////////////////////////////////
    //计费信息
    final Map<String, String> billID = new HashMap<String, String>()
    {{
            // Maps game product ids to EgamePay tool aliases. It is filled once at construction by
            // an anonymous HashMap subclass.
            put("iap0001", "TOOL1");
            put("iap0002", "TOOL2");
            put("iap0003", "");
            put("iap0004", "");
            put("iap0005", "");
            put("iap0006", "TOOL4");
            put("iap0007", "TOOL5");
            put("iap0008", "TOOL6");
            put("iap0009", "TOOL7");
            put("iap0010", "TOOL8");
            put("iap0011", "TOOL9");
            put("iap0012", "TOOL10");
            put("iap0013", "TOOL11");
            put("iap0014", "TOOL12");
            put("iap0015", "TOOL13");
            put("iap0016", "");
            put("iap0017", "TOOL14");
            put("iap0018", "");
            put("iap0019", "TOOL15");
            put("iap0020", "TOOL16");
            put("iap0021", "");
            put("iap0022", "TOOL22");
            put("iap0023", "TOOL17");
            put("iap0024", "TOOL18");
            put("iap0025", "TOOL19");
            put("iap0026", "TOOL3");
            put("iap0027", "TOOL24");
            put("iap0028", "TOOL23");
            put("iap0029", "TOOL20");
            put("iap0030", "TOOL21");
            put("iap0031", "TOOL25");
            put("fi.obvilio.zombiecatchers.gift1", "");
            put("fi.obvilio.zombiecatchers.gift2", "");
        }};
}
