/*
 * Empty class with no binding ids declared in this package.
 */
package com.rendavel.sinology;

public class BR {
}
