/*
 * Callback set for player events: track change, start, pause, progress and buffering percent.
 */
package com.project.zalvabex.service;

import com.project.zalvabex.javaBean.Music;

/**
 * 播放器变化监听
 */
public interface OnPlayerEventListener {

    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onBufferingUpdate(int percent);

}
