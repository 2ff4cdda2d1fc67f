// Stand-in for Trinkets: a plain host class so that the mod compiles and runs here.
package eu.pb4.trinkets.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

public final class TrinketsApi {
    private static final Map<LivingEntity, TrinketAttachment> ATTACHMENTS = new WeakHashMap<>();

    private TrinketsApi() {
    }

    public static TrinketAttachment getAttachment(LivingEntity entity) {
        return ATTACHMENTS.computeIfAbsent(entity, e -> new TrinketAttachment());
    }
}
