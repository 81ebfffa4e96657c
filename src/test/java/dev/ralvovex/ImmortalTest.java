/*
 * Checks that the snail cannot be hurt, and that a player who hits it with nothing in hand is
 * killed while one holding the snail tracker is spared. One snail and two players are set up, and
 * every hurt call must return false with the health left at 1024.
 */
package dev.ralvovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ralvovex.entity.RalvoVexEntity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ImmortalTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = this.server.overworld();

    @Test
    void refusesEveryHurtAndKillsAnEmptyHandedHitter() {
        RalvoVexEntity snail = TestHost.snail(this.level, 0.5D, 64.0D, 0.5D);
        ServerPlayer bare = TestHost.player(this.level, 20.5D, 64.0D, 0.5D);
        ServerPlayer armed = TestHost.player(this.level, 0.5D, 64.0D, 20.5D);
        armed.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(RalvoVexMod.SNAIL_TRACKER));
        // A damage source with no attacker stands for environmental harm such as drowning; even
        // Float.MAX_VALUE of it is refused.
        DamageSource drowning = new DamageSource(null);
        assertFalse(snail.hurtServer(this.level, drowning, Float.MAX_VALUE));
        assertFalse(snail.hurtServer(this.level, new DamageSource(armed), 10.0F));
        assertTrue(armed.isAlive());
        // The hit is still refused, but the bare-handed attacker dies.
        assertFalse(snail.hurtServer(this.level, new DamageSource(bare), 10.0F));
        assertFalse(bare.isAlive());
        assertEquals(1024.0F, snail.getHealth());
        assertTrue(snail.isInvulnerableTo(this.level, drowning));
        // The snail takes no potion effects, ignores fire and is never despawned for distance,
        // even at 1000 blocks.
        assertFalse(snail.canBeAffected(new MobEffectInstance()));
        assertTrue(snail.fireImmune());
        assertFalse(snail.removeWhenFarAway(1000.0D));
    }
}
