package com.app.autoclicker.autotap.ui.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.entity.MultiScriptModeConfig;
import com.app.autoclicker.autotap.manager.ScriptManager;

/**
 * Picks a saved multi-point script, or asks for a new one.
 */
public class MultiScriptDialog extends ScriptListDialog<MultiScriptModeConfig> {

    public MultiScriptDialog(@NonNull Activity activity) {
        super(activity, activity.getString(R.string.multi_script_dialog_title));
    }

    @Override
    String getLabel(MultiScriptModeConfig script) {
        return ScriptManager.getInstance().getScriptLabel(script);
    }
}
