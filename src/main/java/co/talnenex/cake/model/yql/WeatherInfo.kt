/*
 * Display-ready weather: temperature text and a drawable resource id.
 */
package co.talnenex.cake.model.yql

data class WeatherInfo(val temperature: String, val icon: Int)
