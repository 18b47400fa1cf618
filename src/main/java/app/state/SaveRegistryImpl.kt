/*
 * Holds previously saved values per key together with the value providers registered per key.
 * consumeRestored hands the restored values out one at a time, and performSave merges the restored
 * map with fresh provider output. Each key maps to a list, so several providers can share it, and
 * every non-null saved value must pass the validator.
 */
package app.state

class SaveRegistryImpl(
    savedValues: Map<String, List<Any?>>?,
    private val validator: (Any) -> Boolean
) : SaveRegistry {

    private val restored: MutableMap<String, List<Any?>> = savedValues?.toMutableMap() ?: mutableMapOf()

    private val providers = mutableMapOf<String, MutableList<() -> Any?>>()

    override fun canSave(value: Any) = validator(value)

    override fun performSave(): Map<String, List<Any?>> {
        return restored.toMutableMap().apply {
            providers.forEach { (key, list) ->
                val result = if (list.size == 1) {
                    val value = list[0]()
                    value?.let {
                        check(canSave(value)) { "item can't be saved" }
                        listOf<Any?>(value)
                    }
                } else {
                    List(list.size) { index ->
                        list[index]()?.also { check(canSave(it)) { "item can't be saved" } }
                    }
                }
                if (result != null) {
                    put(key, result)
                }
            }
        }
    }

    override fun consumeRestored(key: String): Any? {
        // Removing the list and putting back its tail means a key restored as [a, b] yields a,
        // then b, then null.
        return restored.remove(key)?.let { list ->
            if (list.isNotEmpty()) {
                list[0].also {
                    if (list.size > 1) {
                        restored[key] = list.subList(1, list.size)
                    }
                }
            } else {
                null
            }
        }
    }

    override fun registerProvider(key: String, valueProvider: () -> Any?): SaveRegistry.Entry {
        require(key.isNotBlank()) { "Registered key is empty or blank" }
        val list = providers.getOrPut(key) { ArrayList() }
        list += valueProvider
        return object : SaveRegistry.Entry {
            override fun unregister() {
                // Removes only this provider; the key stays registered while other providers
                // remain under it.
                providers.remove(key)?.also { list ->
                    list.remove(valueProvider)
                    if (list.isNotEmpty()) {
                        providers[key] = list
                    }
                }
            }
        }
    }
}
