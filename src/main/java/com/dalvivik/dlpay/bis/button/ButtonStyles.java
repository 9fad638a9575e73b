/*
 * Sets the background of a disabled button from the pay style currently held by PaySdk. Style 1
 * picks the jxs drawables and any other value picks the zdd drawables. Each method reads the style
 * again when it is called, so the look follows the latest PaySdk value.
 */
package com.dalvivik.dlpay.bis.button;

import android.widget.Button;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.sdk.core.PaySdk;

public class ButtonStyles {

    public static boolean isJxsStyle(){
        return PaySdk.getInstance().getPayStyle() == 1;
    }

    /**
     * Uses the plain pair of drawables, either jxs or zdd.
     */
    public static void applyDisabledStyle(Button button){
        if (isJxsStyle()){
            button.setBackgroundResource(R.drawable.pc_bg_next_btn_jxs_style);
        }else{
            button.setBackgroundResource(R.drawable.pc_bg_next_btn_zdd_style);
        }
        // The button is disabled after its background is set. These methods never enable it again,
        // so callers must do that themselves.
        button.setEnabled(false);
    }

    /**
     * Same as applyDisabledStyle but uses the blue (jxs) or red (zdd) variant of the next-button
     * background.
     */
    public static void applyDisabledAltStyle(Button button){
        if (isJxsStyle()){
            button.setBackgroundResource(R.drawable.pc_bg_next_btn_jxs_blue_style);
        }else{
            button.setBackgroundResource(R.drawable.pc_bg_next_btn_zdd_red_style);
        }
        button.setEnabled(false);
    }
}
