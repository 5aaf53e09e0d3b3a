/*
 * Supplies list rows, one per ProblemType, each showing its desp text. A row is inflated once, and
 * its TextView is cached in a ViewHolder stored in the view's tag, so recycled rows only get their
 * text rebound.
 */
package com.rendavel.classroom.old.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.rendavel.classroom.R
import com.rendavel.classroom.old.model.ProblemType

class ProblemTypeAdapter : BaseAdapter {
    private lateinit var context: Context
    private var problemTypes: ArrayList<ProblemType> = ArrayList()

    /**
     * Leaves context unset, so getView can only inflate rows after the two-argument constructor
     * has supplied one.
     */
    constructor()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) {
            val viewHolder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.classroom_item_problem_type, null)
            viewHolder.textView = view.findViewById(R.id.i1)
            view.tag = viewHolder
        }

        // A reused convertView already carries the ViewHolder attached when it was first inflated.
        val viewHolder = view!!.tag as ViewHolder

        val problemType = getItem(position) as ProblemType
        viewHolder.textView.text = problemType.desp

        return view
    }

    constructor(context: Context, types: ArrayList<ProblemType>) : super() {
        this.context = context
        problemTypes = types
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
