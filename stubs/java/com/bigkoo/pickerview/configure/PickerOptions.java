package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Stand-in for Android-PickerView 4.1 (not served here): what a builder collects for its picker. */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String cancelText = "取消", submitText = "确定", titleText = "";
    public int cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF, titleColor = 0xFF000000;
    public int titleBgColor = 0xFFF5F5F5, bgColor = 0xFFFFFFFF, textColorCenter = 0xFF2A2A2A;
    public int subCalSize = 17;
    public int option1, option2, option3;
    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate, endDate;
}
