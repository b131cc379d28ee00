/*
 * Checks the box mod on the level, player and pig that each test's Scene creates, after the mod
 * has been started once. The tests drive it through Scene's helpers: hold puts an empty box in
 * slot 0, capture uses slot 0 on a mob, place puts slot 0 down at pos, and use clicks the block
 * standing there. They cover registration, capture and its refusals, release on placement, outline
 * shapes, stepping in and out, packing, breaking and the figurine effect's tick.
 */
package com.synorio.new_in_box

import Scene
import com.synorio.new_in_box.block.BoxBlock
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import startMod

/**
 * This is lazy at file level so the mod starts only once per JVM, even though JUnit builds a new
 * test instance, and so a new Scene, for each test.
 */
private val started by lazy { startMod() }

class NewInBoxTest : Scene() {
    private val block = started.let { class_7923.field_41175.method_10223(NewInBox.location("box")).get().comp_349() }
    private val pig = spawn("pig")

    private fun place() = place(class_2350.field_11034)

    /**
     * Captures the pig with a fresh empty box, places the box facing east, and returns the newest
     * entity, which is the mob the box let out.
     */
    private fun placeFigurine() = hold().also { capture(pig); place() }.let { level.entities.last() as class_1308 }

    private fun assertBoxed(mob: class_1309) {
        assertEquals(class_2561.method_43469("item.new_in_box.box_with", mob.method_5477()), player.inventory[0]!!.method_58694(class_9334.field_50239))
        assertFalse(mob in level.entities)
    }

    @Test
    fun load() {
        assertEquals(
            listOf(NewInBox.BOX_ITEM, NewInBox.FIGURINE_EFFECT.ref().comp_349(), NewInBox.BOX_TYPE, NewInBox.BOX_ENTITY),
            listOf(class_7923.field_41178 to "box", class_7923.field_41174 to "figurine", class_7923.field_49658 to "box_type", class_7923.field_49658 to "box_entity")
                .map { (registry, path) -> registry.method_10223(NewInBox.location(path)).get().comp_349() }
        )
    }

    @Test
    fun capture() {
        val empty = hold()
        capture(pig)
        assertBoxed(pig)
        assertEquals(0, empty.count)
        assertEquals(class_2960("minecraft", "pig"), player.inventory[0]!!.method_58694(NewInBox.BOX_TYPE))
        // A filled box does nothing.
        val other = spawn("pig")
        capture(other)
        assertTrue(other in level.entities)
        // With a full inventory it is dropped.
        player.inventory.fill(player.inventory[0])
        // Every slot now holds the filled box, so a fresh empty stack is passed here, because the
        // filled one in slot 0 would be refused.
        NewInBox.BOX_ITEM.method_7847(class_1799(NewInBox.BOX_ITEM), player, other, class_1268.field_5808)
        assertTrue(level.entities.last() is class_1542)
    }

    @Test
    fun captureRefusesOverTenHealthAndInDemoModeAllButFigurines() {
        val zombie = spawn("zombie")
        hold()
        assertEquals(class_1269.field_5814, capture(zombie))
        // Zombies are registered in class_7923.field_41177 with 20 health, so this refusal also
        // leaves a 10-tick cooldown on the box item.
        assertTrue(zombie in level.entities && player.method_7357().ticks[NewInBox.BOX_ITEM] == 10)
        System.setProperty("new_in_box.demo_mode", "true")
        // The property is cleared in finally, so a failing assertion cannot leave later tests in
        // demo mode.
        try {
            assertEquals(class_1269.field_5814, capture(pig))
            pig.method_6092(NewInBox.figurine())
            capture(pig)
            assertFalse(pig in level.entities)
        } finally {
            System.clearProperty("new_in_box.demo_mode")
        }
        assertEquals(listOf("too_much_health", "demo_mode").map { class_2561.method_43471("extra.new_in_box.$it") }, player.messages)
    }

    @Test
    fun placeBringsTheMobBack() {
        pig.health = 7f
        val figurine = placeFigurine()
        assertEquals(class_2350.field_11034, level.method_8320(pos).method_11654(BoxBlock.FACING))
        // Health 7 survives the round trip, and the mob stands at the centre of pos in x and z,
        // 0.05 above its floor, turned to yaw 90.
        assertEquals(listOf(7f, 0.5f, 64.05f, 0.5f, 90f), listOf(figurine.health, figurine.x.toFloat(), figurine.y.toFloat(), figurine.z.toFloat(), figurine.yaw))
        assertTrue(figurine.method_6059(NewInBox.FIGURINE_EFFECT.ref()) && figurine.method_6059(class_1294.field_5918))
        assertTrue(figurine.method_5987() && figurine.persistent && figurine.uuid != pig.uuid)
        // A filled box is not placed on a block; an empty box places the block only.
        hold()
        capture(figurine)
        assertEquals(class_1269.field_5814, place())
        // Clears pos, because class_1747's placement refuses any position that is not air.
        level.method_8501(pos, class_2246.field_10124.method_9564())
        hold()
        place()
        assertEquals(listOf(player), level.entities)
    }

    @Test
    fun shape() {
        fun shape(facing: class_2350) = block.method_9530(block.method_9564().method_11657(BoxBlock.FACING, facing), level, pos, class_3726())!!.boxes
        // North matches south and west matches east, so the shape has only two orientations.
        assertEquals(listOf(shape(class_2350.field_11043), shape(class_2350.field_11039)), listOf(shape(class_2350.field_11035), shape(class_2350.field_11034)))
        val east = shape(class_2350.field_11034)
        assertEquals(listOf(0.25, 0.125, 0.75, 0.875), listOf(east.minOf { it.minX }, east.minOf { it.minZ }, east.maxOf { it.maxX }, east.maxOf { it.maxZ }))
        assertEquals(class_259.method_1077().boxes, shape(class_2350.field_11036))
    }

    @Test
    fun stepInAndOut() {
        hold()
        place()
        use()
        // Stepping in puts the player at the centre of the block's floor at yaw 90. Scale 0.4
        // means that its effects' scale modifiers add -0.6 to the base of 1 in scale().
        assertEquals(listOf(0.5, 64.0, 0.5, 90.0, 0.4), listOf(player.x, player.y, player.z, player.yaw.toDouble(), player.scale()))
        use()
        assertEquals(listOf(-0.5, 64.5, 0.5, 1.0), listOf(player.x, player.y, player.z, player.scale()))
    }

    @Test
    fun pack() {
        val figurine = placeFigurine()
        // A zombie stands on the same spot and stays, so packing boxes only the figurine.
        val zombie = spawn("zombie").apply { method_5859(0.5, 64.0, 0.5) }
        player.sneaking = true
        use()
        assertEquals(class_2246.field_10124.method_9564(), level.method_8320(pos))
        assertEquals(listOf(player, zombie), level.entities)
        assertBoxed(figurine)
        assertFalse(figurine.method_6059(NewInBox.FIGURINE_EFFECT.ref()))
        // With no mob the box is empty; with a full inventory it lies at the block centre.
        hold()
        place()
        // Empty boxes with count 1 fill every slot, so class_1657.method_7270 finds no free slot
        // for the packed box.
        player.inventory.fill(class_1799(NewInBox.BOX_ITEM))
        use()
        val dropped = level.entities.last() as class_1542
        assertEquals(listOf(0.5, 64.5, 0.5), listOf(dropped.x, dropped.y, dropped.z))
        assertNull(dropped.stack.method_58694(NewInBox.BOX_ENTITY))
    }

    @Test
    fun breakGivesTheAiBack() {
        val figurine = placeFigurine()
        block.method_9585(level, pos, level.method_8320(pos))
        assertFalse(figurine.method_5987() || figurine.method_6059(class_1294.field_5918))
    }

    @Test
    fun figurineEffect() {
        val figurine = placeFigurine()
        figurine.method_33572(true)
        level.tick()
        // Fire resistance here has no modifiers and never ticks, so the scale of 0.4, the -5 and
        // the fire going out all come from the figurine effect.
        assertEquals(listOf(0.4, -5.0, 0.0), listOf(figurine.scale(), figurine.field_6191.toDouble(), if (figurine.onFire) 1.0 else 0.0))
    }
}
