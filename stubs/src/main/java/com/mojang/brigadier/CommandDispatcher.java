// Stand-in for Brigadier (Mojang): a plain host class so that the mod compiles and runs here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

// Holds literal trees by their first word; execute walks the words, checking each node's requirement.
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        LiteralArgumentBuilder<S> existing = roots.get(command.getLiteral());
        if (existing == null) {
            roots.put(command.getLiteral(), command);
            return command;
        }
        command.getChildren().values().forEach(existing::then);
        if (command.getCommand() != null) {
            existing.executes(command.getCommand());
        }
        return existing;
    }

    /**
     * Strips a leading slash, then matches each whitespace-separated word against literal children
     * only, unlike Brigadier, which parses the raw input and also has argument nodes.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String command = input.startsWith("/") ? input.substring(1) : input;
        Map<String, LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : command.trim().split("\\s+")) {
            node = level.get(word);
            if (node == null || !node.getRequirement().test(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            level = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
