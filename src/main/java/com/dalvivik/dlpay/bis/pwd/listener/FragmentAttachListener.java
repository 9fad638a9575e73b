/*
 * Declares one callback that passes a Fragment to its implementer.
 */
package com.dalvivik.dlpay.bis.pwd.listener;

import android.support.v4.app.Fragment;

public interface FragmentAttachListener {
    void attachFragment(Fragment fragment);
}
