// Stand-in for the sniper event library, which no registry serves: marks a bus event receiver.
package com.yy.android.sniper.annotation.inject

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class BusEvent
