package com.app.autoclicker.autotap.entity;

/**
 * The floating-window service's answer on the bus channel "suspension_window_task_result_action":
 * the code of the request it carried out (108/113/500 mode opened, 201/112/502 mode closed), or
 * 701/702/703 when a single-point/multi-point/free run has ended.
 */
public class SWindowTaskResult {
    private int taskCode;

    public SWindowTaskResult(int taskCode) {
        this.taskCode = taskCode;
    }

    public int getTaskCode() {
        return taskCode;
    }
}
