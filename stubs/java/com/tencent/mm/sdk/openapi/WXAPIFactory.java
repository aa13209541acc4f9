// Stand-in for the WeChat open SDK. WeChat is another app on the device: its supported API is the
// version code of the installed package com.tencent.mm (0 when it is not installed), and a request
// is handed to that app with an intent that carries the transaction, scene, texts and image bytes.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAPIFactory
{
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, String appId)
    {
        return new IWXAPI()
        {
            @Override
            public boolean registerApp(String id)
            {
                Log.i("WXAPI", "registerApp " + id);
                return true;
            }

            @Override
            public int getWXAppSupportAPI()
            {
                try
                {
                    return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0).versionCode;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    return 0;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req)
            {
                WXMediaMessage message = req.message;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene)
                        .putExtra("title", message.title)
                        .putExtra("description", message.description)
                        .putExtra("thumbData", message.thumbData);
                if (message.mediaObject instanceof WXImageObject)
                    intent.putExtra("imageData", ((WXImageObject) message.mediaObject).imageData);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
