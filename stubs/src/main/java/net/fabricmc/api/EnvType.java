// Stand-in for Fabric Loader: a plain host class so that the mod compiles and runs here.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
