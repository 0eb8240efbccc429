/*
 * Lets other code replace the structures map field held by class_5311 objects.
 */
package com.calvovel.dungeonvanilla.mixins;

import java.util.Map;

import net.minecraft.class_3195;
import net.minecraft.class_5311;
import net.minecraft.class_5314;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_5311.class)
public interface StructuresConfigAccessor {
    /**
     * Mixin generates this body; call it by casting a class_5311 instance to this interface.
     */
    @Accessor("structures")
    void setStructures(Map<class_3195<?>, class_5314> structures);
}
