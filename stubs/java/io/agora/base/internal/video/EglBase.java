// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the EGL context handle a texture frame carries.
package io.agora.base.internal.video;

public interface EglBase {
    interface Context {
    }
}
