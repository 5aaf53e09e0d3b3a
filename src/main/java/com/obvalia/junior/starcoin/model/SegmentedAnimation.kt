/*
 * Holds one animation segment: a URL and its repeat count.
 */
package com.obvalia.junior.starcoin.model

data class SegmentedAnimation(val url: String, val repeatCount: Int) {
}
