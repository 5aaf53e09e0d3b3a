/*
 * Carries the content of a share push: an image URL, route, title, description, share texts and
 * two WeChat friend and moments flags. parse reads each value from a JSON object, turning the
 * "img" text into a PictureMessageContent to keep only its originUrl, and taking the two flags
 * from a nested "shareoption" object.
 */
package com.rendavel.app.common.push.model

import cn.weldalor.im.picture.PictureMessageContent
import org.json.JSONObject

class PushNewUserShareBean (
        var img : String?,
        val route : String?,
        val title : String?,
        val desc : String?,
        val sharetext : String?,
        val sharewechatfriend : Boolean,
        val sharewechatmoments : Boolean,
        val sharetomomentstext : String?){

    companion object {

        fun parse(data : JSONObject): PushNewUserShareBean {

            // Only the originUrl of the parsed picture content is passed on to the bean.
            val img = PictureMessageContent().fromJson(data.optString("img"))

            val route = data.optString("route");
            val title = data.optString("title");
            val desc = data.optString("desc");
            val sharetext = data.optString("sharetext");
            // getJSONObject throws JSONException when "shareoption" is absent or not an object,
            // while the opt reads around it fall back to defaults.
            val shareOption = data.getJSONObject("shareoption")
            // optBoolean gives false when a flag is absent.
            val sharewechatfriend = shareOption.optBoolean("sharewechatfriend");
            val sharewechatmoments = shareOption.optBoolean("sharewechatmoments");
            val sharetomomentstext = data.optString("sharetomomentstext");

            return PushNewUserShareBean(img.originUrl,route,title,desc,sharetext,sharewechatfriend,sharewechatmoments,sharetomomentstext)
        }
    }
}
