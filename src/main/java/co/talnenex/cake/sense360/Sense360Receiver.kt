/*
 * Receives Sense360 survey notification broadcasts: sent, clicked and canceled. It initialises
 * Firebase first, because the process may have been started just for this broadcast. Sent and
 * canceled are only logged. For a click, the notification id from the extras is handed to the SDK
 * through NotificationClickData. Every failure is printed, so the receiver never throws.
 */
package co.talnenex.cake.sense360

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.google.firebase.FirebaseApp
import com.talvato.android.quinoa.lib.Sense360
import com.talvato.android.quinoa.lib.surveys.external.InvalidNotificationDataException
import com.talvato.android.quinoa.lib.surveys.external.NotificationClickData
import com.talvato.android.quinoa.lib.users.external.InvalidThirdPartyUserIdException

@Keep
class Sense360Receiver : BroadcastReceiver() {


    /**
     * onReceive is annotated as needing Android O or later, but the method has no version check of
     * its own.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onReceive(context: Context?, intent: Intent?) {


        // A null context skips all work.
        context?.let {
            try {
                FirebaseApp.initializeApp(context)

                // Kotlin's nullable String.equals returns false when the intent or its action is
                // null, so an intent without an action matches no branch.
                if (intent?.action.equals("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_SENT")) {
                    Log.d("Sense360Test", "Sent survey notification to user")
                } else if (intent?.action.equals("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED")) {

                    val surveyUrl = intent?.getStringExtra("survey_url")
                    val surveyData = intent?.getExtras()
                    Log.d("Sense360Test", "User clicked survey notification. Survey url is $surveyUrl")
                    Log.d("Sense360Test", "User clicked survey notification. Survey data is $surveyData")

                    // The click data holds the notification's id. A missing id is rejected with an
                    // InvalidNotificationDataException, which is only logged.
                    val clickData = NotificationClickData(intent?.getStringExtra("notification_id"))
                    try {
                        // The application context is used, so the SDK does not hold on to the
                        // receiver's context.
                        Sense360.notificationClicked(context.getApplicationContext(), clickData)
                    } catch (exception: InvalidNotificationDataException) {
                        Log.d("Sense360Test", "User clicked InvalidNotificationDataException " + exception.message)
                    }
                } else if (intent?.action.equals("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CANCELED")) {
                    Log.d("Sense360Test", "User cancelled survey notification.")
                }
            } catch (invalidException: InvalidThirdPartyUserIdException) {
                invalidException.printStackTrace()
            } catch (error: ExceptionInInitializerError) {
                error.printStackTrace()
            } catch (error: Exception) {
                error.printStackTrace()
            }

        }
    }

}
