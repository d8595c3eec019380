package com.app.autoclicker.autotap.entity;

import com.orm.SugarRecord;

/**
 * One tap target of a multi-point script: its number in the script (tapped in that order) and its
 * screen position. scriptId is the script's code.
 */
public class MultiPoint extends SugarRecord {
    private String scriptId;
    private int pointNo;
    private float x;
    private float y;

    public MultiPoint() {
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public void setPointNo(int pointNo) {
        this.pointNo = pointNo;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
