package com.app.autoclicker.autotap.ui.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.entity.FreeScriptModeConfig;

/**
 * Picks a saved free-mode (recorded) script, or asks for a new one.
 */
public class FreeScriptDialog extends ScriptListDialog<FreeScriptModeConfig> {

    public FreeScriptDialog(@NonNull Activity activity) {
        super(activity, activity.getString(R.string.free_script_dialog_title));
    }

    @Override
    String getCode(FreeScriptModeConfig script) {
        return script.getCode();
    }
}
