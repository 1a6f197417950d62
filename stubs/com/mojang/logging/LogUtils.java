// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtils {
    private LogUtils() { }

    public static Logger getLogger() {
        StackWalker walker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
        return LoggerFactory.getLogger(walker.getCallerClass());
    }
}
