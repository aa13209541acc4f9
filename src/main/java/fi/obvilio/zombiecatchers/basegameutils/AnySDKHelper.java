/*
 * Wraps AnySDK in-app payment behind a lazily created single instance for the game activity.
 * initSDK must run first: it stores the activity that showToast and exitGameSDK post to, starts
 * the SDK, registers the payment listener, and hands the SDK's custom parameter string to native
 * code through configSDK. pay fills a product map with defaults, overrides them from "key,value"
 * strings and starts a purchase. Results arrive later in the listener, which shows a toast and, on
 * success only, reports to ThreeNetSDKHelper.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import android.widget.Toast;

import com.anysdk.framework.java.AnySDK;
import com.anysdk.framework.java.AnySDKIAP;
import com.anysdk.framework.java.AnySDKListener;

import fi.obvilio.zombiecatchers.ZCActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnySDKHelper
{

    private static AnySDKHelper s_instance = null;
    private ZCActivity _zcActivity = null;

    String appKey = "YOUR_ANYSDK_APP_KEY";
    String appSecret = "YOUR_ANYSDK_APP_SECRET";
    String privateKey = "YOUR_ANYSDK_PRIVATE_KEY";
    String oauthLoginServer = "http://oauth.anysdk.com/api/OauthLoginDemo/Login.php";

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AnySDKHelper getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new AnySDKHelper();
        }
        return s_instance;
    }

    public void initSDK(ZCActivity activity)
    {
        _zcActivity = activity;

        // Initialises the SDK before the listener is attached and before getCustomParam is read at
        // the end of this method.
        AnySDK.getInstance().init(_zcActivity, appKey, appSecret, privateKey, oauthLoginServer);

        AnySDKIAP.getInstance().setListener(new AnySDKListener()
        {

            public void onCallBack(int result, String msg)
            {
                // Result 0 is the only code that notifies the game, through
                // ThreeNetSDKHelper.purchaseOperatorResult(true). Codes 1, 2, 3, 4 and 7 only show
                // a toast (failed, cancelled, timed out, incomplete parameters, payment in
                // progress), and any other code is ignored.
                switch (result)
                {
                    case 0:
                        showToast("支付成功", Toast.LENGTH_SHORT);
                        ThreeNetSDKHelper.getInstance().purchaseOperatorResult(true);
                        break;
                    case 1:
                        showToast("支付失败", Toast.LENGTH_SHORT);
                        break;
                    case 2:
                        showToast("支付取消", Toast.LENGTH_SHORT);
                        break;
                    case 3:
                        showToast("支付超时", Toast.LENGTH_SHORT);
                        break;
                    case 4:
                        showToast("支付参数不全", Toast.LENGTH_SHORT);
                        break;
                    case 7:
                        showToast("正在支付中", Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            }
        });

        configSDK(AnySDK.getInstance().getCustomParam());
    }

    public void exitGameSDK()
    {
        _zcActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            }
        });
    }

    public void showToast(final String msg, final int length)
    {
        // Toasts are shown from the activity's UI thread, so callers on any thread can use this;
        // _zcActivity must already be set by initSDK.
        _zcActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                Toast.makeText(_zcActivity, msg, length).show();
            }
        });
    }

    public void pay(int payType, String args[])
    {
        Map<String, String> mInfo;
        mInfo = new HashMap<String, String>();
        // These are default order fields; any of these keys can be replaced by a matching entry in
        // args.
        mInfo.put("Product_Count", "1");
        mInfo.put("Product_Desc", "gold");
        mInfo.put("Coin_Name", "元宝");
        mInfo.put("Coin_Rate", "10");
        mInfo.put("Role_Name", "test");
        mInfo.put("Role_Grade", "1");
        mInfo.put("Role_Balance", "1");
        mInfo.put("Vip_Level", "1");
        mInfo.put("Party_Name", "test");
        mInfo.put("Server_Id", "1");
        mInfo.put("Server_Name", "test");
        mInfo.put("EXT", "test");

        // Each arg is split at commas and only the first two fields are used: "Product_Price,6"
        // sets Product_Price to 6, and "EXT,a,b" sets EXT to a. Entries with no comma are skipped.
        for (int i = 0; i < args.length; i++)
        {
            String info = args[i];
            String[] buf = info.split(",");
            if (buf.length >= 2)
            {
                mInfo.put(buf[0], buf[1]);
            }
        }

        ArrayList<String> listArr = AnySDKIAP.getInstance().getPluginId();
        // The purchase starts only when exactly one payment plugin is reported; with zero or
        // several plugins the call does nothing.
        if (listArr.size() == 1)
        {
            AnySDKIAP.getInstance().payForProduct(listArr.get(0), mInfo);
        }
    }

    public native void purchaseResultSDK(boolean flag, String productId, String msg);

    public native void configSDK(String sdkConfig);

}
