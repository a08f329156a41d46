package app.script

/**
 * The values of the small script evaluator whose array operations (filter / every / some / reduce)
 * sit in app.util.ViewHelpers: a value is a number, an array with holes, a function, or a control
 * value (an evaluation that ended without a value, e.g. an error or a break).
 */
open class Value {
    /** Truthiness as the array operations test it. */
    open fun asBoolean(): Boolean = true
}

class NumberValue(val number: Double) : Value() {
    override fun asBoolean(): Boolean = number != 0.0 && !number.isNaN()
    override fun toString(): String = number.toString()
}

class BooleanValue(val value: Boolean) : Value() {
    override fun asBoolean(): Boolean = value
}

/** The end of an evaluation without a value (an error, return or break); never stored in arrays. */
open class ControlValue(val message: String? = null) : Value() {
    override fun asBoolean(): Boolean = false
}

/** A sparse array: positions never set are holes (hasElement false). */
class ArrayValue : Value() {
    private val elements = java.util.TreeMap<Int, Value?>()
    private var size = 0

    fun length(): Int = size
    fun hasElement(index: Int): Boolean = elements.containsKey(index)
    fun getElement(index: Int): Value? = elements[index]
    fun setElement(index: Int, value: Value?) {
        elements[index] = value
        if (index >= size) size = index + 1
    }
    fun removeElement(index: Int) {
        elements.remove(index)
    }
    /** The indices of the present elements, in order (boxed). */
    fun indexIterator(): Iterator<Any?> = ArrayList<Any?>(elements.keys).iterator()
}

/** A callable value: the environment it runs in and its argument list. */
abstract class FunctionValue : Value() {
    abstract fun call(environment: ScriptEnvironment, args: List<Value?>): Value
}

/** Evaluates values: a plain value evaluates to itself. */
open class ScriptEnvironment {
    open fun evaluate(value: Value): Value? = value
}

/** The flag store ViewHelpers reads (its ValueSupplier side): one current flag value. */
class FeatureFlags : java.util.function.Supplier<FeatureFlags.Flag> {
    class Flag(@Volatile var current: Any?) {
        fun value(): Any? = current
    }

    private val flag = Flag(null)

    override fun get(): Flag = flag

    companion object {
        @JvmField
        val instance = FeatureFlags()
    }
}
