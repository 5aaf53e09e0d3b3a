/*
 * Inflates the empty-state prompt layout without attaching it to root, and tags the inflated view
 * with this holder so it can be recovered from the view. It exposes the view and its prompt
 * button.
 */
package com.rendavel.junior;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rendavel.junior.home.R;

/**
 * 少儿首页空白提示
 */
public class JuniorHomePageEmptyPrompt {
    private Button button;
    private View view;

    public JuniorHomePageEmptyPrompt(Context context, ViewGroup root) {
        // With a null context nothing is inflated, so getView and getButton both return null.
        if (context != null) {
            // 初始化view
            view = LayoutInflater.from(context).inflate(R.layout.junior_home_page_empty_prompt, root, false);
            view.setTag(this);
            bindViews();
        }
    }

    private void bindViews() {
        button = view.findViewById(R.id.prompt_button);
    }

    public Button getButton() {
        return button;
    }
    public View getView() {
        return view;
    }
}
