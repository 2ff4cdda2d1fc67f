// Stand-in for Brigadier (Mojang): a plain host class so that the mod compiles and runs here.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
