/*
 * Declares no methods; implementers take on only the type itself.
 */
package com.rendavel.face.interfaces;

public interface ITrackingStatusChangedListener {
}
