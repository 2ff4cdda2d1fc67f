// Stand-in for Fabric API: a plain host class so that the mod compiles and runs here.
package net.fabricmc.fabric.api.loot.v3;

// Where a loot table came from; only vanilla and mod tables count as built in.
public enum LootTableSource {
    VANILLA(true),
    MOD(true),
    DATA_PACK(false);

    private final boolean builtin;

    LootTableSource(boolean builtin) {
        this.builtin = builtin;
    }

    public boolean isBuiltin() {
        return builtin;
    }
}
