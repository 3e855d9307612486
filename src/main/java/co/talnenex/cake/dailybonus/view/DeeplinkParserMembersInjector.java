package co.talnenex.cake.dailybonus.view;

import co.talnenex.cake.deeplink.presenter.DeeplinkParserPresenter;

import dagger.MembersInjector;

public final class DeeplinkParserMembersInjector implements MembersInjector<SpecialBonusView> {
    /**
     * Assigns straight to the field, so SpecialBonusView.deeplinkPresenter needs package or wider
     * visibility.
     */
    public static void injectPresenter(SpecialBonusView instance, DeeplinkParserPresenter deeplinkPresenter) {
        instance.deeplinkPresenter = deeplinkPresenter;
    }
}
