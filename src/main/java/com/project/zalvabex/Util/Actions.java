/*
 * Two intent action name constants: one for stopping playback and one for volume changes.
 */
package com.project.zalvabex.Util;

/**
 * 服务动作
 */
public interface Actions {

    String ACTION_STOP = "me.wcy.music.ACTION_STOP";

    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
}
