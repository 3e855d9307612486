/*
 * The three states a reward video can report: loaded, error, closed.
 */
package co.talnenex.cake.rewardvideo.model

enum class RewardVideoState {
    LOADED,
    ERROR,
    CLOSED
}
