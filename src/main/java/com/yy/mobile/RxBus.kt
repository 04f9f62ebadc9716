package com.yy.mobile

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's event bus: events posted are handed to the subscribers of their class.
 */
class RxBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * The events of [eventType] posted from now on.
     */
    fun <T : Any> register(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        private val defaultBus = RxBus()

        @JvmStatic
        fun getDefault(): RxBus = defaultBus
    }
}
