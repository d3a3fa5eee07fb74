/*
 * Low-level helpers built on kotlinx.coroutines internals, which the file-level suppressions and
 * opt-in make reachable. runBlockAndAwait runs a block straight in the calling thread as a scope
 * coroutine, then either returns its final value or signals suspension. launchCoroutine creates a
 * coroutine that has not started yet and dispatches its first resume through the continuation's
 * interceptor, with cancellation support. Any failure in that step is passed to the completion and
 * then rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Runs [block] in the caller's thread and returns its unboxed final state,
 * or [COROUTINE_SUSPENDED] when the block or its children are still running.
 */
internal fun <T, R> ScopeCoroutine<in T>.runBlockAndAwait(receiver: R, block: suspend R.() -> T): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped so that makeCompletingOnce records it the same way as a
        // normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // This can complete the coroutine only once, and it may report that children are still
    // running.
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller has to suspend
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    // A boxed incomplete state is unwrapped so the caller gets the plain value.
    val box = state as? IncompleteStateBox
    return if (box != null) box.state else state
}

public fun <R, T> (suspend R.() -> T).launchCoroutine(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        // The completion is told about the failure before the exception goes on to the caller.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}
