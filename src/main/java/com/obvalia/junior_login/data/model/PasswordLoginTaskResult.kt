/*
 * Wraps a nullable JSONObject as the result of a password login task.
 */
package com.obvalia.junior_login.data.model

import org.json.JSONObject

data class PasswordLoginTaskResult(var data: JSONObject?)
