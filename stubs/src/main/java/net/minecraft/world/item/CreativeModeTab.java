// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

/**
 * The tab's title, row and column are dropped in this stub, unlike Minecraft, which keeps them for
 * the creative screen; getDisplayItems also reruns the generator on every call with permissions
 * off.
 */
public class CreativeModeTab {
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator displayItems;

    private CreativeModeTab(Supplier<ItemStack> icon, DisplayItemsGenerator displayItems) {
        this.icon = icon;
        this.displayItems = displayItems;
    }

    public static Builder builder(Row row, int column) {
        return new Builder();
    }

    public ItemStack getIconItem() {
        return icon.get();
    }

    // Runs the tab's generator and returns what it accepted, in order.
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        displayItems.accept(new ItemDisplayParameters(false), items::add);
        return items;
    }

    public enum Row {
        TOP, BOTTOM
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void accept(Item item) {
            accept(new ItemStack(item));
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItems = (parameters, output) -> {
        };

        public Builder title(Component title) {
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(icon, displayItems);
        }
    }
}
