// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final @Nullable Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { setCount(count - amount); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public int getMaxDamage() { return getItem().getMaxDamage(); }

    public int getDamageValue() { return damage; }

    /**
     * Clamps only at zero; Minecraft also caps the value at the maximum damage.
     */
    public void setDamageValue(int damage) { this.damage = Math.max(0, damage); }

    /** Adds wear unless the user is a creative player; the stack loses one item when worn out. */
    public void hurtAndBreak(int amount, LivingEntity user, InteractionHand hand) {
        // No Unbreaking reduction, break sound or break callback here; only the count and damage
        // change.
        if (getMaxDamage() <= 0 || isCreative(user)) return;
        setDamageValue(damage + amount);
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        }
    }

    public void consume(int amount, @Nullable LivingEntity user) {
        if (!isCreative(user)) shrink(amount);
    }

    private static boolean isCreative(@Nullable LivingEntity user) {
        return user instanceof Player player && player.getAbilities().instabuild;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<T> type, @Nullable T value) {
        if (this == EMPTY) return;
        if (value == null) components.remove(type); else components.put(type, value);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.damage == b.damage && a.components.equals(b.components);
    }

    @Override
    public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
