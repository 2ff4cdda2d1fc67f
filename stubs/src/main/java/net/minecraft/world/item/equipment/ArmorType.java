// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.item.equipment;

public enum ArmorType {
    HELMET("helmet", 11),
    CHESTPLATE("chestplate", 16),
    LEGGINGS("leggings", 15),
    BOOTS("boots", 13),
    BODY("body", 16);

    private final String name;
    private final int unitDurability;

    ArmorType(String name, int unitDurability) {
        this.name = name;
        this.unitDurability = unitDurability;
    }

    public String getName() {
        return name;
    }

    public int getDurability(int durabilityFactor) {
        return unitDurability * durabilityFactor;
    }
}
