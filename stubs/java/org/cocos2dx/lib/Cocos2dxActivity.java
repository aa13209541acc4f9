// Stand-in for the cocos2d-x engine's activity: a plain Activity that renders nothing. It loads
// the native stand-in library (stubs/native/game.c) that holds the game's JNI methods and hands
// itself to Cocos2dxHelper, as the engine does.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity
{
    static
    {
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
