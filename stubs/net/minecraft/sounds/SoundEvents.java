// Stand-in of the host (Minecraft/NeoForge) for building and testing DalreRix; not the real game.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    /**
     * These are made here without entering the game's sound registry; the two holders are direct
     * holders, not registry references.
     */
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(new SoundEvent("entity.generic.explode"));
    public static final Holder<SoundEvent> NOTE_BLOCK_BIT = Holder.direct(new SoundEvent("block.note_block.bit"));
    public static final SoundEvent GLASS_BREAK = new SoundEvent("block.glass.break");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("entity.enderman.teleport");
    public static final SoundEvent LEVER_CLICK = new SoundEvent("block.lever.click");
    public static final SoundEvent TNT_PRIMED = new SoundEvent("entity.tnt.primed");
    public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent("item.book.page_turn");
    public static final SoundEvent GENERIC_EXTINGUISH_FIRE = new SoundEvent("entity.generic.extinguish_fire");
    public static final SoundEvent FLINTANDSTEEL_USE = new SoundEvent("item.flintandsteel.use");

    private SoundEvents() { }
}
