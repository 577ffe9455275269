// Stand-in of what the game's renderer draws in one frame: each quad with its texture, and the textures missing.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public final class Frame {
    private final List<Quad> quads = new ArrayList<>();
    private final Set<ResourceLocation> missingTextures = new LinkedHashSet<>();

    /** Draws the vertices four at a time as quads; a texture not on the classpath is reported as missing. */
    public void draw(ResourceLocation texture, List<Vector3f> vertices) {
        if (Frame.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            this.missingTextures.add(texture);
        }
        for (int i = 0; i + 4 <= vertices.size(); i += 4) {
            this.quads.add(new Quad(texture, List.copyOf(vertices.subList(i, i + 4))));
        }
    }

    public List<Quad> quads() {
        return this.quads;
    }

    public Set<ResourceLocation> missingTextures() {
        return this.missingTextures;
    }

    public record Quad(ResourceLocation texture, List<Vector3f> corners) {
    }
}
