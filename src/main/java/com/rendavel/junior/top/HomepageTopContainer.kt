package com.rendavel.junior.top

/**
 * With no body, every member must come from IHomepageTopContainer defaults.
 */
class HomepageTopContainer : IHomepageTopContainer
