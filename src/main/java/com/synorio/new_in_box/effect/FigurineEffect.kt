/*
 * Defines the figurine status effect. While it lasts, it adds a scaling modifier to its holder,
 * lowers a mob's field_6191 every tick, and calls method_33572(false) on any holder that also has
 * field_5918.
 */
package com.synorio.new_in_box.effect

import com.synorio.new_in_box.NewInBox
import net.minecraft.class_1291
import net.minecraft.class_1294
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1322
import net.minecraft.class_3218
import net.minecraft.class_4081
import net.minecraft.class_5134

class FigurineEffect : class_1291(class_4081.field_18273, 0) {
    init {
        // Adds a -0.6 modifier with operation field_6330 to attribute field_47760 for as long as
        // the effect is active.
        method_5566(
            class_5134.field_47760,
            NewInBox.location("figurine_att_scale"),
            -0.6,
            class_1322.class_1323.field_6330
        )
    }

    override fun method_5572(serverLevel: class_3218, livingEntity: class_1309, amplifier: Int): Boolean {
        // Only mobs have field_6191 lowered, by 5 on each tick.
        if(livingEntity is class_1308)
            livingEntity.field_6191 -= 5

        if(livingEntity.method_6059(class_1294.field_5918))
            livingEntity.method_33572(false)

        return super.method_5572(serverLevel, livingEntity, amplifier)
    }

    /**
     * Returning true makes method_5572 run on every tick, whatever the duration or amplifier.
     */
    override fun method_5552(duration: Int, amplifier: Int): Boolean {
        return true
    }
}
