/*
 * Styles an entry TextView from two inputs: whether the user is in the current class, and which
 * UIStyleController style is active. The flag picks between the enter-classroom and inactive
 * strings. The style picks the text color and background drawable, checked in the order style 5,
 * 1, 2, 6, then a default. A null view leaves everything unchanged.
 */
package cn.obvalia.junior.appointment.item_setter

import android.content.Context
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R

import com.obvalia.baselogic.base.UIStyleController

/**
 * 处理入口按钮渲染
 */
object EnterButtonSetter {

    /**
     * 样式化按钮
     */
    fun styleButton(context: Context, view: TextView?, isInCurrentClass: kotlin.Boolean) {
        // let skips all work when view is null, so callers may pass a holder getter's result
        // directly.
        view?.let {v ->
            if (isInCurrentClass){
                v.text = context.getString(R.string.enter_classroom)
            }else {
                v.text = context.getString(R.string.enter_button_inactive)
            }
            when{
                // Style 5 is the only branch with its own customer text colors for both states;
                // every other branch shares enter_text_active and enter_text_inactive.
                UIStyleController.isStyle5() -> {
                    if (isInCurrentClass){
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_customer_active))
                        v.setBackgroundResource(R.drawable.bg_enter_customer_active)
                    }else{
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_customer_inactive))
                        v.setBackgroundResource(R.drawable.bg_enter_customer_inactive)
                    }
                }
                UIStyleController.isStyle1() -> {
                    if (isInCurrentClass){
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_active))
                        v.setBackgroundResource(R.drawable.bg_enter_global_active)
                    }else{
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_inactive))
                        v.setBackgroundResource(R.drawable.bg_enter_inactive)
                    }
                }
                // Styles 2 and 6 share the secondary inactive background and differ only in the
                // active drawable.
                UIStyleController.isStyle2() -> {
                    if (isInCurrentClass){
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_active))
                        v.setBackgroundResource(R.drawable.bg_enter_singapore_active)
                    }else{
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_inactive))
                        v.setBackgroundResource(R.drawable.bg_enter_inactive_secondary)
                    }
                }
                UIStyleController.isStyle6() -> {
                    if (isInCurrentClass){
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_active))
                        v.setBackgroundResource(R.drawable.bg_enter_sinology_active)
                    }else{
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_inactive))
                        v.setBackgroundResource(R.drawable.bg_enter_inactive_secondary)
                    }
                }
                else -> {
                    // The default branch shares bg_enter_inactive with style 1 for the inactive
                    // state.
                    if (isInCurrentClass){
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_active))
                        v.setBackgroundResource(R.drawable.bg_enter_active)
                    }else{
                        v.setTextColor(ResourcesUtils.getColor(context,R.color.enter_text_inactive))
                        v.setBackgroundResource(R.drawable.bg_enter_inactive)
                    }
                }
            }
        }
    }


}
