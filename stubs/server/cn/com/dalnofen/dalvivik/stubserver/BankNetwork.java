package cn.com.dalnofen.dalvivik.stubserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The bank and UnionPay networks behind the card payments: billing services that are not rebuilt here. The
 * stand-in answers that nothing was charged; a test may put another answer in place for one store (one test).
 */
public interface BankNetwork {

    /** Whether the card was charged this many fen for the trade. */
    boolean charge(String bankCardNo, long fen, String tradeNo);

    /** The plain stand-in: never charged. */
    BankNetwork UNPAID = (bankCardNo, fen, tradeNo) -> false;

    /** The network that the store's server uses (the stand-in unless a test set another). */
    static BankNetwork of(Store store) {
        synchronized (Networks.BY_STORE) {
            return Networks.BY_STORE.getOrDefault(store, UNPAID);
        }
    }

    static void use(Store store, BankNetwork network) {
        synchronized (Networks.BY_STORE) {
            Networks.BY_STORE.put(store, network);
        }
    }

    /** Holder of the setting per store; a fresh store (server reset) answers unpaid again. */
    final class Networks {
        static final Map<Store, BankNetwork> BY_STORE = new WeakHashMap<>();

        private Networks() {
        }
    }
}
