/*
 * Gives a PurchaseHistoryAdapter.PurchaseHistoryViewHolder its RewardInteractor: injectMembers
 * takes one from the Provider and stores it in the holder's getReward field through the static
 * setter.
 */
package co.talnenex.cake.giftshop.injection;

import co.talnenex.cake.giftshop.interactor.RewardInteractor;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GiftShopInjector implements MembersInjector<PurchaseHistoryAdapter.PurchaseHistoryViewHolder> {
	private final Provider<RewardInteractor> rewardInteractorProvider;

	public GiftShopInjector(Provider<RewardInteractor> rewardInteractorProvider) {
		this.rewardInteractorProvider = rewardInteractorProvider;
	}

	/**
	 * The Provider is asked again on every call, once for each view holder passed in.
	 */
	@Override
	public void injectMembers(PurchaseHistoryAdapter.PurchaseHistoryViewHolder instance) {
		injectInteractor(instance, rewardInteractorProvider.get());
	}

	public static void injectInteractor(PurchaseHistoryAdapter.PurchaseHistoryViewHolder instance,
			RewardInteractor rewardInteractor) {
		instance.getReward = rewardInteractor;
	}
}
