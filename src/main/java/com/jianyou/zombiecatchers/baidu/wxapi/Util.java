package com.jianyou.zombiecatchers.baidu.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util
{
    /** The bitmap compressed as PNG; the bitmap is recycled afterwards when needRecycle is set. */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle)
        {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
