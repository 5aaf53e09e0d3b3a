package com.rendavel.onlineclass.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import cn.obvalia.talk.module.classroom.classroom.R
import com.rendavel.classroom.old.model.ProblemType

class ProblemTypeAdapter : BaseAdapter() {
    private lateinit var context: Context
    private var problemTypes = ArrayList<ProblemType>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var resultConvertView: View? = convertView
        var holder: ViewHolder
        if (resultConvertView == null) {
            holder = ViewHolder()
            resultConvertView = LayoutInflater.from(context).inflate(R.layout.item_problem_type, null)
            holder.textView = resultConvertView.findViewById(R.id.tvType)

            resultConvertView.tag = holder
        }
        holder = resultConvertView!!.tag as ViewHolder

        val problemType = getItem(position) as ProblemType
        holder.textView.text = problemType.desp

        return resultConvertView
    }

    override fun getCount(): Int {
        return problemTypes.size
    }

    override fun getItem(position: Int): Any {
        return problemTypes[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }


    private class ViewHolder {
        lateinit var textView: TextView
    }
}
