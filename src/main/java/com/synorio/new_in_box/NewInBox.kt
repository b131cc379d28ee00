/*
 * Registers the mod's box block, its block item, two component types and the figurine status
 * effect when Fabric calls onInitialize. It keeps them in fields that the rest of the mod and the
 * tests read. Those lateinit fields throw if they are read before onInitialize has run. The block
 * is registered first because the item is built around the block object that its registration
 * returns. Every id comes from location, so all of them sit under the new_in_box namespace.
 */
package com.synorio.new_in_box

import com.mojang.serialization.Codec
import com.synorio.new_in_box.block.BoxBlock
import com.synorio.new_in_box.effect.FigurineEffect
import com.synorio.new_in_box.item.BoxBlockItem
import net.fabricmc.api.ModInitializer
import net.minecraft.class_1291
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2487
import net.minecraft.class_2960
import net.minecraft.class_4970
import net.minecraft.class_5321
import net.minecraft.class_6880
import net.minecraft.class_7923
import net.minecraft.class_7924
import net.minecraft.class_9331

/** The main entrypoint. */
object NewInBox : ModInitializer {
    lateinit var BOX_ITEM: BoxBlockItem
    lateinit var BOX_TYPE: class_9331<class_2960>
    lateinit var BOX_ENTITY: class_9331<class_2487>
    lateinit var FIGURINE_EFFECT: Registered<class_1291>

    override fun onInitialize() {
        val box = location("box")
        val block = class_2378.method_10230(
            class_7923.field_41175, box,
            BoxBlock(class_4970.class_2251.method_9637().method_63500(class_5321.method_29179(class_7924.field_41254, box)))
        )
        BOX_ITEM = class_2378.method_10230(
            class_7923.field_41178, box,
            BoxBlockItem(block, class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, box)).method_63685())
        )
        BOX_TYPE = component("box_type", class_2960.field_25139)
        BOX_ENTITY = component("box_entity", class_2487.field_25128)
        // Keeps the reference that registration returns, because figurine() and the tests need
        // that reference rather than the bare effect to build or look up effect instances.
        FIGURINE_EFFECT = Registered(class_2378.method_47985(class_7923.field_41174, location("figurine"), FigurineEffect()))
    }

    /**
     * Builds a component type that carries the given codec, registers it in class_7923.field_49658
     * under new_in_box:<path>, and returns the type itself.
     */
    private fun <T> component(path: String, codec: Codec<T>): class_9331<T> =
        class_2378.method_10230(class_7923.field_49658, location(path), class_9331.method_57873<T>().method_57881(codec).method_57880())

    fun location(path: String): class_2960 = class_2960.method_60655("new_in_box", path)

    fun figurine() = class_1293(FIGURINE_EFFECT.ref(), class_1293.field_42106)

    fun fireResistance() = class_1293(class_1294.field_5918, class_1293.field_42106)

    // On with -Dnew_in_box.demo_mode=true.
    fun DEMO_MODE() = System.getProperty("new_in_box.demo_mode").toBoolean()

    class Registered<T>(private val reference: class_6880<T>) { fun ref() = reference }
}
