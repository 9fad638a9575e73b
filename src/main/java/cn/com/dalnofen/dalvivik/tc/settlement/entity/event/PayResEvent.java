/*
 * Event carrying a payment result: an int status code and a description string, both set in the
 * constructor and changeable afterwards through setters.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.event;

import cn.com.dalnofen.dalvivik.baselib.entity.event.BaseEvent;

public class PayResEvent extends BaseEvent {
    private int payStatus;

    private String des;

    public PayResEvent(int payStatus, String des) {
        this.payStatus = payStatus;
        this.des = des;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
