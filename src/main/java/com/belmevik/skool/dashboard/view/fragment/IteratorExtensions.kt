package com.belmevik.skool.dashboard.view.fragment

/** Runs action on each remaining element of the iterator with its index, counted from 0. */
inline fun <T> Iterator<T>.forEachIndexed(action: (index: Int, T) -> Unit) {
    var index = 0
    for (item in this) action(index++, item)
}
