package co.talnenex.cake.giftshop.injection;

import co.talnenex.cake.giftshop.interactor.RewardInteractor;

import dagger.MembersInjector;

/**
 * Injects into the nested view holder type, not into the adapter itself.
 */
public final class GiftShopInjector implements MembersInjector<PurchaseHistoryAdapter.PurchaseHistoryViewHolder> {
	public static void injectInteractor(PurchaseHistoryAdapter.PurchaseHistoryViewHolder instance,
			RewardInteractor rewardInteractor) {
		instance.rewardInteractor = rewardInteractor;
	}
}
