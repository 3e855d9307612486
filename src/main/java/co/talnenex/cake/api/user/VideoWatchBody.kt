package co.talnenex.cake.api.user

import com.google.gson.annotations.SerializedName

class VideoWatchBody(@SerializedName("placement") val placement: String)
