/*
 * Pairs each font constant with a font file name, which getFileName returns unchanged.
 */
package co.talnenex.cake.utils

enum class FontType(private val fileName: String) {
  MONSTERRAT_BOLD("montserrat-bold.ttf"),
  MONSTERRAT_EXTRA_BOLD("montserrat-extrabold.ttf"),
  MONTSERRAT_MEDIUM("Montserrat-Medium.ttf"),
  FONTAWESOME("fontawesome.ttf"),
  ROBOT_REGULAR("Roboto-Regular.ttf"),
  ROBOTO_BOLD("Roboto-Bold.ttf"),
  ROBOTO_LIGHT("Roboto-Light.ttf");

  fun getFileName(): String {
    return fileName
  }
}
