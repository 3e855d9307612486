/*
 * Turns the nested config types into JSON text columns and back with Gson, using one pair of
 * @TypeConverter methods per type that Room picks by matching parameter and return types. Writing
 * never yields SQL NULL, because a null object or list becomes an empty string. Reading reverses
 * this, giving null for single objects and an empty ArrayList for the two list types, so lists
 * never come back null. Each call builds a new Gson instance, so no state is shared between
 * conversions.
 */
package co.talnenex.cake.database

import androidx.room.TypeConverter
import co.talnenex.cake.common.model.AppFlowConfig
import co.talnenex.cake.common.model.CardStackConfigs
import co.talnenex.cake.common.model.ChargingScreenConfig
import co.talnenex.cake.common.model.ChooseSectionConfig
import co.talnenex.cake.common.model.MrecConfig
import co.talnenex.cake.common.model.NewsFeedConfig
import co.talnenex.cake.common.model.RateUsConfig
import co.talnenex.cake.common.model.ReferralShareTextConfig
import co.talnenex.cake.common.model.TaboolaConfig
import co.talnenex.cake.common.model.VideoConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {

    @TypeConverter
    fun appFlowConfigFromJson(data: String?): AppFlowConfig? {
        // A NULL column short-circuits to null without calling Gson. The empty string that
        // appFlowConfigToJson writes for null also parses to null, because Gson returns null on
        // empty input.
        return data?.let {
            // For a non-generic class the TypeToken yields the same Type as the class itself.
            // Malformed JSON throws JsonSyntaxException out of the DAO read.
            val type = object : TypeToken<AppFlowConfig?>() {}.type
            return@let Gson().fromJson(data, type)
        }
    }

    @TypeConverter
    fun cardStackConfigsFromJson(data: String?): CardStackConfigs? {
        return data?.let {
            val type = object : TypeToken<CardStackConfigs?>() {}.type
            return@let Gson().fromJson(data, type)
        }
    }

    @TypeConverter
    fun chargingScreenConfigFromJson(data: String?): ChargingScreenConfig? {
        return data?.let {
            val type = object : TypeToken<ChargingScreenConfig?>() {}.type
            return@let Gson().fromJson(data, type)
        }
    }

    @TypeConverter
    fun chooseSectionConfigFromJson(data: String?): ChooseSectionConfig? {
        return data?.let {
            val type = object : TypeToken<ChooseSectionConfig?>() {}.type
            return@let Gson().fromJson(data, type)
        }
    }

    @TypeConverter
    fun feedConfigListFromJson(data: String?): ArrayList<NewsFeedConfig> {
        // Never returns null: a NULL column, or "" that Gson parses to null, both fall through the
        // elvis operator to a new empty ArrayList.
        return data?.let {
            // The anonymous TypeToken subclass keeps NewsFeedConfig as the element type at
            // runtime. With the raw ArrayList class, Gson would build LinkedTreeMap elements
            // instead.
            val type = object : TypeToken<ArrayList<NewsFeedConfig?>?>() {}.type
            val list: ArrayList<NewsFeedConfig>? = Gson().fromJson(data, type)
            return@let list
        } ?: run { ArrayList() }
    }

    @TypeConverter
    fun taboolaConfigListFromJson(data: String?): ArrayList<TaboolaConfig> {
        // Follows the same null-to-empty-list rule as feedConfigListFromJson.
        return data?.let {
            val type = object : TypeToken<ArrayList<TaboolaConfig?>?>() {}.type
            val list: ArrayList<TaboolaConfig>? = Gson().fromJson(data, type)
            return@let list
        } ?: run { ArrayList() }
    }

    @TypeConverter
    fun mrecConfigFromJson(data: String?): MrecConfig? {
        return data?.let {
            val type = object : TypeToken<MrecConfig?>() {}.type
            return@let Gson().fromJson(data, type)
        }
    }

    @TypeConverter
    fun rateUsConfigFromJson(data: String?): RateUsConfig? {
        return data?.let {
            val type = object : TypeToken<RateUsConfig?>() {}.type
            return@let Gson().fromJson(data, type)
        }
    }

    @TypeConverter
    fun referralShareTextConfigFromJson(data: String?): ReferralShareTextConfig? {
        return data?.let {
            val type = object : TypeToken<ReferralShareTextConfig?>() {}.type
            return@let Gson().fromJson(data, type)
        }
    }

    @TypeConverter
    fun videoConfigFromJson(data: String?): VideoConfig? {
        return data?.let {
            val type = object : TypeToken<VideoConfig?>() {}.type
            return@let Gson().fromJson(data, type)
        }
    }

    @TypeConverter
    fun appFlowConfigToJson(appFlowConfig: AppFlowConfig?): String {
        return appFlowConfig?.let {
            Gson().toJson(appFlowConfig)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun cardStackConfigsToJson(cardStackConfigs: CardStackConfigs?): String {
        return cardStackConfigs?.let {
            Gson().toJson(cardStackConfigs)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun chargingScreenConfigToJson(chargingScreenConfig: ChargingScreenConfig?): String {
        return chargingScreenConfig?.let {
            Gson().toJson(chargingScreenConfig)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun chooseSectionConfigToJson(chooseSectionConfig: ChooseSectionConfig?): String {
        return chooseSectionConfig?.let {
            Gson().toJson(chooseSectionConfig)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun feedConfigListToJson(feed: ArrayList<NewsFeedConfig>?): String {
        return feed?.let {
            Gson().toJson(feed)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun taboolaConfigListToJson(taboola: ArrayList<TaboolaConfig>?): String {
        return taboola?.let {
            Gson().toJson(taboola)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun mrecConfigToJson(mrecConfig: MrecConfig?): String {
        return mrecConfig?.let {
            Gson().toJson(mrecConfig)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun rateUsConfigToJson(rateUsConfig: RateUsConfig?): String {
        return rateUsConfig?.let {
            Gson().toJson(rateUsConfig)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun referralShareTextConfigToJson(referralShareTextConfig: ReferralShareTextConfig?): String {
        return referralShareTextConfig?.let {
            Gson().toJson(referralShareTextConfig)
        } ?: run {
            ""
        }
    }

    @TypeConverter
    fun videoConfigToJson(videoConfig: VideoConfig?): String {
        return videoConfig?.let {
            Gson().toJson(videoConfig)
        } ?: run {
            ""
        }
    }
}
