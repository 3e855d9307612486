/*
 * Supplies OfferCardPresenter objects, which need no dependencies, so one stateless factory
 * instance is shared while get() still returns a new presenter on each call.
 */
package co.talnenex.cake.cardstack.presenter;

import dagger.internal.Factory;

public final class OfferCardPresenter_Factory implements Factory<OfferCardPresenter> {
  private static final OfferCardPresenter_Factory INSTANCE = new OfferCardPresenter_Factory();

  @Override
  public OfferCardPresenter get() {
    return new OfferCardPresenter();
  }

  public static OfferCardPresenter_Factory create() {
    return INSTANCE;
  }

  public static OfferCardPresenter newOfferCardPresenter() {
    return new OfferCardPresenter();
  }
}
