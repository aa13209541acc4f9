/*
 * Routes purchases and the exit prompt for the GameInterface billing SDK through a lazily created
 * single instance. initSDK must run first, since every other method uses the stored activity. pay
 * and doBilling translate a game product id to a billing index through billID, append a timestamp
 * to a caller-supplied id, and start billing. The shared payCallback later turns the SDK result
 * code into a success flag and message, which it passes to native purchaseResultSDK.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MiguSdkHelper {

    private static MiguSdkHelper s_instance = null;
    private Activity _zcActivity = null;

    static final String loginNo = "0123456789012345";

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MiguSdkHelper getInstance() {
        if (s_instance == null) {
            s_instance = new MiguSdkHelper();
        }
        return s_instance;
    }

    public void initSDK(Activity activity) {
        _zcActivity = activity;
        GameInterface.initializeApp(_zcActivity);
    }

    /**
     * Shows the SDK's exit prompt on the UI thread. Confirming finishes the activity and ends the
     * process with System.exit(0); cancelling leaves the game running.
     */
    public void exitGameSDK() {
        _zcActivity.runOnUiThread(new Runnable() {
            public void run() {
                GameInterface.exit(_zcActivity, new GameInterface.GameExitCallback() {
                    @Override
                    public void onConfirmExit() {
                        _zcActivity.finish();
                        System.exit(0);
                    }

                    @Override
                    public void onCancelExit() {
                    }
                });
            }
        });
    }

    public void showToast(final String msg, final int length) {
        _zcActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(_zcActivity, msg, length).show();
            }
        });
    }

    /**
     * Each arg is a "key,value" string. Only Role_Id and Product_Id are read, and a later
     * duplicate of a key replaces the earlier one.
     */
    void pay(String args[]) {
        Map<String, String> bill_info = new HashMap<String, String>();
        for (int i = 0; i < args.length; i++) {
            String info = args[i];
            String[] buf = info.split(",");
            if (buf.length >= 2) {
                bill_info.put(buf[0], buf[1]);
            }
        }

        String roleId = bill_info.get("Role_Id");
        String productId = bill_info.get("Product_Id");

        // The ddHHmmss pattern appends day of month and time, so role "42" on the 5th at 13:07:09
        // gives cpParams "4205130709". A missing Role_Id puts the text "null" in front.
        SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmss");
        Date date = new Date();
        String cpParams = roleId + sdf.format(date);
        // billID.get returns null for a product id that is not listed in the map.
        GameInterface.doBilling(_zcActivity, true, true, billID.get(productId), cpParams, payCallback);
    }

    final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

        @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {
            String result = "";
            // Code 1 is a success unless obj reads "10", which is reported as an SMS billing
            // timeout failure. Code 2 is a failure, and every other code is reported as a
            // cancellation. billingIndex is both shown in the message and passed on as the product
            // id.
            switch (resultCode) {
                case 1:
                    if ("10".equals(obj.toString())) {
                        result = "短信计费超时";
                        purchaseResultSDK(false, billingIndex, result);
                    } else {
                        result = "购买道具：[" + billingIndex + "] 成功！";
                        purchaseResultSDK(true, billingIndex, result);
                    }
                    break;
                case 2:
                    result = "购买道具：[" + billingIndex + "] 失败！";
                    purchaseResultSDK(false, billingIndex, result);
                    break;
                default:
                    result = "购买道具：[" + billingIndex + "] 取消！";
                    purchaseResultSDK(false, billingIndex, result);
                    break;
            }
        }
    };

    public native void purchaseResultSDK(boolean flag, String productId, String msg);

    ///////////////////////////////////////////
    //计费信息
    final Map<String, String> billID = new HashMap<String, String>() {{
        // Maps game product ids to SDK billing indexes. It is filled once, when the instance is
        // constructed, by an anonymous HashMap subclass.
        put("iap0001", "001");
        put("iap0002", "002");
        put("iap0003", "");
        put("iap0004", "");
        put("iap0005", "");
        put("iap0006", "004");
        put("iap0007", "005");
        put("iap0008", "006");
        put("iap0009", "007");
        put("iap0010", "008");
        put("iap0011", "009");
        put("iap0012", "010");
        put("iap0013", "011");
        put("iap0014", "012");
        put("iap0015", "013");
        put("iap0016", "");
        put("iap0017", "014");
        put("iap0018", "");
        put("iap0019", "015");
        put("iap0020", "016");
        put("iap0021", "");
        put("iap0022", "022");
        put("iap0023", "017");
        put("iap0024", "018");
        put("iap0025", "019");
        put("iap0026", "003");
        put("iap0027", "024");
        put("iap0028", "023");
        put("iap0029", "020");
        put("iap0030", "021");
        put("iap0031", "025");

        put("fi.obvilio.zombiecatchers.gift1", "");
        put("fi.obvilio.zombiecatchers.gift2", "");
    }};

    /**
     * Works the same as pay, but the caller supplies the product id and the id placed before the
     * timestamp directly.
     */
    void doBilling(String productID, String orderId) {
        SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmss");
        Date date = new Date();
        String cpParams = orderId + sdf.format(date);
        GameInterface.doBilling(_zcActivity, true, true, billID.get(productID), cpParams, payCallback);
    }
}
