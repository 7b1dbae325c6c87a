/*
 * Path constants built once when the class loads: shared folders under the external storage root,
 * app-specific external files folders, and internal cache and files folders. migrateOldDirs
 * renames a legacy folder onto appDir and then creates the external folders. It and ensureFolder
 * do nothing unless external storage is mounted. The fields read FwManager's context during static
 * initialization, so that context must be ready before this class is first used.
 */
package app.device;

import android.os.Environment;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.FileUtil;

public class StoragePaths {
    public static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String appDir = externalRoot + "/Android/SuQuDir/";
    public static final String configDir = appDir + "config/";
    public static final String internalDir = appDir + "internal/";
    public static final String ucacheDir = internalDir + "ucache/";

    public static final String externalFilesDir = FwManager.getContext().getExternalFilesDir(null).getAbsolutePath();
    public static final String logFile =externalFilesDir+ "/Log/log.txt";
    public static final String apkDir = externalFilesDir+ "/Apk/";
    public static final String imageDir = externalFilesDir+ "/.image/";

    public static final String cacheDir = FwManager.getContext().getCacheDir().getAbsolutePath();
    public static final String filesDir = FwManager.getContext().getFilesDir().getAbsolutePath();
    public static final String internalUcacheDir = filesDir+ "/ucache/";
    public static final String imageCacheDir = cacheDir+ "/image/";

    // 若存在旧目录，先改名为应用目录，再确保各目录存在
    public static void migrateOldDirs()
    {
        if ( ! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
        {
            return ;
        }

        String oldDirPathStr = externalRoot + "/Android/SuQuYDir/";
        if (FileUtil.isFolderExist(oldDirPathStr))
        {
            // 旧目录改名为应用目录
            FileUtil.rename(oldDirPathStr, appDir);
        }

        // Parents are listed before children, so appDir and internalDir come before configDir and
        // ucacheDir.
        ensureFolder(appDir);
        ensureFolder(configDir);
        ensureFolder(internalDir);
        ensureFolder(ucacheDir);
        ensureFolder(apkDir);
        ensureFolder(imageDir);
    }

    public static void ensureFolder(String folderPathStr)
    {
        if ( ! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
        {
            return ;
        }

        // A folder is created only when nothing exists at that path.
        if ( ! FileUtil.isFileExist(folderPathStr) )
        {
            FileUtil.createFolder(folderPathStr, false);
        }
    }
}
