// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { this(OVERWORLD, -64, 319); }

    public ServerLevel(ResourceKey<Level> dimension, int minY, int maxY) { super(false, minY, maxY, dimension); }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy,
                             double dz, double speed) {
        particles().add(new SentParticle(type, x, y, z, count));
        return count;
    }
}
