/*
 * Models a shareable card with a Chinese and an English title, an image, a link, share texts, a
 * route, a display size and an optional action. parseJson fills it from server JSON, falling back
 * to alternate keys when the primary ones are empty. toJson writes both the primary and the
 * fallback keys, so its output parses back into the same fields. toJsonWithAction adds the action
 * as well.
 */
package com.obvalia.baselogic.share;

import android.text.TextUtils;

import com.obvalia.baselogic.model.Action;
import com.obvalia.utils.AndroidPlatformUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RendaVelCard implements Serializable {
  public enum ShowType {
    kLargeCard(1),
    kSmallCard(2);

    private final int value;

    ShowType(int value) {
      this.value = value;
    }

    /**
     * Unknown values fall back to the large card: 2 gives kSmallCard, 5 gives kLargeCard.
     */
    public static ShowType fromValue(int typeValue) {
      for (ShowType type : ShowType.values()) {
        if (type.getValue() == typeValue) {
          return type;
        }
      }

      return kLargeCard;
    }

    public int getValue() {
      return value;
    }
  }

  public interface GetRendaVelCard {

  }

  private String title;
  private String titleEn;
  private String imageUrl;
  private String url;
  private String shareTitle;
  private String shareDescription;
  private String shareImage;
  private String route;

  /**
   * Null for cards built by the constructors until setShowType; toJson then writes the large-card
   * value.
   */
  private ShowType showType;
  private Action action;

  /**
   * Because parseJson returns this, new RendaVelCard().parseJson(json) builds a card in one
   * expression.
   */
  public RendaVelCard() {

  }
  /**
   * Parameter order differs from the seven-argument constructor: route comes before
   * shareDescription. Passing arguments in field order would silently swap route and description.
   */
  public RendaVelCard(String title, String titleEn, String imageUrl, String url, String shareTitle, String route,
                     String shareDescription, String shareImage) {
    this.title = title;
    this.titleEn = titleEn;
    this.imageUrl = imageUrl;
    this.url = url;
    this.shareTitle = shareTitle;
    this.shareDescription = shareDescription;
    this.shareImage = shareImage;
    this.route = route;
  }

  public RendaVelCard(String title,
                     String titleEn,
                     String imageUrl,
                     String url,
                     String shareTitle,
                     String shareDescription,
                     String shareImage) {
    this.title = title;
    this.titleEn = titleEn;
    this.imageUrl = imageUrl;
    this.url = url;
    this.shareTitle = shareTitle;
    this.shareDescription = shareDescription;
    this.shareImage = shareImage;
    // Empty rather than null, so toJson writes an empty "route" for these cards.
    this.route = "";
  }

  /**
   * Overwrites every field, including route and action; absent string keys become empty strings
   * through optString.
   */
  public RendaVelCard parseJson(JSONObject jsonObject) {
    this.title = jsonObject.optString("title");
    this.titleEn = jsonObject.optString("title_en");
    this.imageUrl = jsonObject.optString("image_url");
    // An empty or missing "image_url" falls back to "avatar".
    if (TextUtils.isEmpty(this.imageUrl)){
      this.imageUrl = jsonObject.optString("avatar");
    }
    this.url = jsonObject.optString("url");
    this.shareTitle = jsonObject.optString("share_title");
    this.shareDescription = jsonObject.optString("share_description");
    if (TextUtils.isEmpty(this.shareDescription)) {
      this.shareDescription = jsonObject.optString("description");
    }
    this.shareImage = jsonObject.optString("share_image");
    // A missing "show_type" defaults to 1, the large card.
    this.showType = ShowType.fromValue(jsonObject.optInt("show_type", ShowType.kLargeCard.getValue()));
    this.action = new Action().parse(jsonObject.optJSONObject("action"));
    this.route = jsonObject.optString("route");
    return this;
  }

  public JSONObject toJson() {
    JSONObject object = new JSONObject();

    try {
      object.put("title", title);
      object.put("title_en", titleEn);
      object.put("image_url", imageUrl);
      // The same values go under both keys, mirroring parseJson's fallbacks for avatar and
      // description.
      object.put("avatar", imageUrl);
      object.put("url", url);
      object.put("share_title", shareTitle);
      object.put("share_description", shareDescription);
      object.put("description", shareDescription);
      object.put("share_image", shareImage);
      object.put("route", route);

      object.put("show_type", showType == null ? ShowType.kLargeCard.getValue() : showType.getValue());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return object;
  }

  /**
   * The action is omitted when null and is written in its share form.
   */
  public JSONObject toJsonWithAction() {
    JSONObject object = toJson();
    try {
      if (action != null) {
        object.put("action", action.toJsonShare());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object;
  }

  public Action getAction() {
    return action;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getRoute() {
    return route;
  }

  public String getShareDescription() {
    return shareDescription;
  }

  public String getShareImage() {
    return shareImage;
  }

  public String getShareTitle() {
    return shareTitle;
  }

  public String getUrl() {
    return url;
  }

  public String getTitle() {
    // Chosen by system language with no fallback, so a Chinese system shows an empty title when
    // only titleEn is set.
    return AndroidPlatformUtil.isChinese() ? title : titleEn;
  }

  public void setAction(Action action) {
    this.action = action;
  }

  public void setShowType(ShowType showType) {
    this.showType = showType;
  }

  public ShowType getShowType() {
    return showType;
  }
}
