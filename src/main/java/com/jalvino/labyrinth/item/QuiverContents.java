package com.jalvino.labyrinth.item;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.math.Fraction;

/**
 * Weight-capped arrow storage, Vanilla bundle style but with arrows only: a full arrow stack
 * weighs exactly one of the quiver's four slots (see {@link #MAX_WEIGHT}).
 */
public final class QuiverContents {
    public static final int CAPACITY = 4;
    /**
     * A full stack weighs 1, so the cap is four full stacks; with 64-arrow stacks that is 256
     * arrows.
     */
    static final Fraction MAX_WEIGHT = Fraction.getFraction(CAPACITY, 1);

    /**
     * No stack in this list is ever empty, which toImmutable relies on.
     */
    private final List<ItemStack> items = new ArrayList<>();

    public QuiverContents(BundleContents contents) {
        for (ItemStackTemplate template : contents.items()) {
            ItemStack stack = template.create();
            if (stack.isEmpty()) {
                // A template that creates an empty stack is retried through rebuild; if that still
                // gives nothing, the entry is dropped.
                stack = rebuild(template);
            }
            if (stack.isEmpty()) {
                continue;
            }
            // Split anything above one stack's worth into max-size stacks
            int max = stack.getMaxStackSize();
            // Example: 100 arrows with a max stack size of 64 become stacks of 64 and 36.
            while (stack.getCount() > max) {
                items.add(stack.split(max));
            }
            items.add(stack);
        }
    }

    /**
     * Fallback when the template creates an empty stack: build a single item from the
     * template's item and components, then copy it to the template's count.
     */
    private static ItemStack rebuild(ItemStackTemplate template) {
        if (template.count() > 0 && template.item().value() != Items.AIR) {
            ItemStack probe = new ItemStack(template.item(), 1, template.components());
            return probe.isEmpty() ? ItemStack.EMPTY : probe.copyWithCount(template.count());
        }
        return ItemStack.EMPTY;
    }

    public static boolean isAllowed(ItemStack stack) {
        return !stack.isEmpty() && stack.is(ItemTags.ARROWS) && stack.getItem().canFitInsideContainerItems();
    }

    private static Fraction weightOf(ItemStack stack) {
        return Fraction.getFraction(1, stack.getMaxStackSize());
    }

    private Fraction weight() {
        Fraction total = Fraction.ZERO;
        for (ItemStack stack : items) {
            total = total.add(weightOf(stack).multiplyBy(Fraction.getFraction(stack.getCount(), 1)));
        }
        return total;
    }

    private int maxAmountToAdd(ItemStack toAdd) {
        Fraction remaining = MAX_WEIGHT.subtract(this.weight());
        // If loaded contents already exceed the cap, the quiver accepts nothing.
        if (remaining.compareTo(Fraction.ZERO) <= 0) {
            return 0;
        }
        // The result is truncated: half a slot left with a 1/64 weight allows 32 arrows.
        return Math.max(remaining.divideBy(weightOf(toAdd)).intValue(), 0);
    }

    /** Inserts as much of the arrows as fit, consuming them from the source stack; returns the moved count. */
    public int tryInsert(ItemStack toAdd) {
        if (!isAllowed(toAdd)) {
            return 0;
        }
        int budget = Math.min(toAdd.getCount(), this.maxAmountToAdd(toAdd));
        if (budget <= 0) {
            return 0;
        }
        int merged = 0;
        for (int i = 0; i < items.size(); i++) {
            ItemStack existing = items.get(i);
            // Only the first matching stack that has room is topped up; any remainder becomes a
            // new stack.
            if (ItemStack.isSameItemSameComponents(existing, toAdd)) {
                int space = existing.getMaxStackSize() - existing.getCount();
                if (space > 0) {
                    merged = Math.min(space, budget);
                    existing.grow(merged);
                    // move to the front like vanilla bundles, so the last-filled stack is removed first
                    items.remove(i);
                    items.add(0, existing);
                    break;
                }
            }
        }
        int fresh = budget - merged;
        if (fresh > 0) {
            // A new stack goes in front of the merged one, so it is removed first.
            items.add(0, toAdd.split(fresh));
        }
        // Together with the split, this takes exactly the budget from the source stack.
        toAdd.shrink(merged);
        return merged + fresh;
    }

    /** Transfers up to the remaining weight's worth of a slot's arrows into the quiver. */
    public int tryTransfer(Slot slot, Player player) {
        ItemStack other = slot.getItem();
        if (!isAllowed(other)) {
            return 0;
        }
        int maxAmount = this.maxAmountToAdd(other);
        if (maxAmount <= 0) {
            return 0;
        }
        // safeTake takes no more than the quiver can hold, and it removes the arrows from the
        // slot.
        return this.tryInsert(slot.safeTake(other.getCount(), maxAmount, player));
    }

    /** Removes the front stack and returns a copy of it, or null if the quiver is empty. */
    public ItemStack removeOne() {
        if (items.isEmpty()) {
            // An empty quiver returns null, not an empty stack.
            return null;
        }
        return items.remove(0).copy();
    }

    /** Drops up to the given amount from the front of the quiver; returns the count removed. */
    public int removeArrows(int amount) {
        int removed = 0;
        while (removed < amount && !items.isEmpty()) {
            ItemStack first = items.get(0);
            int take = Math.min(amount - removed, first.getCount());
            first.shrink(take);
            removed += take;
            if (first.isEmpty()) {
                items.remove(0);
            }
        }
        return removed;
    }

    public BundleContents toImmutable() {
        ImmutableList.Builder<ItemStackTemplate> builder = ImmutableList.builder();
        for (ItemStack stack : items) {
            builder.add(ItemStackTemplate.fromNonEmptyStack(stack));
        }
        return new BundleContents(builder.build());
    }
}
