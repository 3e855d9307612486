package co.talnenex.cake.api

import i1.e.q
import u1.x.f

/**
 * Every ApiConfig field is nullable, so callers must check each value.
 */
interface ConfigApi {

    @f("/config")
    fun getConfig(): q<ApiConfig>
}
