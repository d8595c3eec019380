package com.app.autoclicker.autotap.entity;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved free-mode (recorded) script: its code, when it was saved, whether it was recorded in
 * landscape (1) or portrait (2), and its number of steps. The steps themselves are SWindowTask
 * rows whose scriptId is this code; sWindowTaskList holds them while the script is in use.
 */
public class FreeScriptModeConfig extends SugarRecord {
    private String code;
    private long createTime;
    private Long isLandscape;
    private int totalSteps;
    @Ignore
    private List<SWindowTask> sWindowTaskList = new ArrayList<>();

    public FreeScriptModeConfig() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getIsLandscape() {
        return isLandscape;
    }

    public void setIsLandscape(Long isLandscape) {
        this.isLandscape = isLandscape;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public List<SWindowTask> getsWindowTaskList() {
        return sWindowTaskList;
    }

    public void setsWindowTaskList(List<SWindowTask> sWindowTaskList) {
        this.sWindowTaskList = sWindowTaskList;
    }

    public void clearSWindowTaskList() {
        sWindowTaskList = new ArrayList<>();
    }
}
