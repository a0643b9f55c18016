// Stand-in for the xmediator mediation SDK (not rebuilt): its log, by category, to the Android log.
package com.drabenex.xmediator.core.utils.logging

import android.util.Log

class Category(val name: String) {
    companion object
}

object XMediatorLogger {
    fun info(category: Category, message: () -> String) {
        Log.i("XMediator/" + category.name, message())
    }

    fun warning(category: Category, message: () -> String) {
        Log.w("XMediator/" + category.name, message())
    }

    fun error(category: Category, message: () -> String) {
        Log.e("XMediator/" + category.name, message())
    }
}
