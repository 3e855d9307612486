package co.talnenex.cake.common.resources

import android.app.Application
import androidx.annotation.ArrayRes
import javax.inject.Inject

/**
 * Hands app resources to classes that hold no context of their own.
 */
class ResourceProvider @Inject constructor(private val app: Application) {

    fun getStringArray(@ArrayRes id: Int): Array<String> = app.resources.getStringArray(id)
}
