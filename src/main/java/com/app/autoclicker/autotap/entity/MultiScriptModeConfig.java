package com.app.autoclicker.autotap.entity;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved multi-point script. Its points are MultiPoint rows whose scriptId is this code, tapped
 * in the order of their numbers; multiPointList holds them while the script is in use.
 */
public class MultiScriptModeConfig extends SugarRecord {
    private String code;
    @Ignore
    private List<MultiPoint> multiPointList = new ArrayList<>();

    public MultiScriptModeConfig() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MultiPoint> getMultiPointList() {
        return multiPointList;
    }

    public void setMultiPointList(List<MultiPoint> multiPointList) {
        this.multiPointList = multiPointList;
    }
}
