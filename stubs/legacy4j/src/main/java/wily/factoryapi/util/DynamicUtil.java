package wily.factoryapi.util;

import com.mojang.serialization.DynamicOps;

/** Stand-in for FactoryAPI's DynamicUtil. */
public final class DynamicUtil {
    private DynamicUtil() {}

    /** The ops with the client's registries attached: the stand-in's registries are static, so the ops given. */
    public static <T> DynamicOps<T> getActualRegistryOps(DynamicOps<T> ops) {
        return ops;
    }
}
