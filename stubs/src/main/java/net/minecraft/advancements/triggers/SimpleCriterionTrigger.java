// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.server.level.ServerPlayer;

// Records every trigger call (player, predicate); a test asks whether a call accepted a given instance.
public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final List<Call<T>> calls = new ArrayList<>();

    @Override
    public abstract Codec<T> codec();

    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        calls.add(new Call<>(player.getUUID(), predicate));
    }

    public List<Call<T>> calls() {
        return calls;
    }

    public boolean triggered(ServerPlayer player, T instance) {
        return calls.stream().anyMatch(call -> call.player().equals(player.getUUID()) && call.predicate().test(instance));
    }

    public record Call<T>(UUID player, Predicate<T> predicate) {
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
