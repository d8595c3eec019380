package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: MainActivity switches to the bottom-navigation tab at this index.
 */
public class TabEvent {
    private int tab;

    public int getTab() {
        return tab;
    }
}
