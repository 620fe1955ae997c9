/*
 * Static Android helpers that format durations and numbers, launch activities, apps, store links
 * and web pages, read device, locale and network details, and show dialogs, toasts and progress
 * dialogs. All preference helpers open the single SharedPreferences file named by RF, so their
 * keys share one namespace whatever value type or encoding each helper uses. String values come in
 * three stored forms: plain, passed through SimpleCrypto with a seed key from RFEnvironment, or
 * passed through DES. A value must be read with the same form it was written with. getDeviceUUID
 * builds an identifier once and caches it through the SimpleCrypto setter, so later calls read it
 * back from that store. Many methods cast the Context to Activity, so callers must pass an
 * Activity there.
 */
package com.seltadex.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorviza.component.RFProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public enum SecondDeviceId {
        MAC,
        AndroidId
    }

    /**
     * Each constant carries an integer mask, 1 for WEB_TYPE_WEB and 2 for WEB_TYPE_EMBEDED_WEB,
     * which getMask returns and setInteger maps back.
     */
    public enum WEB_TYPE {
        WEB_TYPE_WEB(1),
        WEB_TYPE_EMBEDED_WEB(2);

        private int mask;

        WEB_TYPE(int mark) {
            mask = mark;
        }

        /**
         * Returns a constant and changes nothing, despite the name; any value other than 1 or 2,
         * such as 0 or 3, falls through to the default and yields WEB_TYPE_WEB.
         */
        public static WEB_TYPE setInteger(int i) {
            WEB_TYPE type = WEB_TYPE_WEB;
            switch (i) {
                case 1:
                    type = WEB_TYPE_WEB;
                    break;
                case 2:
                    type = WEB_TYPE_EMBEDED_WEB;
                    break;
                default:
                    break;
            }
            return type;
        }

        public int getMask() {
            return mask;
        }
    }

    /**
     * Separator pieces for assembling query strings such as key=value&key2=value2.
     */
    public final static String AMP = "&";
    public final static String EQUAL = "=";
    public final static String QUESTION = "?";
    public final static String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";
    /**
     * Name of the PNG that screenshot() writes into the root of external storage, replacing any
     * earlier file of that name.
     */
    public static final String SCREENSHOT_FILE_NAME = "screenshot.png";

    /**
     * Name of the one SharedPreferences file that every preference getter and setter below opens.
     */
    private static final String RF = "rf";
    private static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
                                              + "\\@"
                                              + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                                              + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
    
    public static String convertHHMMSS(long sec, String sDay, String sHour, String sMinute, String sSecond) {
        // hour is the total hour count and may exceed 24; day is derived from it, and only hour%24
        // is printed. For sec=90061: hour=25, day=1, min=61/60=1, second=1, which gives
        // 1+sDay+01+sHour+01+sMinute+01+sSecond.
        long hour = sec/3600;
        long day = hour/24;
        long min = (sec%3600)/60;
        long second = (sec%3600)%60;

        String res = "";

        if (0 < day) {
            res = day + sDay;
        }

        if (0 < hour || 0 < day || 0 < hour) {
            res += String.format("%02d", hour%24) + sHour;
        }

        // Once a larger unit is printed, each smaller unit is printed even when zero, so sec=3600
        // gives 01+sHour+00+sMinute+00+sSecond. sec=0 returns an empty string.
        if (0 < min || 0 < day || 0 < hour) {
            res += String.format("%02d", min) + sMinute;
        }

        if (0 < second || 0 < day || 0 < hour || 0 < min) {
            res += String.format("%02d", second) + sSecond;
        }

        return res;
    }

    /**
     * Only the largest nonzero unit is returned, followed by sTail. %2d pads with a space, not a
     * zero, so sec=7300 gives " 2"+sHour+sTail. Days are not padded.
     */
    public static String convertHHMMSSOnlyOne(long sec, String sDay, String sHour, String sMinute, String sSecond, String sTail, boolean isUseSecondNow) {
        long hour = sec/3600;
        long day = hour/24;
        long min = (sec%3600)/60;
        long second = (sec%3600)%60;

        String res = "";

        if (0 < day) {
            res = day + sDay + sTail;
        } else if (0 < hour) {
            res += String.format("%2d", hour%24) + sHour + sTail;
        } else if (0 < min) {
            res += String.format("%2d", min) + sMinute + sTail;
        } else if (isUseSecondNow) {
            res = "now";
        } else if (0 < second) {
            res += String.format("%2d", second) + sSecond + sTail;
        }

        return res;
    }

    /*
     *  Activity Manage Util, startActivity, check service
     */
    public static void startActivity(Context context, Class<?> cls, int ani, String... extra) {
        // extra holds key/value pairs in turn: extra[0] is a key and extra[1] its value. The
        // length is halved with floor division, so an odd trailing element is ignored; three
        // strings give one pair.
        Intent intent = new Intent(context, cls);
        for (int i=0; i<extra.length/2; i++) {
            intent.putExtra(extra[i * 2], extra[i * 2 + 1]);
        }

        // FLAG_ACTIVITY_CLEAR_TOP: If set, and the activity being launched is already running in the current task,
        // then instead of launching a new instance of that activity, all of the other activities on
        // top of it will be closed and this Intent will be delivered to the (now on top) old
        // activity as a new Intent.
        // FLAG_ACTIVITY_SINGLE_TOP: If set, the activity will not be launched if it is already running at the
        // top of the history stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        // Cases 0, 1 and 2 all turn off the transition animation; any other value keeps the
        // default animation. The call must come right after startActivity to affect this launch,
        // and it requires an Activity context.
        switch (ani) {
            case 0:
                ((Activity) context).overridePendingTransition(0, 0);
                break;

            case 1:
                ((Activity) context).overridePendingTransition(0, 0);
                break;

            case 2:
                ((Activity) context).overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * 지정 앱 실행
     */
    public static boolean startApp(Context context, String packageName) {
        boolean res = false;

        // existPackageName only sees packages that have a launcher activity, so an installed app
        // without one returns false and nothing is started.
        if (existPackageName(context, packageName) ) {
            res = true;

            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }
        return res;
    }

    /**
     * 지정 앱 실행
     */
    public static boolean startAppNewTask(Context context, String packageName) {
        boolean res = false;

        if (existPackageName(context, packageName) ) {
            res = true;

            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the app and puts it in its
            // own task, not on top of the caller's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        return res;
    }

    /**
     * 안드로이드 마켓 링크 실행 (Task 분리)
     */
    public static boolean linkAndroidMarketNewTask(Context context, String packageName, boolean onlyCheck) {
        boolean res = false;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));

        res = isAvailableIntentActivity(context, intent);

        if (true == res && !onlyCheck) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        return res;
    }
    /**
     * 안드로이드 마켓 링크 실행 (Task 분리)
     */
    public static boolean linkAndroidMarketNewTask(Context context, String dataUri) {
        // Same flow as the overload above, but for any URI string, and it always launches when a
        // handler resolves.
        boolean res = false;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(dataUri));

        res = isAvailableIntentActivity(context, intent);

        if (true == res) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        return res;
    }
    /**
     * Packadge Activity 유무 검사
     */
    private static boolean isAvailableIntentActivity(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT, which is
        // what an implicit startActivity resolves against. A null or empty list means no handler,
        // so the method returns false.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !(list == null || list.size() == 0);
    }

    /**
     * 국가 리턴
     * @return
     */
    public static String getCountry(Context context) {
        String res = "";

        // Reads the locale from the resources configuration. The country code is empty when the
        // locale has none, so callers can get an empty string.
        Locale systemLocale = context.getResources().getConfiguration().locale;
        String strCountry = systemLocale.getCountry();

        res = strCountry;

        return res;
    }

    /**
     * Language 리턴
     * @return
     */
    public static String getLanguage(Context context) {
        String res = "";

        // Language code of the configuration locale, for example en.
        Locale systemLocale = context.getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();

        res = strLanguage;

        return res;
    }

    /**
     * 단말OS 버전 리턴
     * @return
     */
    public static String getDeviceOS()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * 단말 Model 리턴
     * @return
     */
    public static String getDeviceModel()
    {
        String res = "";
        res = Build.MODEL;
        return res;
    }

    /**
     * 단말 유일 ID 생성
     * @param context
     * @return
     */
    public static String getDeviceUUID(Context context) {
        // Returns the identifier cached under getDeviceUUID_New in the encrypted store. It
        // computes and saves a new one only when that read yields an empty string, so the value
        // stays fixed until the preferences are cleared.
        String res = "";

        res = getSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "getDeviceUUID_New", "");

        if (res.equals("")) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID uuid = null;

            try {
                // When ANDROID_ID is missing or equals this fixed value it is not used. The
                // advertising ID is used instead, or a random UUID when that is not set.
                if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                    // nameUUIDFromBytes derives a name-based UUID, so the same input string always
                    // produces the same UUID across calls and reinstalls.
                    uuid = UUID.nameUUIDFromBytes(((androidId).getBytes("utf8")));
                } else {
                    if (RFEnvironment.GoogleADID != null) {
                        uuid = UUID.nameUUIDFromBytes(((RFEnvironment.GoogleADID).getBytes("utf8")));
                    } else {
                        uuid = UUID.randomUUID();
                    }
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            try {
                // The MAC fallback runs only when the block above left uuid null, which happens
                // only if the utf8 encoding step threw.
                if (uuid == null || uuid.toString().equals("")) {
                    WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (null != wifiMan) {
                        WifiInfo wifiInf = wifiMan.getConnectionInfo();
                        if (null != wifiInf) {
                            String macAddr = wifiInf.getMacAddress();
                            if (null != macAddr) {
                                uuid = UUID.nameUUIDFromBytes(((macAddr.toUpperCase(Locale.getDefault())).getBytes("utf8")));
                            }
                        }
                    }
                }
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            res = uuid.toString();

            // Saved through the encrypting setter, so the read at the top of this method decrypts
            // it on later calls.
            setSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "getDeviceUUID_New", res);
        }

        return res;
    }

    public static String getDeviceID(Context context, SecondDeviceId secondDeviceId) throws Exception {
        String res = "";

        // Delegates to getDeviceUUID, so it returns the same cached identifier.
        res = getDeviceUUID(context);

        return res;
    }

    public static String getMac(Context context) {
        String res = "";

        // Returns the Wi-Fi MAC in upper case. An empty string replaces a missing service, missing
        // connection info or a null address.
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null != wifiMan) {
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            if (null != wifiInf) {
                res = wifiInf.getMacAddress();
                if (res != null) {
                    res = res.toUpperCase(Locale.getDefault());
                }
            }
        }

        if (res == null) {
            res = "";
        }

        return res;
    }

    public static String getAndroidId(Context context) {
        // Returns an empty string in place of null, so callers can compare without a null check.
        String res = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (res == null) {
            res = "";
        }
        return res;
    }

    /**
     * 지정 패키지명 존재 여부
     * @param context
     * @param packageName
     * @return
     */
    public static boolean existPackageName(Context context, String packageName) {
        boolean res = false;

        PackageManager mPm = context.getPackageManager();

        // Scans only activities that declare ACTION_MAIN with CATEGORY_LAUNCHER, so it answers
        // whether the package can be launched from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = mPm.queryIntentActivities(intent, 0);

        int count = list.size();

        for (int i = 0; i < count; i++) {
            ResolveInfo firstInfo = list.get(i);

            if (firstInfo.activityInfo.applicationInfo.packageName.equals(packageName)) {
                res = true;
                break;
            }
        }

        return res;
    }

    public static boolean existPackageNameEx(Context context, String packageName) {
        boolean res = false;

        PackageManager mPm = context.getPackageManager();

        // Get packages

        List<ApplicationInfo> mInstalledPkgList = mPm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (ApplicationInfo appInfo : mInstalledPkgList) {
            if (appInfo.packageName.equals(packageName)) {
                res = true;
                break;
            }
        }

        return res;
    }

    public static String toCommifyString(String sourceNum) {
        String res = "0";

        // An empty string becomes 0. Strings shorter than four characters, such as 999 or -12, are
        // returned unchanged. A null argument throws at equals.
        if (sourceNum.equals("")) {
            sourceNum = "0";
        } else {
            if (sourceNum.length() < 4) {

            } else {
                try {
                    // Existing commas are stripped before parsing, so 1234567 and 1,234,567 both
                    // give 1,234,567. The pattern keeps no fraction digits and rounds, so 12345.67
                    // gives 12,346. A parse failure leaves res at 0, so abcd returns 0.
                    double num = Double.parseDouble(sourceNum.replace(",", ""));
                    DecimalFormat df = new DecimalFormat("#,###");
                    res = df.format(num);
                } catch (Exception e) {

                }
                sourceNum = res;
            }
        }

        return sourceNum;
    }

    /*
     *	키보드 보여주기
     * */
    public static void showIME(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a soft request that the system may decline.
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /*
     *	키보드 가리기
     * */
    public static void hideIME(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the EditText's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /*
     *	raw 파일 읽기
     * */
    public static String readTxt(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int i;
        try {
            // Copies one byte at a time into memory. toString decodes with the platform default
            // charset, and after an IOException it returns whatever was read before the failure.
            i = inputStream.read();
            while (i!=-1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();
    }

    /*
     *	shared preferences value get
     * */
    public static String getSharedPreferencesStringValueNoCrypt(Context context, int mode, String key) {
        SharedPreferences prefs = context.getSharedPreferences(RF, mode);
        String res = "";
        try
        {
            // Reads the stored string as is; a missing key or any exception, such as a non-string
            // value under the key, yields an empty string.
            res = prefs.getString(key, "");
        } catch (Exception e)
        {
            e.printStackTrace();
            res = "";
        }

        return res;
    }

    /*
     *	shared preferences value put
     * */
    public static boolean setSharedPreferencesStringValueNoCrypt(Context context, int mode, String key, String value) {
        boolean res = false;

        SharedPreferences prefs = context.getSharedPreferences(RF, mode);

        SharedPreferences.Editor editor = prefs.edit();

        try
        {
            // If putString throws, commit still runs; commit writes synchronously and returns
            // whether the editor was saved to storage.
            editor.putString(key, value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        res = editor.commit();

        return res;
    }

    /*
     *	shared preferences value get
     * */
    public static String getSharedPreferencesStringValue(Context context, int mode, String key) {
        SharedPreferences prefs = context.getSharedPreferences(RF, mode);
        String res = "";
        try {
            // A missing key passes an empty string to SimpleCrypto.decrypt. Any exception,
            // including a value written by a plain or DES setter that fails to decrypt, yields an
            // empty string.
            res = SimpleCrypto.decrypt(RFEnvironment.getInstance().getSeedKey(context), prefs.getString(key, ""));
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }

        return res;
    }

    public static String getSharedPreferencesStringValue(Context context, int mode, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(RF, mode);
        String res = defaultValue;
        try {
            // When decryption throws, the caller's defaultValue is returned; getDeviceUUID relies
            // on this overload with an empty default.
            res = SimpleCrypto.decrypt(RFEnvironment.getInstance().getSeedKey(context), prefs.getString(key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /*
     *	shared preferences value put
     * */
    public static boolean setSharedPreferencesStringValue(Context context, int mode, String key, String value) {
        boolean res = false;

        SharedPreferences prefs = context.getSharedPreferences(RF, mode);

        SharedPreferences.Editor editor = prefs.edit();

        try {
            // The value is encrypted with the seed key before storing. If encryption throws,
            // nothing is put, and the return value only reports whether the commit succeeded.
            editor.putString(key, SimpleCrypto.encrypt(RFEnvironment.getInstance().getSeedKey(context), value));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        res = editor.commit();

        return res;
    }

    /*
     *	shared preferences value get
     * */
    public static String getSharedPreferencesStringValueByDes(Context context, int mode, String key) {
        SharedPreferences prefs = context.getSharedPreferences(RF, mode);
        String res = "";
        try
        {
            // Pairs only with setSharedPreferencesStringValueByDes; any failure, including reading
            // a value stored in another form, returns an empty string.
            res = DES.decrypt(context, prefs.getString(key, ""));
        } catch (Exception e)
        {
            e.printStackTrace();
            res = "";
        }

        return res;
    }

    /*
     *	shared preferences value put
     * */
    public static boolean setSharedPreferencesStringValueByDes(Context context, int mode, String key, String value) {
        boolean res = false;

        SharedPreferences prefs = context.getSharedPreferences(RF, mode);

        SharedPreferences.Editor editor = prefs.edit();

        try
        {
            // Stores the DES.encrypt output under the key; commit runs even when encryption
            // throws.
            editor.putString(key, DES.encrypt(context, value));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        res = editor.commit();

        return res;
    }


    /*
     *	shared preferences value get 실수형
     * */
    public static float getSharedPreferencesFloatValue(Context context, int mode, String key, float def) {
        SharedPreferences prefs = context.getSharedPreferences(RF, mode);
        // Unlike the string getters, nothing is caught here, so a key that holds a non-float value
        // throws ClassCastException to the caller.
        return prefs.getFloat(key, def);
    }

    /*
     *	shared preferences value put 실수형
     * */
    public static boolean setSharedPreferencesFloatValue(Context context, int mode, String key, float value) {
        boolean res = false;

        SharedPreferences prefs = context.getSharedPreferences(RF, mode);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat(key, value);

        res = editor.commit();

        return res;
    }

    /*
     *	shared preferences value get 정수형
     * */
    public static int getSharedPreferencesIntValue(Context context, int mode, String key, int def) {
        SharedPreferences prefs = context.getSharedPreferences(RF, mode);
        return prefs.getInt(key, def);
    }

    /*
     *	shared preferences value put 정수형
     * */
    public static boolean setSharedPreferencesIntValue(Context context, int mode, String key, int value) {
        boolean res = false;

        SharedPreferences prefs = context.getSharedPreferences(RF, mode);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(key, value);

        res = editor.commit();

        return res;
    }

    /*
     *	shared preferences value get Long 정수형
     * */
    public static Long getSharedPreferencesLongValue(Context context, int mode, String key, Long def) {
        SharedPreferences prefs = context.getSharedPreferences(RF, mode);
        // The Long default is unboxed for getLong, so passing null as def throws
        // NullPointerException. The result is boxed again on return.
        return prefs.getLong(key, def);
    }

    /*
     *	shared preferences value put Long 정수형
     * */
    public static boolean setSharedPreferencesLongValue(Context context, int mode, String key, Long value) {
        boolean res = false;

        SharedPreferences prefs = context.getSharedPreferences(RF, mode);

        SharedPreferences.Editor editor = prefs.edit();

        // value is unboxed for putLong, so a null value throws before commit.
        editor.putLong(key, value);

        res = editor.commit();

        return res;
    }

    /*
     *	shared preferences value get Boolean
     * */
    public static boolean getSharedPreferencesBooleanValue(Context context, int mode, String key, boolean def) {
        SharedPreferences prefs = context.getSharedPreferences(RF, mode);
        return prefs.getBoolean(key, def);
    }

    /*
     *	shared preferences value put Boolean
     * */
    public static boolean setSharedPreferencesBooleanValue(Context context, int mode, String key, boolean value) {
        boolean res = false;

        SharedPreferences prefs = context.getSharedPreferences(RF, mode);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(key, value);

        res = editor.commit();

        return res;
    }

    /*
     *	url 유효성 체크
     * */
    public static boolean checkURL(String url)
    {
        boolean res = false;

        if ( (url.equals("")) || url.equals("http://") )
        {

        }
        else
        {
            res = true;
        }

        return res;
    }

    /*
     *	network 사용 가능 여부 체크
     * */
    public static boolean checkNetworkAvailable(Context context) {
        final ConnectivityManager conn_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isNetworkAvailable = false;
        try {
            // Only the active network counts, and only when it is connected and of type Wi-Fi,
            // mobile or WiMAX. Other types, such as Ethernet or Bluetooth, return false, and any
            // exception also returns false.
            final NetworkInfo network_info = conn_manager.getActiveNetworkInfo();
            if ( (network_info != null) && ( true == network_info.isConnected()) ) {
                if (network_info.getType() == ConnectivityManager.TYPE_WIFI){
                    isNetworkAvailable = true;
                } else if (network_info.getType() == ConnectivityManager.TYPE_MOBILE){
                    isNetworkAvailable = true;
                } else if (network_info.getType() == ConnectivityManager.TYPE_WIMAX){
                    isNetworkAvailable = true;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return isNetworkAvailable;
    }

    /*
     *	network 사용 가능 여부 체크 Ex
     * */
    public static boolean checkNetworkAvailableEx(Context context)
    {
        ConnectivityManager manager = 	(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result;
        // Queries each network type separately rather than the active network; WiMAX is optional
        // and counts only when the device reports it.
        NetworkInfo mobile =   manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = 	   manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo lte_4g =	manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        boolean blte_4g = false;

        if (lte_4g != null)
        {
            blte_4g = lte_4g.isConnected();
        }

        if (mobile != null)
        {
            result = mobile.isConnected()||wifi.isConnected()||blte_4g;
        } else {
            result = wifi.isConnected()||blte_4g;
        }
        return result;
    }

    /*
     * 웹페이지 실행
     * */
    public static void startWeb(Context context, String url) {
        // Opens the URL in whatever app handles ACTION_VIEW and suppresses the transition, which
        // requires an Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /*
     * 웹페이지 실행
     * */
    public static void startWeb(Context context, String url, boolean isAnimation) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
        // With isAnimation true, the system's default transition is kept.
        if (!isAnimation) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /***
     * Bitmpa Resize
     * @param bm
     * @param newWidth
     * @return
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Keeps the aspect ratio. For a 400x200 source and newWidth 100, aspect is 2 and
        // scaleHeight is 50. The matrix then scales by 0.25 on both axes, giving a 100x50 bitmap.
        float aspect =(float)width/(float)height;
        float scaleWidth = ((float) newWidth);
        float scaleHeight = scaleWidth/aspect;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth / width, scaleHeight / height);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap was made. Callers must not use bm afterwards in that case.
        if (resizedBitmap != bm) bm.recycle();
        return resizedBitmap;
    }

    public static boolean isRunningActivity(Context context, Class<?> cls)
    {
        boolean res = false;
        List<RunningTaskInfo> info;

        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than seven running tasks and compares only each task's top activity
        // with the full class name.
        info = manager.getRunningTasks(7);

        RFLog.writeLog("######"+ cls.getName());
       
        for (RunningTaskInfo runningTaskInfo : info) {
        	RFLog.writeLog("######App "+ runningTaskInfo.topActivity.getClassName());
			
        	if (runningTaskInfo.topActivity.getClassName().equals(cls.getName())) {
				res = true;
			}
			
		}
        return res;
    }

    public static boolean isEmptyString(String value) {
        // Only the exact empty string counts; whitespace is not empty, and null throws.
        return value.equals( "" );
    }

    // 노티 아이콘 모두 삭제
    public static void cancelNotificationIcon(Context context) {

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // cancelAll removes every notification this app has posted.
        nm.cancelAll();
    }

    public static boolean checkEmail(String email) {
        boolean res = false;
        Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(email);
        res = matcher.matches();
        return res;
    }
    
    public static void DialogView(final Context context, final String title, final String string)
    {
    	// Nothing is shown when the activity is finishing or the message is empty; an empty title
    	// just omits the title. This overload runs on the caller's thread, so it must be called
    	// from the UI thread.
    	if( !((Activity) context).isFinishing() )
        {	
		    if ( !string.equals("") )
		    {
		        AlertDialog.Builder ab = new AlertDialog.Builder(context);
		        if ( !title.equals("")) 
		        {
		        	ab.setTitle(title);
		        }
		        // The 확인 button has a null listener, so pressing it only closes the dialog.
		        ab.setMessage(string).setPositiveButton("확인", null);
		        ab.show();
		    }
        }
    }
    
    public static void DialogView(final Context context, final String title, final String string, final boolean isCanelable )
    {
        // Safe to call from a background thread: the finishing check runs immediately, and the
        // dialog is built on the UI thread. isCanelable controls whether back and outside touches
        // dismiss it.
        if( !((Activity) context).isFinishing() )
        {
            ((Activity) context).runOnUiThread( new Runnable() {

                @Override
                public void run() {
                    if ( !string.equals("") )
                    {
                        AlertDialog.Builder ab = new AlertDialog.Builder(context);
                        if ( !title.equals("")) ab.setTitle(title);
                        ab.setCancelable(isCanelable);
                        ab.setMessage(string).setPositiveButton("확인", null);
                        ab.show();
                    }
                }
            });
        }
    }

    public static void DialogView(final Context context, final int iconId, final String title, final String string)
    {
    	if( !((Activity) context).isFinishing() )
        {
		    if ( !string.equals("") )
		    {
		        AlertDialog.Builder ab = new AlertDialog.Builder(context);
		        if ( !title.equals("")) ab.setTitle(title);
		        // Same as the first overload, plus an icon resource set on the dialog.
		        ab.setIcon(iconId);
		        ab.setMessage(string).setPositiveButton("확인", null);
		        ab.show();
		    }
        }
    }
    
    public static void DialogThreadView(final Context context, final String string)
    {
        // Posts a title-less dialog to the UI thread, so it can be called from any thread; an
        // empty message shows nothing.
        if( !((Activity) context).isFinishing() )
        {
            ((Activity) context).runOnUiThread( new Runnable() {
                
                @Override
                public void run() {
                    if ( !string.equals("") )
                    {
                        AlertDialog.Builder ab = new AlertDialog.Builder(context);
                        ab.setMessage(string).setPositiveButton("확인", null);
                        ab.show();
                    }
                }
            });
        }
    }

    public static String getVersion(Context context) {
        String version = "";
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = packageInfo.versionName;

            } catch (NameNotFoundException e) {
                // ignore
            }

        // Returns versionName with every dot removed, so 1.2.3 becomes 123. An empty string is
        // returned when the package lookup fails.
        return version.replace(".", "");
    }

    public static String getVersionOri(Context context) {
        String version = "";
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = packageInfo.versionName;

            } catch (NameNotFoundException e) {
                // ignore
            }

        // Returns versionName unchanged, for example 1.2.3.
        return version;
    }
    
    public static void showToast(final Context context, final String msg, final int duration) {
    	((Activity) context).runOnUiThread(new Runnable() {  
            public void run() {
                Toast toast = Toast.makeText(context, msg, duration);
                int offsetX = 0;
                int offsetY = 0;
                toast.setGravity(Gravity.CENTER, offsetX, offsetY);
                toast.show();
            }
        });
    	
    }

    public static boolean isDebugable(Context context) {
        // Tests the debuggable flag in this app's ApplicationInfo, which is set from the manifest
        // or build type.
        return ( 0 != ( context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
    }

    public static Dialog createDialog(Context context, int id, String title, String content, String positiveCaption, String negativeCaption) {

        AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle( title );
        // The dialog cannot be cancelled with back or outside touches, and both buttons only
        // cancel it. It is returned unshown, so the caller must call show().
        builder.setMessage(content)
                .setCancelable(false)
                .setPositiveButton( positiveCaption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton(negativeCaption, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        Dialog dialog = builder.create();

        return dialog;
    }

    private static String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for(int i=0; i<data.length; i++) {
            // >>> on a byte first widens it with sign extension, and the 0x0F mask keeps only the
            // high nibble. For byte 0xAF, that is 0xFFFFFFAF >>> 4 & 0xF = 10, written as a.
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop runs twice per byte, high nibble first, then low. Each byte becomes two
            // lowercase hex characters, so 0xAF gives af.
            do {
                if( (0 <= halfbyte) && (halfbyte <= 9) )
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = data[i] & 0x0F;
            } while(two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static String convertSha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest;
        byte[] input = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            digest.reset();
            // The text is encoded as UTF-8 before hashing; the 20-byte SHA-1 digest becomes a
            // 40-character lowercase hex string.
            input = digest.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return convertToHex(input);
    }

    /**
     * 이미지 스케일
     * @param drawable
     * @param width
     * @param height
     * @return
     */
    public static Drawable scaleDrawable(Drawable drawable, int width, int height) {
        int wi = drawable.getIntrinsicWidth();
        int hi = drawable.getIntrinsicHeight();
        float scale;
        // Picks the axis whose intrinsic size differs more from the target in pixels and scales
        // both axes by that axis's ratio. For 100x50 into 40x40, the differences are 60 and 10, so
        // scale is 0.4 and the bounds are 40x20. A tie uses the height ratio.
        int dimDiff = Math.abs(wi - width) - Math.abs(hi - height);
        if (dimDiff > 0)
            scale = (float)width / wi;
        else
            scale = (float)height / hi;
        Rect bounds = new Rect(0, 0, (int)(wi * scale), (int)(hi * scale));
        // Changes the given drawable's bounds in place and returns the same object.
        drawable.setBounds(bounds);

        return drawable;
    }

    /**
     * 디바이스의 등록된 구글 계정 가져오기
     * @param context
     * @return
     */
    public static String getAccount(Context context) {
        String res = "";
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        // Uses a name only when exactly one account of type com.google exists. With zero or
        // several accounts the result is an empty string, and a found name is returned only after
        // CryptUtils.md5.
        if (1 == accounts.length) {
            res = accounts[0].name;
        }

        if (!res.equals("")) {
            res = CryptUtils.md5(res);
        }
        return res;
    }

    /*
     * CDMA 폰 체크
     * */
    public static boolean isUsimCheck(Context context) {
        boolean rt = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (null != tm) {
            // True only when the telephony service exists and getDeviceId returns a non-null
            // value.
            if (null != tm.getDeviceId()) {
                rt = true;
            }
        }

        return rt;
    }

    public static boolean isStringDouble(String s) {
        boolean result = false;

        try {
            // parseDouble also accepts surrounding spaces, exponents and the words NaN and
            // Infinity. A null argument throws NullPointerException, which this catch does not
            // handle.
            final double v = Double.parseDouble(s);
            result = true;
        } catch(NumberFormatException e) {}

        return result;
    }

    /*
     * 숫자만 남기기
     * */
    public static String onlyNum(String text) {
        String result;
        if(text == null) {
            result = "";
        }
        else {
            final StringBuffer sb = new StringBuffer();
            for(int i = 0; i < text.length(); i++) {
                // Character.isDigit also accepts non-ASCII digits; a1-2b3 gives 123, and null
                // input gives an empty string.
                if(Character.isDigit(text.charAt(i))) {
                    sb.append(text.charAt(i));
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 스크린샷 생성
     * @param view 대상 View
     * @return SOUCESS,FAIL
     */
    public static boolean screenshot(View view) {
        boolean res = false;

        // The drawing cache supplies the view's current bitmap. It is turned off again after the
        // write, on both success and failure.
        view.setDrawingCacheEnabled(true);
        Bitmap screenshot = view.getDrawingCache();
        String filename = SCREENSHOT_FILE_NAME;
        try {
            File f = new File(Environment.getExternalStorageDirectory(), filename);
            // createNewFile returns false when the file exists, and FileOutputStream then
            // truncates it, so each call replaces the previous screenshot. The quality value 100
            // has no effect for PNG.
            f.createNewFile();
            OutputStream outStream = new FileOutputStream(f);
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();

            res = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        view.setDrawingCacheEnabled(false);

        return res;
    }

    public static BitmapFactory.Options bitmapOptionMemoryHalfSize() {

        BitmapFactory.Options option = new BitmapFactory.Options();

        int size = 1;
        // When the maximum heap is 32 MB or less, inSampleSize 2 halves each dimension, so decoded
        // images use a quarter of the pixels.
        if (32 >= maxHeapSize()) {
            size = 2;
        }

        option.inSampleSize = size;
        option.inPurgeable = true;
        option.inDither = true;


        return option;
    }

    public static long maxHeapSize() {

        // Converts bytes to whole MiB, since 1048576 is 1024*1024; integer division floors, so
        // 33554431 bytes gives 31.
        long maxMemory = Runtime.getRuntime().maxMemory() / 1048576L;

        RFLog.writeLog("@@MaxMemory : " + maxMemory);

        return maxMemory;
    }

    public static void progressDialogShow(final Context context, final ProgressDialog progressDialog) {
        // Returns early for a null argument, a dialog already showing, or a finishing activity.
        // Only then is show() posted to the UI thread, so any thread may call this.
        if (null == context || null == progressDialog) {
            return;
        }

        final Activity activity = (Activity) context;

        if (progressDialog.isShowing()) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }

    public static void progressDialogHide(final Context context, final ProgressDialog progressDialog) {
        if (null == context || null == progressDialog) {
            return;
        }

        final Activity activity = (Activity) context;

        // Mirrors progressDialogShow: it does nothing unless the dialog is showing and the
        // activity is still alive, then posts dismiss() to the UI thread.
        if (!progressDialog.isShowing()) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Same checks and UI-thread dismissal as the ProgressDialog overload, for RFProgressDialog.
     */
    public static void progressDialogHide(final Context context, final RFProgressDialog progressDialog) {
        if (null == context || null == progressDialog) {
            return;
        }

        final Activity activity = (Activity) context;

        if (!progressDialog.isShowing()) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 이미지뷰의 이미지 Recycle (메모리 초기화용)
     * @param iv
     */
    public static void bitmapRecycle(ImageView iv) {

        if (null != iv) {
            Drawable d = iv.getDrawable();
            if (null != d) {
                // Clears the drawable's callback so it no longer refers to the view.
                d.setCallback(null);
            }
            if (d instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) d).getBitmap();
                // The bitmap is recycled before the view is cleared; any other view or drawable
                // sharing that bitmap can no longer draw it.
                bm.recycle();
            }
            iv.setImageBitmap(null);
            iv.setImageDrawable(null);
        }
    }

    /**
     * Drawable Resource 의 이미지 Recycle (메모리 초기화용)
     * @param d
     */
    public static void bitmapRecycle(Drawable d) {

        if (null != d) {
            // Detaches the callback, then recycles the backing bitmap only for a BitmapDrawable;
            // other drawable types are only detached.
            d.setCallback(null);

            if (d instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) d).getBitmap();
                bm.recycle();
            }
        }
    }

    /**
     * Bitmap Resource 의 이미지 Recycle (메모리 초기화용)
     * @param d
     */
    public static void bitmapRecycle(BitmapDrawable d) {

        if (null != d) {
            Bitmap bm = d.getBitmap();
            // Recycles the backing bitmap directly; the drawable must not be drawn again
            // afterwards.
            bm.recycle();
        }
    }

    /**
     * Bitmap 의 이미지 Recycle (메모리 초기화용)
     * @param bm
     */
    public static void bitmapRecycle(Bitmap bm) {

        if (null != bm) {
            bm.recycle();
        }
    }


    /**
     * Telecom Name
     * @param context
     * @return
     * @throws Exception
     */
    public static String getTelecomName(Context context) throws Exception {
        String res = "";
        TelephonyManager telephone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephone != null) {
            // Returns the network operator name, or an empty string when the service or the name
            // is missing or empty.
            if (telephone.getNetworkOperatorName() != null && !telephone.getNetworkOperatorName().equals("")) {
                res = telephone.getNetworkOperatorName();
            } else {
                res = "";
            }
        } else {
            res = "";
        }
        return res;
    }
    
    /**
     * Text 기본폰트변경
     * @param context
     * @return
     */
     public static Typeface textTypefaceDaum(Context context) {

      // Loads a bundled font from assets/fonts; the DEFAULT fallback applies only when
      // createFromAsset returns null.
      Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/daum_semibold.ttf");
      // 폰트가 없으면 기본폰트 사용
      if (typeface == null)
           typeface = Typeface.DEFAULT;
          
          
          return typeface;
    }
     public static boolean checkSdCard() { //sd카드 존재여부 체크

        // True only for MEDIA_MOUNTED, which is read-write; a read-only mount or missing storage
        // returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 이미지 변경관련
     * @param normal = 보통 이미지 , press = 클릭이미지
     * @return 
     */
    public static StateListDrawable imageChange(Drawable normal, Drawable press) {

    	StateListDrawable imageDraw = new StateListDrawable();

    	// StateListDrawable uses the first entry whose states match, in the order added, so the
    	// pressed entry must come first. The negated attribute in the next entry means not
    	// pressed.
    	imageDraw.addState(new int[] { android.R.attr.state_pressed }, press); // 선택되었을 때
    	
    	imageDraw.addState(new int[] { -android.R.attr.state_pressed },normal); // 선택되지 않았을

    	return imageDraw;
    }

    /**
     * 하드웨어 가속 끄기
     * @param view
     */
    @SuppressLint("NewApi")
	public static void hardwareAcceleratedFalse(View view) {
        // setLayerType exists from API 11, so older devices skip the call; a software layer turns
        // off hardware drawing for this view only.
        if (Build.VERSION.SDK_INT >= 11) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    
    /**
     * 프로세스 실행여부 체크
     * @param packageName
     * @return
     */
    public static boolean isRunningProcess(Context context, String packageName) { 

    	boolean isRunning = false; 
    	ActivityManager actMng = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
    	List<RunningAppProcessInfo> list = actMng.getRunningAppProcesses(); 
    	
    	for(RunningAppProcessInfo rap : list) { 
    		// Compares whole process names, so a process named package:suffix does not match the
    		// bare package name.
    		if(rap.processName.equals(packageName)) { 
    			isRunning = true; 
    			break; 
    		} 
    	} 
    	return isRunning; 
    }
    
    /**
     * Has an empty body, so calls produce no output, although callers still build the argument
     * array.
     */
    public static void log(Object... params) {
    }
    /**
	 * 공백확인
	 * @param 
	 * @return boolean
	 */
    public static boolean spaceChec(String spaceCheck){
    	boolean result = false;
    	for (int i = 0; i < spaceCheck.length(); i++) {
    		// 32 is the ASCII space; tabs and newlines do not count, and an empty string returns
    		// false.
    		if(spaceCheck.charAt(i)==32){
    			result = true;
    			break;
    		}
		}
    	return result;
    }
    /**
     * Return mHtml text
     *
     * @param source the html text
     * @return Spanned
     */
    public static Spanned fromHtml(String source) {
        // Below Android N, the one-argument form is used. From N on, FROM_HTML_MODE_LEGACY asks
        // for the same legacy block spacing through the newer overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Html.fromHtml(source);
        } else {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
    }

}
