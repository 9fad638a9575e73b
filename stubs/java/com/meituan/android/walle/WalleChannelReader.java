// Stand-in for com.meituan.android.walle.WalleChannelReader of Meituan's Walle channel library
// (com.meituan.android.walle:library, not served by Maven Central). The real class reads the
// channel that Walle's packaging step wrote into the installed APK's signing block; a build
// without that step has no channel there, and the real reader then returns null, as this one does.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
