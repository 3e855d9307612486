/*
 * Assembles PrepareApplicationCardContent from two sources, an app-of-the-day repository and an
 * offer-of-the-day dependency, each pulled from its own provider. The factory keeps both providers
 * and resolves them inside get(). It then passes the two values in the same order the constructor
 * declares.
 */
package co.talnenex.cake.cardstack.presenter.application;

import co.talnenex.cake.FyberOfferDay;
import co.talnenex.cake.offer.repository.AppOfDay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrepareApplicationCardContent_Factory
    implements Factory<PrepareApplicationCardContent> {
  private final Provider<AppOfDay> getAppOfDayProvider;

  private final Provider<FyberOfferDay> getFyberOfferDayProvider;

  public PrepareApplicationCardContent_Factory(
      Provider<AppOfDay> getAppOfDayProvider, Provider<FyberOfferDay> getFyberOfferDayProvider) {
    this.getAppOfDayProvider = getAppOfDayProvider;
    this.getFyberOfferDayProvider = getFyberOfferDayProvider;
  }

  /**
   * Both providers are queried on every call, the app-of-the-day one first, then the second. A new
   * content object is made each time.
   */
  @Override
  public PrepareApplicationCardContent get() {
    return new PrepareApplicationCardContent(
        getAppOfDayProvider.get(), getFyberOfferDayProvider.get());
  }

  public static PrepareApplicationCardContent_Factory create(
      Provider<AppOfDay> getAppOfDayProvider, Provider<FyberOfferDay> getFyberOfferDayProvider) {
    return new PrepareApplicationCardContent_Factory(
        getAppOfDayProvider, getFyberOfferDayProvider);
  }

  public static PrepareApplicationCardContent newPrepareApplicationCardContent(
      AppOfDay getAppOfDay, FyberOfferDay getFyberOfferDay) {
    return new PrepareApplicationCardContent(getAppOfDay, getFyberOfferDay);
  }
}
