package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Ad-unit flags default off; virtual currency and transaction values print as the SDK reports them. */
public class AdUnitValuesTest {

    @Test
    public void flagsAndValueObjects() {
        assertFalse(AdConfig.isRewardedEnabled());
        assertFalse(AdConfig.isStandardEnabled());
        assertFalse(VirtualCurrency.INSTANCE.isEnabled());
        assertEquals("AerServVirtualCurrency(name: \"\", amount: 0)", VirtualCurrency.INSTANCE.toString());
        assertEquals("AerServTransactionInformation(buyerName: \"\", buyerPrice: null)",
                new VirtualCurrency().getTransactionInfo().toString());
    }
}
