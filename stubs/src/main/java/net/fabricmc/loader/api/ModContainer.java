// Stand-in for Fabric Loader: a plain host class so that the mod compiles and runs here.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/** One fabric.mod.json found on the class path: its id, its parsed metadata and where it was loaded from. */
public record ModContainer(String id, Map<String, Object> metadata, Origin origin) {

    public Origin getOrigin() {
        return origin;
    }

    public record Origin(List<Path> paths) {
        public List<Path> getPaths() {
            return paths;
        }
    }
}
