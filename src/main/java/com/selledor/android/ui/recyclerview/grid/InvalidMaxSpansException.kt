/*
 * Unchecked exception signalling an invalid maximum span count.
 */
package com.selledor.android.ui.recyclerview.grid

class InvalidMaxSpansException : RuntimeException()
