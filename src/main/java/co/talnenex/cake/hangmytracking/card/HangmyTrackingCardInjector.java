package co.talnenex.cake.hangmytracking.card;

import co.talnenex.cake.hangmytracking.presenter.HangmyTrackingCardPresenter;

import dagger.MembersInjector;

/**
 * Sets the fragment's presenter field directly, with no null check.
 */
public final class HangmyTrackingCardInjector implements MembersInjector<HangmyTrackingCardFragment> {
	public static void injectPresenter(HangmyTrackingCardFragment instance, HangmyTrackingCardPresenter presenter) {
		instance.presenter = presenter;
	}
}
