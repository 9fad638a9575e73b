/*
 * Infers soft-keyboard visibility and height from changes in a root view's height on each global
 * layout pass. The first non-zero height seen is kept as the full height. Each later change is
 * reported to the listener as shown, with full height minus current height, or as hidden when the
 * height returns to full. The constructor does not add itself to the view tree observer, and
 * unregister removes it only on API 16 and above.
 */
package cn.com.dalnofen.dalvivik.baselib.util.layout;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final static String TAG = "ListenerHandler";
    private View rootView;
    private int lastHeight;
    private int fullHeight;
    private OnKeyboardChangeListener listener;
    public KeyboardHeightListener(View rootView){
        this.rootView = rootView;
    }

    public void setListener(OnKeyboardChangeListener listener){
        this.listener = listener;
    }
    
    @Override
    public void onGlobalLayout() {
        int currHeight = rootView.getHeight();
        if (currHeight == 0) {
            Log.i(TAG, "currHeight is 0");
            return;
        }
        boolean hasChange = false;
        if (lastHeight == 0) {
            lastHeight = currHeight;
            fullHeight = currHeight;
            hasChange = false;
        } else {
            if (lastHeight != currHeight) {
                hasChange = true;
                lastHeight = currHeight;
            } else {
                hasChange = false;
            }
        }
        if (hasChange) {
            // For example, a full height of 1920 and a current height of 1200 give show true and a
            // keyboard height of 720; going back to 1920 gives show false and a height of 0.
            boolean hide = fullHeight == currHeight;
            int keyboardHight = 0;
            if(!hide){
                keyboardHight = fullHeight - currHeight;
            }
            if(listener != null){
                listener.onKeyboardChanged(!hide,keyboardHight);
            }
        }
    }
    public interface OnKeyboardChangeListener{
        void onKeyboardChanged(boolean show,int keyboardHight);
    }
    public void unregister(){
        if(rootView!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
