/*
 * Holds a virtual currency item's name, amount, enabled flag, currency ID and transaction info,
 * each set by its initializer to an empty, false or zero value; only the ID, flag and transaction
 * info have getters.
 */
package app.network;

import java.io.Serializable;
import java.math.BigDecimal;

/*
    Holds the details of a virtual currency item.
 */
public class VirtualCurrency implements Serializable {
    private static final String tag = VirtualCurrency.class.getSimpleName();
    /**
     * Created when the class loads; with no declared constructor, other instances can also be
     * made.
     */
    public static final VirtualCurrency INSTANCE = new VirtualCurrency();

    private String name = "";
    private BigDecimal amount = new BigDecimal(0);
    private boolean enabled = false;
    private String currencyId = "";
    private TransactionInfo transactionInfo = new TransactionInfo();

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        // Shows only name and amount, so a fresh instance prints an empty name and amount 0.
        return "AerServVirtualCurrency(name: \"" + name + "\", amount: " + amount + ")";
    }
}
