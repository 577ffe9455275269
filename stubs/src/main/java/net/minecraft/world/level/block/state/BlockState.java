// Stand-in of the host type BlockState: a block; its tags come from data/<ns>/tags/blocks/<path>.json.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private static final Map<TagKey<Block>, Set<String>> TAGS = new ConcurrentHashMap<>();

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return this.block;
    }

    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    public boolean m_60815_() {
        return this.block.solid();
    }

    public boolean m_60804_(Level level, BlockPos pos) {
        return this.block.solid();
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return TAGS.computeIfAbsent(tag, BlockState::loadTag).contains(this.block.id());
    }

    private static Set<String> loadTag(TagKey<Block> tag) {
        String path = "data/" + tag.location().namespace() + "/tags/blocks/" + tag.location().path() + ".json";
        Set<String> ids = new HashSet<>();
        try (InputStream in = BlockState.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                // Each entry of values is kept as a plain string. An entry naming another tag with
                // # therefore matches no block id, whereas the game resolves it to that tag's
                // blocks.
                for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                    ids.add(value.getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ids;
    }
}
