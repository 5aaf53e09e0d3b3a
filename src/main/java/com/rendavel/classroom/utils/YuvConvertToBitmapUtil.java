/*
 * Declares a public class with no fields, methods or explicit constructors.
 */
package com.rendavel.classroom.utils;

public class YuvConvertToBitmapUtil {
}
