/*
 * Gson model for the nested query, results, channel, item and condition JSON of a weather
 * response. Every level is nullable as parsed, and each public getter unwraps with !!, so reading
 * temperature or code when any level or field is missing throws NullPointerException instead of
 * returning null.
 */
package co.talnenex.cake.model.yql

import com.google.gson.annotations.SerializedName

data class ApiWeather(@SerializedName("query")  private val query: Query?) {
    data class Query(@SerializedName("results") private val rawResults: Results?) {
        class Results(@SerializedName("channel") private val rawChannel: Channel?) {
            class Channel(@SerializedName("item") private val rawItem: Item?) {
                class Item(@SerializedName("condition") private val rawCondition: Condition?) {
                    class Condition(
                            @SerializedName("temp")
                            private val temp: String?,
                            @SerializedName("code")
                            private val rawCode: Int?
                    ) {
                        val temperature : String
                            get() = temp!!

                        val code : Int
                            get() = rawCode!!
                    }
                    val condition: Condition
                        get() = rawCondition!!
                }
                val item: Item
                    get() = rawItem!!
            }
            val channel: Channel
                get() = rawChannel!!
        }
        val results: Results
            get() = rawResults!!
    }

    /**
     * Shortcuts that walk the whole nesting to the condition, used by WeatherRepository.
     */
    val temperature: String
        get() = query!!.results.channel.item.condition.temperature

    val code: Int
        get() = query!!.results.channel.item.condition.code
}
