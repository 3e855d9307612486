/*
 * Runs a rate-us dialog: on create it reads the stored rate-us entity from the local source and
 * fills the view's title and subtitle. A star rating then picks REVIEW or FEEDBACK by comparing it
 * with a threshold from the current config, and swaps in that state's texts. Action and not-now
 * clicks log tracker events and send a YES, LATER or NEVER answer through the sender. The problem
 * list loads in the background, with a fixed fallback list. Every subscription goes through
 * addSubscription, and dismissing the dialog clears the stored entity.
 */
package co.talnenex.cake.rateus.presenter

import android.content.DialogInterface
import co.talnenex.cake.analytics.RateUsTracker
import co.talnenex.cake.api.feedback.model.ApiProblem
import co.talnenex.cake.api.feedback.model.ApiProblemRequest
import co.talnenex.cake.api.rateus.ApiRateUs
import co.talnenex.cake.api.rateus.RateUsAnswer
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.feedback.mapper.ProblemsMapper
import co.talnenex.cake.feedback.usecase.GetProblems
import co.talnenex.cake.feedback.usecase.SendProblem
import co.talnenex.cake.rateus.RateUsListener
import co.talnenex.cake.rateus.data.RateUsLocalSource
import co.talnenex.cake.rateus.entity.RateUsEntity
import co.talnenex.cake.rateus.send.RateUsSender
import co.talnenex.cake.rateus.view2.RateUsView2
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class RateUsPresenter @Inject constructor(
      private var rateUsRepository: RateUsLocalSource,
      private val rateUsRequest: RateUsSender,
      val rateUsDialogTracker: RateUsTracker,
      private val getConfig: AppConfig,
      private val getProblems: GetProblems,
      private val problemRequest: SendProblem,
      val problemsMapper: ProblemsMapper,
      val preferencesManager: PreferencesManager
) : BasePresenter<RateUsView2>(), RateUsListener {

  /**
   * Assigned only in loadRateUs. If the stored list is empty and the default branch is not taken,
   * it stays unset, and onRatingChanged then throws UninitializedPropertyAccessException.
   */
  private lateinit var rateUs: RateUsEntity
  /**
   * Set only by onRatingChanged, so onActionClicked or onNotNowClicked before any rating throws on
   * this read.
   */
  private lateinit var rateUsState: RateUsState

  /**
   * loadProblems returns at once and the list arrives later, so hideLoading runs before
   * setListOfProblems.
   */
  override fun onProblemClicked() {
    loadProblems()
    target?.hideLoading()
  }

  /**
   * REVIEW sends YES and FEEDBACK sends NEVER.
   */
  override fun onActionClicked() {
    when (rateUsState) {
      RateUsState.REVIEW -> {
        rateUsDialogTracker.trackRateUsReviewClick()
        target?.showToast("market://details?id=co.giftloop")
        sendRateUsAnswer(ApiRateUs(RateUsAnswer.YES.rateUs))
      }
      RateUsState.FEEDBACK -> {
        rateUsDialogTracker.trackRateUsFeedbackClick()
        target?.hideKeyboard()
        sendRateUsAnswer(ApiRateUs(RateUsAnswer.NEVER.rateUs))
      }
    }
  }

  /**
   * Two separate cutoffs apply. With a threshold of 4, a rating of 3.5 disables the feedback
   * button (3.5 > 3) yet still selects FEEDBACK (3.5 < 4). A rating of 4 selects REVIEW.
   */
  override fun onRatingChanged(rating: Float) {
    target?.finishScreen()
    rateUsDialogTracker.trackRateUsStarClick(rating)
    // Fixed cutoff, independent of ratingThreshold.
    if (rating <= 3) {
      target?.setFeedbackButton(true)
    }
    else{
      target?.setFeedbackButton(false)
    }

    if (rating < ratingThreshold) {
      rateUsState = RateUsState.FEEDBACK
      showRateContent(rateUs.feedbackBtnText, rateUs.notNowBtnText, rateUs.feedbackTitle,
          rateUs.feedbackSubTitle)
    } else {
      rateUsState = RateUsState.REVIEW
      showRateContent(rateUs.reviewBtnText, rateUs.notNowBtnText, rateUs.reviewTitle,
          rateUs.reviewSubTitle)
    }
  }

  /**
   * Unlike the action button, not-now in REVIEW sends LATER, so only the FEEDBACK state maps both
   * buttons to NEVER.
   */
  override fun onNotNowClicked() {
    when (rateUsState) {
      RateUsState.REVIEW -> {
        rateUsDialogTracker.trackRateUsNotNowReviewClick()
        sendRateUsAnswer(ApiRateUs(RateUsAnswer.LATER.rateUs))
      }
      RateUsState.FEEDBACK -> {
        rateUsDialogTracker.trackRateUsNotNowFeedbackClick()
        sendRateUsAnswer(ApiRateUs(RateUsAnswer.NEVER.rateUs))
      }
    }
  }

  /**
   * Fire-and-forget: completion and errors are both discarded, and no scheduler is set here.
   */
  override fun sendProblem(problemRequest: ApiProblemRequest) {
    val off = this.problemRequest
        .sendProblem(problemRequest)
        .subscribe(SubscribeNoopAction, ProblemErrorIgnorer)

    addSubscription(off)
  }

  private fun loadProblems() {
    // Shown when the problems cannot be loaded
    val fallbackProblems = arrayListOf(
        ApiProblem(0, "problem 1"),
        ApiProblem(1, "problem 2")
    )

    // onErrorReturn turns any upstream failure into the fallback list. The logger therefore mainly
    // receives exceptions thrown by the mapper or the view call.
    val off = getProblems
        .execute()
        .onErrorReturn(FallbackProblems(fallbackProblems))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { target?.setListOfProblems(problemsMapper.mapProblems(it)) },
            ProblemsErrorLogger
        )
    addSubscription(off)
  }

  /**
   * A getter, so the config is read again on every comparison rather than cached.
   */
  private val ratingThreshold: Int get() = getConfig.getCurrentConfig().rateUsConfig.minRatingForAppReview

  override fun onCreate() {
    loadRateUs()
  }

  /**
   * Later loads find nothing stored unless the source is filled again.
   */
  override fun onDismiss(dialog: DialogInterface?) {
    rateUsRepository.clearRateUs()
  }

  /**
   * Only observeOn is applied, so the read runs on whatever thread the source's stream uses.
   */
  private fun loadRateUs() {
    val off = rateUsRepository
        .getRateUs()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { rateUsConfigInfo ->
              try {
                // Nothing stored yet: show the default dialog once for app version 65
                if ((rateUsConfigInfo == null || rateUsConfigInfo.isEmpty()) && !preferencesManager.isShowRateDialog
                    && preferencesManager.lastSavedAppVersion == 65 && preferencesManager.appVersionWhenShowDialog == 65) {
                  // Setting the flag makes the condition above false next time, so this branch
                  // runs at most once while the flag stays set.
                  preferencesManager.isShowRateDialog = true
                  rateUs = RateUsEntity()
                  rateUsDialogTracker.trackRateUsDialogOpened()
                  target?.setTitle(rateUs.title)
                  target?.setSubTitle(rateUs.subTitle)
                  target?.showSubmitSuccess()
                  target?.showLoading()

                } else {
                  // Writes the value the default branch checks for, so a later empty load can take
                  // that branch if the other two conditions hold.
                  preferencesManager.appVersionWhenShowDialog = 65
                  try {
                    // A null list is skipped by the safe call. An empty list makes first() throw
                    // NoSuchElementException, caught below, which leaves rateUs unassigned.
                    rateUsConfigInfo?.first()?.let {
                      this.rateUs = it
                      rateUsDialogTracker.trackRateUsDialogOpened()
                      target?.setTitle(it.title)
                      target?.setSubTitle(it.subTitle)
                      target?.showSubmitSuccess()
                    }
                  } catch (e: NoSuchElementException) {
                    e.printStackTrace()
                  } catch (e: Exception) {
                    e.printStackTrace()
                  }
                }
              } catch (e: Exception) {
                e.printStackTrace()
              }
            },
            RateUsErrorLogger
        )
    addSubscription(off)
  }

  /**
   * Same pattern as sendProblem: the outcome of the answer upload is ignored.
   */
  private fun sendRateUsAnswer(apiRateUs: ApiRateUs) {
    val off = rateUsRequest
        .sendRateUs(apiRateUs)
        .subscribe(ApiNoopAction, ApiErrorIgnorer)
    addSubscription(off)
  }

  private fun showRateContent(
        actionButtonText: String,
        notNowButtonText: String,
        title: String,
        subTitle: String
  ) {
    // The first two arguments go to showErrorDialog, the title and subtitle to the view setters.
    target?.showErrorDialog(actionButtonText, notNowButtonText)
    target?.setTitle(title)
    target?.setSubTitle(subTitle)
  }

  /**
   * Ignores the throwable and returns the same list on every failure.
   */
  private class FallbackProblems(private val list: List<ApiProblem>) : Function<Throwable, List<ApiProblem>> {
    override fun apply(it: Throwable): List<ApiProblem> {
      return list
    }
  }

  /**
   * A Kotlin Function1, so it fits the lambda-style onError parameter of subscribe.
   */
  private object ProblemsErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
      Timber.e(it)
    }
  }

  private object RateUsErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
      Timber.e(it)
    }
  }

  /**
   * No-op completion and error callbacks for the problem upload.
   */
  private object SubscribeNoopAction : Action {
    override fun run() {
    }
  }

  private object ProblemErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
  }

  /**
   * No-op completion and error callbacks for the answer upload.
   */
  private object ApiNoopAction : Action {
    override fun run() {}
  }

  private object ApiErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
  }

  companion object
}
