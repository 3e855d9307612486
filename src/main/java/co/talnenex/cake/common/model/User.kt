/*
 * Defines the stored user record, a Room entity in the users table, and builds it from the API
 * user. fromApi replaces each missing optional field with an empty string, zero or false, except
 * isReg, which defaults to true. It sets isOldUser by calling isDifferentDay on the creation
 * timestamp and sets isMailCorrect through HashUtils. The no-argument constructor gives the same
 * blank defaults.
 */
package co.talnenex.cake.common.model

import android.annotation.SuppressLint
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.talnenex.cake.api.user.ApiUser
import co.talnenex.cake.utils.HashUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Room maps each constructor property to a column of users, with id as the primary key; every
 * property is an open var.
 */
@Keep
@Entity(tableName = "users")
open class User(
    @PrimaryKey open var id: String,
    open var image: String?,
    open var thumbnail: String?,
    open var email: String,
    open var firstName: String,
    open var lastName: String,
    open var phone: String,
    open var address: String,
    open var referralCode: String,
    open var userAge: Int,
    open var verifyPhone: Boolean,
    open var verifyEmail: Boolean,
    open var sense360Watched: Boolean,
    open var sense360Active: Boolean,
    open var isOldUser: Boolean,
    open var isMailCorrect: Boolean,
    open var canWatch: Int? = 0,
    open var lockScreen: Boolean,
    open var chargingScreen: Boolean,
    open var wifiOnly: Boolean,
    open var nightMode: Boolean,
    open var isReg: Boolean,
    open var isCurrent: Boolean,
    open var rewardState: Int = 0,
) {
    /**
     * Blank user: empty strings, null images, zero counts and all flags false except isReg, which
     * is true, matching the fallback that fromApi uses.
     */
    constructor() : this(
        "",
        null,
        null,
        "",
        "",
        "",
        "",
        "",
        "",
        0,
        false,
        false,
        false,
        false,
        false,
        false,
        0,
        false,
        false,
        false,
        false,
        true,
        false,
        0
    )

    /**
     * Joins the first and last name with one space, so an empty first name leaves a leading space.
     */
    fun getName() = "$firstName $lastName"

    companion object {
        /**
         * Seconds taken off the current time before the day comparison, so 1800 means 30 minutes.
         */
        private const val INTERVAL_CHECK_TIME = 1800

        /**
         * Whether [date] falls on another day of the year than the current time
         * moved back by [INTERVAL_CHECK_TIME] seconds.
         */
        @SuppressLint("SimpleDateFormat")
        private fun isDifferentDay(date: String?): Boolean {
            // A missing or empty timestamp counts as not old.
            if (date == null || date.isEmpty()) return false
            val currentCalendar = Calendar.getInstance()
            // Calendar is lenient by default, so a negative second value rolls back into earlier
            // minutes, hours or days: at 00:10 on day 100, the result is 23:40 on day 99.
            currentCalendar.set(
                Calendar.SECOND,
                currentCalendar.get(Calendar.SECOND) - INTERVAL_CHECK_TIME
            )

            // This calendar uses the device's default time zone, so the UTC instant parsed below
            // is read as a local day.
            val createTimeCalendar = Calendar.getInstance()

            return try {
                // Only a literal .000Z suffix is removed; parse(String) need not consume the whole
                // string, so other trailing text after the seconds is left unread.
                createTimeCalendar.time =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
                        .parse(date.replace(".000Z", ""))
                // Only the day of year is compared, not the year. For example, a user created on
                // day 99 at 23:50, checked at 00:10 on day 100 (shifted to 23:40 on day 99), is on
                // the same day, so the result is false.
                createTimeCalendar.get(Calendar.DAY_OF_YEAR) != currentCalendar.get(Calendar.DAY_OF_YEAR)
            } catch (e: ParseException) {
                // An unparsable timestamp also counts as not old.
                false
            }
        }

        /**
         * Throws NullPointerException when uuid is null; email is copied unchanged and also passed
         * to HashUtils.
         */
        fun fromApi(apiUser: ApiUser) =
            User(
                id = apiUser.uuid!!,
                image = apiUser.image,
                thumbnail = apiUser.thumbnail,
                email = apiUser.email,
                firstName = apiUser.firstName ?: "",
                lastName = apiUser.lastName ?: "",
                phone = apiUser.phone ?: "",
                address = apiUser.address ?: "",
                referralCode = apiUser.referralCode ?: "",
                userAge = apiUser.userAge ?: 0,
                verifyPhone = apiUser.verifyPhone ?: false,
                verifyEmail = apiUser.verifyEmail ?: false,
                sense360Watched = apiUser.sense360Watched ?: false,
                sense360Active = apiUser.sense360Active ?: false,
                isOldUser = isDifferentDay(apiUser.createdAt),
                isMailCorrect = HashUtils.isRealEmail(apiUser.email),
                canWatch = apiUser.canWatch ?: 0,
                lockScreen = apiUser.lockScreen ?: false,
                chargingScreen = apiUser.chargingScreen ?: false,
                wifiOnly = apiUser.wifiOnly ?: false,
                nightMode = apiUser.nightMode ?: false,
                isReg = apiUser.isReg ?: true,
                isCurrent = apiUser.isCurrent ?: false,
                rewardState = apiUser.rewardState ?: 0
            )
    }

    /**
     * Prints every property, one per line.
     */
    override fun toString(): String {
        return "User(id = $id" +
                "\nimage = $image" +
                "\nthumbnail = $thumbnail" +
                "\nemail = $email" +
                "\nfirstName = $firstName" +
                "\nlastName = $lastName" +
                "\nphone = $phone" +
                "\naddress = $address" +
                "\nreferralCode = $referralCode" +
                "\nuserAge = $userAge" +
                "\nverifyPhone = $verifyPhone" +
                "\nverifyEmail = $verifyEmail" +
                "\nsense360Watched = $sense360Watched" +
                "\nsense360Active = $sense360Active" +
                "\nisOldUser = $isOldUser" +
                "\nisMailCorrect = $isMailCorrect" +
                "\nlockScreen = $lockScreen" +
                "\nchargingScreen = $chargingScreen" +
                "\nwifiOnly = $wifiOnly" +
                "\nnightMode = $nightMode" +
                "\ncanWatch = $canWatch" +
                ")\nisReg = $isReg)\nisCurrent = $isCurrent)\nrewardState = $rewardState)"
    }
}
