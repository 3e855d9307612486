/*
 * Second-stage dialog content, selected by the star rating.
 */
package co.talnenex.cake.rateus.presenter

enum class RateUsState {
  REVIEW, FEEDBACK
}
