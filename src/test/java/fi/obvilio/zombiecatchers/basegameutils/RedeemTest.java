/*
 * Tests RedeemSDKHelper, which turns redeem codes into rewards reported to native. Each test
 * launches the game and clears the log first. Codes come in either directly through requestRedeem
 * or through the redeem dialog, which redeemInDialog fills and confirms. A known code checks its
 * content, sends each reward, then marks the content used, so a second code for the same content
 * is refused.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import fi.obvilio.zombiecatchers.Launch;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest
{
    @Before
    public void launch()
    {
        Launch.game("");
        // Clearing the log after launch leaves only redeem messages in the native log.
        ShadowLog.reset();
    }

    /** Opens the redeem dialog, types the code and confirms */
    static Dialog redeemInDialog(String code)
    {
        RedeemSDKHelper.getInstance().showRedeemDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This relies on child order: the form's first child is the code field and its second is
        // the confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void knownCodeGivesItsItems()
    {
        Dialog dialog = redeemInDialog("ZCSTARTER");
        // A valid code closes the dialog.
        assertFalse(dialog.isShowing());

        RedeemSDKHelper.getInstance().requestRedeem("ZCFESTIVAL");
        assertEquals(Arrays.asList(
                "RedeemSDKHelper.checkRedeemCode(\"starter_pack\", 1) = true",
                "RedeemSDKHelper.getReward(\"gold\", 200)",
                "RedeemSDKHelper.getReward(\"gem\", 20)",
                "RedeemSDKHelper.userRedeemCode(\"starter_pack\")",
                "RedeemSDKHelper.checkRedeemCode(\"festival_pack\", 1) = true",
                "RedeemSDKHelper.getReward(\"gold\", 1000)",
                "RedeemSDKHelper.getReward(\"gem\", 50)",
                "RedeemSDKHelper.userRedeemCode(\"festival_pack\")"), Launch.log("native"));
    }

    @Test
    public void secondCodeOfClaimedContentIsRefused()
    {
        RedeemSDKHelper.getInstance().requestRedeem("ZCGOLD2016A");
        // Both codes map to gold_pack, so the second check returns false and no reward follows.
        Dialog dialog = redeemInDialog("ZCGOLD2016B");

        assertEquals("您已领取过该类兑换码", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(
                "RedeemSDKHelper.checkRedeemCode(\"gold_pack\", 1) = true",
                "RedeemSDKHelper.getReward(\"gold\", 500)",
                "RedeemSDKHelper.userRedeemCode(\"gold_pack\")",
                "RedeemSDKHelper.checkRedeemCode(\"gold_pack\", 1) = false"), Launch.log("native"));
    }

    @Test
    public void emptyOrUnknownCodeShowsTheReasonAndKeepsTheDialog()
    {
        // A code made of a single space counts as empty.
        Dialog dialog = redeemInDialog(" ");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        redeemInDialog("NOSUCHCODE");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        // The rejected attempts leave only these two getReward calls, each with an empty name and
        // 0.
        assertEquals(Arrays.asList(
                "RedeemSDKHelper.getReward(\"\", 0)",
                "RedeemSDKHelper.getReward(\"\", 0)"), Launch.log("native"));
    }
}
