package com.dalvivik.dlpay.base.net.domain.base;

import java.io.Serializable;

/**
 * Response base of the old API: success is a string code ("0" means success) and respMsg the
 * server's message.
 */
public class BaseRes implements Serializable {

    private String success;

    private String respMsg;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }
}
