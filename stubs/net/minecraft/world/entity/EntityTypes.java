// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class EntityTypes {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT =
            register("lightning_bolt", EntityType.Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<ItemEntity> ITEM = register("item", EntityType.Builder.<ItemEntity>of(
            (type, level) -> new ItemEntity(level, 0.0D, 0.0D, 0.0D, ItemStack.EMPTY), MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK =
            register("falling_block", EntityType.Builder.of(FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F));
    /**
     * The game's player type has no factory and cannot be created this way; here it builds a
     * Player named Player.
     */
    public static final EntityType<Player> PLAYER = register("player", EntityType.Builder.<Player>of(
            (type, level) -> new Player(level, "Player"), MobCategory.MISC).sized(0.6F, 1.8F));
    /**
     * Builds a plain LivingEntity, not the game's pig mob with its own behaviour.
     */
    public static final EntityType<LivingEntity> PIG =
            register("pig", EntityType.Builder.of(LivingEntity::new, MobCategory.CREATURE).sized(0.9F, 0.9F));

    private EntityTypes() {}

    private static <T> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        EntityType<T> type = builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id));
        BuiltInRegistries.ENTITY_TYPE.register(id, type);
        return type;
    }
}
