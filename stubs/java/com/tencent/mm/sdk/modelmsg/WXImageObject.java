// Stand-in for the WeChat open SDK: an image as media object.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject
{
    public byte[] imageData;
}
