package com.app.autoclicker.autotap.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.entity.SinglePointModeConfig;
import com.app.autoclicker.autotap.server.ConfigStandIn;
import com.app.autoclicker.autotap.ui.activity.SingleModeConfigSettingActivity;
import com.app.autoclicker.autotap.ui.dialog.TimePickerDialog;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SingleModeConfigSettingTest {
    private static ConfigStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ConfigStandIn.start(Collections.emptyMap());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void savesTheEditedSettingsWhenTheToolbarIsTapped() throws Throwable {
        AutoClickApplication app = AutoClickApplication.getInstance();
        boolean antiDetectionBefore = app.getSinglePointConfig().isAntiDetectionSettings();
        SingleModeConfigSettingActivity activity = Robolectric.buildActivity(SingleModeConfigSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_intervals)).setText("250");
        Spinner units = activity.findViewById(R.id.achievement_spinner_acs);
        units.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_total_time_num).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_hour)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.np_minute)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.np_second)).setValue(3);
        picker.findViewById(R.id.btn_picker_positive).performClick();
        assertEquals("01:02:03", ((TextView) activity.findViewById(R.id.tv_total_time_num)).getText().toString());

        activity.findViewById(R.id.tv_tv_cycles_title).performClick();
        ((EditText) activity.findViewById(R.id.et_cycles)).setText("40");
        activity.findViewById(R.id.ll_anti_detection_settings).performClick();
        activity.findViewById(R.id.rl_toolbar).performClick();
        assertTrue(activity.isFinishing());

        // Drop the cached copy, so the config is read back from where it was stored.
        app.singlePointConfig = null;
        SinglePointModeConfig saved = app.getSinglePointConfig();
        assertEquals(250L, saved.getIntervals());
        assertEquals(2, saved.getTimeUnitCode());
        assertEquals(units.getItemAtPosition(1), saved.getTimeUnitName());
        assertEquals(3L, saved.getStopExeConditionCode());
        assertEquals(40L, saved.getCyclesNum());
        assertEquals(3723L, saved.getTotalTimeNum());
        assertNotEquals(antiDetectionBefore, saved.isAntiDetectionSettings());
    }
}
