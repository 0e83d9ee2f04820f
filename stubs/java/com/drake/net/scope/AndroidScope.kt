// Stand-in for Net (com.github.liangjingkanji:Net): a coroutine scope on the main thread that is
// cancelled with its lifecycle, with catch/finally blocks.
package com.drake.net.scope

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * A SupervisorJob keeps one failed start() block from cancelling the others, and reaching
 * lifeEvent cancels the whole scope.
 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()

    private var onCatch: (AndroidScope.(Throwable) -> Unit)? = null
    private var onFinally: (AndroidScope.(Throwable?) -> Unit)? = null

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    source.lifecycle.removeObserver(this)
                    cancel()
                }
            }
        })
    }

    /** Runs block; a failure goes to catch (cancellation does not), then finally runs. */
    fun start(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch {
            var error: Throwable? = null
            try {
                block()
            } catch (e: Throwable) {
                error = e
                if (e !is CancellationException) handleError(e)
            } finally {
                onFinally?.invoke(this@AndroidScope, error)
            }
        }
        return this
    }

    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        onCatch = block
        return this
    }

    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope {
        onFinally = block
        return this
    }

    protected open fun handleError(e: Throwable) {
        val c = onCatch
        // With no catch block set, this stub only logs the error under the tag Net.
        if (c != null) c(this, e) else Log.e("Net", e.message, e)
    }
}
