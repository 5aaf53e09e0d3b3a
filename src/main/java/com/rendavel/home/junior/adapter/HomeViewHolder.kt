package com.rendavel.home.junior.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rendavel.junior.model.IHomeOrderData
import com.rendavel.home.junior.view.home.IHomeView

/**
 * Home top 模块 Widget 顶层抽象
 */
class HomeViewHolder(private val rootView: View,
                     val homeView: IHomeView<IHomeOrderData>) : RecyclerView.ViewHolder(rootView)
