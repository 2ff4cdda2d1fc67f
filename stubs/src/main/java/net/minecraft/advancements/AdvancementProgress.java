// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(AdvancementHolder advancement) {
        this.criteria = advancement.criteria();
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && granted.add(criterion);
    }

    public boolean isDone() {
        return !criteria.isEmpty() && granted.containsAll(criteria);
    }
}
