package com.app.autoclicker.autotap.ui.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.entity.FreeScriptModeConfig;
import com.app.autoclicker.autotap.manager.ScriptManager;

/**
 * Picks a saved free-mode (recorded) script, or asks for a new one.
 */
public class FreeScriptDialog extends ScriptListDialog<FreeScriptModeConfig> {

    public FreeScriptDialog(@NonNull Activity activity) {
        super(activity, activity.getString(R.string.free_script_dialog_title));
    }

    @Override
    String getLabel(FreeScriptModeConfig script) {
        return ScriptManager.getInstance().getScriptLabel(script);
    }
}
