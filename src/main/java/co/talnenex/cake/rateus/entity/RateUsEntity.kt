/*
 * Room entity stored in table rateus that holds the texts of the rate-us prompt, the feedback step
 * and the review step, each with a built-in default. fromMap builds one from string key/value data
 * through the private createFromLookup, which maps snake_case keys such as rate_title onto the
 * matching fields. The review title default contains a <br> tag, so that text is meant for
 * HTML-aware rendering.
 */
package co.talnenex.cake.rateus.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rateus")
open class RateUsEntity(
        @PrimaryKey open val id: Int = -1,
        val title: String = "How would you rate Zentora?",
        val subTitle: String = "Tap the number of stars you'd give us on a scale from 1-5",
        val feedbackTitle: String = "Can you tell us how we could improve?",
        val feedbackSubTitle: String = "Your feedback is very important. Help us make Zentora the best it can be.",
        val feedbackBtnText: String = "Send Feedback",
        val reviewTitle: String = "Thanks!<br>We like you too!",
        val reviewSubTitle: String = "There's no better way to share your love for Zentora than giving us a nice review.",
        val reviewBtnText: String = "Review",
        val notNowBtnText: String = "Not Now"
) {
    companion object {
        // Keys missing from the lookup fall back to the default texts; the id keeps its default.
        private fun createFromLookup(lookup: (String) -> String?): RateUsEntity {
            return RateUsEntity(
                    title = lookup("rate_title") ?: "How would you rate Zentora?",
                    subTitle = lookup("rate_sub_title") ?: "Tap the number of stars you'd give us on a scale from 1-5",
                    feedbackTitle = lookup("feedback_title") ?: "Can you tell us how we could improve?",
                    feedbackSubTitle = lookup("feedback_sub_title") ?: "Your feedback is very important. Help us make Zentora the best it can be.",
                    feedbackBtnText = lookup("feedback_btn_text") ?: "Send Feedback",
                    reviewTitle = lookup("review_title") ?: "Thanks!<br>We like you too!",
                    reviewSubTitle = lookup("review_sub_title") ?: "There's no better way to share your love for Zentora than giving us a nice review.",
                    reviewBtnText = lookup("review_btn_text") ?: "Review",
                    notNowBtnText = lookup("not_now_btn_text") ?: "Not Now"
            )
        }

        /**
         * Map.get returns null for absent keys, which triggers the fallbacks. For example, a map
         * holding only rate_title yields that title and the defaults for the other eight texts.
         */
        fun fromMap(data: Map<String, String>): RateUsEntity {
            return createFromLookup { key -> data[key] }
        }
    }
}
