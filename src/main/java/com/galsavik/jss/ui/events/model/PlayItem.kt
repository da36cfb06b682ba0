/*
 * Pairs an event list item with play, pause and stop flags, and compares items only by the item's
 * mid and those three flags.
 */
package com.galsavik.jss.ui.events.model

data class PlayItem(
    var mItem  : GetEventList.Result.Item,
    var isPlay : Boolean = false,
    var isPause: Boolean = false,
    var isStop : Boolean = false) {

    override fun equals(other: Any?): Boolean {
        return if (other is PlayItem)
            other.mItem.mid == this.mItem.mid  && other.isPause == this.isPause && other.isPlay == this.isPlay && other.isStop == this.isStop
        else false
    }

    override fun hashCode(): Int {
        // Hashes the same four values that equals compares, so equal items always get equal
        // hashes.
        return 31 * (31 * (31 * mItem.mid.hashCode() + isPlay.hashCode()) + isPause.hashCode()) + isStop.hashCode()
    }
}
