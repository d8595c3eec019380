package com.app.autoclicker.autotap.entity;

import com.orm.SugarRecord;

/**
 * One point of a recorded swipe (table BEZIER_COORDINATE_POINT): its position and its time in ms
 * from the start of the swipe. taskId is the taskId of the SWindowTask step it belongs to.
 */
public class BezierCoordinatePoint extends SugarRecord {
    private String taskId;
    private float x;
    private float y;
    private long time;

    public BezierCoordinatePoint() {
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
