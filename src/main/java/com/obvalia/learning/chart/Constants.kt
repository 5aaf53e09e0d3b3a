/*
 * Holds nothing itself. Its empty companion object lets extension members attach to Constants.
 */
package com.obvalia.learning.chart

class Constants {
    companion object
}
