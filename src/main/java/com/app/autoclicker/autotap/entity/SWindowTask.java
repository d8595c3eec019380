package com.app.autoclicker.autotap.entity;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

/**
 * Two jobs under one type. On the bus channel "suspension_window_task_action" it is a request to
 * the floating-window service: taskCode (108/201 free mode open/close, 113/112 single-point,
 * 500/502 multi-point, 6666 app to front or background, 101-107 toolbar actions), the mode type,
 * the script's code in scriptId, and for 6666 the foreground flag. Stored (table S_WINDOW_TASK) it
 * is one recorded step of a free-mode script: scriptId is the script's code, stepNo its place in
 * the script, x/y the tap position, delayTime the wait before the step and duration the press
 * length in ms. Code 111 is a swipe: its path is bcpList, stored as BezierCoordinatePoints whose
 * taskId is this step's taskId.
 */
public class SWindowTask extends SugarRecord {
    private int taskCode;
    private String type;
    private String scriptId;
    private String taskId;
    private int stepNo;
    private long createTime;
    private boolean finish;
    private float x;
    private float y;
    private long delayTime;
    private long duration;
    @Ignore
    private boolean foreground;
    @Ignore
    private List<BezierCoordinatePoint> bcpList = new ArrayList<>();

    public SWindowTask() {
    }

    public SWindowTask(int taskCode, boolean foreground) {
        this.taskCode = taskCode;
        this.foreground = foreground;
    }

    public SWindowTask(int taskCode, String type) {
        this.taskCode = taskCode;
        this.type = type;
    }

    public SWindowTask(int taskCode, String type, String scriptId) {
        this.taskCode = taskCode;
        this.type = type;
        this.scriptId = scriptId;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setStepNo(int stepNo) {
        this.stepNo = stepNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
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

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isForeground() {
        return foreground;
    }

    public List<BezierCoordinatePoint> getBcpList() {
        return bcpList;
    }

    public void setBcpList(List<BezierCoordinatePoint> bcpList) {
        this.bcpList = bcpList;
    }
}
