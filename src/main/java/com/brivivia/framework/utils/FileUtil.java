package com.brivivia.framework.utils;

import android.net.Uri;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtil {

    /** 文件或目录是否存在 */
    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    public static boolean isFolderExist(String path) {
        return new File(path).isDirectory();
    }

    public static boolean isSDCardAvailable() {
        return SDCardUtil.hasSDCard();
    }

    /**
     * 创建文件（连同上级目录）
     * @param type 1：文件，其他：目录
     */
    public static boolean createFile(String path, int type) {
        File file = new File(path);
        if (type != 1) {
            return file.mkdirs() || file.isDirectory();
        }
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return file.createNewFile() || file.isFile();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 创建目录
     * @param deleteOld 为 true 时先删除已有目录
     */
    public static boolean createFolder(String path, boolean deleteOld) {
        if (deleteOld) {
            deleteFile(path);
        }
        return createFile(path, 0);
    }

    /** 覆盖写入 */
    public static boolean rewriteData(String path, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(path, false)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 读取整个文件，不存在或失败返回 null */
    public static byte[] getFileData(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            new DataInputStream(in).readFully(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 目录下的文件，按修改时间从新到旧 */
    public static List<File> getFileSort(String dir) {
        List<File> files = new ArrayList<File>();
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    /** 删除文件或目录（含子项） */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean rename(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    /** 取链接或路径的最后一段作为文件名 */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
