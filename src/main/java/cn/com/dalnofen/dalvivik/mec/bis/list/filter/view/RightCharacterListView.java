/*
 * A custom view that draws a fixed column of index letters and turns a vertical touch position
 * into one of them. Drawing and touch handling share one rule: the view's height is split into
 * equal cells, one per letter. touchedIndex links successive touch events so the listener hears
 * only changes, and it is cleared when the gesture ends.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index at the right of a list: the upper-case letters A-Z and "#" drawn top to bottom.
 * While it is touched or dragged, the letter under the finger is reported, once per change.
 */
public class RightCharacterListView extends View {

    /**
     * Drawing and touch mapping both divide the height by this length, so adding a letter shrinks
     * every cell.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    /**
     * Index of the letter last reported, -1 when the view is not touched.
     */
    private int touchedIndex = -1;

    public RightCharacterListView(Context context) {
        this(context, null);
    }

    public RightCharacterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightCharacterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        // Each letter sits on the vertical centre of its cell.
        float baselineOffset = (cellHeight - paint.ascent() - paint.descent()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For a height of 540, y = 45 gives 45 / 540 * 27 = 2.25, truncated to 2, "C"; y =
                // -5 gives -0.25, truncated to 0, so a touch just above the top still reports "A".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterTouched(LETTERS[index]);
                    }
                }
                // Returning true on ACTION_DOWN is what lets the view receive the following MOVE
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that touching the same letter again in a new gesture reports it
                // again.
                touchedIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangedListener {
        void onLetterTouched(String letter);
    }
}
