package cn.com.dalnofen.dalvivik.pc.constant;

/**
 * Extra keys shared by DalvivikWalletActivity.startSelf and configWebView.
 */
public class IntentKeys {
    /**
     * 用于承载链接
     */
    public final static String URL_KEY = "url";
}
