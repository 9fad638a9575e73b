/*
 * Puts plain text on the system clipboard through ClipboardManager, replacing whatever primary
 * clip was there before.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard的工具类
 */
public class ClipboardUtil {


    /**
     * 复制内容到剪贴板
     *
     * @param context 上下文
     * @param text    要复制的内容
     */
    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is only a description attached to the clip; the clipboard contents are
        // the text itself.
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
