/*
 * Reads a packaged asset file into one string and delivers it through an RxJava Observable, whose
 * reading runs again for each subscriber. Lines are joined with their line breaks dropped, so a
 * file holding "a" and "b" on two lines yields "ab".
 */
package co.talnenex.cake.common.asset

import android.app.Application
import co.talnenex.cake.auth.errors.ErrorMessage
import io.reactivex.Observable
import timber.log.Timber
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import javax.inject.Inject

/**
 * Use [AndroidUtils.loadJsonFromAsset()] instead
 */
@Deprecated("Use AndroidUtils.loadJsonFromAsset()")
class AssetReader @Inject constructor(val app: Application) {
    fun readAssetFile(filename: String): Observable<String> {
        return Observable.create {
            try {
                val sb = StringBuilder()
                val br = BufferedReader(InputStreamReader(app.assets.open(filename)))
                br.use {
                    var str: String? = ""
                    do {
                        str = br.readLine()
                        if (str != null) {
                            sb.append(str)
                        }
                    } while (str != null)
                }
                it.onNext(sb.toString())
                it.onComplete()
            } catch (e: IOException) {
                Timber.e(e)
                // A read failure is logged, then reported as an error carrying the app's
                // unknown-error text rather than the IOException itself.
                it.onError(Exception(ErrorMessage.ERROR_UNKNOWN.toText(app)))
            }
            it.onNext("")
        }
    }
}
