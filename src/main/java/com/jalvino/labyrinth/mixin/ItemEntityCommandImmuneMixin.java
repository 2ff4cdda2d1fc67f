/*
 * Protects dropped command tools, unformed command tools and command enchantment books. Both hooks
 * check the entity's stack with isCommandItem. hurtServer is cancelled with false for fire-tagged,
 * explosion-tagged or cactus damage, and fireImmune is answered with true. Other items and other
 * damage types fall through to vanilla unchanged.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.item.CommandEnchantmentBookItem;
import com.jalvino.labyrinth.item.CommandToolItem;
import com.jalvino.labyrinth.item.UnformedCommandToolItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 命令工具 / 未成形命令工具 / 命令附魔书
 * ({@link CommandToolItem}/{@link UnformedCommandToolItem}/{@link CommandEnchantmentBookItem})
 * 作为掉落物时: 免疫火焰类、爆炸类与仙人掌伤害, 并且防火。
 */
@Mixin(ItemEntity.class)
public abstract class ItemEntityCommandImmuneMixin {

    /**
     * Vanilla damage-type tags, tested by tag membership through source.is.
     */
    @Unique private static final TagKey<DamageType> IMMUNE_FIRE =
            TagKey.create(Registries.DAMAGE_TYPE,
                    Identifier.parse("minecraft:is_fire"));
    @Unique private static final TagKey<DamageType> IMMUNE_EXPLOSION =
            TagKey.create(Registries.DAMAGE_TYPE,
                    Identifier.parse("minecraft:is_explosion"));
    /**
     * Cactus is a single damage-type key, not a tag, so it is matched by key; DamageSource.is
     * accepts both forms.
     */
    @Unique private static final ResourceKey<DamageType> CACTUS =
            ResourceKey.create(Registries.DAMAGE_TYPE,
                    Identifier.parse("minecraft:cactus"));

    /**
     * All three hooks of this mixin use this as the single membership test; a new command item
     * class must be added here.
     */
    @Unique
    private static boolean isCommandItem(Item item) {
        return item instanceof CommandToolItem || item instanceof UnformedCommandToolItem || item instanceof CommandEnchantmentBookItem;
    }

    // hurtServer——掉落物在服务端受伤的入口
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void labyrinthImmuneCommandItem(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        final ItemEntity self = (ItemEntity) (Object) this;
        if (!isCommandItem(self.getItem().getItem())) return;

        // 按 damage type 标签/键判定火焰、爆炸、仙人掌, 免疫时返回 false。
        if (source.is(IMMUNE_FIRE) || source.is(IMMUNE_EXPLOSION) || source.is(CACTUS)) {
            // Returning false skips the vanilla method body, so the entity takes none of this
            // damage.
            cir.setReturnValue(false);
        }
    }

    // 命令物品的掉落物一律 fireImmune=true。
    @Inject(method = "fireImmune", at = @At("HEAD"), cancellable = true)
    private void labyrinthFireImmuneCommandItem(CallbackInfoReturnable<Boolean> cir) {
        final ItemEntity self = (ItemEntity) (Object) this;
        final ItemStack stack = self.getItem();
        // Only this hook guards against a null stack; without a match, vanilla's own fireImmune
        // answer is used.
        if (stack != null && isCommandItem(stack.getItem()))
            cir.setReturnValue(true);
    }
}
