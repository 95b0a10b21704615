/*
 * Stand-in for the NetEase player kit's StateInfo: the player's new state and the cause code the
 * app branches on (0 for an ordinary change).
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public class StateInfo {
    public enum State { PREPARING, PREPARED, PLAYING, PAUSED, STOPPED, ERROR }

    private final State state;
    private final int causeCode;

    public StateInfo(State state, int causeCode) {
        this.state = state;
        this.causeCode = causeCode;
    }

    public State getState() {
        return state;
    }

    public int getCauseCode() {
        return causeCode;
    }

    @Override
    public String toString() {
        return state + "(" + causeCode + ")";
    }
}
