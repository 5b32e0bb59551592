package com.dorletor.vlwalk.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dorletor.vlwalk.R;

/**
 * Tab indicator of the task screen: a label, with an underline and a stronger colour when
 * selected.
 */
public class TaskTabItemView extends RelativeLayout {

    private TextView textView;
    private View indicator;

    public TaskTabItemView(Context context) {
        this(context, null);
    }

    public TaskTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.task_tab_item, this, true);
        textView = findViewById(R.id.task_tab_text);
        indicator = findViewById(R.id.task_tab_indicator);
    }

    public void setUp(@StringRes int text) {
        textView.setText(text);
    }

    public void stateNormal() {
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.task_tab_text_normal));
        indicator.setVisibility(INVISIBLE);
    }

    public void stateSelected() {
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.task_tab_text_selected));
        indicator.setVisibility(VISIBLE);
    }
}
