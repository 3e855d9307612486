package co.talnenex.cake.interests.usecase

import co.talnenex.cake.interest.UserInterest
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Keeps the subjects the user chose; GetInterestsUseCase marks them when the list is loaded again.
 */
class SaveInterestsUseCase @Inject constructor(private val preferencesManager: PreferencesManager) {

    fun execute(interests: List<UserInterest>): Completable = Completable.fromAction {
        preferencesManager.interests = interests.filter { it.hasInterest }
                .mapNotNull { it.interestSubject }
                .joinToString(GetInterestsUseCase.SEPARATOR)
    }
}
