package com.zalnoria.phone.util;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnoria.phone.R;
import com.zalnoria.phone.event.SkipEvent;

import de.greenrobot.event.EventBus;

/**
 * 登录请求时的等待对话框，全局共用一个实例
 */
public class BufferDialog extends DialogFragment {

    private static BufferDialog instance;

    public static synchronized BufferDialog newInstance() {
        if (null == instance)
            instance = new BufferDialog();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buffer_dialog_layout, container, false);
        view.findViewById(R.id.buffer_dialog_layout_skip_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SkipEvent());
                dismiss();
            }
        });
        return view;
    }
}
