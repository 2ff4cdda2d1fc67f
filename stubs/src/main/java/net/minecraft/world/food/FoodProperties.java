// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.food;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
    public void onConsume(Level level, LivingEntity entity, ItemStack stack, Consumable consumable) {
        if (entity instanceof Player player) {
            player.getFoodData().eat(this);
        }
    }
}
