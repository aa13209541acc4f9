/*
 * Routes in-app purchases from native game code to the payment SDK's Utils singleton. There is one
 * lazily created instance, and initSDK must give it the activity before pay, payOnline or
 * showToast run, because each of them posts work to that activity's UI thread. A purchase looks up
 * the game product ID in billID to get a bill code and passes that code to Utils.pay together with
 * OnLineListener. The listener shows a toast and reports success or failure back to native code
 * through purchaseResultSDK.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public class UnicomSDKHelper {
	final static String loginNo = "0123456789012345";
	
	private Activity _zcActivity = null;
	private static UnicomSDKHelper s_instance = null;
	
	/**
	 * Creates the single shared instance on the first call and returns that same object on every
	 * later call.
	 */
	public static UnicomSDKHelper getInstance()
	{
		if (s_instance == null)
			s_instance = new UnicomSDKHelper();
		return s_instance;
	}

	/**
	 * Shared result callback for every purchase. Only result code 1 counts as success. Codes 2 and
	 * 3 and any other value report failure, and unknown codes show no toast. The product and order
	 * IDs sent back are always empty strings.
	 */
	private Utils.UnipayPayResultListener OnLineListener = new Utils.UnipayPayResultListener(){
	    
		public void PayResult(String s, int i, int j, String s1){
            switch (i)
            {
            case 1: //成功
                showToast("支付成功！由于网络原因，道具发放可能存在延迟，请耐心等待", Toast.LENGTH_LONG);
                purchaseResultSDK(true, "", "");
                break;
            case 2: //失败
                showToast("支付失败", Toast.LENGTH_SHORT);
                purchaseResultSDK(false, "", "");
                break;
            case 3: //取消
            	showToast("支付取消", Toast.LENGTH_SHORT);
            	purchaseResultSDK(false, "", "");
            	break;
            default:
            	purchaseResultSDK(false, "", "");
            	break;
            }
        }
    };
	
    /**
     * Maps game product IDs to the bill codes sent to Utils.pay. A product ID that is not a key
     * here looks up as null.
     */
    Map<String, String> billID = new HashMap<String, String>(){{
        put("iap0001" , "001");
        put("iap0002" , "002");
        put("iap0003" , "");
        put("iap0004" , "");
        put("iap0005" , "");
        put("iap0006" , "004");
        put("iap0007" , "005");
        put("iap0008" , "006");
        put("iap0009" , "007");
        put("iap0010" , "008");
        put("iap0011" , "009");
        put("iap0012" , "010");
        put("iap0013" , "011");
        put("iap0014" , "012");
        put("iap0015" , "013");
        put("iap0016" , "");
        put("iap0017" , "014");
        put("iap0018" , "");
        put("iap0019" , "015");
        put("iap0020" , "016");
        put("iap0021" , "");
        put("iap0022" , "022");
        put("iap0023" , "017");
        put("iap0024" , "018");
        put("iap0025" , "019");
        put("iap0026" , "003");
        put("iap0027" , "024");
        put("iap0028" , "023");
        put("iap0029" , "020");
        put("iap0030" , "021");
        put("iap0031" , "025");
	    put("fi.obvilio.zombiecatchers.gift1", "");
	    put("fi.obvilio.zombiecatchers.gift2", "");
    }};

	public void exitGameSDK() {
		_zcActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
			
		});
	}

	/**
	 * Must run before any other method that touches _zcActivity. initPayContext binds the SDK to
	 * this activity.
	 */
	public void initSDK(Activity activity) {
		_zcActivity = activity;
        Utils.getInstances().initPayContext(_zcActivity, new Utils.UnipayPayResultListener() {
            @Override
            public void PayResult(String transactionId, int resultCode, int responseCode, String responseDesc) 
            {
            }
        });
	}
	
    /**
     * Each entry is split on commas into key and value; entries with fewer than two parts are
     * skipped, parts after the second are ignored, and a repeated key keeps its last value. For
     * example, {"Product_Id,iap0002"} sends bill code "002".
     */
    void pay(String[] params) {
        Map<String, String> paramMap = new HashMap<String, String>();
        for(int i=0; i<params.length; i++) {
            String[] param = params[i].split(",");
            if (param.length >= 2)
                paramMap.put(param[0], param[1]);
        }

        final String productID = paramMap.get("Product_Id");
        final String cpOrderID = paramMap.get("Order_Id");
        _zcActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.getInstances().pay(_zcActivity, billID.get(productID), OnLineListener);
            }
        });
    }

    /**
     * Does the same SDK call as pay but takes the product ID directly. Only productID reaches the
     * SDK.
     */
    void payOnline(final String productID, final String orderID, final int quantity) {
        _zcActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.getInstances().pay(_zcActivity, billID.get(productID), OnLineListener);
            }
        });
    }
	
	/**
	 * Can be called off the UI thread, since building and showing the toast is posted to the
	 * activity's UI thread.
	 */
	public void showToast(final String msg, final int length) {
		_zcActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(_zcActivity, msg, length).show();
			}
		});
	}
	
	public native void purchaseResultSDK(boolean isSuccess, String productId, String orderID);
}
