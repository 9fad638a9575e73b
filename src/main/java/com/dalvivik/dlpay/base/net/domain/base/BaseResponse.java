package com.dalvivik.dlpay.base.net.domain.base;

import java.io.Serializable;

/**
 * Response base of the new pay API: {"status": 0, "msg": "..."}; status 0 means success
 * (BaseResponseSubscriber).
 */
public class BaseResponse implements Serializable {

    private int status;

    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
