/*
 * Empty implementation of IHomepageTopContainer, with no members or state.
 */
package com.rendavel.home.junior.top

class HomepageTopContainer: IHomepageTopContainer {

}
