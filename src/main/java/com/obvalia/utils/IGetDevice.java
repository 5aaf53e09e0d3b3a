package com.obvalia.utils;

import org.json.JSONObject;

/**
 * Supplies the device description that web pages ask for through the bridge.
 */
public interface IGetDevice {

    JSONObject getDevice();
}
