package com.selledor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text drawn over a story photo. It is not typed into in place: a tap tells the listener,
 * which opens the real input, and the typed text comes back through setDrawText.
 */
public class CustomEditText extends AppCompatEditText {

    public interface CustomEditTextListener {
        void onEditorClicked();
    }

    private CustomEditTextListener listener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setCursorVisible(false);
    }

    public void setCustomEditTextListener(CustomEditTextListener listener) {
        this.listener = listener;
    }

    public void setDrawText(String text) {
        setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onEditorClicked();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
