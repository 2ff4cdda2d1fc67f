// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

// Hands out sources whose types come from the damage_type registry of the level's registry access.
public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.lookupOrThrow(Registries.DAMAGE_TYPE);
    }

    // A vanilla type not registered yet is registered on first use (every world has them).
    private Holder<DamageType> type(ResourceKey<DamageType> key) {
        return damageTypes.get(key).<Holder<DamageType>>map(h -> h)
                .orElseGet(() -> damageTypes.register(key.identifier(), new DamageType(key.identifier().getPath(), 0.1F)));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
        return new DamageSource(type(key), directEntity, causingEntity);
    }

    public DamageSource playerAttack(Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player, player);
    }

    public DamageSource freeze() {
        return source(DamageTypes.FREEZE, null, null);
    }

    public DamageSource dragonBreath() {
        return source(DamageTypes.DRAGON_BREATH, null, null);
    }
}
