/*
 * Static helpers that describe a View for logging: its hosting Activity, its resource entry name
 * and its visible text. collectViewText walks a ViewGroup depth-first, calls getViewText on each
 * visible leaf, and joins the non-empty results with dashes into a StringBuilder supplied by the
 * caller. getViewResourceName, collectViewText and getViewText catch their own exceptions, print
 * the stack trace, and return null or the text gathered so far instead of throwing.
 */
package com.obvalia.log.autoclick;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Method;

public class AutoClickUtil {
    /**
     * 根据 View，获取 Activity
     */
    public static Activity getActivityFromView(View view) {
        // Checks the context itself, then unwraps a single ContextWrapper level; a deeper wrapper
        // chain, or a context with no Activity behind it, yields null.
        Context context = view.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        return null;
    }

    /**
     * 获取View的资源名称id
     *
     * @return view的资源ID名字
     */
    public static String getViewResourceName(View view) {
        String resourceName = null;
        try {
            // id 为 NO_ID 时 View 没有资源ID，直接跳过
            if (view.getId() != View.NO_ID) {
                // An id with no resource entry makes getResourceEntryName throw
                // Resources.NotFoundException, which is caught below, so the result stays null.
                resourceName = view.getContext().getResources().getResourceEntryName(view.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceName;
    }

    /**
     * 获取ViewGroup中内的文本
     */
    public static String collectViewText(StringBuilder desc, ViewGroup viewGroup) {
        try {
            if (viewGroup == null) {
                return desc.toString();
            }
            int childrenCount = viewGroup.getChildCount();
            for (int i = 0; i < childrenCount; ++i) {
                View child = viewGroup.getChildAt(i);
                // INVISIBLE and GONE children are skipped, and a hidden ViewGroup is never
                // descended into, so its whole subtree is skipped as well.
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }

                if (child instanceof ViewGroup) {
                    // The recursion appends into the same builder, so nested texts come out in
                    // depth-first order; the string it returns is discarded here.
                    collectViewText(desc, (ViewGroup) child);
                    continue;
                }
                CharSequence text = AutoClickUtil.getViewText(child);
                if (!TextUtils.isEmpty(text)) {
                    // A dash goes before every text unless the builder is still empty, so a caller
                    // passing a non-empty builder gets a dash before the first new text. Example:
                    // with an empty builder, visible children TextView "OK" and ImageView
                    // described as "Close" give "OK-Close".
                    if (!desc.toString().isEmpty()) {
                        desc.append("-");
                    }
                    desc.append(text.toString());
                }
            }
        } catch (Exception e) {
            // On an exception the loop stops, and the text gathered so far is returned.
            e.printStackTrace();
        }
        return desc.toString();
    }

    /**
     * 获取View中的文本
     */
    public static CharSequence getViewText(View view) {
        CharSequence text = null;
        // SwitchCompat is looked up by name on every call, so this class runs without appcompat on
        // the classpath; if the lookup fails, that branch is simply skipped.
        Class<?> switchCompatClazz = null;
        try {
            switchCompatClazz = Class.forName("androidx.appcompat.widget.SwitchCompat");
        } catch (Exception ignore) {

        }
        try {
            if (view instanceof CheckBox) {
                // CheckBox需要放在 TextView之前，要不会被认为是TextView
                text = ((CheckBox) view).getText();
            } else if (switchCompatClazz != null && switchCompatClazz.isInstance(view)) {
                // 通过反射读取 SwitchCompat 的开关文本
                boolean check = ((CompoundButton) view).isChecked();
                if (check) {
                    // Reflection reads the label that matches the current state, since
                    // SwitchCompat is not a compile-time type here; a missing label leaves text
                    // null or empty, which the check below turns into null.
                    Method method = view.getClass().getMethod("getTextOn");
                    text = (CharSequence) method.invoke(view);
                } else {
                    Method method = view.getClass().getMethod("getTextOff");
                    text = (CharSequence) method.invoke(view);
                }
            } else if (view instanceof RadioButton) {
                // RadioButton需要放在 TextView之前，要不会被认为是TextView
                text = ((RadioButton) view).getText();
            } else if (view instanceof ToggleButton) {
                // ToggleButton需要放在 TextView之前，要不会被认为是TextView
                ToggleButton toggleButton = (ToggleButton) view;
                boolean isChecked = toggleButton.isChecked();
                if (isChecked) {
                    text = toggleButton.getTextOn();
                } else {
                    text = toggleButton.getTextOff();
                }
            } else if (view instanceof Button) {
                // Button需要放在 TextView之前，要不会被认为是TextView
                text = ((Button) view).getText();
            } else if (view instanceof CheckedTextView) {
                // CheckedTextView需要放在 TextView之前，要不会被认为是TextView
                text = ((CheckedTextView) view).getText();
            } else if (view instanceof TextView) {
                text = ((TextView) view).getText();
            } else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                if (!TextUtils.isEmpty(imageView.getContentDescription())) {
                    text = imageView.getContentDescription().toString();
                }
            }
            // Empty text is reported as null, so callers need only a null check.
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
