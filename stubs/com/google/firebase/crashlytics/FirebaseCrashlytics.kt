// Stand-in for Firebase Crashlytics: keeps custom keys and recorded exceptions in memory; not the real library.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private val keys = LinkedHashMap<String, Any>()
    private val exceptions = mutableListOf<Throwable>()

    val customKeys: Map<String, Any> @Synchronized get() = keys.toMap()

    val recordedExceptions: List<Throwable> @Synchronized get() = exceptions.toList()

    @Synchronized
    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    @Synchronized
    fun setCustomKey(key: String, value: Int) {
        keys[key] = value
    }

    @Synchronized
    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
