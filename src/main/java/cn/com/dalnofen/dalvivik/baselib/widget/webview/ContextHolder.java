/*
 * Holds the Context given to its constructor and returns it unchanged; nothing in this class
 * replaces it later.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.webview;

import android.content.Context;

public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

}
