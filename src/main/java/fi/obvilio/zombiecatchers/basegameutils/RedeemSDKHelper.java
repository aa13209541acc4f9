/*
 * Handles redeem codes through RedeemVerifier, either through its own dialog or a direct request,
 * and lets native code decide on and grant rewards. init must run first to store the activity used
 * by showToast and the dialog. For each result, native checkRedeemCode decides whether this kind
 * of code may still be claimed. If it may, every item is granted through getReward, and
 * userRedeemCode then records the code's contentId.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.sharetimes.redeem.RedeemVerifier;
import com.sharetimes.redeem.sdk.RedeemCallback;
import com.sharetimes.redeem.sdk.bean.Item;
import com.sharetimes.redeem.sdk.bean.ResultRedeemMessage;

public class RedeemSDKHelper
{

    private static RedeemSDKHelper s_instance = null;
    private Activity _zcActivity = null;
    final String TAG = "RedeemSDKHelper";

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static RedeemSDKHelper getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new RedeemSDKHelper();
        }
        return s_instance;
    }

    public void init(Activity activity)
    {
        _zcActivity = activity;
        RedeemVerifier.init(activity);
    }

    /**
     * 以对话框的形式显示输如兑换码的界面
     */
    public void showRedeemDialog()
    {
        // The dialog is shown from the UI thread, and its callback grants rewards only when
        // stateCode is 1000.
        _zcActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                RedeemVerifier.showRedeemDialog(_zcActivity, new RedeemCallback()
                {
                    /**
                     * 当兑换码请求的结果取回来是回调此方法
                     */
                    @Override
                    public void onVerifierResult(ResultRedeemMessage rrm)
                    {
                        Log.d(TAG, "onVerifierResult: " + rrm.redeemCode);
                        Log.d(TAG, "原因：" + rrm.stateReason);
                        // Only the 1000 branch dismisses the dialog. For any other state,
                        // getReward("", 0) is called and the reason is toasted, leaving the dialog
                        // open for another try.
                        if (rrm.stateCode == 1000)
                        {
                            if (checkRedeemCode(rrm.contentId, 1))
                            {
                                for (Item item : rrm.items)
                                {
                                    // All items are granted before userRedeemCode records the
                                    // code, so a refused check grants nothing at all.
                                    getReward(item.name, (int) item.value);
                                }
                                userRedeemCode(rrm.contentId);
                            }
                            else
                            {
                                // The toast says that this type of redeem code has already been
                                // claimed.
                                showToast("您已领取过该类兑换码", Toast.LENGTH_SHORT);
                            }
                            RedeemVerifier.dismisRedeemDialog();
                        }
                        else
                        {
                            getReward("", 0);
                            showToast(rrm.stateReason, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求输入兑换码的结果，可以自行处理弹出什么对话框或提示
     */
    public void requestRedeem(String redeemCode)
    {
        // Sends the code without a dialog. This callback does not read stateCode and relies on
        // checkRedeemCode alone before granting items.
        RedeemVerifier.requestRedeem(redeemCode, new RedeemCallback()
        {
            @Override
            public void onVerifierResult(ResultRedeemMessage rrm)
            {
                Log.d(TAG, "onVerifierResult: " + rrm.redeemCode);
                if (checkRedeemCode(rrm.contentId, 1))
                {
                    for (Item item : rrm.items)
                    {
                        getReward(item.name, (int) item.value);
                    }
                    userRedeemCode(rrm.contentId);
                }
                else
                {
                    showToast("您已领取过该类兑换码", Toast.LENGTH_SHORT);
                }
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
     * Both redeem paths pass type 1.
     */
    public native boolean checkRedeemCode(String code, int type);

    public native void getReward(String itemname,int itemvalue);

    public native void userRedeemCode(String code);

}
