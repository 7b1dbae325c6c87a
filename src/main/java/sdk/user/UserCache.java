/*
 * Persists UserInfo records as one file per user named userId + ".uc", writing each to internal
 * storage and, when the SD card is available, a second copy on the card, with the content passed
 * through XorCodec before writing and after reading. Two registries hold file names:
 * PreferenceStore keeps the last saved name, and UuidStore maps the app's package name to the name
 * saved alongside an SD copy. findSavedUser tries those registries in order, then falls back to
 * scanning the cache directories, preferring the SD directory and using the internal one only when
 * the SD scan finds no files. Several methods catch exceptions, print them and return false or
 * null instead of throwing.
 */
package sdk.user;

import app.device.PreferenceStore;
import app.device.StoragePaths;
import app.device.UuidStore;
import app.device.XorCodec;

import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.common.user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地持久化账号读写。
 *
 * 账号以 userId + ".uc" 为文件名加密保存到内部存储 {@link StoragePaths#internalUcacheDir}，
 * SD 卡可用时同时保存到 {@link StoragePaths#ucacheDir}。读取时优先 SD 卡，回退到内部存储。
 */
public final class UserCache {

    /**
     * 持久化账号到内部存储与 SD 卡（若可用），并登记缓存文件名，
     * 供下次启动快速恢复。
     */
    public static boolean saveUser(final UserInfo user) {
        // A null user is rejected before any file or registry is touched.
        if (user == null) {
            return false;
        }
        try {
            // deleteUser and readUserById derive the name the same way, so saving, reading and
            // deleting one userId all hit the same file, e.g. "1001" maps to "1001.uc".
            String cacheFileName = buildCacheFileName(user);
            String sdCachePath = StoragePaths.ucacheDir + cacheFileName;
            String internalCachePath = StoragePaths.internalUcacheDir + cacheFileName;

            String payload = user.toString();
            if (TextUtils.isEmpty(payload)) {
                return false;
            }
            // Readers pass the decrypted text to UserInfo.parseLegacyJson, so whatever
            // user.toString() produces must stay parseable by it.
            byte[] ciphertext = XorCodec.encryptToHex(payload).getBytes();

            // 先写内部存储
            if (!FileUtil.isExist(internalCachePath)) {
                FileUtil.createFile(internalCachePath, 1);
            }
            FileUtil.rewriteData(internalCachePath, ciphertext);
            // The preferred key is registered right after the internal write, whether or not an SD
            // copy follows, so readPreferredUser can still find the account on a device without an
            // SD card.
            PreferenceStore.getInstance().savePreferredKey(cacheFileName);

            // 再写 SD 卡
            if (FileUtil.isSDCardAvailable()) {
                if (!FileUtil.isExist(sdCachePath)) {
                    FileUtil.createFile(sdCachePath, 1);
                }
                FileUtil.rewriteData(sdCachePath, ciphertext);
                // The package-name entry is written only together with the SD copy, which is the
                // file findUserByPackage tries first.
                String appPackage = FwManager.getContext().getPackageName();
                UuidStore.getInstance().putString(appPackage, cacheFileName);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取登记过的缓存文件名对应的账号。
     */
    public static UserInfo readPreferredUser() {
        try {
            // If no key is registered and this yields null or "", readUser returns null at once.
            String preferredKey = PreferenceStore.getInstance().getPreferredKey();
            return readUser(preferredKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按优先级查找可恢复的账号：登记的账号 > 包名登记 > 缓存文件列表中的第一项。
     */
    public static UserInfo findSavedUser() {
        try {
            // Stops at the first non-null result, so an account reachable through either registry
            // wins over anything found by scanning the directories.
            UserInfo user = readPreferredUser();
            if (user != null) {
                LogUtil.d("btgo", "SP中找到账号：" + user.getUserId());
                return user;
            }

            user = findUserByPackage();
            if (user != null) {
                LogUtil.d("btgo", "sd卡中根据包名找到账号：" + user.getUserId());
                return user;
            }

            user = pickBestUser();
            if (user != null) {
                LogUtil.d("btgo", "sd卡中挑选到最优的账号：" + user.getUserId());
                return user;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 扫描所有缓存账号并返回第一项。
     */
    public static UserInfo pickBestUser() {
        // Takes the first entry in the order FileUtil.getFileSort returns; the result is null both
        // when there are no cache files and when none of them parse, because an empty list is
        // returned then.
        ArrayList<UserInfo> users = readAllCachedUsers();
        if (users != null && users.size() > 0) {
            return users.get(0);
        }
        return null;
    }

    /**
     * 枚举所有缓存账号，优先来自 SD 卡，回退到内部存储。
     */
    public static ArrayList<UserInfo> readAllCachedUsers() {
        try {
            List<File> cacheFiles = null;

            // The two directories are not merged: internal storage is scanned only when the SD
            // card is unavailable, its cache directory is missing, or it yields no files.
            if (FileUtil.isSDCardAvailable() && FileUtil.isExist(StoragePaths.ucacheDir)) {
                cacheFiles = FileUtil.getFileSort(StoragePaths.ucacheDir);
            }
            if ((cacheFiles == null || cacheFiles.size() == 0)
                    && FileUtil.isExist(StoragePaths.internalUcacheDir)) {
                cacheFiles = FileUtil.getFileSort(StoragePaths.internalUcacheDir);
            }

            // null means no files were found at all; a non-null empty list means files existed but
            // none decoded and parsed.
            if (cacheFiles == null || cacheFiles.size() == 0) {
                return null;
            }

            ArrayList<UserInfo> list = new ArrayList<UserInfo>();
            for (int i = 0; i < cacheFiles.size(); i++) {
                byte[] blob = FileUtil.getFileData(cacheFiles.get(i).getAbsolutePath());
                // Files that are empty, decrypt to empty text or parse to null are skipped one by
                // one rather than ending the scan.
                if (blob != null && blob.length > 0) {
                    String decrypted = XorCodec.decryptFromHex(new String(blob));
                    if (!TextUtils.isEmpty(decrypted)) {
                        UserInfo parsed = UserInfo.parseLegacyJson(decrypted);
                        if (parsed != null) {
                            LogUtil.d("btgo", "--sd卡中缓存的账号：" + parsed.getUserId());
                            list.add(parsed);
                        }
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回缓存账号中绑定手机号不为空的账号。
     */
    public static List<UserInfo> loadValidUsers() {
        // Never returns null: no cache files gives an empty list. Only accounts with a non-empty
        // bind phone number are kept, in scan order.
        List<UserInfo> source = readAllCachedUsers();
        List<UserInfo> result = new ArrayList<UserInfo>();
        if (source != null && source.size() > 0) {
            for (UserInfo info : source) {
                if (TextUtils.isEmpty(info.getBindPhoneNum())) {
                    continue;
                }
                result.add(info);
            }
        }
        return result;
    }

    /**
     * 删除一条缓存账号。
     */
    public static boolean deleteUser(UserInfo user) {
        if (user == null) {
            return false;
        }
        try {
            String cacheFileName = buildCacheFileName(user);
            String sdCachePath = StoragePaths.ucacheDir + cacheFileName;
            String internalCachePath = StoragePaths.internalUcacheDir + cacheFileName;

            // Each copy is removed if present, and true is returned even when neither file
            // existed; the PreferenceStore and UuidStore entries are left unchanged.
            if (FileUtil.isSDCardAvailable() && FileUtil.isExist(sdCachePath)) {
                FileUtil.deleteFile(sdCachePath);
            }
            if (FileUtil.isExist(internalCachePath)) {
                FileUtil.deleteFile(internalCachePath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据包名登记(key=packageName, value=cacheFileName)读缓存文件。
     */
    public static UserInfo findUserByPackage() {
        try {
            // The lookup key is this app's package name, matching the entry saveUser writes when
            // it stores the SD copy.
            String appPackage = FwManager.getContext().getPackageName();
            String cacheFileName = UuidStore.getInstance().getString(appPackage);
            return readUser(cacheFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 先尝试 SD 卡、回退内部存储，读取并解密账号文件。
     */
    public static UserInfo readUser(String cacheFileName) {
        if (TextUtils.isEmpty(cacheFileName)) {
            return null;
        }
        byte[] blob = null;

        // The SD copy is preferred; the internal file is read only when the SD read returned null,
        // so an empty SD file yields null without trying the internal copy.
        if (FileUtil.isSDCardAvailable() && FileUtil.isExist(StoragePaths.ucacheDir)) {
            blob = FileUtil.getFileData(StoragePaths.ucacheDir + cacheFileName);
        }
        if (blob == null && FileUtil.isExist(StoragePaths.internalUcacheDir)) {
            blob = FileUtil.getFileData(StoragePaths.internalUcacheDir + cacheFileName);
        }
        if (blob == null || blob.length <= 0) {
            return null;
        }

        String decrypted = XorCodec.decryptFromHex(new String(blob));
        if (TextUtils.isEmpty(decrypted)) {
            return null;
        }
        return UserInfo.parseLegacyJson(decrypted);
    }

    /**
     * 按 userId 读取缓存账号。
     */
    public static UserInfo readUserById(String userId) {
        return readUser(toCacheFileName(userId));
    }

    public static String buildCacheFileName(UserInfo user) {
        if (user == null) {
            return "";
        }
        return toCacheFileName(user.getUserId());
    }

    public static String toCacheFileName(String userId) {
        // readUser treats "" as no file and returns null, which is how readUserById and
        // buildCacheFileName end up handling an empty or missing userId.
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return userId + ".uc";
    }
}
