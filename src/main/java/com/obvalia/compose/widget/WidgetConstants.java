/*
 * Empty final class with no constants or other members.
 */
package com.obvalia.compose.widget;

public final class WidgetConstants {
}
