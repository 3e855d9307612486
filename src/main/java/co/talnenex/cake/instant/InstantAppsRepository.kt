/*
 * Fetches the static instant items for a category from the injected API and applies the API
 * scheduler transformer. It then maps each item to an App through the private mapper, which keeps
 * the order of the API list.
 */
package co.talnenex.cake.instant

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.instant.ApiInstantItem
import co.talnenex.cake.api.instant.InstantApi
import co.talnenex.cake.apps.model.App
import io.reactivex.functions.Function
import io.reactivex.Observable
import javax.inject.Inject

class InstantAppsRepository @Inject constructor(private val instantService: InstantApi) {

    fun getApps(state: InstantCategory): Observable<List<App>> {
        // applies the API schedulers, then maps the API items to apps
        return instantService.getStaticInstantItems(state)
                .compose(ApiSchedulerTransformer())
                .map(AppMapper())
    }

    private class AppMapper : Function<List<ApiInstantItem>, List<App>> {

        /**
         * Builds a new list with one App per API item, so an empty API list gives an empty app
         * list.
         */
        override fun apply(apiList: List<ApiInstantItem>): List<App> {
            val list = ArrayList<App>()
            for (apiItem in apiList) {
                list.add(App.from(apiItem))
            }
            return list
        }
    }
}
