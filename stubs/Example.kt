// Example, out of the jar: starts the mod as Fabric Loader does and plays a player's actions.
import com.synorio.new_in_box.NewInBox
import net.fabricmc.api.ModInitializer
import net.minecraft.*

fun startMod() {
    val json = ModInitializer::class.java.getResource("/fabric.mod.json")!!.readText()
    // Needs this exact spacing and a kotlin adapter entry to find the class; Fabric Loader parses
    // fabric.mod.json as JSON, so layout does not matter there.
    val main = Regex(""""main": \[\{ "adapter": "kotlin", "value": "(.+?)"""").find(json)!!.groupValues[1]
    (Class.forName(main).getField("INSTANCE").get(null) as ModInitializer).onInitialize()
}

/** A server level with one player, who acts on the block at pos with the stack in its first slot. */
open class Scene {
    val level = class_3218()
    val player = class_1657(level).also { level.method_8649(it) }
    val pos = class_2338(0, 64, 0)

    fun spawn(name: String) = (class_7923.field_41177.method_10223(class_2960("minecraft", name)).get().comp_349()
        .method_5883(level, class_3730.field_16465) as class_1309).also { level.method_8649(it) }

    fun hold() = class_1799(NewInBox.BOX_ITEM).also { player.inventory[0] = it }

    fun capture(mob: class_1309) = NewInBox.BOX_ITEM.method_7847(player.inventory[0]!!, player, mob, class_1268.field_5808)

    fun place(facing: class_2350) = NewInBox.BOX_ITEM.method_7712(class_1750(level, player.inventory[0]!!, pos, facing))

    fun use() = level.method_8320(pos).let { it.method_26204().method_55766(it, level, pos, player, class_3965()) }
}

fun main() = with(Scene()) {
    startMod()
    val pig = spawn("pig")
    hold()
    fun where(e: class_1309) = "at (${e.x}, ${e.y}, ${e.z}) scale ${e.scale()}"
    fun show(step: String) = println("$step: holds ${player.inventory.filter { it != null && it.count > 0 }.map { it!!.components.values }}; player " +
        where(player) + "; mobs " + level.entities.filterIsInstance<class_1308>().map { "${it.method_5477()} ${where(it)} AI off ${it.method_5987()}" })
    capture(pig)
    show("capture")
    place(class_2350.field_11043)
    show("place")
    level.tick()
    show("tick")
    use()
    show("step in")
    use()
    show("step out")
    player.sneaking = true
    use()
    show("pack")
}
