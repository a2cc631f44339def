/*
 * Adds shorthand properties that expose a View's context as ctx and return an Activity itself.
 */
package cn.seldenor.yunda.driving.extension

import android.app.Activity
import android.content.Context
import android.view.View

val View.ctx:Context
    get() = context

val Activity.activity:Activity
    get() = this
