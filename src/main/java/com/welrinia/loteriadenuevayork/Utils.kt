/*
 * Keeps a lazy list's scroll position after its composable leaves composition, by copying the
 * position into a process-wide map on dispose and reading it back when the state is first created.
 * A stored position is reused only if it was saved with the same params; otherwise the given
 * initial index and offset apply. rememberSaveable with LazyListState.Saver also keeps the state
 * across configuration changes, when init is skipped.
 */
package com.welrinia.loteriadenuevayork

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * One entry per key, holding the last position saved for it; each dispose overwrites the entry.
 */
val SaveMap: MutableMap<String, KeyParams> = mutableMapOf()

@Composable
fun rememberForeverLazyListState(
    key: String,
    params: String = "",
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): LazyListState {

    val scrollState = rememberSaveable(
        saver = LazyListState.Saver,
        init = {
            // Restore the saved position only when it was stored for the same params
            val selectedKey = if(SaveMap[key]?.params == params) SaveMap[key] else null
            val index = selectedKey?.index ?: initialFirstVisibleItemIndex
            val scrollOffset = selectedKey?.scrollOffset ?: initialFirstVisibleItemScrollOffset

            LazyListState(
                firstVisibleItemIndex = index,
                firstVisibleItemScrollOffset = scrollOffset
            )
        }
    )

    // The Unit key runs the effect once per entry into composition, so onDispose fires only when
    // the list leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // Saving params with the position means a later call with other params, for example a
            // different filter, starts at the initial position.
            SaveMap[key] = KeyParams(
                scrollState.firstVisibleItemIndex,
                scrollState.firstVisibleItemScrollOffset,
                params
            )
        }
    }

    return scrollState
}
