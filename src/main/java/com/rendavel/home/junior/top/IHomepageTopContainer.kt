/*
 * Declares an interface with no members, implemented by HomepageTopContainer.
 */
package com.rendavel.home.junior.top

interface IHomepageTopContainer {

}
