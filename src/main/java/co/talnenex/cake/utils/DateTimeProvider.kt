/*
 * Returns the current Joda DateTime through an injectable class.
 */
package co.talnenex.cake.utils

import javax.inject.Inject

import org.joda.time.DateTime

class DateTimeProvider @Inject constructor() {
  fun now(): DateTime = DateTime()
}
