package com.app.autoclicker.autotap.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.app.autoclicker.autotap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of saved scripts to pick from, with "new" and "cancel" buttons. Positions handed to the
 * item listener are positions in the list given to setData.
 */
abstract class ScriptListDialog<T> extends BaseDialog {

    private final ListView listView;

    private List<T> data = new ArrayList<>();

    ScriptListDialog(@NonNull Context context, String title) {
        super(context, R.layout.dialog_script_list);
        setText(R.id.tv_script_title, title);
        listView = findViewById(R.id.lv_script_list);
    }

    /**
     * The text that names a script in the list.
     */
    abstract String getLabel(T script);

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_script_add, listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_script_cancel, listener);
    }

    public void setData(List<T> data) {
        this.data = data;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            names.add(getLabel(data.get(i)));
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public List<T> getData() {
        return data;
    }
}
