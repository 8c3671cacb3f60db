/*
 * Static device helpers for screen size and density, unit conversions, status bar height,
 * screenshots, build info, the channel code and several identifiers. getDeviceId first reads an ID
 * saved in a file, kept on external storage when it is mounted and in internal files otherwise. If
 * no ID is saved, it hashes the IMEI and MAC address with MD5, falling back to a random UUID, and
 * saves the result. getUniqueId instead derives a UUID on every call from ANDROID_ID, IMEI and SIM
 * serial, and stores nothing.
 */
package th.eltavo.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 描述：设备工具类
 */
public class DeviceUtils {

    /**
     * Returns a new random UUID on every call and ignores context, so two calls never give the
     * same value.
     */
    public static String getUUID(Context context) {
        return UUID.randomUUID().toString();
    }

    public static String getUniqueId(Context context) {
        String deviceId = "";
        String sim = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, both phone fields stay empty strings, and only ANDROID_ID
        // changes the result.
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE));
        if (permission) {
            // The empty-string prefix turns a null device ID or SIM serial into the text null
            // instead of throwing.
            deviceId = "" + tm.getDeviceId();
            sim = "" + tm.getSimSerialNumber();
        }
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The high 64 bits come from the ANDROID_ID hash. The low 64 bits hold the device ID hash
        // in the upper 32 bits and the SIM hash below it. For example, hashes 0x1 and 0x2 give a
        // low half of 0x0000000100000002.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) deviceId.hashCode() << 32) | sim.hashCode());
        return deviceUuid.toString();
    }

    private static DisplayMetrics obtain(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * @param context
     * @return 设备宽度
     */
    public static int getDeviceWidth(Context context) {
        return obtain(context).widthPixels;
    }

    /**
     * @param context
     * @return 设备高度
     */
    public static int getDeviceHeight(Context context) {
        return obtain(context).heightPixels;
    }

    /**
     * @param context 数组0是宽度，数组1是高度
     * @return 设备尺寸数组
     */
    public static int[] getDeviceSize(Context context) {
        DisplayMetrics outMetrics = obtain(context);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    /**
     * @param context
     * @return 获取屏幕密度
     */
    public static float getDeviceDensityDpi(Context context) {
        // Returns the integer dpi, for example 480, widened to float.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * @param context
     * @return 获取屏幕密度
     */
    public static float getDeviceDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param context
     * @return 获取statusBar高度, 即手机顶部状态栏的高度。
     */
    public static int getStatusHeight(Context context) {
        Class<?> clazz;
        Object obj;
        Field field;
        // Starts at 25dp converted to pixels, and this value is returned whenever the reflective
        // lookup below fails.
        int x, statusHeight = DensityUtils.dp2px(context, 25f); // 默认状态栏高度: 25dp
        try {
            // Reads the platform's internal status_bar_height resource id by reflection, then
            // resolves it to pixels. Any failure is printed, and the default is kept.
            clazz = Class.forName("com.android.internal.R$dimen");
            obj = clazz.newInstance();
            field = clazz.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());


            statusHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获取当前屏幕截图，可选是否包含状态栏
     *
     * @param activity
     * @return
     */
    public static Bitmap snapCurrentScreenShot(Activity activity, boolean withStatusBar) {
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache supplies the full-window bitmap. The cache is destroyed
        // once the crop has been copied out of it.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int[] deviceSize = getDeviceSize(activity);
        int width = deviceSize[0];
        int height = deviceSize[1];

        int y = 0;
        if (!withStatusBar) {
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            // rect.top is the top inset of the visible frame, which covers the status bar. For
            // example, a height of 1920 with top 72 crops rows 72 to 1919, which gives 1848 rows.
            y += rect.top;
            height = height - y;
        }

        // The crop size comes from the display metrics, not from the bitmap, so the cached bitmap
        // must be at least that large.
        Bitmap bp = Bitmap.createBitmap(bmp, 0, y, width, height);
        view.destroyDrawingCache();
        return bp;
    }

    /**
     * @return 获取手机生产厂商
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return 获取手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @return 获取系统版本
     */
    public static String getDeviceSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getChannelCode(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The fixed default after the catch is returned only when the package lookup throws
            // NameNotFoundException.
            return appInfo.metaData.getString("CHANNEL_CODE");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "yingyongbao";
    }

    /**
     * 像素转换为dip
     */
    public static float pxToDip(Context context, float pxValue) {
        final float scale = getDeviceDensity(context);
        // For example, 30px at density 3.0 gives 30 / 3 + 0.5 = 10.5. The 0.5 offset makes a later
        // int cast round to the nearest value.
        return (pxValue / scale + 0.5f);
    }

    /**
     * dip转化为像素
     */
    public static float dipToPx(Context context, float dipValue) {
        final float scale = getDeviceDensity(context);
        // For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0.
        return (dipValue * scale + 0.5f);
    }

    /**
     * 转化为sp
     */
    public static float pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, so the sp conversions change with
        // that setting while the dp conversions do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale + 0.5f);
    }

    /**
     * 转化为px
     */
    public static float spTpPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (spValue * fontScale + 0.5f);
    }


    /**
     * Relative directory, placed under external storage or the app files dir, that holds the saved
     * device ID file.
     */
    private static final String CACHE_IMAGE_DIR = "aray/cache/devices";
    private static final String DEVICES_FILE_NAME = ".DEVICES";

    public static String getDeviceId(Context context) {
        String deviceId = readDeviceID(context);
        StringBuffer buffer = new StringBuffer();
        // 收集设备唯一信息(IMEI和以太MAC)
        if (deviceId == null || "".equals(deviceId)) {
            try {
                // Each source is tried on its own, so a failure such as a missing phone permission
                // still lets the MAC be used. A null IMEI is appended as the text null.
                buffer.append(getIMIEStatus(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                buffer.append(getLocalMac(context).replace(":", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A random UUID without dashes is used only when neither source produced any text.
            // That ID stays stable only as long as the saved file exists.
            if (buffer.length() <= 0) {
                buffer.append(UUID.randomUUID().toString().replace("-", ""));
            }
            // The ID is the lowercase 32-character MD5 hex of the collected text.
            deviceId = getMD5(buffer.toString(), false);
            if (buffer.length() > 0) {
                saveDeviceID(deviceId, context);
            }
        }
        return deviceId;
    }

    /**
     * 读取cache目录下保存的ID信息
     */
    public static String readDeviceID(Context context) {
        File file = getDevicesDir(context);
        StringBuffer buffer = new StringBuffer();

        try {
            // A missing file throws FileNotFoundException, which is caught as IOException, so the
            // method returns null.
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            Reader in = new BufferedReader(inputStreamReader);
            int ch;
            // Reads one character at a time. An existing but empty file gives an empty string,
            // which getDeviceId treats the same as no ID.
            while ((ch = in.read()) > -1) {
                buffer.append((char) ch);
            }
            in.close();
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备IMEI号
     */
    static String getIMIEStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs READ_PHONE_STATE, and without it the call throws SecurityException. It can return
        // null on devices without telephony.
        String deviceId = tm.getDeviceId();
        return deviceId;
    }

    /**
     * 获取设备MAC地址
     */
    private static String getLocalMac(Context context) {
        StringBuffer buffer = new StringBuffer();
        // 优先使用eth1的MAC地址，没有则使用wlan0
        try {
            // Tries eth1 first, then wlan0. Returns an empty string when neither interface exists
            // or when a SocketException occurs.
            NetworkInterface nif = NetworkInterface.getByName("eth1");

            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }
            if (nif == null) {
                return "";
            }
            byte[] macBytes = nif.getHardwareAddress();
            for (byte b : macBytes) {
                // Each byte becomes two uppercase hex digits followed by a colon, and the last
                // colon is removed below. For example, bytes 0x0A and 0x1B give 0A:1B.
                buffer.append(String.format("%02X:", b));
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存deviceId到cache
     */
    public static void saveDeviceID(String DeviceID, Context context) {
        File file = getDevicesDir(context);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            // Overwrites any existing file with the ID as UTF-8 text. Write failures are only
            // printed, so the next getDeviceId call generates the ID again.
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
            writer.write(DeviceID);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static String getMD5(String content, boolean uppers) {
        String byteStr = "";

        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android. On any
            // failure, the empty string is returned.
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(content.getBytes());
            byte[] bytes = algorithm.digest();
            byteStr = bytesToHex(bytes, uppers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteStr;
    }

    public static String bytesToHex(byte[] bytes, boolean uppers) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int data = bytes[i];
            // Adding 256 maps a negative byte into 0 to 255, so -1 becomes 255 (ff). Values below
            // 16 get a leading zero, so every byte gives exactly two digits.
            if (data < 0) data = data + 256;
            if (data < 16)
                sb.append("0");
            sb.append(Integer.toHexString(data));
        }
        if (uppers)
            return sb.toString().toUpperCase();
        return sb.toString().toLowerCase();
    }

    private static File getDevicesDir(Context context) {
        // External storage is used whenever it is mounted; otherwise the internal files dir is
        // used. mkdirs results are ignored, so a failed creation shows up later as an IOException
        // on read or write.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cacheFile = new File(Environment.getExternalStorageDirectory(), CACHE_IMAGE_DIR);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            File mFile = new File(cacheFile, DEVICES_FILE_NAME);
            return mFile;
        }
        File parentFile = new File(context.getFilesDir(), CACHE_IMAGE_DIR);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        File mFile = new File(parentFile, DEVICES_FILE_NAME);
        return mFile;
    }

}
