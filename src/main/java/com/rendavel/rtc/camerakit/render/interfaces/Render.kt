/*
 * Declares an abstract base for renderers, constructed with an optional render mode.
 */
package com.rendavel.rtc.camerakit.render.interfaces

import com.rendavel.rtc.camerakit.capture.RenderMode

abstract class Render(mode: RenderMode?)
