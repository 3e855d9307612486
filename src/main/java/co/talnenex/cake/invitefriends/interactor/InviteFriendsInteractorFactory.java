/*
 * Supplies GetReferralInviteLink objects to the injection graph by constructing one directly
 * around a GetUser taken from the stored provider.
 */
package co.talnenex.cake.invitefriends.interactor;

import co.talnenex.cake.profile.interactor.GetUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteFriendsInteractorFactory implements Factory<GetReferralInviteLink> {

    private final Provider<GetUser> profileInteractorProvider;

    public InviteFriendsInteractorFactory(Provider<GetUser> profileInteractor) {
        this.profileInteractorProvider = profileInteractor;
    }

    public static InviteFriendsInteractorFactory create(Provider<GetUser> profileInteractor) {
        return new InviteFriendsInteractorFactory(profileInteractor);
    }

    @Override
    public GetReferralInviteLink get() {
        // Each call makes a new GetReferralInviteLink, and the GetUser is requested from the
        // provider at call time rather than when the factory is built.
        return new GetReferralInviteLink(profileInteractorProvider.get());
    }
}
