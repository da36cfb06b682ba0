/*
 * Layout inflation from a parent's context and one-call setup of a RecyclerView as a vertical
 * list.
 */
package com.galsavik.jss.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflate view from layout id.
 */
fun inflate(layoutRes: Int, parent: ViewGroup, attachToRoot: Boolean = false): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, attachToRoot)

/**
 * Init vertical recycler view.
 */
fun <T : RecyclerView.Adapter<out RecyclerView.ViewHolder>> RecyclerView.initVertical(adapter: T) {
    layoutManager = LinearLayoutManager(context)
    // The label picks the view's adapter property, since the bare name would mean the parameter.
    this@initVertical.adapter = adapter
}
