// Stand-in for the sniper event library, which no registry serves: binds a target's @BusEvent
// methods to the bus, and ends those subscriptions.
package com.yy.android.sniper.api.event

interface EventBinder {
    fun bindEvent(target: Any)

    fun unBindEvent()
}
