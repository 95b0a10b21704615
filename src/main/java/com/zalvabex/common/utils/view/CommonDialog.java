/*
 * Plain dialog with a title, a message or a content view, and up to two buttons. Builder collects
 * the parts; create() makes the dialog (layout common_dialog). A button without a listener just
 * closes the dialog; a part never set is hidden. The confirm button has the id
 * btn_common_dialog_confirm, so callers can find it to change its text or state.
 */
package com.zalvabex.common.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalvabex.common.utils.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Each field stays null until its setter runs; create() reads them at that moment, and a null
     * title or message hides its view.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * With a null listener the button only dismisses the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            // requestWindowFeature must be called before setContentView, which is why it comes
            // first here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
            // Only null hides a part; an empty string still leaves its TextView visible, just
            // blank.
            text(layout, R.id.common_dialog_title, title);
            text(layout, R.id.common_dialog_message, message);
            if (contentView != null) {
                // A view can have only one parent, so it is taken out of its old one first;
                // otherwise addView would throw IllegalStateException.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((ViewGroup) layout.findViewById(R.id.common_dialog_content)).addView(contentView);
            }
            // BUTTON_POSITIVE and BUTTON_NEGATIVE come from DialogInterface and are passed to the
            // listener as which, so one listener can tell the buttons apart.
            button(dialog, layout, R.id.btn_common_dialog_confirm, positiveText, positiveListener, BUTTON_POSITIVE);
            button(dialog, layout, R.id.btn_common_dialog_cancel, negativeText, negativeListener, BUTTON_NEGATIVE);
            // The layout is inflated without a parent and becomes the dialog's whole content only
            // here.
            dialog.setContentView(layout);
            return dialog;
        }

        private static void text(View layout, int id, String s) {
            TextView v = (TextView) layout.findViewById(id);
            v.setText(s);
            // A null text sets the view to GONE, so a button whose text was never set cannot be
            // pressed.
            v.setVisibility(s == null ? View.GONE : View.VISIBLE);
        }

        private static void button(final CommonDialog dialog, View layout, int id, String s,
                                   final DialogInterface.OnClickListener listener, final int which) {
            text(layout, id, s);
            layout.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open unless the listener dismisses it;
                    // without one, the click only dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
