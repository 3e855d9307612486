/*
 * Starts and stops the Sense360 SDK, always initialising Firebase before making SDK calls. optIn
 * opts the user in, starts the SDK and reads its status code. A zero status passes the user id to
 * the SDK. Any other status is turned into a toast through a table of known codes. Exceptions from
 * the SDK are printed and swallowed. As a result, isUserOptedOut falls back to false, and optIn
 * returns 0, the success value, when it fails before start returns.
 */
package co.talnenex.cake.sense360

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.annotation.Keep
import co.giftloop.R
import com.google.firebase.FirebaseApp
import com.talvato.android.quinoa.lib.Sense360
import com.talvato.android.quinoa.lib.users.external.InvalidThirdPartyUserIdException

@Keep
object Sense360Impl {

    // Starts and stops the Sense360 SDK and reports its errors

    private fun handelError(context: Context, statusCode: Int, userId: String) {
        //show a message for each known error code of the SDK
        when (statusCode) {
            // Codes 1 to 6 and 8 to 11 show fixed texts, while 12 and 13 put the userId into their
            // texts. Any other code, 7 included, shows nothing.
            1 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_1))
            }
            2 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_2))
            }
            3 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_3))
            }
            4 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_4))
            }
            5 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_5))
            }
            6 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_6))
            }
            8 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_8))
            }
            9 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_9))
            }
            10 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_10))
            }
            11 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_11))
            }
            12 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_12, userId))
            }
            13 -> {
                showError(context, context.getString(R.string.sense_360_sdk_error_13, userId))
            }

        }
    }

    /**
     * A zero status counts as a successful start, so the user id is passed on. Any other status
     * only shows its error.
     */
    private fun handelStartingSense360(activity: Activity, statusCode: Int, userId: String) {


        if (statusCode == 0) {

            try {
                Sense360.passThirdPartyUserId(activity.applicationContext, userId)
                Log.d("Sense360Test", "Sense360Impl  Sense360.passThirdPartyUserId() userId - $userId")
            } catch (insvalid: InvalidThirdPartyUserIdException) {
                // A null exception message shows no toast.
                insvalid.message?.let { showError(activity, it) }
            } catch (error: ExceptionInInitializerError) {
                // ExceptionInInitializerError is an Error, not an Exception, so it needs its own
                // catch. The IllegalStateException and Exception branches do the same thing.
                error.printStackTrace()
            } catch (error: IllegalStateException) {
                error.printStackTrace()
            } catch (error: Exception) {
                error.printStackTrace()
            }
        } else {
            handelError(activity, statusCode, userId)

        }
    }

    private fun showError(context: Context, message: String) {
        Log.d("Sense360Test", "Sense360Impl  error - $message")
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }


    fun isUserOptedOut(context: Context): Boolean {
        // Firebase is initialised first, and a failure there is not caught by the try below.
        FirebaseApp.initializeApp(context)
        try {
            return Sense360.isUserOptedOut(context)
        } catch (error: ExceptionInInitializerError) {
            error.printStackTrace()
            return false
        } catch (error: IllegalStateException) {
            error.printStackTrace()
            return false
        } catch (error: Exception) {
            error.printStackTrace()
            return false
        }
    }

    /**
     * Returns the status from Sense360.start. It stays 0 when an earlier step throws, so callers
     * can't tell that case from a successful start.
     */
    fun optIn(activity: Activity, userId: String): Int {
        var statusCode = 0

        try {
            /**
             * Init firebase
             */
            FirebaseApp.initializeApp(activity.applicationContext)
            /**
             * Opt-in user
             */
            Sense360.userOptIn(activity.applicationContext)

            /**
             * Start the SDK and keep its status code
             */
            statusCode = Sense360.start(activity.applicationContext, false)

            // This runs only if start returned, and it shows toasts on the activity, so it must be
            // called on the main thread.
            handelStartingSense360(activity, statusCode, userId)
        } catch (error: ExceptionInInitializerError) {
            error.printStackTrace()
        } catch (error: IllegalStateException) {
            error.printStackTrace()
        } catch (error: Exception) {
            error.printStackTrace()
        }

        return statusCode
    }

    /**
     * Opt-out user
     */
    fun optOut(applicationContext: Context) {
        Log.d("Sense360Test", "Sense360Impl optOut() ")
        try {

            // Firebase is initialised before userOptOut, and both calls sit inside the try, so any
            // failure is only printed.
            FirebaseApp.initializeApp(applicationContext)

            Sense360.userOptOut(applicationContext)
            Log.d("Sense360Test", "Sense360Impl optOut()  Sense360.userOptOut()")

        } catch (error: ExceptionInInitializerError) {
            error.printStackTrace()
        } catch (error: IllegalStateException) {
            error.printStackTrace()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

}
