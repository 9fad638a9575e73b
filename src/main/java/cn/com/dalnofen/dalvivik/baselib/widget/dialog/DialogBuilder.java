package cn.com.dalnofen.dalvivik.baselib.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dalvivik.lib.dialog.basic.CustomDialog;

/**
 * Builder of the app's common confirm dialog (CustomDialog, TYPE_ZDD). The left button is the
 * negative one and the right button the positive one.
 */
public class DialogBuilder extends CustomDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder setLeftButton(int textRes, DialogInterface.OnClickListener listener) {
        setNegativeButton(textRes, listener);
        return this;
    }

    public DialogBuilder setRightButton(int textRes, DialogInterface.OnClickListener listener) {
        setPositiveButton(textRes, listener);
        return this;
    }
}
