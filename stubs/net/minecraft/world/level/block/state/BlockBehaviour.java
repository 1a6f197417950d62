// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import org.jspecify.annotations.Nullable;

public abstract class BlockBehaviour {
    final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** "block.<ns>.<path>" from the id set on the properties, else from the registry. */
    public String getDescriptionId() {
        // The game requires the id to be set on the properties when a block is built. This stub
        // also accepts no id and falls back to the registry key.
        Identifier id = properties.id != null ? properties.id.identifier()
                : BuiltInRegistries.BLOCK.getKey((Block) this);
        return id == null ? "block.unregistered" : "block." + id.namespace() + "." + id.path();
    }

    /** Map colour, instrument, sound, lava ignition and replaceability are accepted but not modelled. */
    public static class Properties {
        float explosionResistance;
        boolean noCollision;
        boolean liquid;
        boolean hasBlockEntity;
        boolean signalSource;
        final Set<TagKey<Block>> tags = new HashSet<>();
        @Nullable ResourceKey<Block> id;

        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor color) { return this; }
        public Properties instrument(NoteBlockInstrument instrument) { return this; }
        public Properties sound(SoundType sound) { return this; }
        public Properties ignitedByLava() { return this; }
        public Properties replaceable() { return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        /**
         * Hardness is dropped here, while the game keeps it as the destroy time that sets how long
         * mining takes.
         */
        public Properties strength(float hardness, float resistance) { return explosionResistance(resistance); }
        public Properties explosionResistance(float resistance) { explosionResistance = resistance; return this; }
        public Properties noCollision() { noCollision = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties hasBlockEntity() { hasBlockEntity = true; return this; }
        public Properties signalSource() { signalSource = true; return this; }

        @SafeVarargs
        public final Properties tags(TagKey<Block>... blockTags) {
            tags.addAll(List.of(blockTags));
            return this;
        }

        public Properties setId(ResourceKey<Block> key) { id = key; return this; }
    }
}
