/*
 * Tests how paying for iap0001 and answering exit dialogs work across the operator SDK helpers.
 * pay() launches on a SIM operator, clears the log, asks ThreeNetSDKHelper to pay and idles the
 * main looper. The operator (46003, 46001, 46000) or payType 1 decides which SDK log gets the
 * billing code and which helper reports back to native. Callbacks, fetched by reflection when
 * private, are invoked directly to check how result codes map to native reports and toasts.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.anysdk.framework.java.AnySDKIAP;
import com.anysdk.framework.java.AnySDKListener;
import com.unicom.dcLoader.Utils;

import fi.obvilio.zombiecatchers.Launch;
import fi.obvilio.zombiecatchers.ZCActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest
{
    /**
     * A single "key,value" entry, which the AnySDK call shows as Product_Id=iap0001.
     */
    static final String[] IAP0001 = {"Product_Id,iap0001"};

    static String last(List<String> log)
    {
        // Returns null on an empty log, so an assertion fails with a plain mismatch instead of an
        // index error.
        return log.isEmpty() ? null : log.get(log.size() - 1);
    }

    /** Launches on the SIM operator, pays iap0001 with payType and lets the UI thread run */
    static void pay(String sim, int payType)
    {
        Launch.game(sim);
        // Clearing the log after launch leaves only messages caused by the payment.
        ShadowLog.reset();
        ThreeNetSDKHelper.getInstance().pay(payType, IAP0001);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException
    {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not inherited.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void eachOperatorAndAnySdkGetTheBillingCodeAndAnswerUnpaid()
    {
        pay("46003", 0);
        // 46003 sends the alias TOOL1 to EgamePay, and the unpaid answer is reported with an empty
        // string and "-1".
        assertEquals("pay {toolsAlias=TOOL1}", last(Launch.log("EgamePay")));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("TeleSDKHelper.purchaseResultSDK(false, \"\", \"-1\")", last(Launch.log("native")));

        pay("46001", 0);
        // 46001 sends code 001 to UnicomSDK and reports false with two empty strings.
        assertEquals("pay 001", last(Launch.log("UnicomSDK")));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("UnicomSDKHelper.purchaseResultSDK(false, \"\", \"\")", last(Launch.log("native")));

        pay("46000", 0);
        // 46000 bills 001 through GameInterface, and the native report carries the code and a
        // message naming it.
        assertTrue(last(Launch.log("GameInterface")).startsWith("doBilling 001 null"));
        assertEquals("MiguSdkHelper.purchaseResultSDK(false, \"001\", \"购买道具：[001] 失败！\")", last(Launch.log("native")));

        // payType 1 goes to AnySDKIAP with Product_Count=1 added, and nothing reaches native on
        // this path.
        pay("46000", 1);
        String paid = last(Launch.log("AnySDKIAP"));
        assertTrue(paid, paid.startsWith("payForProduct standin {"));
        assertTrue(paid, paid.contains("Product_Id=iap0001") && paid.contains("Product_Count=1"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Launch.log("native").isEmpty());
    }

    @Test
    public void cancelInExitDialogsKeepsTheGameRunning()
    {
        ZCActivity game = Launch.game("46003");
        TeleSDKHelper.getInstance().exitGameSDK();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asked.isShowing());
        assertFalse(game.isFinishing());

        TeleSDKHelper.getInstance().MoreGame();
        assertEquals("moreGame", last(Launch.log("EgamePay")));

        // On 46003, miguExit shows no new dialog, so the latest one is still the one from
        // exitGameSDK.
        ThreeNetSDKHelper.getInstance().miguExit();
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());

        game = Launch.game("46000");
        ThreeNetSDKHelper.getInstance().miguExit();
        asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asked.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void miguSmsTimeoutIsAFailure()
    {
        Launch.game("46000");
        // Result 1 with "10" is reported as a failure with its own message, while result 1 with
        // "0" is a success naming the item.
        MiguSdkHelper.getInstance().payCallback.onResult(1, "001", "10");
        MiguSdkHelper.getInstance().payCallback.onResult(1, "002", "0");
        List<String> received = Launch.log("native");
        assertEquals("MiguSdkHelper.purchaseResultSDK(false, \"001\", \"短信计费超时\")", received.get(received.size() - 2));
        assertEquals("MiguSdkHelper.purchaseResultSDK(true, \"002\", \"购买道具：[002] 成功！\")", last(received));
    }

    @Test
    public void unicomResultCodes() throws ReflectiveOperationException
    {
        Launch.game("46001");
        Utils.UnipayPayResultListener listener =
                (Utils.UnipayPayResultListener) field(UnicomSDKHelper.getInstance(), "OnLineListener");

        // Result 1 is success, 3 is cancel with its own toast, and 9 is a failure with no toast.
        // Both of the non-success codes send false with empty strings.
        listener.PayResult("001", 1, 0, "");
        assertEquals("UnicomSDKHelper.purchaseResultSDK(true, \"\", \"\")", last(Launch.log("native")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付成功"));

        listener.PayResult("001", 3, 0, "");
        assertEquals("UnicomSDKHelper.purchaseResultSDK(false, \"\", \"\")", last(Launch.log("native")));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        listener.PayResult("001", 9, 0, "");
        assertEquals("UnicomSDKHelper.purchaseResultSDK(false, \"\", \"\")", last(Launch.log("native")));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anySdkSuccessReportsTheOperatorPurchase() throws ReflectiveOperationException
    {
        Launch.game("");
        ShadowLog.reset();
        ((AnySDKListener) field(AnySDKIAP.getInstance(), "mListener")).onCallBack(0, "");
        // AnySDK code 0 is reported to native as purchaseOperatorResult(true).
        assertEquals("ThreeNetSDKHelper.purchaseOperatorResult(true)", last(Launch.log("native")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
