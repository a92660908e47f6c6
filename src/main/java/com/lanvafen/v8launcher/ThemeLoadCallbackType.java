package com.lanvafen.v8launcher;

/**
 * ThemeLoadListener under the name that ThemeActivity gives it.
 */
interface ThemeLoadCallbackType extends ThemeLoadListener {
}
