/*
 * Receives events of one kind (such as the phone's call state).
 */
package com.project.zalvabex.wyplayer.receiver;

public interface Observer<T> {
    void onEvent(T t);
}
