// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA),
    RED(0xFF5555),
    YELLOW(0xFFFF55);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
