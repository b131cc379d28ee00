/*
 * Lets a one-item box capture a mob and release it later. Using the box on a mob saves the mob's
 * data, a name and its registry id onto a new box stack, then removes the mob. Placing a filled
 * box as a block loads that data into a newly created entity at the spot. Capture and release
 * share state only through components on the stack, and both methods treat a box as filled when
 * BOX_ENTITY is set.
 */
package com.synorio.new_in_box.item

import com.synorio.new_in_box.NewInBox

import java.util.UUID

import net.minecraft.class_11352
import net.minecraft.class_11362
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1297
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1747
import net.minecraft.class_1750
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_2248
import net.minecraft.class_2561
import net.minecraft.class_2680
import net.minecraft.class_3218
import net.minecraft.class_3730
import net.minecraft.class_7923
import net.minecraft.class_8942
import net.minecraft.class_9334

/**
 * Before the parent constructor runs, the properties get method_7889(1), so every box is built
 * with that setting.
 */
class BoxBlockItem(block: class_2248, properties: class_1792.class_1793) : class_1747(block, properties.method_7889(1)) {
    /**
     * Refusals return field_5814. A successful capture and a non-mob target both fall through to
     * field_5811.
     */
    override fun method_7847(itemStack: class_1799, player: class_1657, livingEntity: class_1309, interactionHand: class_1268): class_1269? {
        // Only an empty box can capture, and only a mob.
        if (itemStack.method_58694(NewInBox.BOX_ENTITY) == null && livingEntity is class_1308) {
            // A mob whose method_6032 is above 10 is refused. For example, 12 is rejected, while
            // exactly 10 passes.
            if (livingEntity.method_6032() > 10f) {
                // The message is sent only on the server, so the player gets it once,
                // and the 10-tick cooldown stops repeated attempts.
                if (!player.method_37908().field_9236) player.method_7353(class_2561.method_43471("extra.new_in_box.too_much_health"), false)
                player.method_7357().method_62835(itemStack, 10)
                return class_1269.field_5814
            }

            if (NewInBox.DEMO_MODE() && !livingEntity.method_6059(NewInBox.FIGURINE_EFFECT.ref())) {
                if (!player.method_37908().field_9236) player.method_7353(class_2561.method_43471("extra.new_in_box.demo_mode"), false)
                player.method_7357().method_62835(itemStack, 10)
                return class_1269.field_5814
            }

            // The mob is saved before anything changes, then one empty box is used up. A new
            // filled stack carries the saved data, a name and the type id.
            val output = class_11362.method_71458(class_8942.field_60348)
            livingEntity.method_5662(output)
            itemStack.method_7934(1)
            val newItem = class_1799(this)
            newItem.method_57379(NewInBox.BOX_ENTITY, output.method_71475())
            newItem.method_57379(class_9334.field_50239, class_2561.method_43469("item.new_in_box.box_with", livingEntity.method_5477()))
            newItem.method_57379(NewInBox.BOX_TYPE, class_7923.field_41177.method_10221(livingEntity.method_5864()))
            // If method_7270 refuses the new stack, it goes to method_7328 instead.
            if (!player.method_7270(newItem)) player.method_7328(newItem, false)
            // The mob is removed only after its data is copied onto the stack.
            livingEntity.method_5650(class_1297.class_5529.field_26999)
        }
        return class_1269.field_5811
    }

    override fun method_7712(blockPlaceContext: class_1750): class_1269? {
        val level = blockPlaceContext.method_8045()
        // Only the server side with a filled box spawns anything; otherwise normal placement
        // runs.
        if (level is class_3218 && blockPlaceContext.method_8041().method_58694(NewInBox.BOX_ENTITY) != null) {
            // The stored data is read back with the level's registries.
            val input = class_11352.method_71417(
                class_8942.field_60348,
                level.method_30349(),
                blockPlaceContext.method_8041().method_58694(NewInBox.BOX_ENTITY)!!.method_68571().get()
            )
            // This throws if the box has no type; an unregistered id fails.
            val type = class_7923.field_41177.method_10223(blockPlaceContext.method_8041().method_58694(NewInBox.BOX_TYPE)!!).orElse(null)?.comp_349() ?: return class_1269.field_5814
            // The block is placed first, so a box that can't be placed keeps its mob.
            if (super.method_7712(blockPlaceContext) != class_1269.field_5812) return class_1269.field_5814
            // If creation returns null, nothing spawns, but the block placed above stays.
            val entity = type.method_5883(level, class_3730.field_16465)
            if (entity != null) {
                if (entity is class_1309) {
                    val pos = blockPlaceContext.method_8037().method_46558()
                    entity.method_5651(input)
                    // After method_5651 loads the stored data, a random UUID replaces the saved
                    // one. Releasing the same data twice therefore doesn't reuse an id.
                    entity.method_5826(UUID.randomUUID())
                    entity.method_6092(NewInBox.figurine())
                    entity.method_6092(NewInBox.fireResistance())
                    // The entity sits 0.45 below the y of method_46558's position. For a y of 64.5
                    // that is 64.05.
                    entity.method_5859(pos.field_1352, pos.field_1351 - 0.45, pos.field_1350)
                    // It faces the opposite of the placement direction, with pitch 0.
                    entity.method_64578(blockPlaceContext.method_8042().method_10153().method_10144(), 0f)
                    if (entity is class_1308) {
                        // This runs only for entities that are class_1308.
                        entity.method_5977(true)
                        entity.method_5971()
                    }
                    level.method_8649(entity)
                }
            }

            // The block stays even if no entity spawned.
            return class_1269.field_5812
        } else {
            return super.method_7712(blockPlaceContext)
        }
    }

    override fun method_7709(blockPlaceContext: class_1750, blockState: class_2680): Boolean {
        // Placement is allowed when method_20360 is false, or when the state passes method_26184
        // at the clicked position.
        return !this.method_20360() || blockState.method_26184(blockPlaceContext.method_8045(), blockPlaceContext.method_8037())
    }
}
