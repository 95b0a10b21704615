/*
 * Stand-in for the NetEase player kit's AdvanceTextureView: a TextureView the player renders to.
 * releaseSurface() frees the surface texture once the player is detached from it.
 */
package com.netease.neliveplayer.playerkit.sdk.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public class AdvanceTextureView extends TextureView {
    public AdvanceTextureView(Context context) {
        super(context);
    }

    public AdvanceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void releaseSurface() {
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null) texture.release();
    }
}
