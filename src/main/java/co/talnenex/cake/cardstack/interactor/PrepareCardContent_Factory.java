/*
 * Dagger factory for PrepareCardContent, which needs seven collaborators: one each of
 * GetRewardedVideo, GetNativeAd, GetMrec, GetGiftloopSurvey and PrepareApplicationCardContent,
 * plus two of type GetCard. create() and the constructor store one provider per collaborator.
 * get() resolves all seven at call time and builds a new instance, while newPrepareCardContent
 * builds one from values the caller already holds.
 */
package co.talnenex.cake.cardstack.interactor;

import co.talnenex.cake.api.card.GetCard;
import co.talnenex.cake.cardstack.presenter.application.PrepareApplicationCardContent;
import co.talnenex.cake.giftloopsurvey.GetGiftloopSurvey;
import co.talnenex.cake.nativeads.interactor.GetNativeAd;
import co.talnenex.cake.nativeads.mrec.GetMrec;
import co.talnenex.cake.reward.GetRewardedVideo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrepareCardContent_Factory implements Factory<PrepareCardContent>
{
  private final Provider<GetRewardedVideo> getRewardedVideoProvider;

  /**
   * The two GetCard providers share one type, so only their position tells them apart: the
   * watch-section one comes before the charging-screen one in every signature and call here, and a
   * swap would still compile.
   */
  private final Provider<GetCard> getCardForWatchSectionProvider;

  private final Provider<GetCard> getCardForChargingScreenProvider;

  private final Provider<GetNativeAd> getNativeAdProvider;

  private final Provider<GetMrec> getMrecProvider;

  private final Provider<GetGiftloopSurvey> getGiftloopSurveyProvider;

  private final Provider<PrepareApplicationCardContent> prepareApplicationCardContentProvider;

  /**
   * Stores the providers without calling them, so no collaborator is created until get() runs.
   */
  public PrepareCardContent_Factory(Provider<GetRewardedVideo> getRewardedVideoProvider,
      Provider<GetCard> getCardForWatchSectionProvider,
      Provider<GetCard> getCardForChargingScreenProvider,
      Provider<GetNativeAd> getNativeAdProvider, Provider<GetMrec> getMrecProvider,
      Provider<GetGiftloopSurvey> getGiftloopSurveyProvider,
      Provider<PrepareApplicationCardContent> prepareApplicationCardContentProvider)
  {
    this.getRewardedVideoProvider = getRewardedVideoProvider;
    this.getCardForWatchSectionProvider = getCardForWatchSectionProvider;
    this.getCardForChargingScreenProvider = getCardForChargingScreenProvider;
    this.getNativeAdProvider = getNativeAdProvider;
    this.getMrecProvider = getMrecProvider;
    this.getGiftloopSurveyProvider = getGiftloopSurveyProvider;
    this.prepareApplicationCardContentProvider = prepareApplicationCardContentProvider;
  }

  public static PrepareCardContent_Factory create(
      Provider<GetRewardedVideo> getRewardedVideoProvider,
      Provider<GetCard> getCardForWatchSectionProvider,
      Provider<GetCard> getCardForChargingScreenProvider,
      Provider<GetNativeAd> getNativeAdProvider, Provider<GetMrec> getMrecProvider,
      Provider<GetGiftloopSurvey> getGiftloopSurveyProvider,
      Provider<PrepareApplicationCardContent> prepareApplicationCardContentProvider)
  {
    return new PrepareCardContent_Factory(getRewardedVideoProvider, getCardForWatchSectionProvider,
        getCardForChargingScreenProvider, getNativeAdProvider, getMrecProvider,
        getGiftloopSurveyProvider, prepareApplicationCardContentProvider);
  }

  /**
   * Arguments pass straight to the PrepareCardContent constructor in the same order, with the
   * watch section before the charging screen.
   */
  public static PrepareCardContent newPrepareCardContent(GetRewardedVideo getRewardedVideo,
      GetCard getCardForWatchSection, GetCard getCardForChargingScreen, GetNativeAd getNativeAd,
      GetMrec getMrec, GetGiftloopSurvey getGiftloopSurvey,
      PrepareApplicationCardContent prepareApplicationCardContent)
  {
    return new PrepareCardContent(getRewardedVideo, getCardForWatchSection,
        getCardForChargingScreen, getNativeAd, getMrec, getGiftloopSurvey,
        prepareApplicationCardContent);
  }

  @Override public PrepareCardContent get()
  {
    // Each call asks all seven providers in order and yields a new PrepareCardContent; whether
    // collaborators are shared between results depends on each provider's binding.
    return new PrepareCardContent(getRewardedVideoProvider.get(),
        getCardForWatchSectionProvider.get(), getCardForChargingScreenProvider.get(),
        getNativeAdProvider.get(), getMrecProvider.get(), getGiftloopSurveyProvider.get(),
        prepareApplicationCardContentProvider.get());
  }
}
