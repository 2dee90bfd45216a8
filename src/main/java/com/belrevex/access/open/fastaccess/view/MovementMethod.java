/*
 * Keeps at most one pressed link highlighted between touch events through pressedSpan, so one
 * instance serves one touch sequence at a time. Each event is still passed to LinkMovementMethod
 * afterwards, and that performs the click.
 */
package com.belrevex.access.open.fastaccess.view;

import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

// LinkMovementMethod that paints the touched link with the pressed colour and the others with the normal colour
public class MovementMethod extends LinkMovementMethod {
    private final int pressedColor;
    private final int normalColor;
    private BackgroundColorSpan pressedSpan;

    public MovementMethod(int pressedColor, int normalColor) {
        this.pressedColor = pressedColor;
        this.normalColor = normalColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span != null) {
                int start = buffer.getSpanStart(span);
                int end = buffer.getSpanEnd(span);
                // Clears earlier background spans on the link, including a normal-colour span left
                // by a previous press, so spans do not pile up.
                for (BackgroundColorSpan old : buffer.getSpans(start, end, BackgroundColorSpan.class)) {
                    buffer.removeSpan(old);
                }
                pressedSpan = new BackgroundColorSpan(pressedColor);
                buffer.setSpan(pressedSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.removeSelection(buffer);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting a finger that did not start on a link changes nothing.
            if (pressedSpan != null) {
                // The positions are read before removal because a removed span no longer has a
                // start or end.
                int start = buffer.getSpanStart(pressedSpan);
                int end = buffer.getSpanEnd(pressedSpan);
                buffer.removeSpan(pressedSpan);
                buffer.setSpan(new BackgroundColorSpan(normalColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pressedSpan = null;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch to text coordinates; for example, x 150 with left padding 20 and no
        // scroll gives 130.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int off = widget.getLayout().getOffsetForHorizontal(line, x);
        // A touch past the end of a line maps to that line's nearest offset, and the first span
        // covering it wins.
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
