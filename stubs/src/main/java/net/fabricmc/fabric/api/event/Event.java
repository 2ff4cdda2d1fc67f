// Stand-in for Fabric API: a plain host class so that the mod compiles and runs here.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.resources.Identifier;

// Listeners kept per phase in registration order; phases run in an order that respects addPhaseOrdering,
// otherwise in the order they were first named (the default phase first).
public final class Event<T> {
    public static final Identifier DEFAULT_PHASE = Identifier.fromNamespaceAndPath("fabric", "default");

    private final Class<? super T> type;
    private final Function<T[], T> invokerFactory;
    private final Map<Identifier, List<T>> phases = new LinkedHashMap<>();
    private final Map<Identifier, Set<Identifier>> after = new LinkedHashMap<>();
    private T invoker;

    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        phases.put(DEFAULT_PHASE, new ArrayList<>());
        rebuild();
    }

    public T invoker() {
        return invoker;
    }

    public void register(T listener) {
        register(DEFAULT_PHASE, listener);
    }

    public void register(Identifier phase, T listener) {
        if (phase == null || listener == null) throw new NullPointerException("phase and listener must not be null");
        phases.computeIfAbsent(phase, p -> new ArrayList<>()).add(listener);
        rebuild();
    }

    public void addPhaseOrdering(Identifier first, Identifier second) {
        if (first.equals(second)) throw new IllegalArgumentException("a phase cannot be ordered after itself");
        phases.computeIfAbsent(first, p -> new ArrayList<>());
        phases.computeIfAbsent(second, p -> new ArrayList<>());
        after.computeIfAbsent(second, p -> new LinkedHashSet<>()).add(first);
        rebuild();
    }

    // Stable topological order of the phases: repeatedly the earliest-named phase whose predecessors are placed.
    private List<Identifier> phaseOrder() {
        List<Identifier> left = new ArrayList<>(phases.keySet());
        List<Identifier> order = new ArrayList<>();
        while (!left.isEmpty()) {
            Identifier next = left.stream()
                    .filter(p -> left.stream().noneMatch(q -> after.getOrDefault(p, Set.of()).contains(q)))
                    .findFirst().orElseThrow(() -> new IllegalStateException("cyclic phase ordering " + left));
            left.remove(next);
            order.add(next);
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        List<T> all = new ArrayList<>();
        for (Identifier phase : phaseOrder()) all.addAll(phases.get(phase));
        invoker = invokerFactory.apply(all.toArray((T[]) Array.newInstance(type, 0)));
    }
}
