/*
 * Vertical letter index bar: it draws the entries evenly spaced over its height, maps each down or
 * move touch to an entry by its y position, and calls onLetterChange only when the touched entry
 * changes. Lifting or cancelling the touch clears the remembered entry so the next press reports
 * again. setList replaces the entries and redraws.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 竖直字母索引条：按下或滑动到某个字母时回调 onLetterChange。
 */
public class QuickIndexBar extends View {
    /**
     * Default entries are "#" followed by A to Z, 27 in all.
     */
    private List<String> letters = new ArrayList<>(Arrays.asList("#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no entry is touched, so the first touch always reports.
     */
    private int touchIndex = -1;
    private OnLetterChangeListener onLetterChangeListener;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setList(List<String> list) {
        // Copied, so later changes to the caller's list do not affect the bar.
        letters = new ArrayList<>(list);
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Each entry gets an equal slice: a 540 px tall bar with 27 entries gives 20 px per entry.
        float cellHeight = (float) getHeight() / letters.size();
        // Text size is 80% of the slice or of the width, whichever is smaller: 20 px slices on a
        // 40 px wide bar give 16 px text.
        paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < letters.size(); i++) {
            // Subtracting half of descent plus ascent centres the glyphs vertically in the slice.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (letters.isEmpty()) {
                    break;
                }
                // y maps linearly to an index: y = 250 on a 540 px bar with 27 entries gives 250 *
                // 27 / 540 = 12.5, truncated to 12, which is "L" in the default list.
                int index = (int) (event.getY() * letters.size() / getHeight());
                // Clamped so a finger dragged above or below the bar still maps to the first or
                // last entry.
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // Repeated moves within one entry do not call the listener again.
                if (index != touchIndex) {
                    touchIndex = index;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(letters.get(index));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                break;
        }
        // Always true so this view keeps receiving the move and up events of the gesture.
        return true;
    }
}
