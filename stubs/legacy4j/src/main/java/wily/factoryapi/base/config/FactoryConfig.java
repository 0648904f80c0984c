package wily.factoryapi.base.config;

import net.minecraft.class_339;

/** Stand-in for FactoryAPI's FactoryConfig: one config value. */
public interface FactoryConfig<T> {
    T get();

    void set(T value);

    /** The row that shows it in an options list. */
    class_339 createWidget(int width);
}
