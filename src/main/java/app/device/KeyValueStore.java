package app.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 保存在指定目录下的小型键值文件
 */
public class KeyValueStore {

    private static final String FILE_NAME = "config.properties";

    private final File file;
    private final Properties props = new Properties();

    private KeyValueStore(File file) {
        this.file = file;
    }

    /**
     * 打开目录下的键值文件，目录不存在时先创建
     */
    public static KeyValueStore open(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        KeyValueStore store = new KeyValueStore(new File(dir, FILE_NAME));
        if (store.file.exists()) {
            try (InputStream in = new FileInputStream(store.file)) {
                store.props.load(in);
            }
        }
        return store;
    }

    /** 没有该键时返回 null */
    public synchronized String getValue(String key) {
        return props.getProperty(key);
    }

    public synchronized void putValue(String key, String value) {
        props.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
