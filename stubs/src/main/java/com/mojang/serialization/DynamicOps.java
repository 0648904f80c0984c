package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** Stand-in for DFU's DynamicOps: how codecs build and read one serialized format (string-keyed maps). */
public interface DynamicOps<T> {
    T createString(String value);
    T createNumeric(Number value);
    T createList(List<T> values);
    /**
     * Map keys are plain strings here, where DFU's DynamicOps builds and reads maps with keys of
     * type T.
     */
    T createMap(Map<String, T> values);

    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<List<T>> getList(T input);
    DataResult<Map<String, T>> getMap(T input);
}
