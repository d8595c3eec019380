package com.app.autoclicker.autotap.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.autoclicker.autotap.R;
import com.app.autoclicker.autotap.entity.FreeScriptModeConfig;
import com.app.autoclicker.autotap.entity.MultiScriptModeConfig;
import com.app.autoclicker.autotap.entity.PlayScriptEvent;
import com.app.autoclicker.autotap.manager.ScriptManager;
import com.ttvideodownload.jess.arms.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved scripts of one type (extra "type": 1 multi-point, 2 free mode). A tap posts
 * PlayScriptEvent for that script, which the Index tab starts, and closes the screen.
 */
public class ConfigManageActivity extends BaseActivity {
    private final List<String> codes = new ArrayList<>();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_config_manage;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        final int type = getIntent().getIntExtra("type", 1);
        TextView title = findViewById(R.id.config_manage_title);
        title.setText(getIntent().getStringExtra("title"));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        List<String> labels = new ArrayList<>();
        if (type == 2) {
            for (FreeScriptModeConfig config : ScriptManager.getInstance().getFreeScriptConfigs()) {
                codes.add(config.getCode());
                labels.add(ScriptManager.getInstance().getScriptLabel(config));
            }
        } else {
            for (MultiScriptModeConfig config : ScriptManager.getInstance().getMultiScriptConfigs()) {
                codes.add(config.getCode());
                labels.add(ScriptManager.getInstance().getScriptLabel(config));
            }
        }
        ListView list = findViewById(R.id.config_manage_list);
        list.setEmptyView(findViewById(R.id.config_manage_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new PlayScriptEvent(type, codes.get(position)));
                finish();
            }
        });
    }
}
