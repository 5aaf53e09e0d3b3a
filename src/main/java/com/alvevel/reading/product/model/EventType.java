package com.alvevel.reading.product.model;

/**
 * Events of the picture-book product module, posted on the EventBus as an Event's type.
 * kEventPublishSuccess: a reading was published; order lists refresh on it.
 */
public enum EventType {
    kEventPublishSuccess,
}
