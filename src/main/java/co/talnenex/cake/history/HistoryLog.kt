/*
 * Keeps a capped text log of "EVENT ClassName" entries and sends the log to onUpdate on every
 * record.
 */
package co.talnenex.cake.history

class HistoryLog(private val onUpdate: (String) -> Unit, private val maxLength: Int) {
    private val events = mutableListOf<String>()

    fun recordEvent(event: String, component: Any) {
        events.add("$event ${component.javaClass.simpleName}")
        val log = events.joinToString(", ").takeLast(maxLength)
        // At most one oldest entry is dropped per call.
        if (events.joinToString(", ").length > maxLength) {
            events.removeAt(0)
        }
        onUpdate(log)
    }
}
