// Stand-in for Tencent GDT user-action SDK internals (persistent record queue "c.h", not served by Maven Central).
// Records stay in memory (peek returns the same objects) and are written to a file in the app's files dir.
package app.store;

import org.json.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecordBuffer<T extends KeyValueStore> {

    private final List<T> records = new ArrayList<>();
    private final File file;

    RecordBuffer(File file, Class<T> type) {
        this.file = file;
        if (file != null && file.exists()) {
            try {
                JSONArray all = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < all.length(); i++) {
                    T record = type.newInstance();
                    record.deserialize(new DataStream(all.getJSONArray(i)));
                    records.add(record);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void add(T record) {
        records.add(record);
        save();
    }

    public synchronized List<T> peek(int count) {
        return new ArrayList<>(records.subList(0, Math.min(count, records.size())));
    }

    public synchronized void remove(Collection<T> done) {
        records.removeAll(done);
        save();
    }

    private void save() {
        if (file == null) {
            return;
        }
        JSONArray all = new JSONArray();
        for (T record : records) {
            all.put(record.serialize().values);
        }
        try {
            Files.write(file.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
