/*
 * Edits the single-point click mode settings held in a config object loaded from
 * AutoClickApplication. initData fills the text fields, time unit spinner, stop-condition radio
 * icons and anti-detection icon from that config, then wires the listeners. The stop condition and
 * anti-detection flag are written into the config as soon as they are tapped. Intervals, cycles,
 * time unit and total time sit in views or fields until the toolbar is tapped, which copies them
 * into the config, saves it if CheckUtils accepts it and closes the screen. initData looks views
 * up with findViewById, so it needs the layout from initView already set.
 */
package com.app.autoclicker.autotap.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.app.AutoClickApplication;
import com.app.autoclicker.autotap.entity.SinglePointModeConfig;
import com.app.autoclicker.autotap.manager.ScriptManager;
import com.app.autoclicker.autotap.ui.dialog.BaseDialog;
import com.app.autoclicker.autotap.ui.dialog.TimePickerDialog;
import com.app.autoclicker.autotap.utils.CheckUtils;
import com.app.autoclicker.autotap.utils.LogUtils;
import com.app.autoclicker.autotap.utils.TimeFormatUtils;
import com.jaeger.library.StatusBarUtil;
import com.ttvideodownload.jess.arms.base.BaseActivity;
import com.ttvideodownload.jess.arms.di.component.AppComponent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SingleModeConfigSettingActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;


    /**
     * Looked up in initData rather than bound, so this and the view fields below stay null until
     * initData has run.
     */
    EditText intervalsInput;

    View updateTimeUnitLayout;

    TextView timeUnitNameText;

    ImageView timeUnitIcon;

    ImageView unlimitedExeIcon;

    TextView unlimitedExeTitle;

    ImageView totalTimeIcon;

    TextView totalTimeTitle;

    TextView totalTimeText;

    ImageView cyclesIcon;

    TextView cyclesTitle;

    EditText cyclesInput;

    View antiDetectionLayout;

    ImageView antiDetectionIcon;


    /**
     * Default unit name, replaced in initData by the stored config value and then by the spinner
     * selection.
     */
    String timeUnitName = "毫秒";
    /**
     * One-based unit code, kept equal to the spinner position plus one; position 0 gives code 1.
     */
    int timeUnitCode = 1;

    /**
     * Total run time in seconds; it is multiplied by 1000 before formatting. The default 300 is
     * replaced in initData by the stored value.
     */
    long totalTime = 300;
    /**
     * Shared by every listener, which reads and writes it directly, so it must be loaded before
     * bindClickListeners runs.
     */
    SinglePointModeConfig config = null;

  String title = "";

    /**
     * Shows exactly one selected icon for stop-condition codes 1, 2 and 3 (unlimited, total time,
     * cycles); any other code leaves all three icons unchanged.
     */
    private void updateRadioSelection(ImageView unlimitedExeIcon, ImageView totalTimeIcon, ImageView cyclesIcon, long selectedCode) {
        if (1L == (selectedCode)) {
            unlimitedExeIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_selected));
            totalTimeIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_not_selected));
            cyclesIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_not_selected));
        } else if (2L == (selectedCode)) {
            unlimitedExeIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_not_selected));
            totalTimeIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_selected));
            cyclesIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_not_selected));
        } else if (3L == (selectedCode)) {
            unlimitedExeIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_not_selected));
            totalTimeIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_not_selected));
            cyclesIcon.setImageDrawable(mActivity.getDrawable(R.drawable.ic_button_selected));
        }
    }

    /**
     * Called last in initData, once the views and config exist. Icon and title of each radio
     * option share the same handler.
     */
    private void bindClickListeners() {
        totalTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts the stored seconds to milliseconds so the picker opens on the current
                // total time.
                String timeFormatString = TimeFormatUtils.formatTime(totalTime * 1000);
                new TimePickerDialog.Builder(mActivity).setTitle(getString(R.string.time_title)).setPositiveText(getString(R.string.replay_task_success_ok_str)).setNegativeText(getString(R.string.cancel_text)).setDefaultTime(timeFormatString).setListener(new TimePickerDialog.TimePickerListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        LogUtils.log(TAG, "取消了");
                    }

                    @Override
                    public void onTimeSet(BaseDialog dialog, int hour, int minute, int second) {
                        try {
                            // Hours, minutes and seconds fold into seconds, e.g. 1 h 2 min 3 s
                            // gives 3600 + 120 + 3 = 3723. Only the field and label change here;
                            // the config gets the value when the toolbar is tapped.
                            totalTime = hour * 3600 + minute * 60 + second;
                            String timeFormat = TimeFormatUtils.formatTime(totalTime * 1000);
                            LogUtils.log(TAG, "时间戳：" + timeFormat);
                            totalTimeText.setText(timeFormat);

                        } catch (Throwable e) {
                        }
                    }
                }).show();
            }
        });

        unlimitedExeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written straight into the config, so the choice holds while the screen stays
                // open but is saved only by the toolbar handler.
                config.setStopExeConditionCode(1L);
                updateRadioSelection(unlimitedExeIcon, totalTimeIcon, cyclesIcon, 1L);
            }
        });

        unlimitedExeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.setStopExeConditionCode(1L);
                updateRadioSelection(unlimitedExeIcon, totalTimeIcon, cyclesIcon, 1L);
            }
        });

        totalTimeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.setStopExeConditionCode(2L);
                updateRadioSelection(unlimitedExeIcon, totalTimeIcon, cyclesIcon, 2L);
            }
        });

        totalTimeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.setStopExeConditionCode(2L);
                updateRadioSelection(unlimitedExeIcon, totalTimeIcon, cyclesIcon, 2L);
            }
        });

        cyclesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.setStopExeConditionCode(3L);
                updateRadioSelection(unlimitedExeIcon, totalTimeIcon, cyclesIcon, 3L);
            }
        });

        cyclesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config.setStopExeConditionCode(3L);
                updateRadioSelection(unlimitedExeIcon, totalTimeIcon, cyclesIcon, 3L);
            }
        });

        antiDetectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reads the current flag, shows the icon for the opposite state and stores the
                    // flipped value; the log prints the new state.
                    boolean antiDetectionSettings = config.isAntiDetectionSettings();
                    if (antiDetectionSettings) {
                        //当前是选中的状态 它是待禁用
                        antiDetectionIcon.setImageDrawable(mActivity.getDrawable(R.drawable.abc_btn_check_to_on_mtrl_000));
                        config.setAntiDetectionSettings(false);
                    } else {
                        //当前是非选中的状态 它是待启用
                        antiDetectionIcon.setImageDrawable(mActivity.getDrawable(R.drawable.abc_btn_check_to_on_mtrl_015));
                        config.setAntiDetectionSettings(true);
                    }
                    LogUtils.log(TAG, "是否启用反检测设置 " + !antiDetectionSettings);
                } catch (Throwable e) {
                }
            }
        });

        //保存设置和关闭返回
        rl_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a string CheckUtils accepts replaces the stored interval; otherwise the
                // previous value is kept.
                String intervals = intervalsInput.getText().toString().trim();
                if (CheckUtils.isValidString(intervals)) {
                    config.setIntervals(Long.parseLong(intervals));
                }

                long stopExeConditionCode = config.getStopExeConditionCode();
                // The cycles field is read only when the stop condition is cycles (3); for other
                // conditions its text is ignored and the stored count is kept.
                if (3L == (stopExeConditionCode)) {
                    String cyclesNum = cyclesInput.getText().toString().trim();
                    if (CheckUtils.isValidString(cyclesNum)) {
                        config.setCyclesNum(Long.parseLong(cyclesNum));
                    }
                }

                // Time unit and total time are copied on every save, whatever stop condition is
                // chosen.
                config.setTimeUnitCode(timeUnitCode);
                config.setTimeUnitName(timeUnitName);
                config.setTotalTimeNum(totalTime);


                // If the config fails validation nothing is saved, yet the screen still closes
                // below.
                if (CheckUtils.isValidConfig(config)) {
                    try {
                        AutoClickApplication.getInstance().saveSinglePointConfig(config);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Hides the keyboard before finishing, since either text field may still have
                    // focus.
                    com.ttvideodownload.jess.arms.utils.DeviceUtils.hideSoftKeyboard(SingleModeConfigSettingActivity.this, rl_toolbar);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

                SingleModeConfigSettingActivity.this.finish();
            }
        });
    }

    /**
     * Left empty, so this activity takes no injected dependencies.
     */
    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {
        // Colors the status bar and returns the layout that initData's view lookups depend on.
        StatusBarUtil.setColor(this, getColor(R.color.bg_gray), 0);
        return R.layout.activity_single_mode_config_setting;
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {

        StatusBarUtil.setTranslucentForImageView(SingleModeConfigSettingActivity.this, 0, rl_back);
        StatusBarUtil.setLightMode(SingleModeConfigSettingActivity.this);

     // A title passed with the intent replaces the default toolbar title; otherwise the default
     // string is used.
     title = getIntent().getStringExtra("title");
      if(CheckUtils.isValidString(title)){
          toolbar_title.setText(title);
      }else{
          toolbar_title.setText(getResources().getString(R.string.single_mode_config_setting_str));
      }
      try{
          // A failure is only printed, leaving config null for the reads further down.
          config = AutoClickApplication.getInstance().getSinglePointConfig();
      }catch(Throwable e){
          e.printStackTrace();
      }


        intervalsInput = findViewById(R.id.et_intervals);
        updateTimeUnitLayout = findViewById(R.id.ll_update_time_unit);
        antiDetectionLayout = findViewById(R.id.ll_anti_detection_settings);
        timeUnitNameText = findViewById(R.id.tv_time_unit_name);
        timeUnitIcon = findViewById(R.id.iv_time_unit);

        unlimitedExeIcon = findViewById(R.id.iv_unlimited_exe);
        unlimitedExeTitle = findViewById(R.id.tv_unlimited_exe_title);

        totalTimeIcon = findViewById(R.id.iv_total_time);
        totalTimeTitle = findViewById(R.id.tv_total_time_title);
        totalTimeText = findViewById(R.id.tv_total_time_num);

        cyclesIcon = findViewById(R.id.iv_cycles);
        cyclesTitle = findViewById(R.id.tv_tv_cycles_title);
        cyclesInput = findViewById(R.id.et_cycles);

        antiDetectionIcon = findViewById(R.id.iv_anti_detection_settings);

        Spinner spinner = findViewById(R.id.achievement_spinner_acs);

        List<String> timeUnitNames = ScriptManager.getInstance().getTimeUnitNames();
        // 创建适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, timeUnitNames);
        // 设置适配器样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // 设置选中监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Restyles the selected view; the catch covers a view that is null or not a
                    // TextView.
                    TextView textView = (TextView) view;
                    textView.setTextColor(getResources().getColor(R.color.color_666666));
                    textView.setTextSize(16); // 设置字体大小为16sp
                }catch (Throwable e){

                }

                try {
                    String item = timeUnitNames.get(position);
                    LogUtils.log(TAG, "间隔时间单位 " + item+" position "+position);
                    // Keeps the code one-based: position 2 gives code 3, with the name taken from
                    // the same list entry.
                    timeUnitCode = position + 1;
                    timeUnitName = item;
                }catch (Throwable e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 没有选择任何项时的处理
            }
        });


        long intervals = config.getIntervals();
        long stopExeConditionCode = config.getStopExeConditionCode();
        long cyclesNum = config.getCyclesNum();
        boolean antiDetectionSettings = config.isAntiDetectionSettings();

        totalTime = config.getTotalTimeNum();

        timeUnitCode = config.getTimeUnitCode();
        timeUnitName = config.getTimeUnitName();
        // Inverse of position + 1, so stored code 2 selects position 1. The listener is already
        // attached, so it may run and reset timeUnitName to the list entry at that position.
        spinner.setSelection(timeUnitCode - 1);

        intervalsInput.setText(String.valueOf(intervals));
        cyclesInput.setText(String.valueOf(cyclesNum));

        // A total of zero or less is shown as 00:00:00 instead of being formatted.
        if (totalTime > 0) {
            String totalTimeStr = TimeFormatUtils.formatTime(totalTime * 1000);
            totalTimeText.setText(totalTimeStr);
        } else {
            totalTimeText.setText("00:00:00");
        }

        // Matches the icon to the stored flag using the same drawables the toggle handler swaps
        // between.
        if (antiDetectionSettings) {
            antiDetectionIcon.setImageDrawable(mActivity.getDrawable(R.drawable.abc_btn_check_to_on_mtrl_015));
        }else{
            antiDetectionIcon.setImageDrawable(mActivity.getDrawable(R.drawable.abc_btn_check_to_on_mtrl_000));
        }

        // Shows the stored stop condition; a code outside 1 to 3 leaves the icons as laid out.
        updateRadioSelection(unlimitedExeIcon, totalTimeIcon, cyclesIcon, stopExeConditionCode);

        //绑定点击事件
        bindClickListeners();

    }
}
