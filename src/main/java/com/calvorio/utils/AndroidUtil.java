/*
 * Static Android helpers: device ids, string storage in the "share_data" SharedPreferences file, a
 * debuggable check, keyboard hiding, string resource lookup by name and a text dump of Build
 * fields. The telephony and preference helpers read the shared s_context, so init must run first
 * or they throw NullPointerException. The other helpers take their Context or Activity as an
 * argument.
 */
package com.calvorio.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class AndroidUtil {
    /**
     * Set only by init and shared by the telephony and SharedPreferences helpers.
     */
    private static Context s_context;
    /**
     * 初始化全局Context
     * 必须在应用启动时候先调用
     * @param context 全局Context
     */
    public static void init(Context context)
    {
        s_context = context;
    }

    /*判空*/
    public static boolean isEmpty(String in)
    {
        // null and "" count as empty; whitespace such as " " does not.
        return in == null || in.isEmpty();
    }

    /**
     * 获取TelephonyManager
     */
    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) s_context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取IMEI，Android 10及以上不能使用
     */
    @SuppressLint("MissingPermission")
    public static String getIMEIDeviceId()
    {
        String deviceId = null;
        // Returning null here avoids the SecurityException that getImei and getDeviceId raise for
        // ordinary apps from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        TelephonyManager mTelephonyManager = getTelephonyManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions start at API 23; without READ_PHONE_STATE the getters would
            // throw, so null is returned instead.
            if (s_context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        if (mTelephonyManager.getDeviceId() != null) {
            // getImei exists from API 26; older versions fall back to getDeviceId, which can also
            // give an MEID on CDMA phones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceId = mTelephonyManager.getImei();
            } else {
                deviceId = mTelephonyManager.getDeviceId();
            }
        }

        return deviceId;
    }

    /**
     * With an empty extra the result is a random UUID with its dashes removed, e.g. "aqw" plus 32
     * hex digits, different on each call. Otherwise nameUUIDFromBytes hashes the bytes of extra,
     * so the same extra always gives the same id. extra must not be null.
     */
    public static String getUdid(String prefix, String extra)
    {
        if (extra.equals("")) {
            return prefix + UUID.randomUUID().toString().replace("-", "");
        } else {
            return prefix + UUID.nameUUIDFromBytes(extra.getBytes()).toString().replace("-", "");
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //SP存储
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static final String FILE_NAME= "share_data";

    public static void saveString(String key, String value)
    {
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences sp = s_context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a following getString sees the value,
        // but it blocks the calling thread for the disk write.
        editor.commit();
    }

    public static String getString(String key)
    {
        SharedPreferences sp = s_context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // null when the key was never saved.
        return sp.getString(key, null);
    }

    /**
     * 判断应用是否为可调试版本
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // flags标志位
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        // Any exception while reading the flags yields false.
        return false;
    }

    public static final void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call is skipped.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    //访问资源
    public static String getRStr(String name, Context pkgContext)
    {
        try {
            // getIdentifier returns 0 for an unknown name; getString(0) then throws
            // Resources.NotFoundException, which is logged and turns into a null result.
            int id = pkgContext.getResources().getIdentifier(name, "string", pkgContext.getPackageName());
            return pkgContext.getResources().getString(id);
        } catch (Exception e) {
            Log.d(String.valueOf(pkgContext.getClass()), "can't find" + pkgContext.getPackageName() + ".R$string " + name);
        }
        return null;
    }

    public static String printSystemInfo()
    {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dbgTime = format.format(d);
        StringBuilder builder = new StringBuilder();

        builder.append("_______  系统信息  ").append(dbgTime).append(" ______________");

        builder.append("\nID                 :").append(Build.ID);
        builder.append("\nBRAND              :").append(Build.BRAND);
        builder.append("\nMODEL              :").append(Build.MODEL);
        builder.append("\nRELEASE            :").append(Build.VERSION.RELEASE);
        builder.append("\nSDK                :").append(Build.VERSION.SDK_INT);

        builder.append("\n_______ OTHER _______");
        builder.append("\nBOARD              :").append(Build.BOARD);
        builder.append("\nPRODUCT            :").append(Build.PRODUCT);
        builder.append("\nDEVICE             :").append(Build.DEVICE);
        builder.append("\nFINGERPRINT        :").append(Build.FINGERPRINT);
        builder.append("\nHOST               :").append(Build.HOST);
        builder.append("\nTAGS               :").append(Build.TAGS);
        builder.append("\nTYPE               :").append(Build.TYPE);
        builder.append("\nTIME               :").append(Build.TIME);
        builder.append("\nINCREMENTAL        :").append(Build.VERSION.INCREMENTAL);

        builder.append("\n_______ CUPCAKE-3 _______");
        // CUPCAKE is API 3, DONUT 4 and GINGERBREAD 9, matching the section titles; SDK_INT is
        // printed again in the DONUT block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            builder.append("\nDISPLAY            :").append(Build.DISPLAY);
        }

        builder.append("\n_______ DONUT-4 _______");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            builder.append("\nSDK_INT            :").append(Build.VERSION.SDK_INT);
            builder.append("\nMANUFACTURER       :").append(Build.MANUFACTURER);
            builder.append("\nBOOTLOADER         :").append(Build.BOOTLOADER);
            builder.append("\nCPU_ABI            :").append(Build.CPU_ABI);
            builder.append("\nCPU_ABI2           :").append(Build.CPU_ABI2);
            builder.append("\nHARDWARE           :").append(Build.HARDWARE);
            builder.append("\nUNKNOWN            :").append(Build.UNKNOWN);
            builder.append("\nCODENAME           :").append(Build.VERSION.CODENAME);
        }
        builder.append("\n_______ GINGERBREAD-9 _______");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            builder.append("\nSERIAL             :").append(Build.SERIAL);
        }

    return builder.toString();
    }
}
