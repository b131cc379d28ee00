/*
 * Makes a box block that can hold a mob or the player. Its FACING state sets a thin-walled shape
 * and the player's angle on entry. When a sneaking player uses it, the block is removed and one
 * mob standing in it is packed into a BOX_ITEM stack. When any other player uses it, they are
 * either placed inside with the figurine effect or, if they already have that effect, moved out
 * and cleared of it. When the block is removed, every mob in its space has method_5977(false)
 * called and loses effect field_5918.
 */
package com.synorio.new_in_box.block

import com.synorio.new_in_box.NewInBox
import net.minecraft.class_11362
import net.minecraft.class_1269
import net.minecraft.class_1294
import net.minecraft.class_1297
import net.minecraft.class_1308
import net.minecraft.class_1542
import net.minecraft.class_1657
import net.minecraft.class_1750
import net.minecraft.class_1799
import net.minecraft.class_1922
import net.minecraft.class_1936
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_238
import net.minecraft.class_2561
import net.minecraft.class_259
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2754
import net.minecraft.class_3726
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_7923
import net.minecraft.class_8942
import net.minecraft.class_9334

/**
 * The given properties are passed through method_22488 before they reach the base class.
 */
class BoxBlock(properties: class_4970.class_2251) : class_2248(properties.method_22488()) {
    init {
        // The default state sets FACING to field_11043, which is also the map key the shape lookup
        // uses for the north and south facings.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043))
    }

    /**
     * Registers FACING as the only property of this block's states; every method_11654(FACING)
     * call below depends on it.
     */
    override fun method_9515(builder: class_2689.class_2690<class_2248?, class_2680?>) {
        builder.method_11667(FACING)
    }

    override fun method_9530(
        blockState: class_2680,
        blockGetter: class_1922,
        blockPos: class_2338,
        collisionContext: class_3726
    ): class_265? {
        // One pixel; the shape is a thin-walled box, rotated to the block's facing
        val px = 0.0625
        // Each wall is a quarter pixel thick. In X the box runs from 2*px=0.125 to 14*px=0.875,
        // and in Z from 4*px=0.25 to 12*px=0.75, so it is 12 pixels wide and 8 deep.
        val north = class_259.method_1081(2 * px, 0.0, 4 * px, 14 * px, 1.0, 4.25 * px)
        val south = class_259.method_1081(2 * px, 0.0, 11.75 * px, 14 * px, 1.0, 12 * px)
        val west = class_259.method_1081(2 * px, 0.0, 4 * px, 2.25 * px, 1.0, 12 * px)
        val east = class_259.method_1081(13.75 * px, 0.0, 4 * px, 14 * px, 1.0, 12 * px)
        val top = class_259.method_1081(2 * px, 15.75 * px, 4 * px, 14 * px, 1.0, 12 * px)
        // The floor slab runs from -0.25 px up to 0, just below the block's own space.
        val floor = class_259.method_1081(2 * px, -0.25 * px, 4 * px, 14 * px, 0.0, 12 * px)
        val fullShape = class_259.method_17786(north, south, west, east, top, floor)
        // The direction-keyed map is rebuilt from the six walls on every call.
        val shapes = class_259.method_66501(fullShape)

        // The box is centred on 8 px in both X and Z, so opposite facings can share one map entry.
        // The two vertical facings get method_1077 instead of the walls.
        return when (blockState.method_11654(FACING)) {
            class_2350.field_11033, class_2350.field_11036 -> class_259.method_1077()
            class_2350.field_11043, class_2350.field_11035 -> shapes[class_2350.field_11043]
            class_2350.field_11039, class_2350.field_11034 -> shapes[class_2350.field_11039]
        }
    }

    /**
     * The facing comes directly from the placement context's method_8042.
     */
    override fun method_9605(blockPlaceContext: class_1750): class_2680? {
        return method_9564().method_11657(FACING, blockPlaceContext.method_8042())
    }

    override fun method_55766(
        blockState: class_2680,
        level: class_1937,
        blockPos: class_2338,
        player: class_1657,
        blockHitResult: class_3965
    ): class_1269? {
        // Every branch below ends with the same field_5812 result.
        if(player.method_18276()) {
            // Sneaking packs the box, along with a mob standing in it, into an item
            level.method_8501(blockPos, class_2246.field_10124.method_9564())
            // The search area is built from the block centre offset by -0.5, and method_9585 scans
            // the same area.
            val mobs = level.method_18467(
                class_1308::class.java,
                class_238.method_29968(blockPos.method_46558().method_61889(-0.5))
            )
            // Only the first mob that passes method_5987 is packed. Any other mobs in the area are
            // not touched here.
            val mob = mobs.firstOrNull {
                it.method_5987()
            }

            val item = class_1799(NewInBox.BOX_ITEM)
            if(mob != null) {
                // The figurine effect is removed before the mob is written, so its saved data does
                // not carry the effect.
                mob.method_6016(NewInBox.FIGURINE_EFFECT.ref())

                // BOX_TYPE holds the registry id of the mob's type, and BOX_ENTITY below holds the
                // mob's full written data. Component field_50239 holds a name made from the
                // item.new_in_box.box_with key and the mob's name.
                item.method_57379(NewInBox.BOX_TYPE, class_7923.field_41177.method_10221(mob.method_5864()))
                val output = class_11362.method_71458(class_8942.field_60348)
                // The mob is written to the item before it is removed below. Reversing the
                // order would lose its data.
                mob.method_5662(output)
                item.method_57379(
                    class_9334.field_50239,
                    class_2561.method_43469("item.new_in_box.box_with", mob.method_5477())
                )
                item.method_57379(NewInBox.BOX_ENTITY, output.method_71475())
                mob.method_5650(class_1297.class_5529.field_26999)
            }
            // If method_7270 does not take the item, it is spawned as an item entity at the block
            // centre.
            if (!player.method_7270(item)) {
                val pos = blockPos.method_46558()
                val itemEntity = class_1542(
                    level,
                    pos.field_1352,
                    pos.field_1351,
                    pos.field_1350,
                    item
                )
                level.method_8649(itemEntity)
            }
        } else if(player.method_6059(NewInBox.FIGURINE_EFFECT.ref())) {
            // To leave, the player moves one block from the centre, away from the facing. For a
            // facing whose vector is (0,0,-1), the step is (0,0,1), so z grows by one.
            val step = blockState.method_11654(FACING).method_10153().method_23955()
            val vec3 = blockPos.method_46558().method_1031(step.x.toDouble(), step.y.toDouble(), step.z.toDouble())
            player.method_5859(vec3.field_1352, vec3.field_1351, vec3.field_1350)
            player.method_6016(NewInBox.FIGURINE_EFFECT.ref())
        } else {
            // To enter, the player is placed at the centre in X and Z but at the block's integer
            // Y. They are turned to the opposite facing's angle and given the figurine effect,
            // which the next use checks to take the exit branch.
            player.method_5859(blockPos.method_46558().field_1352, blockPos.method_10264().toDouble(), blockPos.method_46558().field_1350)
            player.method_5636(blockState.method_11654(FACING).method_10153().method_10144())
            player.method_36456(blockState.method_11654(FACING).method_10153().method_10144())
            player.method_6092(NewInBox.figurine())
        }
        return class_1269.field_5812
    }

    /**
     * When the block is removed, each mob in the box area has method_5977(false) called and loses
     * field_5918, and then the base handling runs.
     */
    override fun method_9585(levelAccessor: class_1936, blockPos: class_2338, blockState: class_2680) {
        val mobs = levelAccessor.method_18467(
            class_1308::class.java,
            class_238.method_29968(blockPos.method_46558().method_61889(-0.5))
        )
        for(mob in mobs) {
            mob.method_5977(false)
            mob.method_6016(class_1294.field_5918)
        }
        super.method_9585(levelAccessor, blockPos, blockState)
    }

    companion object {
        /**
         * FACING reuses the shared field_12481 property.
         */
        val FACING: class_2754<class_2350> = class_2741.field_12481
    }
}
