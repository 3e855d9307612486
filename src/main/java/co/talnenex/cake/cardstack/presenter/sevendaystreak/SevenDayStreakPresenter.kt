/*
 * Shows the user's bonus streak and the configured coin value on the seven-day streak card. At
 * creation it subscribes to the streak source and sets the maximum day and progress on the main
 * thread. Each start re-reads the config for the instruction message, and a tap opens home with
 * the back stack cleared.
 */
package co.talnenex.cake.cardstack.presenter.sevendaystreak

import co.talnenex.cake.cardstack.target.sevendaystreak.SevenDayStreakTarget
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.profile.interactor.GetProfileStreak
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SevenDayStreakPresenter @Inject constructor(
    val getProfileStreak: GetProfileStreak,
    val getConfig: AppConfig
) : BasePresenter<SevenDayStreakTarget>() {

    private fun setup() {
        // Debounce emits a value only after 500 ms pass with no newer one, so a burst of streak
        // updates collapses into its last value.
        addSubscription(
            getProfileStreak.getBonusStreak()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { streak ->
                        target?.setStreakMaximumDay(streak.max)
                        target?.setStreakProgress(streak.streak)
                    },
                    {
                        // Errors are only logged. The stream then ends, so the card keeps the
                        // values it last showed.
                        Timber.e(it)
                    }
                )
        )
    }

    override fun onCreate() {
        super.onCreate()

        setup()
    }

    override fun onStart() {
        super.onStart()
        val instructionMessage = getConfig.getCurrentConfig().streakCoinsValue
        target?.updateInstructionMessage(instructionMessage)
    }

    fun onPerformClick() {
        target?.openHomeScreenAndClearBackStack()
    }
}
