package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: MainActivity's pager moved to the tab at this position (0 home, 1
 * permissions, 2 settings).
 */
public class SwitchMoreWallet {
    private int currentPosition;

    public SwitchMoreWallet(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
