/*
 * Process-wide tag-keyed bus: post reaches only current subscribers, and autoUnRegister filters by
 * tag and type, boxing a primitive class so boxed values still match.
 */
package com.ralbetec.jalnoren.utils

import rx.Observable
import rx.subjects.PublishSubject

class RxBus private constructor() {
    private val events = PublishSubject.create<Pair<String, Any>>().toSerialized()

    fun post(tag: String, value: Any) {
        events.onNext(tag to value)
    }

    /** Events posted on [tag]; unsubscribing ends this registration. */
    fun <T : Any> autoUnRegister(tag: String, clazz: Class<T>?): Observable<T> =
        events.filter { it.first == tag }.map { it.second }.ofType(clazz!!.kotlin.javaObjectType)

    companion object {
        private val instance = RxBus()

        fun get() = instance
    }
}
