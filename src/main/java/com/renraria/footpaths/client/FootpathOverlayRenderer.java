/*
 * Draws each cached erosion stage as a textured quad lying just above the top face of its block,
 * once per frame after translucent blocks. Positions come from ClientFootpathCache for the current
 * dimension. They are filtered by block type, by the block above and by distance from the camera.
 * Each one gets one of fifteen stage textures, turned by a rotation derived from its position.
 */
package com.renraria.footpaths.client;

import com.renraria.footpaths.FootpathsConfig;
import com.renraria.footpaths.FootpathsMod;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Without a bus argument this subscribes on the game event bus, where render and logout events are
 * posted, and only on the client.
 */
@Mod.EventBusSubscriber(modid = FootpathsMod.MODID, value = Dist.CLIENT)
public final class FootpathOverlayRenderer {
    /**
     * Lifts the quad slightly above the block top so it does not depth-fight with the face it
     * covers.
     */
    private static final float SURFACE_OFFSET = 0.001F;
    private static final float EDGE_INSET = 0.001F;
    private static final ResourceLocation[] STAGE_TEXTURES = createStageTextures();

    private FootpathOverlayRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires for several stages each frame; drawing only here keeps the overlay from
        // being drawn more than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel clientLevel = minecraft.f_91073_;
        if (clientLevel == null) {
            return;
        }

        Long2IntOpenHashMap stages = ClientFootpathCache.getStages(clientLevel);
        if (stages == null || stages.isEmpty()) {
            return;
        }

        Camera camera = event.getCamera();
        // The cutoff is the m_193772_ option value times 16, plus 16: a value of 12 gives 208
        // blocks, compared squared as 43264.
        double maxDistance = minecraft.f_91066_.m_193772_() * 16.0D + 16.0D;
        double maxDistanceSq = maxDistance * maxDistance;

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        // Vertices are emitted in world coordinates, so the pose is shifted by the negative camera
        // position; the matching pop at the end must not be skipped.
        poseStack.m_85837_(
            -camera.m_90583_().f_82479_,
            -camera.m_90583_().f_82480_,
            -camera.m_90583_().f_82481_
        );

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f poseMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();
        MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());

        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();

        for (var entry : stages.long2IntEntrySet()) {
            BlockPos pos = BlockPos.m_122022_(entry.getLongKey());
            int stage = entry.getIntValue();
            if (!shouldRender(clientLevel, camera, pos, maxDistanceSq)) {
                continue;
            }
            // Stages map to textures 1 to 15 through index stage - 1; anything outside that range
            // would index past the array, so it is skipped.
            if (stage <= 0 || stage > STAGE_TEXTURES.length) {
                continue;
            }

            // Light is sampled at the position above, the space the quad faces.
            int light = LevelRenderer.m_109541_(clientLevel, pos.m_7494_());
            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110473_(STAGE_TEXTURES[stage - 1]));
            renderTopQuad(consumer, poseMatrix, normalMatrix, pos, light);
        }

        bufferSource.m_109911_();
        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing here stops one server's stages from being drawn in the next world joined.
        ClientFootpathCache.clearAll();
    }

    /**
     * Renders only when the block still matches Blocks.f_50440_, the position above fails at least
     * one of the two state checks, and the block centre lies within the cutoff.
     */
    private static boolean shouldRender(Level level, Camera camera, BlockPos pos, double maxDistanceSq) {
        if (!level.m_8055_(pos).m_60713_(Blocks.f_50440_)) {
            return false;
        }
        if (level.m_8055_(pos.m_7494_()).m_60815_() && level.m_8055_(pos.m_7494_()).m_60804_(level, pos.m_7494_())) {
            return false;
        }

        // Distance is measured from the block centre, hence the 0.5 offsets.
        double dx = pos.m_123341_() + 0.5D - camera.m_90583_().f_82479_;
        double dy = pos.m_123342_() + 0.5D - camera.m_90583_().f_82480_;
        double dz = pos.m_123343_() + 0.5D - camera.m_90583_().f_82481_;
        return dx * dx + dy * dy + dz * dz <= maxDistanceSq;
    }

    /**
     * Vertex order here must match the row order of rotatedUv: row 0 is (minX, maxZ), then (maxX,
     * maxZ), (maxX, minZ), (minX, minZ). The colour is opaque white so the texture shows
     * unchanged, and the normal points straight up.
     */
    private static void renderTopQuad(VertexConsumer consumer, Matrix4f poseMatrix, Matrix3f normalMatrix, BlockPos pos, int light) {
        float minX = pos.m_123341_() + EDGE_INSET;
        float maxX = pos.m_123341_() + 1.0F - EDGE_INSET;
        float minZ = pos.m_123343_() + EDGE_INSET;
        float maxZ = pos.m_123343_() + 1.0F - EDGE_INSET;
        float y = pos.m_123342_() + 1.0F + SURFACE_OFFSET;

        float[][] uv = rotatedUv(pos);

        consumer.m_252986_(poseMatrix, minX, y, maxZ).m_6122_(255, 255, 255, 255).m_7421_(uv[0][0], uv[0][1]).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normalMatrix, 0.0F, 1.0F, 0.0F).m_5752_();
        consumer.m_252986_(poseMatrix, maxX, y, maxZ).m_6122_(255, 255, 255, 255).m_7421_(uv[1][0], uv[1][1]).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normalMatrix, 0.0F, 1.0F, 0.0F).m_5752_();
        consumer.m_252986_(poseMatrix, maxX, y, minZ).m_6122_(255, 255, 255, 255).m_7421_(uv[2][0], uv[2][1]).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normalMatrix, 0.0F, 1.0F, 0.0F).m_5752_();
        consumer.m_252986_(poseMatrix, minX, y, minZ).m_6122_(255, 255, 255, 255).m_7421_(uv[3][0], uv[3][1]).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normalMatrix, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    /**
     * Each case shifts the default rows: case 1 gives vertex i the default UV of vertex i+1, case
     * 2 of i+2, and case 3 of i+3, wrapping around, which turns the texture a quarter turn per
     * step.
     */
    private static float[][] rotatedUv(BlockPos pos) {
        return switch (rotationIndex(pos)) {
            case 1 -> new float[][] {
                {1.0F, 1.0F}, // minX, maxZ
                {1.0F, 0.0F}, // maxX, maxZ
                {0.0F, 0.0F}, // maxX, minZ
                {0.0F, 1.0F}
            };
            case 2 -> new float[][] {
                {1.0F, 0.0F},
                {0.0F, 0.0F},
                {0.0F, 1.0F},
                {1.0F, 1.0F}
            };
            case 3 -> new float[][] {
                {0.0F, 0.0F},
                {0.0F, 1.0F},
                {1.0F, 1.0F},
                {1.0F, 0.0F}
            };
            default -> new float[][] {
                {0.0F, 1.0F},
                {1.0F, 1.0F},
                {1.0F, 0.0F},
                {0.0F, 0.0F}
            };
        };
    }

    // Mixes the packed position so each block gets a stable pseudo-random texture rotation.
    private static int rotationIndex(BlockPos pos) {
        long hash = pos.m_121878_();
        hash ^= hash >>> 33;
        // The product wraps at 64 bits, so the hash can be negative.
        hash *= 0xff51afd7ed558ccdL;
        hash ^= hash >>> 33;
        // floorMod keeps the index in 0 to 3 for negative hashes; % would yield -3 to -1 there,
        // and those would all fall into the default case.
        return (int)Math.floorMod(hash, 4L);
    }

    /**
     * Index i holds paths_(i + 1), so stage n uses STAGE_TEXTURES[n - 1]; the array length follows
     * STAGE_COUNT.
     */
    private static ResourceLocation[] createStageTextures() {
        ResourceLocation[] textures = new ResourceLocation[FootpathsConfig.STAGE_COUNT];
        for (int i = 0; i < textures.length; i++) {
            textures[i] = ResourceLocation.fromNamespaceAndPath(FootpathsMod.MODID, "textures/footpaths/paths_" + (i + 1) + ".png");
        }
        return textures;
    }
}
