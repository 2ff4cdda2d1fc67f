// Stand-in for DataFixerUpper (Mojang): a plain host type so that the mod compiles and runs here.
package com.mojang.datafixers.util;

@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
