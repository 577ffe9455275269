// Stand-in of the host type MutableComponent: resolves keys from assets/<ns>/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String key;
    private final String literal;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting formatting;

    MutableComponent(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(this.literal != null ? this.literal : this.translate());
        this.siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private String translate() {
        Object[] resolved = new Object[this.args.length];
        for (int i = 0; i < resolved.length; i++) {
            resolved[i] = this.args[i] instanceof Component component ? component.getString() : this.args[i];
        }
        String pattern = Language.STRINGS.getOrDefault(this.key, this.key);
        // String.format reads the pattern here, so conversions such as %d apply or throw, while
        // the game's translation accepts only %s, %1$s-style and %% placeholders.
        return resolved.length == 0 ? pattern : String.format(pattern, resolved);
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(this.key, this.literal, this.args);
        copy.siblings.addAll(this.siblings);
        copy.formatting = this.formatting;
        return copy;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        this.formatting = formatting;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        this.siblings.add(sibling);
        return this;
    }

    private static final class Language {
        private static final Map<String, String> STRINGS = load();

        private static Map<String, String> load() {
            Map<String, String> strings = new HashMap<>();
            try (ScanResult scan = new ClassGraph().acceptPaths("assets").scan()) {
                // Only en_us files are read, so the game's chosen language and resource packs have
                // no effect here.
                for (Resource resource : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json")) {
                    JsonParser.parseString(resource.getContentAsString()).getAsJsonObject()
                        .entrySet().forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return strings;
        }
    }
}
