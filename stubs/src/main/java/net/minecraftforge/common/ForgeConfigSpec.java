// Stand-in of the host type ForgeConfigSpec: typed config values kept in a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads each value from the file, the default where absent or out of range, and writes the file back. */
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        if (Files.exists(path)) {
            this.file.load();
        }
        for (ConfigValue<?> value : this.values) {
            value.read(this.file.get(value.name));
        }
        this.save();
    }

    private void save() {
        for (ConfigValue<?> value : this.values) {
            this.file.set(value.name, value.value);
            this.file.setComment(value.name, " " + value.comment);
        }
        this.file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return this.add(new IntValue(name, this.comment, defaultValue,
                raw -> raw instanceof Integer value && value >= min && value <= max ? value : null));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return this.add(new DoubleValue(name, this.comment, defaultValue,
                raw -> raw instanceof Number value && value.doubleValue() >= min && value.doubleValue() <= max ? value.doubleValue() : null));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return this.add(new BooleanValue(name, this.comment, defaultValue, raw -> raw instanceof Boolean value ? value : null));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(this.values));
            this.values.forEach(value -> value.spec = spec);
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            this.values.add(value);
            this.comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String name;
        private final String comment;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(String name, String comment, T defaultValue, Function<Object, T> reader) {
            this.name = name;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
        }

        /**
         * Before load this gives the default, while Forge throws IllegalStateException if a value
         * is read before its config is loaded.
         */
        public T get() {
            return this.value;
        }

        public void set(T value) {
            this.value = value;
        }

        /** Writes the spec's file. */
        public void save() {
            this.spec.save();
        }

        private void read(Object raw) {
            T read = raw == null ? null : this.reader.apply(raw);
            this.value = read == null ? this.defaultValue : read;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, String comment, Integer defaultValue, Function<Object, Integer> reader) {
            super(name, comment, defaultValue, reader);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, String comment, Double defaultValue, Function<Object, Double> reader) {
            super(name, comment, defaultValue, reader);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, String comment, Boolean defaultValue, Function<Object, Boolean> reader) {
            super(name, comment, defaultValue, reader);
        }
    }
}
