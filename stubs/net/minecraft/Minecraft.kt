// Plain stand-in for Minecraft 1.21.6+ (intermediary names), which no registry serves: only what
// new_in_box, its tests and the example call.

package net.minecraft

import com.mojang.serialization.Codec
import org.joml.Vector3f
import java.util.Optional
import java.util.UUID

data class class_2960(val namespace: String, val path: String) {
    companion object {
        val field_25139 = object : Codec<class_2960> {}
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

class class_2487 : HashMap<String, Any>() {
    fun method_68571() = Optional.of(this)
    companion object { val field_25128 = object : Codec<class_2487> {} }
}

object class_8942 { val field_60348 = this }

object class_5455

class class_11362(private val tag: class_2487) {
    fun method_71475() = tag
    companion object { fun method_71458(reporter: class_8942) = class_11362(class_2487()) }
}

class class_11352(val tag: class_2487) {
    companion object { fun method_71417(reporter: class_8942, registries: class_5455, tag: class_2487) = class_11352(tag) }
}

open class class_6880<T>(private val value: T) {
    fun comp_349() = value
    class class_6883<T>(value: T) : class_6880<T>(value)
}

class class_5321<T> {
    companion object { fun <T> method_29179(registry: class_5321<class_2378<T>>, id: class_2960) = class_5321<T>() }
}

object class_7924 {
    val field_41254 = class_5321<class_2378<class_2248>>()
    val field_41197 = class_5321<class_2378<class_1792>>()
}

class class_2378<T> {
    private val entries = HashMap<class_2960, class_6880.class_6883<T>>()
    fun method_10221(value: T) = entries.entries.first { it.value.comp_349() == value }.key
    fun method_10223(id: class_2960) = Optional.ofNullable(entries[id])

    companion object {
        fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, value: T): T = value.also { method_47985(registry, id, it) }
        // Silently replaces an entry whose id is already taken, and the registry never freezes;
        // Minecraft's registry throws on a duplicate key or once it is frozen.
        fun <T> method_47985(registry: class_2378<T>, id: class_2960, value: T) = class_6880.class_6883(value).also { registry.entries[id] = it }
    }
}

object class_7923 {
    val field_41175 = class_2378<class_2248>()
    val field_41178 = class_2378<class_1792>()
    val field_41174 = class_2378<class_1291>()
    val field_49658 = class_2378<class_9331<*>>()
    val field_41177 = class_2378<class_1299<*>>().also {
        for ((name, health) in listOf("pig" to 10f, "zombie" to 20f))
            class_2378.method_10230(it, class_2960("minecraft", name), class_1299<class_1308> { type, level -> class_1308(type, level, health) })
    }
}

class class_9331<T> {
    class class_9332<T> {
        fun method_57881(codec: Codec<T>) = this
        fun method_57880() = class_9331<T>()
    }
    companion object { fun <T> method_57873() = class_9332<T>() }
}

object class_9334 { val field_50239 = class_9331<class_2561>() }

data class class_2561(val key: String, val args: List<Any>) {
    companion object {
        fun method_43471(key: String) = class_2561(key, listOf())
        fun method_43469(key: String, vararg args: Any) = class_2561(key, args.toList())
    }
}

data class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    fun method_61889(d: Double) = method_1031(d, d, d)
}

data class class_2338(val x: Int, val y: Int, val z: Int) {
    fun method_46558() = class_243(x + 0.5, y + 0.5, z + 0.5)
    fun method_10264() = y
}

data class class_238(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double) {
    fun contains(e: class_1297) = e.x in minX..<maxX && e.y in minY..<maxY && e.z in minZ..<maxZ
    companion object {
        fun method_29968(c: class_243) = class_238(c.field_1352, c.field_1351, c.field_1350, c.field_1352 + 1, c.field_1351 + 1, c.field_1350 + 1)
    }
}

enum class class_2350(private val x: Int, private val y: Int, private val z: Int, private val yaw: Float) {
    field_11033(0, -1, 0, 0f), field_11036(0, 1, 0, 0f), field_11043(0, 0, -1, 180f),
    field_11035(0, 0, 1, 0f), field_11039(-1, 0, 0, 90f), field_11034(1, 0, 0, 270f);

    fun method_10153() = entries[ordinal xor 1]
    fun method_23955() = Vector3f(x.toFloat(), y.toFloat(), z.toFloat())
    fun method_10144() = yaw
}

class class_265(val boxes: List<class_238>)

object class_259 {
    fun method_1081(x1: Double, y1: Double, z1: Double, x2: Double, y2: Double, z2: Double) = class_265(listOf(class_238(x1, y1, z1, x2, y2, z2)))
    fun method_17786(first: class_265, vararg others: class_265) = class_265(first.boxes + others.flatMap { it.boxes })
    fun method_1077() = method_1081(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)

    // NORTH, then a quarter clockwise a step
    fun method_66501(shape: class_265): Map<class_2350, class_265> {
        var turned = shape
        return listOf(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039).associateWith {
            turned.also { s -> turned = class_265(s.boxes.map { class_238(1 - it.maxZ, it.minY, it.minX, 1 - it.minZ, it.maxY, it.maxX) }) }
        }
    }
}

class class_2754<T>

object class_2741 { val field_12481 = class_2754<class_2350>() }

/**
 * Holds only the values set through method_11657, since method_9515's builder records nothing.
 * Minecraft's state carries each declared property and throws when an undeclared one is read or
 * set.
 */
data class class_2680(private val block: class_2248, private val values: Map<class_2754<*>, Any?>) {
    fun method_26204() = block
    fun <T> method_11654(property: class_2754<T>) = values[property] as T
    fun <T> method_11657(property: class_2754<T>, value: T) = copy(values = values + (property to value))
    /**
     * Always true without asking the block; Minecraft's state passes this question on to its
     * block.
     */
    fun method_26184(level: class_1922, pos: class_2338) = true
}

class class_2689<O, S>(private val defaultState: S) {
    fun method_11664() = defaultState
    class class_2690<O, S> { fun method_11667(vararg property: class_2754<*>) = this }
}

abstract class class_4970 {
    class class_2251 {
        fun method_63500(key: class_5321<class_2248>) = this
        fun method_22488() = this
        companion object { fun method_9637() = class_2251() }
    }
}

open class class_2248(settings: class_4970.class_2251) : class_4970() {
    protected val field_10647 = class_2689<class_2248, class_2680>(class_2680(this, mapOf()))
    private var defaultState = field_10647.method_11664()

    init { method_9515(class_2689.class_2690()) }

    protected fun method_9590(state: class_2680) { defaultState = state }
    fun method_9564() = defaultState
    open fun method_9515(builder: class_2689.class_2690<class_2248?, class_2680?>) {}
    open fun method_9530(state: class_2680, level: class_1922, pos: class_2338, context: class_3726): class_265? = class_259.method_1077()
    open fun method_9605(context: class_1750): class_2680? = defaultState
    open fun method_55766(state: class_2680, level: class_1937, pos: class_2338, player: class_1657, hit: class_3965): class_1269? = class_1269.field_5811
    open fun method_9585(level: class_1936, pos: class_2338, state: class_2680) {}
}

object class_2246 {
    val field_10124 = class_2248(class_4970.class_2251())
}

enum class class_1269 { field_5812, field_5814, field_5811 }
enum class class_1268 { field_5808 }
enum class class_3730 { field_16465 }
class class_3726
class class_3965

typealias class_1922 = class_1937
typealias class_1936 = class_1937

open class class_1937(val field_9236: Boolean) {
    val entities = ArrayList<class_1297>()
    private val states = HashMap<class_2338, class_2680>()
    fun method_8320(pos: class_2338) = states[pos] ?: class_2246.field_10124.method_9564()
    fun method_8501(pos: class_2338, state: class_2680) { states[pos] = state }
    /**
     * Adds every entity, even one whose UUID is already in the level; Minecraft's server level
     * refuses such an entity.
     */
    fun method_8649(entity: class_1297) = entities.add(entity)
    fun method_30349() = class_5455
    fun <T : class_1297> method_18467(type: Class<T>, box: class_238) = entities.filterIsInstance(type).filter { box.contains(it) }
}

class class_3218 : class_1937(false) {
    fun tick() = entities.toList().forEach { it.tick(this) }
}

class class_1299<T : class_1297>(private val factory: (class_1299<T>, class_1937) -> T) {
    fun method_5883(level: class_1937, reason: class_3730): T? = factory(this, level)
}

open class class_1297(private val level: class_1937) {
    var x = 0.0
    var y = 0.0
    var z = 0.0
    var yaw = 0f
    var uuid: UUID = UUID.randomUUID()
    var onFire = false

    fun method_37908() = level
    fun method_5859(x: Double, y: Double, z: Double) { this.x = x; this.y = y; this.z = z }
    fun method_36456(yaw: Float) { this.yaw = yaw }
    fun method_64578(yaw: Float, pitch: Float) { this.yaw = yaw }
    fun method_5826(uuid: UUID) { this.uuid = uuid }
    fun method_33572(onFire: Boolean) { this.onFire = onFire }
    fun method_5650(reason: class_5529) { level.entities -= this }
    open fun tick(level: class_3218) {}

    enum class class_5529 { field_26999 }
}

open class class_1309(private val type: class_1299<*>?, level: class_1937, var health: Float = 20f) : class_1297(level) {
    val effects = LinkedHashMap<class_6880<class_1291>, class_1293>()

    fun method_5864() = type!!
    fun method_5477() = class_7923.field_41177.method_10221(method_5864()).let { class_2561.method_43471("entity.${it.namespace}.${it.path}") }
    fun method_6032() = health
    fun method_5636(yaw: Float) {}
    fun method_6059(effect: class_6880<class_1291>) = effect in effects
    fun method_6016(effect: class_6880<class_1291>) { effects.remove(effect) }
    fun method_6092(instance: class_1293) { effects[instance.effect] = instance }

    fun scale() = 1 + effects.keys.sumOf { it.comp_349().modifiers[class_5134.field_47760] ?: 0.0 }

    /**
     * Writes only UUID and Health, and method_5651 reads back only these; Minecraft's entity also
     * saves position, rotation and active effects, among much else.
     */
    fun method_5662(output: class_11362) {
        output.method_71475() += mapOf("UUID" to uuid, "Health" to health)
    }

    fun method_5651(input: class_11352) {
        uuid = input.tag["UUID"] as UUID
        health = input.tag["Health"] as Float
    }

    override fun tick(level: class_3218) {
        for (instance in effects.values.toList()) {
            val effect = instance.effect.comp_349()
            // Durations never run down here; in Minecraft a finite effect wears off.
            if (effect.method_5552(instance.duration, 0) && !effect.method_5572(level, this, 0)) effects.remove(instance.effect)
        }
    }
}

open class class_1308(type: class_1299<*>, level: class_1937, health: Float) : class_1309(type, level, health) {
    var field_6191 = 0
    var noAi = false
    var persistent = false

    fun method_5977(noAi: Boolean) { this.noAi = noAi }
    fun method_5987() = noAi
    fun method_5971() { persistent = true }
}

class class_1657(level: class_1937) : class_1309(null, level) {
    var sneaking = false
    val inventory = arrayOfNulls<class_1799>(36)
    val messages = ArrayList<class_2561>()
    val itemCooldowns = class_1796()

    fun method_18276() = sneaking
    fun method_7353(text: class_2561, overlay: Boolean) { messages += text }
    fun method_7357() = itemCooldowns

    fun method_7270(stack: class_1799): Boolean {
        // Takes the first null or emptied slot and never merges into a matching stack, which
        // Minecraft's inventory tries first.
        val slot = inventory.indexOfFirst { it == null || it.count <= 0 }
        if (slot >= 0) inventory[slot] = stack
        return slot >= 0
    }

    /**
     * Drops the item at the player's own position with no motion; Minecraft starts it just below
     * eye height and throws it.
     */
    fun method_7328(stack: class_1799, retainOwnership: Boolean) = method_37908().method_8649(class_1542(method_37908(), x, y, z, stack))
}

class class_1796 {
    val ticks = HashMap<class_1792, Int>()
    fun method_62835(stack: class_1799, ticks: Int) { this.ticks[stack.item] = ticks }
}

class class_1542(level: class_1937, x: Double, y: Double, z: Double, val stack: class_1799) : class_1297(level) {
    init { method_5859(x, y, z) }
}

enum class class_4081 { field_18273 }

object class_5134 { val field_47760 = class_2960("minecraft", "scale") }

class class_1322 { enum class class_1323 { field_6330 } }

open class class_1291(category: class_4081, colour: Int) {
    val modifiers = HashMap<class_2960, Double>()
    fun method_5566(attribute: class_2960, id: class_2960, amount: Double, operation: class_1322.class_1323) = apply { modifiers[attribute] = amount }
    open fun method_5572(level: class_3218, entity: class_1309, amplifier: Int) = true
    open fun method_5552(duration: Int, amplifier: Int) = false
}

class class_1293(val effect: class_6880<class_1291>, val duration: Int) {
    companion object { const val field_42106 = -1 }
}

object class_1294 {
    val field_5918 = class_6880.class_6883(class_1291(class_4081.field_18273, 0))
}

open class class_1792(settings: class_1793) {
    open fun method_7847(stack: class_1799, player: class_1657, entity: class_1309, hand: class_1268): class_1269? = class_1269.field_5811

    class class_1793 {
        fun method_7889(maxCount: Int) = this
        fun method_63686(key: class_5321<class_1792>) = this
        fun method_63685() = this
    }
}

open class class_1747(private val block: class_2248, settings: class_1792.class_1793) : class_1792(settings) {
    fun method_20360() = true

    /**
     * Places only on air at the given position and always takes one item; Minecraft's block item
     * also replaces replaceable blocks, skips the decrement in creative and calls the block's
     * placed hook.
     */
    open fun method_7712(context: class_1750): class_1269? {
        val state = block.method_9605(context)
        val taken = context.method_8045().method_8320(context.method_8037()).method_26204() != class_2246.field_10124
        if (state == null || taken || !method_7709(context, state)) return class_1269.field_5814
        context.method_8045().method_8501(context.method_8037(), state)
        context.method_8041().method_7934(1)
        return class_1269.field_5812
    }

    open fun method_7709(context: class_1750, state: class_2680) = state.method_26184(context.method_8045(), context.method_8037())
}

class class_1799(val item: class_1792) {
    var count = 1
    val components = LinkedHashMap<class_9331<*>, Any>()
    /**
     * Sees only the components set on this stack; Minecraft's stack falls back to its item's
     * default components.
     */
    fun <T> method_58694(type: class_9331<T>) = components[type] as T?
    fun <T> method_57379(type: class_9331<T>, value: T) { components[type] = value as Any }
    fun method_7934(n: Int) { count -= n }
}

class class_1750(private val level: class_1937, private val stack: class_1799, private val pos: class_2338, private val facing: class_2350) {
    fun method_8045() = level
    fun method_8041() = stack
    fun method_8037() = pos
    fun method_8042() = facing
}
