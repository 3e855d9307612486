package co.talnenex.cake.deliverydetails.ui;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView;
import co.talnenex.cake.giftdelieverydetails.presenter.GiftDeliveryDetailsPresenter;

import dagger.MembersInjector;

/**
 * Generic member injector for the screen. Each static method writes one field directly, so those
 * fields must stay visible to this package.
 */
public final class GiftDeliveryDetailsInjector<P extends GiftDeliveryDetailsPresenter<T>, T
	extends GiftDeliveryDetailsView>
		implements MembersInjector<GiftDeliveryDetailsScreen<P, T>> {
	
	public static <P extends GiftDeliveryDetailsPresenter<T>, T extends GiftDeliveryDetailsView> void injectPresenter(
			GiftDeliveryDetailsScreen<P, T> instance, P p) {
		instance.presenter = p;
	}
	
	public static <P extends GiftDeliveryDetailsPresenter<T>, T extends GiftDeliveryDetailsView>
	void injectScreenTracking(GiftDeliveryDetailsScreen<P, T> instance, ScreenTrackingPresenter trackingPresenter) {
		instance.screenTrackingPresenter = trackingPresenter;
	}
}
