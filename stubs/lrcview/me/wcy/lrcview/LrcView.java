/*
 * Stand-in for LrcView (me.wcy.lrcview), the lyric view: the app only implements its
 * OnPlayClickListener (a tapped lyric line's time in ms; true when the tap was handled) and never
 * places or calls the view itself, so this is the bare view with that interface.
 */
package me.wcy.lrcview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LrcView extends View {
    public interface OnPlayClickListener {
        boolean onPlayClick(long time);
    }

    public LrcView(Context context) {
        super(context);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
