/*
 * Callback that receives a settlement event kind with an untyped payload object.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.action;

public interface SettlementEventListener {
    void onEvent(SettlementEventType type, Object obj);
}
