/*
 * Tests WebChatHelper.shareImage, which shares a drawable to the WeChat timeline. With the
 * com.tencent.mm package installed, the helper starts an activity in that package carrying the
 * title, description, scene 1, the image as bytes and a 60-pixel-wide thumbnail. Without the
 * package it returns false, shows an upgrade dialog and starts nothing.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import fi.obvilio.zombiecatchers.Launch;
import fi.obvilio.zombiecatchers.R;
import fi.obvilio.zombiecatchers.ZCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebChatTest
{
    /** Shares category/index and checks the intent handed to WeChat against the drawable */
    static void assertShared(ZCActivity game, int category, int index, int drawable)
    {
        assertTrue(WebChatHelper.getInstance().shareImage("title" + category, "text" + category, category, index));
        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("title" + category, sent.getStringExtra("title"));
        assertEquals("text" + category, sent.getStringExtra("description"));
        assertEquals(1, sent.getIntExtra("scene", -1));
        byte[] image = sent.getByteArrayExtra("imageData");
        byte[] thumb = sent.getByteArrayExtra("thumbData");
        // Decoded images are compared by pixel rather than byte for byte; the thumbnail is checked
        // at its centre, (30, 30).
        int colour = BitmapFactory.decodeResource(game.getResources(), drawable).getPixel(0, 0);
        Bitmap decoded = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(colour, decoded.getPixel(0, 0));
        Bitmap thumbnail = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(60, thumbnail.getWidth());
        assertEquals(colour, thumbnail.getPixel(30, 30));
    }

    @Test
    public void sharesToTheTimeline()
    {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionCode = 0x21020001;
        // Installing the package before launch is what makes sharing possible in this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ZCActivity game = Launch.game("");

        // Category picks the image set and index the image within it: (0, 2) gives share_level_30
        // and (5, 0) gives share_festival.
        assertShared(game, 0, 2, R.drawable.share_level_30);
        assertShared(game, 5, 0, R.drawable.share_festival);
    }

    @Test
    public void withoutWechatAsksForAnUpgrade()
    {
        ZCActivity game = Launch.game("");
        // shareImage returns false at once, but the dialog appears only after the main looper
        // runs.
        assertFalse(WebChatHelper.getInstance().shareImage("title", "text", 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        assertEquals("您的微信版本不支持朋友圈分享，请升级微信", shadowOf(asked).getMessage().toString());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
