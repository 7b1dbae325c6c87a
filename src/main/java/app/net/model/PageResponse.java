/*
 * Gson model of one page of a server list response, generic in the item type M. parse builds a
 * parameterized type at run time so that the items are deserialized as the given class.
 */
package app.net.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * <p>用于接货服务端返回数据后，作转换</p>
 */
public class PageResponse<M> {

    @SerializedName("lastid")
    public String lastId;// 最后一项唯一标识
    /**
     * Kept as an int flag exactly as the server sends it.
     */
    @SerializedName("hasnext")
    public int hasNext;// 是否有下一页
    @SerializedName("list")
    public List<M> list;// 数据列表
    @SerializedName("servertime")
    public long serverTime;// 服务端时间
    @SerializedName("ext")
    public String ext;// 其他数据

    /**
     * The runtime type lets Gson deserialize list elements as clazz rather than as generic maps;
     * parse(json, Item.class), for example, builds the type PageResponse<Item>.
     */
    public static PageResponse parse(String jsonString, Class clazz) {
        Type type = newParameterizedType(PageResponse.class, clazz);

        PageResponse data = new Gson().fromJson(jsonString, type);
        return data;
    }

    public int getHasNext() {
        return hasNext;
    }

    public String getLastId() {
        return lastId;
    }

    public List<M> getList() {
        return list;
    }

    /**
     * 获取服务器当前时间（毫秒）
     */
    public long getServerTime() {
        // Multiplied as a long, so 5 seconds becomes 5000 milliseconds without int overflow.
        return serverTime * 1000L; // 服务端返回秒数，这里转为毫秒数
    }

    public String getExt() {
        return ext;
    }

    /**
     * Minimal ParameterizedType that describes raw<args...>. The owner type is null because it is
     * a top-level class, and the args array is returned as passed.
     */
    public static ParameterizedType newParameterizedType(Class raw, Type... args) {
        return new ParameterizedType() {
            // 泛型的实际类型参数
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            // 没有外部类型
            @Override
            public Type getOwnerType() {
                return null;
            }

            // 泛型的原始类型——如 PageResponse
            @Override
            public Type getRawType() {
                return raw;
            }
        };
    }
}
