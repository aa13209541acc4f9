/*
 * Shares achievement images from the app's drawables to the WeChat timeline. initSDK creates and
 * registers the IWXAPI with APP_ID and fills _shareImage, a table of drawable IDs indexed first by
 * category and then by tier, so it must run before shareImage. shareImage checks the installed
 * WeChat API level and, if that level is too old, posts an alert and returns false. Otherwise it
 * decodes the chosen image, builds an image message with a scaled thumbnail and sends it through
 * api.
 */
package fi.obvilio.zombiecatchers.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jianyou.zombiecatchers.baidu.wxapi.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import fi.obvilio.zombiecatchers.R;

import java.util.Arrays;
import java.util.Vector;

public class WebChatHelper {
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	   
    public IWXAPI api;
	private static WebChatHelper s_instance = null;
	private Activity _zcActivity = null;
    Vector<Integer>[] _shareImage;
	
    private static final int THUMB_SIZE = 60;
    
	/**
	 * Appends the current time in milliseconds to type, for example "img" plus the timestamp, and
	 * a null type gives the timestamp alone. Two calls within the same millisecond produce equal
	 * tags.
	 */
	private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
    
	public static WebChatHelper getInstance()
	{
		if (s_instance == null)
			s_instance = new WebChatHelper();
		return s_instance;
	}

	public void initSDK(Activity activity) {
		_zcActivity = activity;
		api = WXAPIFactory.createWXAPI(_zcActivity, APP_ID);
		api.registerApp(APP_ID);
		
		// 0: level
		_shareImage = new Vector[6];
		_shareImage[0] = new Vector<Integer>(Arrays.asList(
				new Integer[]{
						R.drawable.share_level_10,
						R.drawable.share_level_20, 
						R.drawable.share_level_30,
						R.drawable.share_level_40,
						R.drawable.share_level_50,
						R.drawable.share_level_60
					}
				));

		// 1: sales
		_shareImage[1] = new Vector<Integer>(Arrays.asList(
				new Integer[]{
						R.drawable.share_sales_500,
						R.drawable.share_sales_1000, 
						R.drawable.share_sales_2500, 
						R.drawable.share_sales_5000,
						R.drawable.share_sales_10000
					}
				));

		// 2: z count
		_shareImage[2] = new Vector<Integer>(Arrays.asList(
				new Integer[]{
						R.drawable.share_zcount_50,
						R.drawable.share_zcount_200, 
						R.drawable.share_zcount_500, 
						R.drawable.share_zcount_1000
					}
				));

		// 3: z level
		_shareImage[3] = new Vector<Integer>(Arrays.asList(
				new Integer[]{
						R.drawable.share_zlevel_5,
						R.drawable.share_zlevel_10
					}
				));

		// 4: z class
		_shareImage[4] = new Vector<Integer>(Arrays.asList(
				new Integer[]{
						R.drawable.share_zclass_3,
						R.drawable.share_zclass_4
					}
				));

		// 5: festival
		_shareImage[5] = new Vector<Integer>(Arrays.asList(
				new Integer[]{
						R.drawable.share_festival
					}
				));
	}
	
	public native void shareResult(int result);
	
	/**
	 * category must be from 0 to 5, and index must be below that category's size (6, 5, 4, 2, 2
	 * and 1 in order), or the lookup throws. A true result only means the request was handed to
	 * api, not that the share finished.
	 */
	public boolean shareImage(String title, String description, int category, int index) 
	{
        // Below TIMELINE_SUPPORTED_VERSION the timeline cannot be used. The alert is posted to the
        // UI thread, and false is returned at once without waiting for the dialog.
        if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) 
        {
        	_zcActivity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(_zcActivity)
                        .setTitle("提示").setMessage("您的微信版本不支持朋友圈分享，请升级微信")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                            }
                        }).show();
					}
        	});
        	return false;
        }
		
		Bitmap bmp = BitmapFactory.decodeResource(_zcActivity.getResources(), _shareImage[category].get(index));
        WXImageObject imgObj = new WXImageObject();
        imgObj.imageData = Util.bmpToByteArray(bmp, false);

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = description;
        msg.mediaObject = imgObj;
        
        // The thumbnail is scaled to 60 by 60 pixels regardless of aspect ratio, and this must
        // happen before bmp is recycled, because a recycled bitmap cannot be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Sends the message to the timeline scene rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);        
        
        return true;
    }	
}
