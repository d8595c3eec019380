package com.app.autoclicker.autotap.entity;

/**
 * Run settings of single-point mode, kept as JSON in preferences. intervals is the wait between
 * taps in the time unit timeUnitCode names (1 is the first unit of
 * ScriptManager.getTimeUnitNames, and so on). stopExeConditionCode: 1 run until stopped, 2 stop
 * after totalTimeNum seconds, 3 stop after cyclesNum taps. antiDetectionSettings varies the
 * interval a little. A new config holds the defaults.
 */
public class SinglePointModeConfig {
    private long intervals = 100;
    private long stopExeConditionCode = 1;
    private long cyclesNum = 10;
    private boolean antiDetectionSettings = false;
    private long totalTimeNum = 300;
    private int timeUnitCode = 1;
    private String timeUnitName = "Milliseconds";

    public long getIntervals() {
        return intervals;
    }

    public void setIntervals(long intervals) {
        this.intervals = intervals;
    }

    public long getStopExeConditionCode() {
        return stopExeConditionCode;
    }

    public void setStopExeConditionCode(long stopExeConditionCode) {
        this.stopExeConditionCode = stopExeConditionCode;
    }

    public long getCyclesNum() {
        return cyclesNum;
    }

    public void setCyclesNum(long cyclesNum) {
        this.cyclesNum = cyclesNum;
    }

    public boolean isAntiDetectionSettings() {
        return antiDetectionSettings;
    }

    public void setAntiDetectionSettings(boolean antiDetectionSettings) {
        this.antiDetectionSettings = antiDetectionSettings;
    }

    public long getTotalTimeNum() {
        return totalTimeNum;
    }

    public void setTotalTimeNum(long totalTimeNum) {
        this.totalTimeNum = totalTimeNum;
    }

    public int getTimeUnitCode() {
        return timeUnitCode;
    }

    public void setTimeUnitCode(int timeUnitCode) {
        this.timeUnitCode = timeUnitCode;
    }

    public String getTimeUnitName() {
        return timeUnitName;
    }

    public void setTimeUnitName(String timeUnitName) {
        this.timeUnitName = timeUnitName;
    }
}
