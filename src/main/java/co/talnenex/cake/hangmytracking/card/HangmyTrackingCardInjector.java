/*
 * Assigns a HangmyTrackingCardPresenter to a HangmyTrackingCardFragment's presenter field, with no
 * Provider or instance method.
 */
package co.talnenex.cake.hangmytracking.card;

import co.talnenex.cake.hangmytracking.presenter.HangmyTrackingCardPresenter;

public final class HangmyTrackingCardInjector {
	public static void injectPresenter(HangmyTrackingCardFragment instance, HangmyTrackingCardPresenter presenter) {
		instance.presenter = presenter;
	}
}
