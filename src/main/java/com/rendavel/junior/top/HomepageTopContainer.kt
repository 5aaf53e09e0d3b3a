/*
 * Declares HomepageTopContainer as an IHomepageTopContainer with no body of its own.
 */
package com.rendavel.junior.top

import com.rendavel.home.junior.top.IHomepageTopContainer

class HomepageTopContainer : IHomepageTopContainer
