/*
 * Runs a suspend block directly in the caller's stack frame instead of dispatching it, then either
 * hands its outcome to a given continuation or uses it to complete a ScopeCoroutine and returns
 * the value. The file-level suppression lets these helpers reference kotlinx.coroutines internals
 * such as makeCompletingOnce, CompletedExceptionally and the thread-context functions.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * start undispatched coroutine block
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    // The probe-wrapped continuation is the one passed to the block and the one resumed below, so
    // debug probes see it as a created coroutine.
    val actualCompletion = probeCoroutineCreated(completion)
    val firstResult = try {
        val context = completion.context
        // Thread-context elements of the completion's context stay installed only while the block
        // runs synchronously; the finally restores the previous values even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension goes to the completion rather than the caller, and
        // the return stops a second resume below.
        actualCompletion.resumeWithException(e)
        return
    }

    // On suspension the block resumes the completion itself later, so only an immediate value is
    // delivered here.
    if (firstResult !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(firstResult as T)
    }
}

/**
 * like [startCoroutineUndispatched],
 * this function will return COROUTINE_SUSPENDED only if continuation will never be invoked from the current stack frame,
 * otherwise it will just return result if block runs without suspension in-place.
 */
internal fun <T, R> ScopeCoroutine<T>.callUndispatchedOrReturn(value: R, block: suspend R.() -> T): Any? {
    // Passing this scope as the continuation means a later resume completes the scope rather than
    // returning here.
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(value, this)
    } catch (e: Throwable) {
        // Wrapping the throwable lets it go through the same completion path as a normal value.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = this.makeCompletingOnce(result)
    // Children are still running, so the caller must suspend and the scope resumes once they
    // finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/**
 * like [callUndispatchedOrReturn], but a timeout of this very coroutine is not rethrown:
 * the block's own result is returned instead.
 */
internal fun <T, R> ScopeCoroutine<T>.callUndispatchedOrReturnTimeout(value: R, block: suspend R.() -> T): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(value, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = this.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    return if (state is CompletedExceptionally) {
        val timeoutCancellationException = state.cause
        // Only a timeout raised for this very scope is absorbed; a timeout from an outer scope or
        // any other cause is rethrown.
        if (timeoutCancellationException !is TimeoutCancellationException || timeoutCancellationException.coroutine !== this) {
            throw timeoutCancellationException
        }
        // The block's own failure wins over the timeout, otherwise its raw return value is handed
        // back.
        if (result is CompletedExceptionally) throw result.cause
        result
    } else {
        state.unboxState()
    }
}
