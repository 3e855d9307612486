package co.talnenex.cake.extensions

import java.text.NumberFormat

/**
 * Grouping follows the default locale, e.g. 1234567 becomes "1,234,567" in US English and
 * "1.234.567" in German.
 */
fun Int.formatNumber(): String = NumberFormat.getInstance().format(this)
