/*
 * Sets the presenter and screen-tracking presenter fields of a GiftDeliveryDetailsScreen, generic
 * over a presenter type P and the view type T that P works with. injectMembers takes one value
 * from each Provider and passes it to the matching static setter, presenter first. The static
 * setters can also be called on their own to assign a single field without any Provider.
 */
package co.talnenex.cake.deliverydetails.ui;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView;
import co.talnenex.cake.giftdelieverydetails.presenter.GiftDeliveryDetailsPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GiftDeliveryDetailsInjector<P extends GiftDeliveryDetailsPresenter<T>, T
	extends GiftDeliveryDetailsView>
		implements MembersInjector<GiftDeliveryDetailsScreen<P, T>> {
	private final Provider<P> presenterProvider;
	private final Provider<ScreenTrackingPresenter> screenTrackingPresenterProvider;

	public GiftDeliveryDetailsInjector(Provider<P> presenterProvider, Provider<ScreenTrackingPresenter> screenTrackingPresenterProvider) {
		this.presenterProvider = presenterProvider;
		this.screenTrackingPresenterProvider = screenTrackingPresenterProvider;
	}

	/**
	 * Each call asks both Providers again, so whether screens share a presenter depends on how
	 * those Providers were built.
	 */
	@Override
	public void injectMembers(GiftDeliveryDetailsScreen<P, T> instance) {
		injectPresenter(instance, presenterProvider.get());
		injectScreenTracking(instance, screenTrackingPresenterProvider.get());
	}

	
	public static <P extends GiftDeliveryDetailsPresenter<T>, T extends GiftDeliveryDetailsView> void injectPresenter(
			GiftDeliveryDetailsScreen<P, T> instance, P p) {
		instance.presenter = p;
	}
	
	public static <P extends GiftDeliveryDetailsPresenter<T>, T extends GiftDeliveryDetailsView>
	void injectScreenTracking(GiftDeliveryDetailsScreen<P, T> instance, ScreenTrackingPresenter trackingPresenter) {
		instance.screenTrackingPresenter = trackingPresenter;
	}
}
