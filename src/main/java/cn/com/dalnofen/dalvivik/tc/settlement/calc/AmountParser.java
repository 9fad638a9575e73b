/*
 * Declares one conversion from an amount string to a BigDecimal and leaves the accepted format to
 * each implementation.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.calc;

import java.math.BigDecimal;

public interface AmountParser {
    BigDecimal parseAmount(String amount);
}
