/*
 * Declares a public class in the course package with no members.
 */
package com.rendavel.course;

public class BR {
}
