/*
 * Keeps one dialog style for the whole process in a static field and lets dialog builders pick
 * their dialog type from it. setStyle must run before a StyleOption is built, because the
 * constructor reads the style only once. Any value other than 1, including the default 0, gives
 * the TYPE_ZDD look.
 */
package com.dalvivik.dlpay.base.view.style;

import android.content.Context;

import com.dalvivik.lib.dialog.basic.CustomDialog;

public class StyleView extends CustomDialog {


    //默认样式
    private static int style=0;

    public StyleView(Context context, int themeResId) {
        super(context, themeResId);
    }

    public StyleView(Context context) {
        super(context);
    }

    /**
     * The value is shared by every later StyleOption and does not change dialogs that were already
     * built.
     */
    public static void setStyle(int newStyle){
        style=newStyle;
    }

    public static class StyleOption extends CustomDialog.Builder{

        public StyleOption(Context context) {
            super(context);
            DialogType type=DialogType.TYPE_ZDD;
            // Only 1 switches to TYPE_JXS, so setStyle(2) still gives TYPE_ZDD.
            if(style==1){
                type=DialogType.TYPE_JXS;
            }
            setType(type);
        }

    }

}
