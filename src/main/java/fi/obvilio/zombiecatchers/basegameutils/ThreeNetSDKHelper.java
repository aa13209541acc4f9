/*
 * Chooses a payment route from the device's SIM operator and dispatches to the matching helper.
 * initSDK detects the operator, initialises only that operator's helper and passes a two-letter
 * operator tag to native code. It then initialises the AnySDK and UUAD helpers regardless of
 * operator. pay sends payType 0 to the operator helper and any other value to AnySDKHelper.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import android.app.Activity;
import android.util.Log;

import com.unicom.dcLoader.Utils;

import fi.obvilio.zombiecatchers.ZCActivity;

public class ThreeNetSDKHelper
{


    private static ThreeNetSDKHelper s_instance = null;
    private Activity _zcActivity = null;
    /**
     * Stays unknow until initSDK runs, and while it is unknow, payType 0 purchases do nothing.
     */
    private Utils.SimType mOperator = Utils.SimType.unknow;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ThreeNetSDKHelper getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new ThreeNetSDKHelper();
        }
        return s_instance;
    }

    public void initSDK(ZCActivity activity)
    {
        _zcActivity = activity;

        // The operator tags are DX for chinatele, UN for chinaunicom and YD for chinamobile; any
        // other SIM type sends an empty tag.
        mOperator = Utils.getInstances().getSimType(_zcActivity.getApplicationContext());
        String operator = "";
        switch (mOperator)
        {

            case chinatele:
                TeleSDKHelper.getInstance().initSDK(activity);
                operator = "DX";
                break;
            case chinaunicom:
                UnicomSDKHelper.getInstance().initSDK(activity);
                operator = "UN";
                break;
            case chinamobile:
                MiguSdkHelper.getInstance().initSDK(activity);
                operator = "YD";
                break;
            default:
                break;
        }

        configSDK(operator, "SS", false);

        AnySDKHelper.getInstance().initSDK(activity);

        UUADSDKHelper.getInstance().initSDK(activity,"SS");


    }

    void pay(int payType,String[] args)
    {
        Log.d("ThreeNet", "mOperator" + mOperator);
        // payType selects the route: 0 goes by mOperator to the matching helper, and any other
        // value goes to AnySDKHelper.pay.
        if (payType == 0)
        {
            switch (mOperator)
            {

                case chinatele:
                    TeleSDKHelper.getInstance().pay(args);
                    break;
                case chinaunicom:
                    UnicomSDKHelper.getInstance().pay(args);
                    break;
                case chinamobile:
                    MiguSdkHelper.getInstance().pay(args);
                    break;
                default:
                    break;
            }
        }
        else {
            AnySDKHelper.getInstance().pay(payType,args);
        }
    }

    void miguExit()
    {
        // Shows the exit prompt only when the SIM is chinamobile; otherwise nothing happens.
        if (mOperator == Utils.SimType.chinamobile)
            MiguSdkHelper.getInstance().exitGameSDK();
    }

    void exit()
    {

    }

    void pause()
    {

    }

    public native void purchaseOperatorResult(boolean flag);

    public native void configSDK(String operator, String versionCode, boolean isCancelTipd);

}
