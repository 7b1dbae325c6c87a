// Stand-in for Tencent GDT user-action SDK internals (record queue factory "c.d", not served by Maven Central).
package app.store;

import java.io.File;

import app.Sdk;

public class BufferFactory {

    /**
     * @param memoryOnly true 时不写文件
     */
    public static <T extends KeyValueStore> RecordBuffer<T> create(String name, Class<T> type, boolean memoryOnly) {
        File file = memoryOnly ? null : new File(Sdk.getInstance().getContext().getFilesDir(), "gdt_" + name);
        return new RecordBuffer<>(file, type);
    }
}
