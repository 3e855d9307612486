/*
 * A Timber tree that acts only on priorities above WARN, which means ERROR and ASSERT. It sets the
 * priority, the tag when present and the message as Crashlytics custom keys, and records the
 * throwable, when one is given, as an exception.
 */
package co.talnenex.cake.utils

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsTree : timber.log.Timber.Tree() {
  private val crashlytics: FirebaseCrashlytics

  init {
    crashlytics = FirebaseCrashlytics.getInstance()
  }

  override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
    if (priority > Log.WARN) {
      crashlytics.setCustomKey(KEY_PRIORITY, priority)
      tag?.let {
        crashlytics.setCustomKey(KEY_TAG, tag)
      }
      crashlytics.setCustomKey(KEY_MESSAGE, message)
      throwable?.let {
        crashlytics.recordException(throwable)
      }
    }
  }

  companion object {
    private const val KEY_PRIORITY = "priority"
    private const val KEY_TAG = "tag"
    private const val KEY_MESSAGE = "message"
  }
}
