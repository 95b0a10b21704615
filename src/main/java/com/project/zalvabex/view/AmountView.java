/*
 * A cart row's quantity box: its minus and plus buttons and the amount text are its children in the
 * row layout. Whenever the amount text changes, the listener hears the new amount.
 */
package com.project.zalvabex.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AmountView extends LinearLayout {
    /**
     * Read when the text changes, not when the watcher is made, so a listener set after inflation
     * is still called.
     */
    private OnAmountChangeListener listener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the row's child views are inflated, which is why the children are looked up
        // here and not in the constructor.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Button is a TextView subclass, so the minus and plus buttons are excluded and only
            // the amount text, an EditText included, gets the watcher.
            if (child instanceof TextView && !(child instanceof Button)) {
                ((TextView) child).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only non-empty all-digit text is reported: "12" and "007" give 12 and 7,
                        // while "" during editing, "-1" or "1.5" call nothing; text set by code
                        // triggers this too.
                        if (listener != null && s.toString().matches("\\d+")) {
                            listener.onAmountChange(AmountView.this, Integer.parseInt(s.toString()));
                        }
                    }
                });
            }
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
