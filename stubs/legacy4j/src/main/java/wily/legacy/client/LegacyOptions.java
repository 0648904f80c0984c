package wily.legacy.client;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_7172;

import wily.factoryapi.base.config.FactoryConfig;

/** Stand-in for Legacy4J's LegacyOptions: the options the mod reads, and the wrapper for game options. */
public final class LegacyOptions {
    /** Whether the creative inventory is the console one. */
    public static final FactoryConfig<Boolean> legacyCreativeTab =
            of(class_7172.method_41750("legacy.options.legacyCreativeTab", value -> null, true, value -> {}));
    /** The design the console UI is drawn in. */
    public static UIMode uiMode = UIMode.HD;

    private LegacyOptions() {}

    public static UIMode getUIMode() {
        return uiMode;
    }

    /** A game option as a config: reads and writes the option; its row is the option's own button. */
    public static <T> FactoryConfig<T> of(class_7172<T> option) {
        return new FactoryConfig<>() {
            public T get() {
                return option.method_41753();
            }

            public void set(T value) {
                option.method_41748(value);
            }

            public class_339 createWidget(int width) {
                return option.method_18520(class_310.method_1551().field_1690, 0, 0, width);
            }
        };
    }

    public enum UIMode {
        HD, SD;

        public boolean isSD() {
            return this == SD;
        }
    }
}
