package co.talnenex.cake.interests.usecase

import co.giftloop.R
import co.talnenex.cake.common.resources.ResourceProvider
import co.talnenex.cake.interest.UserInterest
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Every interest subject of the app, each marked with whether the user chose it (the chosen ones
 * are kept in preferences by SaveInterestsUseCase).
 */
class GetInterestsUseCase @Inject constructor(
        private val preferencesManager: PreferencesManager,
        private val resourceProvider: ResourceProvider
) {

    fun execute(): Observable<ArrayList<UserInterest>> = Observable.fromCallable {
        val chosen = preferencesManager.interests.split(SEPARATOR)
        resourceProvider.getStringArray(R.array.interest_subjects)
                .mapTo(ArrayList()) { UserInterest(it, it in chosen) }
    }

    companion object {
        const val SEPARATOR = ","
    }
}
