/*
 * Defines a structure type whose generation check and piece layout both depend on one pool path
 * string. The constructor's lambda runs canGenerate on the placement context and yields an empty
 * Optional when it fails. Otherwise createPiecesGenerator rebuilds the context with a config that
 * names the "dungeonvanilla" pool given by pathPool, and centres the pieces at half the surface
 * height of the sampled column.
 */
package com.calvovel.dungeonvanilla;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3778;
import net.minecraft.class_3785;
import net.minecraft.class_3790;
import net.minecraft.class_3812;
import net.minecraft.class_4966;
import net.minecraft.class_6621;
import net.minecraft.class_6622;
import net.minecraft.class_6834;

public class SimpleStructure extends class_3195<class_3812> {

    public SimpleStructure(Codec<class_3812> codec, String pathPool) {
        super(codec, (context) -> {
            // The pool path captured here is passed unchanged to every generation attempt; the
            // check runs first, so no pieces are built for rejected positions.
            return !canGenerate(context) ? Optional.empty() : createPiecesGenerator(context, pathPool);
        }, class_6621.field_34938);
    }

    // Only generates where the block at half the surface height holds no fluid
    private static boolean canGenerate(class_6834.class_6835<class_3812> context) {
        class_2338 spawnXZPosition = context.comp_309().method_33943(0);
        int landHeight = context.comp_306().method_18028(spawnXZPosition.method_10263(), spawnXZPosition.method_10260(), class_2902.class_2903.field_13194, context.comp_311());
        class_4966 columnOfBlocks = context.comp_306().method_26261(spawnXZPosition.method_10263(), spawnXZPosition.method_10260(), context.comp_311());
        // Integer division picks the sample height, e.g. landHeight 71 gives block 35, the same y
        // that createPiecesGenerator later uses for centerPos.
        class_2680 topBlock = columnOfBlocks.method_32892(landHeight / 2);
        return topBlock.method_26227().method_15769();
    }

    public static Optional<class_6622<class_3812>> createPiecesGenerator(class_6834.class_6835<class_3812> context, String pathPool) {
        class_2338 blockpos = context.comp_309().method_33943(0);
        // Recomputed with the same heightmap type and arguments as canGenerate, so both methods
        // agree on the centre height.
        int landHeight = context.comp_306().method_18028(blockpos.method_10263(), blockpos.method_10260(), class_2902.class_2903.field_13194, context.comp_311());
        // Each field of the original context is copied except the config, which is replaced so the
        // pool lookup uses pathPool; the registry is queried only when the supplier runs.
        class_6834.class_6835<class_3812> newContext = new class_6834.class_6835<>(
            context.comp_306(),
            context.comp_307(),
            context.comp_308(),
            context.comp_309(),
            new class_3812(
                () -> (class_3785) context.comp_314().method_30530(class_2378.field_25917).method_10223(new class_2960("dungeonvanilla", pathPool)), 10), context.comp_311(), context.comp_312(), context.comp_313(), context.comp_314());
        class_2338 centerPos = new class_2338(blockpos.method_10263(), landHeight / 2, blockpos.method_10260());
        return class_3778.method_30419(newContext, class_3790::new, centerPos, false, false);
    }
}
