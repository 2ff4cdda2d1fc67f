// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.world.scores;

// A named team; members are allied to their own team only.
public class Team {
    private final String name;

    public Team(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAlliedTo(Team other) {
        return other == this;
    }
}
