package com.obvalia.web.privacy

import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * The privacy page keeps no state of its own; the page is the whole content.
 */
class PrivacyModel : RendaVelViewModel()
