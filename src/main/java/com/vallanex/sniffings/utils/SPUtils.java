/*
 * Reads and writes app settings in one private SharedPreferences file and derives device, version,
 * channel and feature-flag values from it. The static block opens the file once, and every
 * accessor goes through the shared sp field. The flag checks (isAudit, isVideoState,
 * isSearchState) compare stored lists against the current channel and version name, joined as
 * channel + "%%%" + version. getSingleValue builds a device identifier from getAndroidId and
 * stores it together with its creation time.
 */
package com.vallanex.sniffings.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.vallanex.sniffings.model.VersionUpdate;
import com.meituan.android.walle.WalleChannelReader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class SPUtils {

    public final static String SHOW_POP_KEY = "SHOW_POP_KEY";
    public final static String SIZE_POP_KEY = "SHOW_POP_KEY";
    public final static String SHOW_POP_SIZE_KEY = "SHOW_POP_SIZE_KEY";
    public final static String AUTO_SHOW_DIALOG_KEY = "AUTO_SHOW_DIALOG_KEY";
    public final static String OPEN_PC_WEB = "OPEN_PC_WEB";
    public final static String NAVIGATION_KEY = "NAVIGATION_KEY";
    /**
     * The single preferences handle, named "initData"; all getData and putData overloads read and
     * write this same file.
     */
    public static SharedPreferences sp = null;

    static {
        // DownloadInit.globalContext must be set before this class is first used, otherwise
        // getSharedPreferences is called on null and class initialisation fails.
        Context context = DownloadInit.globalContext;
        sp = context.getSharedPreferences("initData", Context.MODE_PRIVATE);
    }


    /**
     * Built and stored only on the first call, then always read back, so the id stays stable even
     * when getAndroidId would return a different fallback later. For example, model "X1" and id
     * "abc123" give "X1:abc123".
     */
    public static String getSingleValue() {
        String singleValue = sp.getString("singleValue", null);
        if (singleValue == null) {
            String deviceInfo = android.os.Build.MODEL;
            singleValue = deviceInfo + ":" + getAndroidId();
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("singleValue", singleValue);
            // createTime is written only here, so getCreateTime returns "" until getSingleValue
            // has run once.
            edit.putString("createTime", DateUtils.getTodayTime());
            edit.commit();
            edit.clear();
        }
        return singleValue;
    }

    public static String getCreateTime() {
        return sp.getString("createTime", "");
    }

    /**
     * Expects update_data to hold a JSON array of VersionUpdate and returns its first element, or
     * null when nothing is stored.
     */
    public static VersionUpdate getUpdateInfo() {
        String jsonData = getData("update_data");

        if (StringUtils.isBlank(jsonData) || jsonData == null) {
            return null;
        }
        Type type = new TypeToken<ArrayList<VersionUpdate>>() {
        }.getType();

        List<VersionUpdate> updateList = DataParseTools.gson.fromJson(jsonData, type);
        return updateList.get(0);
    }


    public static String getCreateTimeAndChannel() {
        return getCreateTime() + "%%%" + getChannel();
    }

    /**
     * 获取渠道信息
     *
     * @return
     */
    public static String getChannel() {
        // Reads the channel written into the installed package; a blank result or any exception
        // falls back to a fixed default string.
        try {
            String channel = WalleChannelReader.getChannel(DownloadInit.globalContext);
            if (StringUtils.isNotBlank(channel)) {
                return channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "vivo";
    }


    public static String getSavePath() {
        String rootPath = null;
        // The default is the BYDownload folder under the public DCIM directory; a path stored
        // under rootDataPath takes precedence.
        rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        return getData("rootDataPath", rootPath + "BYDownload");
    }

    public static String getKeySavePath() {
        String rootPath = null;
        rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        // Uses the same rootDataPath key as getSavePath, so after setSavePath both return the
        // stored path and only their defaults differ.
        return getData("rootDataPath", rootPath + "BYDownload" + File.separator + "keyLoc");
    }

    public static boolean isAndroid30(){
        // Checks the app's target SDK, not the SDK of the device it runs on.
        return DownloadInit.globalContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R;
    }

    /**
     * audit_state holds a JSON object whose "cValue" is a comma-separated list of
     * channel%%%version entries. For example, cValue "a%%%1.0,b%%%2.1" with channel "b" and
     * version "2.1" returns true. A missing key, a non-string value or malformed JSON is caught
     * and yields false.
     */
    public static boolean isAudit() {
        try {
            String sysConfigVal = getData("audit_state", "");
            if (StringUtils.isEmpty(sysConfigVal)) return false;
            JSONObject jsonObject = new JSONObject(sysConfigVal);

            String valueStr = (String) jsonObject.get("cValue");
            String[] split = valueStr.split(",");
            String channel = getChannel();
            String versionName = getAppVersionName();
            for (String auditVideo : split) {
                if (ObjectUtils.equals(auditVideo, channel + "%%%" + versionName)) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setSavePath(String path) {
        SPUtils.putData("rootDataPath", path);
    }

    /**
     * 获取程序版本名称
     *
     * @return String
     */
    public static String getAppVersionName() {
        // Returns "" when the name is null or empty, or when the lookup throws before a name is
        // assigned.
        String versionName = "";
        try {
            PackageInfo pi = DownloadInit.globalContext.getPackageManager().getPackageInfo(DownloadInit.globalContext.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        return versionName;
    }

    /**
     * 获取唯一标识
     *
     * @return
     */
    public static String getAndroidId() {
        String id = null;
        try {
            id = Settings.Secure.getString(DownloadInit.globalContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogcatHelper.getInstance().log("get android id error");
        }
        // A null id, one shorter than 5 characters, or one equal to a specific fixed value is
        // replaced by "a" plus a timestamp. That replacement is not stored here, so each such call
        // yields a new value.
        if (id == null || id.equals("9774d56d682e549c") || id.length() < 5) {
            id = "a" + getDeviceIdByDate();
        }
        return id;
    }

    /**
     * 没有获取到androidID时使用，使用当前日期生成一个唯一标识
     *
     * @return
     */
    public static String getDeviceIdByDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. No field is zero-padded, and only the last
        // two digits of the year are kept.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int milliSecond = calendar.get(Calendar.MILLISECOND);
        return (year + "").substring(2, 4) + "/" + month + "/" + day + "-" + hour + ":" + minute + ":" + second + ":" + milliSecond;
    }

    /**
     * 获取本地软件版本名称
     *
     * @param ctx
     * @return
     */
    public static Double getLocalVersionName(Context ctx) {
        Double versionName = 0.0;
        try {
            PackageInfo pi = ctx.getApplicationContext().getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            // The version name must parse as a number such as "1.5"; only NameNotFoundException is
            // caught here, so a parse failure reaches the caller.
            versionName = Double.valueOf(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogcatHelper.getInstance().log(e);
        }
        return versionName;
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    public static boolean isLogin() {
        String login_info = getData("login_info", null);
        // Logged in means login_info is present and differs from the marker string that denotes a
        // logged-out state.
        return login_info != null && !login_info.equals("未登录");
    }


    public static String paste() {
        ClipboardManager cmb = (ClipboardManager) DownloadInit.globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns "" when the service, the primary clip or its first item is unavailable.
        if (cmb == null || !cmb.hasPrimaryClip() || cmb.getPrimaryClip().getItemCount() <= 0)
            return "";
        String str = String.valueOf(cmb.getPrimaryClip().getItemAt(0).getText());
        if (!TextUtils.isEmpty(str)) return str;
        return "";
    }

    public static void setCurrentSearch(String cValue, String cKey) {
        // This value joins its parts with four percent signs, unlike the three used by the channel
        // and version checks.
        SPUtils.putData("current_search_", cValue + "%%%%" + cKey);
    }

    public static void quitLogin() {
        // With SharedPreferences, storing null removes the key, so getData("login_info", null)
        // returns null and isLogin becomes false.
        SPUtils.putData("login_info", null);
    }

    public static boolean isVideoState() {
        try {
            // Uses the same channel%%%version list format as isAudit. An entry without "%%%"
            // throws on split1[1], and the catch then returns false even if a later entry would
            // match.
            String sysConfigVal = SPUtils.getData("sys_cof_data_no_video", "无");
            String[] split = sysConfigVal.split(",");
            for (String s : split) {
                String[] split1 = s.split("%%%");
                if (split1[0].equals(getChannel())) {
                    if (split1[1].equals(getAppVersionName())) {
                        return true;
                    }

                }
            }

        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSearchState() {
        try {
            // Same matching as isVideoState, but read from sys_cof_data_search_state.
            String sysConfigVal = SPUtils.getData("sys_cof_data_search_state", "无");
            String[] split = sysConfigVal.split(",");
            for (String s : split) {
                String[] split1 = s.split("%%%");
                if (split1[0].equals(getChannel())) {
                    if (split1[1].equals(getAppVersionName())) {
                        return true;
                    }

                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isVivoOneOpen() {
        String data = SPUtils.getData("one_open_vivo", "");
        // True only on the first call on a device where OSUtils.isVivo() holds; storing "1" makes
        // later calls return false. Other devices never store the marker.
        if (OSUtils.isVivo() && StringUtils.isBlank(data)) {
            SPUtils.putData("one_open_vivo", "1");
            return true;
        }
        return false;
    }

    public static String getPageName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup throws.
        return null;
    }

    /**
     * Only this String overload is synchronized. commit writes to disk synchronously before
     * returning.
     */
    public static synchronized void putData(String key, String data) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, data);
        edit.commit();
        edit.clear();
    }


    public static void putData(String key, long data) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, data);
        edit.commit();
        edit.clear();
    }

    public static void putData(String key, int data) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, data);
        edit.commit();
        edit.clear();
    }

    public static void putSetData(String key, Set<String> data) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putStringSet(key, data);
        edit.commit();
        edit.clear();
    }

    public static void putData(String key, boolean data) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, data);
        edit.commit();
        edit.clear();
    }


    public static String getData(String key) {
        // Returns null when the key is absent.
        return sp.getString(key, null);
    }

    public static String getData(String key, String def) {
        return sp.getString(key, def);
    }

    public static boolean getData(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static long getData(String key, long def) {
        return sp.getLong(key, def);
    }

    public static int getData(String key, int def) {
        return sp.getInt(key, def);
    }

    public static String getDataNotNull(String key) {
        // The literal "not null" is returned when the key is absent, so callers can test for that
        // string instead of null.
        return sp.getString(key, "not null");
    }
}
