// Stand-in for the ayeT-Studios publisher SDK (not served here): a user's currency balance.
package com.ayetstudios.publishersdk.messages;

public final class SdkUserBalance {
    private final int availableBalance;

    public SdkUserBalance(int availableBalance) {
        this.availableBalance = availableBalance;
    }

    public int getAvailableBalance() {
        return availableBalance;
    }
}
