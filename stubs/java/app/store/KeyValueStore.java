// Stand-in for Tencent GDT user-action SDK internals (serialisable record "c.a", not served by Maven Central).
package app.store;

public abstract class KeyValueStore {

    public abstract DataStream serialize();

    public abstract void deserialize(DataStream in);

    protected DataStream newStream() {
        return new DataStream();
    }
}
