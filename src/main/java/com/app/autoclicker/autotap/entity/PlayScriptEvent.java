package com.app.autoclicker.autotap.entity;

/**
 * greenrobot event: play a saved script. type 2 is a free-mode script, any other a multi-point
 * script; scriptCode is the script's code.
 */
public class PlayScriptEvent {
    private int type;
    private String scriptCode;

    public PlayScriptEvent(int type, String scriptCode) {
        this.type = type;
        this.scriptCode = scriptCode;
    }

    public int getType() {
        return type;
    }

    public String getScriptCode() {
        return scriptCode;
    }
}
