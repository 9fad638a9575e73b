/*
 * A list filter panel with a title bar, a vertical RecyclerView of items and a side letter index
 * that jumps the list to the items for a touched letter. A separate TextView overlay shows the
 * touched letter. It is added directly to the WindowManager as a non-touchable, non-focusable
 * window, and a one-second Handler task hides it. The overlay is added during construction, added
 * again on attach if it was removed, and removed on detach along with any pending hide task.
 * Confirm and cancel go to the TitleBarListener, and confirm reports the adapter's selected code
 * and name.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.adapter.ListFilterAdapter;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterListItemModel;
import cn.com.dalnofen.dalvivik.mec.helper.TextHelper;

/**
 * 筛选列表指示器,有索引提示字母
 */
public class FilterListView extends LinearLayout {

    /**
     * The Handler is created on the constructing thread, so the hide task runs on that thread's
     * looper, normally the UI thread.
     */
    private Handler handler = new Handler();
    private FilterTitleBar titleBar;
    private RecyclerView recyclerView;
    private ListFilterAdapter adapter;
    private RightCharacterListView letterIndexView;
    private TextView txtOverlay;

    private FilterTitleBar.TitleBarListener listener;

    public FilterListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FilterListView(Context context) {
        this(context, null);
    }

    public FilterListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(final Context context, AttributeSet attrs) {
        View root = inflate(context, R.layout.mec_filter_list_view, this);
        titleBar = (FilterTitleBar) root.findViewById(R.id.title_bar);
        titleBar.tvCancel.setOnClickListener(this::onCancelClick);
        titleBar.tvConfirm.setOnClickListener(this::onConfirmClick);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        letterIndexView = (RightCharacterListView) root.findViewById(R.id.letter_index);
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The overlay is inflated with no parent because it is hosted by its own window, not by
        // this layout.
        txtOverlay = (TextView) LayoutInflater.from(context).inflate(R.layout.mec_popup_char, null);
        initFirstLetterFlateTips(context);
    }

    final void onCancelClick(View v) {
        listener.onCancel();
    }

    final void onConfirmClick(View v) {
        listener.onConfirm(adapter.getSelectedItem().getCode(),
                adapter.getSelectedItem().getName());
    }

    private void initFirstLetterFlateTips(Context context) {
        txtOverlay.setVisibility(INVISIBLE);//初始化首字母浮动提示
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The overlay lives in a separate window, so it has to be removed explicitly;
        // onDetachedFromWindow does that.
        windowManager.addView(txtOverlay, lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already added the overlay, so the parent check keeps the first
        // attach from adding it twice. A later reattach, after a detach removed it, adds it back.
        if (txtOverlay.getParent() == null) {
            initFirstLetterFlateTips(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending hide is cancelled first so the task cannot touch the overlay after it has
        // left the window.
        handler.removeCallbacks(hideOverlayTask);
        if (txtOverlay.getParent() != null) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(txtOverlay);
        }
        super.onDetachedFromWindow();
    }

    public void hideLetterIndex() {
        letterIndexView.setVisibility(GONE);
    }

    public void setAdapter(ListFilterAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public FilterTitleBar.TitleBarListener getFilterTitleListener() {
        return listener;
    }

    public void setFilterTitleListener(FilterTitleBar.TitleBarListener listener) {
        this.listener = listener;
    }

    private class LetterIndexListener implements RightCharacterListView.OnLetterChangedListener {

        @Override
        public void onLetterTouched(String letter) {
            int position = 0;
            txtOverlay.setText(letter);
            // Repeated touches keep the overlay visible: if it is already visible, its pending
            // hide is cancelled, and either way a new one-second hide is posted.
            if ((txtOverlay.getVisibility() == View.VISIBLE)) {
                handler.removeCallbacks(hideOverlayTask);
            } else {
                txtOverlay.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(hideOverlayTask, 1000);
            // position ends as the count of items whose pinyin initial comes before the touched
            // letter. The code of the touched letter plus 32 is compared with the code of the
            // lowercased pinyin initial. For "C", 67+32=99 ('c'), so items starting with 'a' (97)
            // or 'b' (98) are counted, and "a" always gives 0. The count matches the first index
            // for that letter only when the items are sorted by pinyin.
            for (int i = 0; i < adapter.getItems().size(); i++) {
                if ("a".equals(letter)) {
                    position = 0;
                } else if ((character2ASCII(TextHelper.firstLetter(((FilterListItemModel) adapter.getItems().get(i)).getPinyin().toLowerCase())) < character2ASCII(letter) + 32)) {
                    position++;
                }
            }
            // The target is one past the count. With two items before 'c', the list scrolls to
            // adapter position 3 and places it at the top with zero offset.
            int index = position + 1;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(index, 0);

        }
    }

    private Runnable hideOverlayTask = new HideOverlayTask();

    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            txtOverlay.setVisibility(View.INVISIBLE);
        }
    }

    private int character2ASCII(String character) {
        char[] c = character.toCharArray();
        StringBuilder temp = new StringBuilder();
        // Each char is widened to its int code and appended in decimal, so "b" becomes "98" and
        // parses to 98. A multi-character string concatenates the codes, so "ab" becomes "9798".
        // An empty string makes parseInt throw.
        for (int i : c) {
            temp.append(i);
        }
        return Integer.parseInt(temp.toString());
    }

}
