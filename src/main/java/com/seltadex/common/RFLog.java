/*
 * Thin wrapper over android.util.Log that tags every message "RF".
 */
package com.seltadex.common;

import android.util.Log;

public class RFLog 
{
    public static enum LogType { V, D, I, W, E };
    private static final String TAG = "RF";

    /**
     * Only this overload honors RFEnvironment.LOG, so with it false these debug messages are
     * dropped; the LogType overload always logs at the chosen level.
     */
    public static void writeLog(String sLog)
    {
        if (RFEnvironment.LOG)
            Log.d(TAG, sLog);
    }

    public static void writeLog(LogType logType, String sLog)
    {
        switch (logType)
        {
            case V:
                Log.v(TAG, sLog);
                break;
            case D:
                Log.d(TAG, sLog);
                break;
            case I:
                Log.i(TAG, sLog);
                break;
            case W:
                Log.w(TAG, sLog);
                break;
            case E:
                Log.e(TAG, sLog);
                break;
        }
    }
}
