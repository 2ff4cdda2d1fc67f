// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.net.URL;
import net.minecraft.resources.Identifier;

// Client resources: assets/<namespace>/<path> on the class path.
public class ResourceManager {
    public Resource getResourceOrThrow(Identifier id) throws FileNotFoundException {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        if (url == null) {
            throw new FileNotFoundException(id.toString());
        }
        return new Resource(url);
    }
}
