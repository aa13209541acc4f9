// Stand-in for the FMOD audio engine's Java half: it plays nothing, init and close only log.
package org.fmod;

import android.content.Context;
import android.util.Log;

public class FMOD
{
    public static void init(Context context)
    {
        Log.i("FMOD", "init");
    }

    public static void close()
    {
        Log.i("FMOD", "close");
    }
}
