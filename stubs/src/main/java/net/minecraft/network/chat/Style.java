// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withItalic(Boolean italic) {
        return new Style(color, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        return new Style(format, italic);
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }
}
