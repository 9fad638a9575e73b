package com.dalvivik.dlpay.bis.pay.callback;

/**
 * Listener for showing or hiding a payment step identified by an int type.
 */
public interface PayStepListener {

    void showStep(int type);

    void hideStep(int type);

}
