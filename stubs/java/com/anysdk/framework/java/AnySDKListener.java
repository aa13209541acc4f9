// Stand-in for the AnySDK framework: the result listener.
package com.anysdk.framework.java;

public interface AnySDKListener
{
    void onCallBack(int result, String msg);
}
