/*
 * Supplies and displays fixed menu entries built from MineNormalModel. The companion factories
 * build two lists of entries by numeric id, and some ids are added only under a UI style, main-app
 * or limited-mode condition. createModel maps each id to an icon resource and a localized title,
 * and one entry also gets a route. The adapter registers one layout chosen by UI style. For each
 * row it loads the icon from the resource id, or from iconUrl through the image loader when that
 * id is 0.
 */
package com.rendavel.my.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.rendavel.my.BR
import com.rendavel.my.R
import com.rendavel.my.databinding.ItemMyMineNormalBinding
import com.rendavel.my.databinding.ItemMyMineNormalSingaporeBinding
import com.obvalia.baselogic.appconfig.AppConfig
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.utils.AppInstanceHelper

class MyMineNormalAdapter(context: Context?, list: ObservableArrayList<MineNormalModel>) :
    MultiTypeAdapter<MineNormalModel>(context, list) {

    companion object {
        /**
         * Returns a new list on each call: ids 4 and 5 in that order, plus 7 only under style 2,
         * so it has two or three entries.
         */
        fun createDefaultList(): ObservableArrayList<MineNormalModel> {
            val list = ObservableArrayList<MineNormalModel>()
            list.add(createModel(4))
            list.add(createModel(5))
            if (UIStyleController.isStyle2()) {
                list.add(createModel(7))
            }
            return list
        }

        /**
         * The order is 8 (main app only), 1, 2 (skipped in limited mode), 3. A main app outside
         * limited mode gets 8, 1, 2, 3, and a non-main app in limited mode gets just 1, 3.
         */
        fun createExtraList(): ObservableArrayList<MineNormalModel> {
            val list = ObservableArrayList<MineNormalModel>()
            if (AppInstanceHelper.getAppInstance().isMainApp()) {
                list.add(createModel(8))
            }
            list.add(createModel(1))
            if(!BaseApp.isLimitedMode())
            {
                list.add(createModel(2))
            }
            list.add(createModel(3))
            return list
        }

        /**
         * True exactly for ids 4, 5, 6 and 7; for example, it is false for 8 and for 1 through 3.
         */
        fun isSpecial(type: Int): Boolean {
            return type == 4 || type == 5 || type == 6
                    || type == 7
        }

        // Unknown item ids fall back to the wallet entry (id 4).
        fun createModel(type: Int): MineNormalModel {
            // Titles are read from the app's string resources on each call, so they reflect the
            // resources in effect when the model is built.
            val model: MineNormalModel
            when (type) {
                // Entry 8 keeps the same id and icon in every app, but its title string depends on
                // whether this is the main app instance.
                8 -> model = MineNormalModel(id = 8,
                    resId = R.drawable.my_icon_entry,
                    title = BaseApp.getInstance().getString(if( AppInstanceHelper.getAppInstance().isMainApp()) R.string.my_entry_title_main else R.string.my_entry_title)
                )

                // Only entry 3 sets a route; the other entries keep the empty default route and a
                // fresh Param.
                3 -> model = MineNormalModel(id = 3,
                    resId = R.drawable.my_icon_gift_exchange,
                    title = BaseApp.getInstance().getString(R.string.gift_exchange_title),
                    route = "/cottage/home"
                )

                2 -> model = MineNormalModel(id = 2,
                    resId = R.drawable.my_icon_download_phonics,
                    title = BaseApp.getInstance().getString(R.string.junior_my_download_phonics)
                )

                1 -> model = MineNormalModel(id = 1,
                    resId = R.drawable.my_icon_download_reading,
                    title = BaseApp.getInstance().getString(R.string.junior_my_download_reading)
                )

                4 -> model = MineNormalModel(id = 4,
                    resId = R.drawable.my_icon_wallet,
                    title = BaseApp.getInstance().getString(R.string.my_wallet_recharge_prompt)
                )

                // The coupon title depends on the supportCouponPlus config flag, which counts as
                // false when it is absent.
                5 -> model = MineNormalModel(id = 5,
                    resId = R.drawable.my_icon_coupon,
                    title = if (AppConfig.getBoolean("supportCouponPlus", false)){
                        BaseApp.getInstance().getString(R.string.my_coupon_plus)
                    }else{
                        BaseApp.getInstance().getString(R.string.my_coupon)
                    }
                )

                6 -> model = MineNormalModel(id = 6,
                    resId = R.drawable.my_icon_contract,
                    title = BaseApp.getInstance().getString(R.string.my_activity_my_contract)
                )

                7 -> model = MineNormalModel(id = 7,
                    resId = R.drawable.my_icon_message,
                    title = BaseApp.getInstance().getString(R.string.message_activity_title)
                )

                else -> model = MineNormalModel(id = 4,
                    resId = R.drawable.my_icon_wallet,
                    title = BaseApp.getInstance().getString(R.string.my_wallet_recharge_prompt)
                )
            }
            return model
        }
    }

    /**
     * The layout is fixed here, so a style change after construction does not switch layouts for
     * this adapter.
     */
    init {
        val layout = if(UIStyleController.isStyle2()){
            R.layout.item_my_mine_normal_singapore
        }else{
            R.layout.item_my_mine_normal
        }
        addItemType(0,layout)
    }

    override fun decorateItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int, extra: Int): Boolean {
        // The item is treated as nullable: a null entry gives a resId of 0 through the elvis
        // fallback, so it takes the loader branch with a null URL.
        val model = items[position] as MineNormalModel?

        if (holder.binding is ItemMyMineNormalBinding) {
            // A resId of 0, which is the model default, means there is no bundled drawable, so
            // iconUrl is loaded instead. Entries from createModel all set a drawable and take the
            // first branch.
            if ((model?.resId ?: 0) != 0) {
                (holder.binding as ItemMyMineNormalBinding).imgIcon.setImageResource(model!!.resId)
            } else {
                ImageLoadUtil.imageLoader().displayImage(model?.iconUrl, (holder.binding as ItemMyMineNormalBinding).imgIcon)
            }
        } else if(holder.binding is ItemMyMineNormalSingaporeBinding){
            if ((model?.resId ?: 0) != 0) {
                (holder.binding as ItemMyMineNormalSingaporeBinding).imgIcon.setImageResource(model!!.resId)
            } else {
                ImageLoadUtil.imageLoader().displayImage(model?.iconUrl, (holder.binding as ItemMyMineNormalSingaporeBinding).imgIcon)
            }
        }

        return true
    }

    /**
     * Sets only the model and the shared click presenter as data-binding variables; the icon is
     * set in decorateItem because it depends on resId versus iconUrl.
     */
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, model: MineNormalModel?) {
        holder.binding.setVariable(BR.model, model)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
