/*
 * Declares Constants as a singleton object that currently holds no members.
 */
package com.obvalia.junior.settings.constants

object Constants {
}
