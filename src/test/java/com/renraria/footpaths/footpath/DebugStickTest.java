/*
 * Checks the debug stick's right click on grass. On the server each click moves the footpath stage
 * one step, forward normally and backward while sneaking, wrapping between clean grass and 15; it
 * also cancels the event and tells the player the new stage. On the client level the click is only
 * cancelled. The second test shows that another item, the off hand and a non-grass block leave the
 * event, stages and messages untouched.
 */
package com.renraria.footpaths.footpath;

import static com.renraria.footpaths.TestHost.entry;
import static com.renraria.footpaths.TestHost.grass;
import static com.renraria.footpaths.TestHost.stage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renraria.footpaths.TestHost;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class DebugStickTest {
    @TempDir
    Path dir;

    @Test
    void theDebugStickStepsTheStageAndSaysSo() throws Exception {
        Host host = TestHost.boot(this.dir);
        ServerLevel level = TestHost.overworld();
        BlockPos pos = grass(level, 0, 0);
        ServerPlayer player = host.join(level, 0.5D, 65.0D, 2.5D);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42751_));

        // From clean grass one click gives stage 1, saved with Score 5 under the default config.
        assertTrue(host.rightClickBlock(player, InteractionHand.MAIN_HAND, pos, level).isCanceled());
        assertEquals(1, stage(level, pos));
        assertEquals(5, entry(level, pos).m_128451_("Score"));
        player.setSneaking(true);
        // Sneaking steps back twice: 1 to clean grass, then wrapping round to 15.
        host.rightClickBlock(player, InteractionHand.MAIN_HAND, pos, level);
        host.rightClickBlock(player, InteractionHand.MAIN_HAND, pos, level);
        assertEquals(15, stage(level, pos));
        player.setSneaking(false);
        // Stepping forward from 15 wraps to 0, shown as clean grass.
        host.rightClickBlock(player, InteractionHand.MAIN_HAND, pos, level);
        assertEquals(0, stage(level, pos));
        List<String> messages = new ArrayList<>();
        player.messages().forEach(message -> messages.add(message.getString()));
        // One message per click, in order, with stage 0 worded as "clean grass".
        assertEquals(List.of("Footpath stage: 1", "Footpath stage: clean grass", "Footpath stage: 15", "Footpath stage: clean grass"), messages);

        // The client only cancels the click.
        PlayerInteractEvent.RightClickBlock client = host.rightClickBlock(player, InteractionHand.MAIN_HAND, pos, host.client().f_91073_);
        assertTrue(client.isCanceled());
        // The client reports SUCCESS without touching the server's stage, still 0.
        assertEquals(InteractionResult.SUCCESS, client.getCancellationResult());
        assertEquals(0, stage(level, pos));
    }

    @Test
    void otherItemsBlocksAndHandsAreLeftAlone() throws Exception {
        Host host = TestHost.boot(this.dir);
        ServerLevel level = TestHost.overworld();
        BlockPos pos = grass(level, 0, 0);
        BlockPos stone = new BlockPos(1, 64, 0);
        level.setBlock(stone, Blocks.STONE);
        ServerPlayer player = host.join(level, 0.5D, 65.0D, 2.5D);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42751_));
        // A plain stick in the main hand does nothing even though the off hand holds the debug
        // item, and a click made with the off hand is ignored as well.
        assertFalse(host.rightClickBlock(player, InteractionHand.MAIN_HAND, pos, level).isCanceled());
        assertFalse(host.rightClickBlock(player, InteractionHand.OFF_HAND, pos, level).isCanceled());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42751_));
        // The debug item on stone is not cancelled, and no saved entry is made for the stone.
        assertFalse(host.rightClickBlock(player, InteractionHand.MAIN_HAND, stone, level).isCanceled());
        assertEquals(0, stage(level, pos));
        assertEquals(null, entry(level, stone));
        assertEquals(List.<Component>of(), player.messages());
    }
}
