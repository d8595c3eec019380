package com.app.autoclicker.autotap.ui.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;

/**
 * Picks a duration as hours, minutes and seconds. Built through {@link Builder}; the default time
 * is given as "HH:mm:ss".
 */
public class TimePickerDialog extends BaseDialog {

    public interface TimePickerListener {
        void onCancel(BaseDialog dialog);

        void onTimeSet(BaseDialog dialog, int hour, int minute, int second);
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    private TimePickerDialog(Builder builder) {
        super(builder.context, R.layout.dialog_time_picker);
        setText(R.id.tv_picker_title, builder.title);
        setText(R.id.btn_picker_positive, builder.positiveText);
        setText(R.id.btn_picker_negative, builder.negativeText);
        hourPicker = initPicker(R.id.np_hour, 23);
        minutePicker = initPicker(R.id.np_minute, 59);
        secondPicker = initPicker(R.id.np_second, 59);
        if (builder.defaultTime != null) {
            String[] parts = builder.defaultTime.split(":");
            if (parts.length == 3) {
                try {
                    hourPicker.setValue(Integer.parseInt(parts[0].trim()));
                    minutePicker.setValue(Integer.parseInt(parts[1].trim()));
                    secondPicker.setValue(Integer.parseInt(parts[2].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        final TimePickerListener listener = builder.listener;
        // Back, a tap outside and the negative button all end in onCancel.
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel(this);
            }
        });
        setClickListener(R.id.btn_picker_negative, view -> cancel());
        setClickListener(R.id.btn_picker_positive, view -> {
            if (listener != null) {
                listener.onTimeSet(this, hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
            }
            dismiss();
        });
    }

    private NumberPicker initPicker(@IdRes int viewId, int maxValue) {
        NumberPicker picker = findViewById(viewId);
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        return picker;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private String defaultTime;
        private TimePickerListener listener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setDefaultTime(String defaultTime) {
            this.defaultTime = defaultTime;
            return this;
        }

        public Builder setListener(TimePickerListener listener) {
            this.listener = listener;
            return this;
        }

        public TimePickerDialog show() {
            TimePickerDialog dialog = new TimePickerDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
