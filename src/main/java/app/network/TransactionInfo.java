package app.network;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds the buyer details of a transaction.
 */
public class TransactionInfo implements Serializable {
    private static final String tag = TransactionInfo.class.getSimpleName();

    // The name of the buyer.
    private String buyerName = "";

    // The buyer's price.
    private BigDecimal buyerPrice = null;

    @Override
    public String toString() {
        // The buyer name is quoted and the price is not. The price prints as null while it is
        // unset.
        return "AerServTransactionInformation(buyerName: \"" + buyerName + "\", buyerPrice: " + buyerPrice + ")";
    }
}
