package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event carrying a tab position; the Settings tab receives it.
 */
public class MoreWallet {
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }
}
