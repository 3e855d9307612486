/*
 * Empty response type for GifService.getReward, so no reply fields are read.
 */
package co.talnenex.cake.api.gif

class GifReward
