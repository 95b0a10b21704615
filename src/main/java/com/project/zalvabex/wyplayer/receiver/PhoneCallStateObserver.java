/*
 * Keeps the observers of the phone's call state (0 idle, 1 ringing or in a call) that the players
 * register; onCallStateChanged tells each of them.
 */
package com.project.zalvabex.wyplayer.receiver;

import java.util.ArrayList;
import java.util.List;

public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();
    private final List<Observer<Integer>> observers = new ArrayList<>();

    public static PhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public void onCallStateChanged(int state) {
        for (Observer<Integer> o : new ArrayList<>(observers)) {
            o.onEvent(state);
        }
    }
}
