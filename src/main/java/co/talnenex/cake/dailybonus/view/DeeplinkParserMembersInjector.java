/*
 * Sets a SpecialBonusView's deeplinkPresenter field. injectMembers takes one presenter from the
 * stored provider and passes it to the static injectPresenter, which does the field write.
 */
package co.talnenex.cake.dailybonus.view;

import co.talnenex.cake.deeplink.presenter.DeeplinkParserPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeeplinkParserMembersInjector implements MembersInjector<SpecialBonusView> {
    private final Provider<DeeplinkParserPresenter> deeplinkPresenterProvider;

    public DeeplinkParserMembersInjector(Provider<DeeplinkParserPresenter> deeplinkPresenterProvider) {
        this.deeplinkPresenterProvider = deeplinkPresenterProvider;
    }

    @Override
    public void injectMembers(SpecialBonusView instance) {
        injectPresenter(instance, deeplinkPresenterProvider.get());
    }

    /**
     * For callers that already hold a presenter; no provider is involved, and any value already in
     * the field is overwritten.
     */
    public static void injectPresenter(SpecialBonusView instance, DeeplinkParserPresenter deeplinkPresenter) {
        instance.deeplinkPresenter = deeplinkPresenter;
    }
}
