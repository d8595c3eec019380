package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: MainActivity switches to the bottom-navigation tab at this index.
 */
public class TabEvent {
    private int tab;

    public TabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
