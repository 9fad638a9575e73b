/*
 * Subclass of CustomDialog with its two constructors. It also holds ZddDialog, a builder subclass
 * that presets the dialog type to TYPE_ZDD when it is created.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.content.Context;

import com.dalvivik.lib.dialog.basic.CustomDialog;

public class TypedDialog extends CustomDialog {

    public TypedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TypedDialog(Context context) {
        super(context);
    }

    /**
     * TYPE_ZDD 类型的对话框构建器
     */
    public static class ZddDialog extends Builder {
        public ZddDialog(Context context) {
            super(context);
            setType(DialogType.TYPE_ZDD);
        }
    }
}
