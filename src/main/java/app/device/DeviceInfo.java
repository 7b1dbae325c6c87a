/*
 * Static helpers that gather device and app facts for the rest of the program: the channel number,
 * identifiers, model and OS strings, screen size, storage, package details and money conversions.
 * The channel is resolved into the shared static field channelId by trying ChannelReader, then a
 * META-INF entry in the APK, then a raw resource, each only while the value is still zero. The
 * unique ID joins the telephony device ID with a UUID kept both in default SharedPreferences and
 * in UuidStore, so either copy can restore the other. Emulator detection ORs four probes, and the
 * text helpers swap brand words using the channel config from ConfigManager.
 */
package app.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.core.app.ActivityCompat;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.entity.ChlConfInfo;

import app.core.AppContext;
import app.core.ConfigManager;
import app.sdk.core.common.device.ResourceIds;
import app.device.channel.ChannelReader;
import app.stats.ChannelManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceInfo
{
    /**
     * Cache for getChannelId. Zero means not yet resolved, and a positive value is returned
     * without reading any source again.
     */
    public static long channelId;

    public static boolean isEmulator(Context context)
    {
        // Short-circuit OR: the first probe that returns true stops the rest, so the cpuinfo child
        // process is started only when the three cheaper checks all return false.
        return hasNoBluetooth() || hasNoSensor(context) || isEmulatorBuild() || isIntelOrAmdCpu();
    }

    public static long getChannelId()
    {
        if (channelId > 0)
        {
            return channelId;
        }

        // Each source runs only while the value is still zero. readChannelFromRaw turns a missing
        // resource or a wrong line count into 10000, so the chain usually ends nonzero. A negative
        // parsed value fails both the > 0 and == 0 tests, so later calls return it without
        // retrying.
        if (channelId == 0)
        {
            channelId = decodeChannelId();
        }
        if (channelId == 0)
        {
            // 从apk中读取渠道
            channelId = readChannelFromApk();
        }
        if (channelId == 0)
        {
            // 从raw资源中读取渠道
            channelId = readChannelFromRaw();
        }
        return channelId;
    }

    /**
     * 获取手机存储可用空间
     */
    public static long getAvailableStorageBytes() {
        StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
        // Block size and available block count are widened to long before multiplying, so the
        // product cannot overflow int. For example, 1,000,000 blocks of 4096 bytes gives
        // 4,096,000,000.
        long blockSize = statfs.getBlockSize();
        long blockCount = statfs.getAvailableBlocks();
        return blockCount * blockSize;
    }

    /**
     * Returns true only when the sensor service answers and has no default light sensor. Any
     * exception, such as a null service, falls through to false.
     */
    public static Boolean hasNoSensor(Context context) {
        try {
            SensorManager sensor = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            //判断是否有光线传感器
            Sensor lightSensor = sensor.getDefaultSensor(Sensor.TYPE_LIGHT);
            if ( lightSensor == null ){
                return true;
            }
        }catch ( Exception e ){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Any result that is empty or not numeric stays 0, which tells getChannelId to try the next
     * source.
     */
    public static long decodeChannelId()
    {
        long decodeChannelId = 0;
        String channelId = ChannelReader.readChannel(AppContext.getContext());
        if (!TextUtils.isEmpty(channelId))
        {
            try
            {
                decodeChannelId = Long.parseLong(channelId);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        return decodeChannelId;
    }

    /**
     * Scans every entry of the installed APK at sourceDir and parses what follows the channel
     * prefix. For example, "META-INF/btgo_channel_20031" gives 20031.
     */
    public static long readChannelFromApk()
    {
        long channelNumber = 0;
        ZipFile zipFile = null;
        String apkPath = AppContext.getContext().getApplicationInfo().sourceDir;
        try
        {
            //从APK包中获取文件信息字符串
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry element = entries.nextElement();
                String name = element.getName();
                // The first matching entry wins, and the break stops the scan.
                if (name.contains("META-INF/btgo_channel_"))
                {
                    // 得到META_INF/btgo_channel_xxxxxx   渠道号
                    String channelName = name.replace("META-INF/btgo_channel_", "");
                    // 得到渠道字符串截取
                    channelNumber = Long.parseLong(channelName);
                    break;
                }
            }

        }
        catch (Exception e)
        {
            // A non-numeric suffix makes parseLong throw, so it lands here and the method returns
            // 0.
            e.printStackTrace();
        }
        finally
        {
            // The close happens in finally so the zip handle is released even when parsing throws.
            if (zipFile != null)
            {
                try
                {
                    zipFile.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return channelNumber;
    }

    public static long readChannelFromRaw()
    {
        long channelNumber = 0;
        InputStream is = null;
        BufferedReader br = null;
        try
        {
            // getIdentifier returns 0 when no such raw resource exists. openRawResource then
            // throws, and the catch below sets the default 10000.
            int btgoChannelResId = getResourceId("btgo_channel", "raw", AppContext.getContext());
            is = AppContext.getContext().getResources().openRawResource(btgoChannelResId);

            br = new BufferedReader(new InputStreamReader(is));
            String line;
            List<String> channelConfig = new ArrayList<String>();
            while ((line = br.readLine()) != null)
            {
                // Blank lines are skipped so a trailing newline does not count toward the
                // single-line rule.
                if (TextUtils.isEmpty(line))
                {
                    continue;
                }
                channelConfig.add(line);
            }
            // Exactly one non-blank line is parsed as the channel. Zero lines or several lines
            // fall back to 10000.
            if (channelConfig.size() == 1)
            {
                channelNumber = Long.parseLong(channelConfig.get(0));
            }
            else
            {
                channelNumber = 10000;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A read failure or a non-numeric single line also gives 10000.
            channelNumber = 10000;
        }
        finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                }
                if (br != null)
                {
                    br.close();
                }
            }
            catch (Exception e)
            {

            }
        }
        return channelNumber;
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted, when the lookup throws, or when the result
     * is null or the text "null" in any case. Otherwise it returns the telephony device ID.
     */
    public static String getDeviceId()
    {
        String deviceId = "";
        Context ctx = AppContext.getContext();
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(BaseApplication.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
               return "";
            }
            deviceId = telephonyManager.getDeviceId();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (null == deviceId || "null".equalsIgnoreCase(deviceId))
        {
            return "";
        }
        return deviceId;
    }

    /**
     * 获取设备的唯一标识号
     */
    public synchronized static String getDeviceUniqueId()
    {
        // Joins with "-", so an empty device ID still yields a value starting with "-", e.g. ""
        // and "abc" give "-abc". The class lock only orders calls made through this method, not
        // direct getUuid calls.
        return getDeviceId() + "-" + getUuid();
    }

    /**
     * 获取设备型号
     */
    public static String getModel()
    {
        String model = android.os.Build.MODEL;
        if (!TextUtils.isEmpty(model))
        {
            // Removes every character except letters, digits, underscore, space and dot, then
            // turns spaces into underscores. For example, "Pixel 7 (Pro)" becomes "Pixel_7_Pro".
            model = model.replaceAll("[^A-Za-z_0-9 .]", "");
            model = model.replaceAll(" ", "_");
            return model;
        }

        return "";
    }

    /**
     * 屏幕分辨率
     */

    public static String getScreenSize()
    {
        int[] bounds = getScreenBounds(false);
        // Formats the result as width*height, e.g. "1080*2272". It uses the unflipped bounds, so
        // on Android 11+ the system bars are already subtracted.
        return bounds[0] + "*" + bounds[1];
    }

    /**
     * Android系统版本
     */
    public static int getSdkVersion()
    {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getOsVersion()
    {
        String os = android.os.Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(os))
        {
            // Uses the same cleaning as getModel, so "8.1.0" stays as it is and spaces become
            // underscores.
            os = os.replaceAll("[^A-Za-z_0-9 .]", "");
            os = os.replaceAll(" ", "_");
            return os;
        }
        return "";
    }

    public static String getToutiaoOaid()
    {
        return ChannelManager.getOaid();
    }

    /**
     * Lookup order is preferences, then the UuidStore copy, then a fresh random value. Whichever
     * copy is found is written into the other store, so the two stay in step.
     */
    public static String getUuid()
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        String uuid = sp.getString("sp_uuid", "");
        if (!TextUtils.isEmpty(uuid))
        {
            // On a preferences hit, the value is written again into UuidStore so the file copy
            // matches.
            UuidStore.getInstance().saveUuid(uuid);
            return uuid;
        }

        uuid = UuidStore.getInstance().getStoredUuid();
        if (!TextUtils.isEmpty(uuid))
        {
            // When only the UuidStore copy is present, it is restored into preferences. commit
            // writes synchronously before returning.
            sp.edit().putString("sp_uuid", uuid).commit();
            return uuid;
        }

        uuid = UUID.randomUUID().toString();
        // Hyphens are removed, so the stored ID is the 32 hex digits of the random UUID.
        uuid = uuid.replace("-", "");
        sp.edit().putString("sp_uuid", uuid).commit();
        UuidStore.getInstance().saveUuid(uuid);
        return uuid;
    }

    /**
     * 获取程序版本号
     */
    public static int getVersionCode()
    {
        // When package info cannot be read, the code falls back to 1000.
        PackageInfo pi = getPackageInfo(AppContext.getContext());
        if (pi != null)
        {
            return pi.versionCode;
        }
        else
        {
            // 特殊处理
            return 1000;
        }
    }

    public static String getVersionName()
    {
        PackageInfo pi = getPackageInfo(AppContext.getContext());
        if (pi != null)
        {
            return pi.versionName;
        }
        else
        {
            // 特殊处理
            return "";
        }
    }

    public static boolean hasChannelConfig()
    {
        ChlConfInfo chlConfInfo = ConfigManager.getInstance().getChannelConfig();
        // A config counts only when it exists and has a non-empty title. replaceBrandName relies
        // on this before it reads the config.
        if (chlConfInfo == null || TextUtils.isEmpty(chlConfInfo.getTitle()))
        {
            return false;
        }

        return true;
    }

    /**
     * 是否模拟器
     */
    public static boolean isEmulatorBuild() {
        boolean result = false;
        try {
            // Any match on these build properties counts as an emulator. A fingerprint containing
            // "test-keys" also matches, not only emulator images. If building the result throws,
            // it stays false.
            result =
                    Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.toLowerCase().contains("vbox")
                            || Build.FINGERPRINT.toLowerCase().contains("test-keys") || Build.MODEL.contains("google_sdk")
                            || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86")
                            || Build.MANUFACTURER.contains("Genymotion")
                            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                            || "google_sdk".equals(Build.PRODUCT);
            return result;
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 蓝牙设备
     */
    public static boolean hasNoBluetooth() {
        try{
            // Returns true when there is no adapter or when the adapter name is empty. If getName
            // throws, for example because a permission is missing, the result is false.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // 本机没有蓝牙设备
            if ( null == bluetoothAdapter) {
               return true; // 设备不支持蓝牙
            } else {
               String name = bluetoothAdapter.getName();
               if ( TextUtils.isEmpty(name)) {
                   return true;
               }
            }
        }catch ( Exception e ){
            e.printStackTrace();

        }
        return false;
    }


    public static String readCpuInfo() {
        String result = "";
        try {
            // Runs cat on /proc/cpuinfo as a child process. The lines are joined with no separator
            // and lowercased, and any failure leaves "".
            String[] args = {
                    "/system/bin/cat",
                    "/proc/cpuinfo"
            };
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isIntelOrAmdCpu() {
        boolean result = false;
        String cpuInfo = readCpuInfo();
        if ( null == cpuInfo ) {
            return false;
        }
        // Plain substring match on the lowercased text. For example, "vendor_id : GenuineIntel"
        // contains "intel".
        if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {
            result = true;
        }
        return result;
    }
    /**
     * Returns null when the package name is not found. getVersionCode and getVersionName turn that
     * into their defaults.
     */
    public static PackageInfo getPackageInfo(Context c)
    {
        PackageManager pm = c.getPackageManager();
        PackageInfo pinfo = null;
        try
        {
            pinfo = pm.getPackageInfo(c.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            pinfo = null;
        }

        return pinfo;
    }

    public static int getResourceId(String name, String type, Context context) {

        // getIdentifier yields 0 when the name and type do not exist in this package.
        return (context.getResources().getIdentifier(name, type, context.getPackageName()));

    }

    // 替换文案中的品牌
    public static String replaceBrandName(String desc)
    {
        if (TextUtils.isEmpty(desc))
        {
            return "";
        }

        try
        {
            // Without a titled channel config, the text comes back unchanged.
            if (hasChannelConfig())
            {
                Context application = AppContext.getContext();
                ChlConfInfo chlConfInfo = ConfigManager.getInstance().getChannelConfig();

                String defaultCoinName = application.getString(ResourceIds.ResourceStrings.default_coin_name);
                // If any replace throws, the catch returns desc with whichever replacements had
                // already run.
                desc = desc.replace(defaultCoinName, chlConfInfo.getCoinName());
                // "BTGO游戏" must be replaced before "BTGO". In the opposite order, "BTGO游戏" would
                // become the title followed by a leftover "游戏".
                desc = desc.replace("BTGO游戏", chlConfInfo.getTitle());
                desc = desc.replace("BTGO", chlConfInfo.getTitle());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return desc;
    }

    public static int dpToPx(float dp) {
        float screenDensity = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest. For example, 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, which is 28.
        return (int) (dp * screenDensity + 0.5f);
    }


    /**
     * 获取设备屏幕宽高（android 11+ 去除系统栏区域）
     * @param flipped 是否交换宽高
     */
    public static int[] getScreenBounds(boolean flipped){
        int width,height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE));
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            // Insets are taken ignoring visibility, so status and navigation bars are subtracted
            // even while hidden.
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // flipped swaps the axes. For bounds 1080x2400 with top 80 and bottom 48, the
            // unflipped height is 2272, and when flipped that 2272 becomes the width.
            if (flipped) {
                width = metrics.getBounds().height()-insets.top-insets.bottom;
                height = metrics.getBounds().width()-insets.left-insets.right;
            } else {
                width = metrics.getBounds().width()-insets.left-insets.right;
                height = metrics.getBounds().height()-insets.top-insets.bottom;
            }
        }else {
            // Before Android 11 the default display metrics are used as is, and flipped has no
            // effect.
            WindowManager windowManager = ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE));
            DisplayMetrics windowMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(windowMetrics);
            width = windowMetrics.widthPixels;
            height = windowMetrics.heightPixels;
        }
        return new int[]{width,height};
    }

    /**
     * Uses the same APK scan as readChannelFromApk but keeps the suffix as text, e.g.
     * "META-INF/brand_type_ab" gives "ab". Without a match, or if the scan fails, the resource
     * default is returned.
     */
    public static String readBrandType()
    {
        String brandType = AppContext.getContext().getString(ResourceIds.ResourceStrings.default_brand_type);
        ZipFile zipFile = null;
        String apkPath = AppContext.getContext().getApplicationInfo().sourceDir;
        try
        {
            //从APK包中获取文件信息字符串
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry element = entries.nextElement();
                String name = element.getName();
                if (name.contains("META-INF/brand_type_"))
                {
                    // 得到META_INF/brand_type_xx   xx
                    String brandName = name.replace("META-INF/brand_type_", "");
                    brandType = brandName;
                    break;
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (zipFile != null)
            {
                try
                {
                    zipFile.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return brandType;
    }


    public static String getAppLabel(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;

        String applicationName;

        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        applicationName = (String) packageManager.getApplicationLabel(applicationInfo);

        return applicationName;
    }

    public static boolean isPackageInstalled(String pkgName){
        boolean  isInstallSuccess =false;
        if( TextUtils.isEmpty(pkgName)){
            return  isInstallSuccess;
        }
        try{
            // The package counts as installed only when getPackageInfo returns info. A not-found
            // exception or any other exception leaves false.
            PackageInfo pkgPackageInfo = AppContext.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            if (pkgPackageInfo!=null){
                isInstallSuccess= true;
            }

        }catch (Exception e){

        }
         return isInstallSuccess;
    }

    /**
     * 获取本地化用字符串<br>
     * 对文字中品牌替换
     *
     * @param resId
     */
    public static String getResString(int resId)
    {
        // Resolves the string resource and then applies the channel brand replacements.
        return DeviceInfo.replaceBrandName(AppContext.getContext().getString(resId));
    }

    /**
     * 格式化 金额
     *
     * @param price 单位分
     */
    public static String formatPrice(int price)
    {
        // Divides fen by 100 as a float and drops the fraction when it is all zeros. For example,
        // 1200 gives "12.0", which becomes "12"; 1250 gives "12.5"; 1205 gives "12.05". From
        // 1,000,000,000 fen up, Float.toString uses exponent form, so 1000000000 returns "1.0E7".
        String decimal = String.valueOf(price / 100.0f);
        // The dot is escaped because split takes a regex.
        String[] split = decimal.split("\\.");
        if (split != null && split.length > 1)
        {
            String st0 = split[0];
            String st1 = split[1];
            boolean isZero = true;
            for (int i = 0; i < st1.length(); i++)
            {
                char c = st1.charAt(i);
                if (c != '0')
                {
                    isZero = false;
                    break;
                }
            }

            if (isZero)
            {
                return st0;
            }
            else
            {
                return decimal;
            }
        }

        return decimal;
    }

    /**
     * 判断应用对应版本是否已安装
     * @param packageName
     * @param versionCode
     */
    public static boolean isVersionInstalled(String packageName, int versionCode)
    {
        boolean result = false;

        if (TextUtils.isEmpty(packageName))
        {
            return false;
        }

        PackageInfo pkgPackageInfo;

        try
        {
            pkgPackageInfo = AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            if (pkgPackageInfo != null)
            {
                // Only an exact versionCode match counts. Any other installed version, or no
                // package at all, gives false.
                if (versionCode == pkgPackageInfo.versionCode)
                {
                    result = true;
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {

        }

        return result;
    }

    /**
     * 将人民币元转化为分<br>
     * 例如：将1.2元转化为120分
     *
     * @param yuan
     */
    public static int yuanToFen(String yuan)
    {
        if (TextUtils.isEmpty(yuan))
        {
            return 0;
        }
        LogUtil.d("changYuanToFen", "yuan = " + yuan);
        int fen = 0;
        try
        {
            // 包含小数点
            if (yuan.contains("."))
            {
                // 取小数点的位置
                int index = yuan.indexOf(".");
                // 小数点位置到字符串尾的长度
                int subLen = yuan.length() - index;
                // 小数点后两位的值
                int fractionValue = 0;
                // 大于两位小数
                if (subLen > 2)
                {
                    // subLen counts the dot too. "3.456" has index 1 and subLen 4, so two digits
                    // "45" are taken and later digits are cut off without rounding, giving 345.
                    fractionValue = Integer.valueOf(yuan.substring(index + 1, index + 3));
                }
                // 只取一位小数
                else if (subLen > 1)
                {
                    // With one fractional digit, "1.2" has subLen 2, so 2*10 = 20 is added to
                    // 1*100, giving 120. "5." has subLen 1, so the fraction stays 0, giving 500.
                    fractionValue = Integer.valueOf(yuan.substring(index + 1, index + 2)) * 10;
                }

                // 小数点前的值 * 100 + 小数点后的值
                fen = Integer.valueOf(yuan.substring(0, index)) * 100 + fractionValue;
            }
            else
            {
                fen = Integer.valueOf(yuan) * 100;
            }
        }
        catch (Exception e)
        {
            // Any parse failure leaves fen at 0. For example, ".5" fails because the integer part
            // is empty.
            e.printStackTrace();
        }
        LogUtil.d("changYuanToFen", "fen = " + fen);
        return fen;
    }
}
