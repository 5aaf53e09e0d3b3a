/*
 * Pages a member's photos from "/media/photo/get", sending the owner's id and, when set, a
 * positive limit. With showOwnerItem set, the first update after construction or after a refresh
 * puts a Photo built from the owner at the front. If the current account is that owner, an empty
 * Photo goes in front of that one as well. needHeader makes sure these are added once for each
 * refresh.
 */
package com.rendavel.profile.photo.modle;

import com.obvalia.account.AccountImpl;
import com.obvalia.image.MemberInfo;
import com.obvalia.image.Photo;
import com.obvalia.talk.baseservice.query.QueryList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoList extends QueryList<Photo> {

  private MemberInfo owner;
  private int limit = 0;
  private boolean needHeader;
  private boolean showOwnerItem;

  public PhotoList(MemberInfo owner, boolean showOwnerItem) {
    this.owner = owner;
    this.needHeader = true;
    this.showOwnerItem = showOwnerItem;
  }

  @Override
  protected void fillQueryBody(JSONObject body) throws JSONException {
    super.fillQueryBody(body);
    body.put("owner", owner.getId());
    if (limit > 0) {
      body.put("limit", limit);
    }
  }

  @Override
  protected Photo parseItem(JSONObject jsonObject) {
    return new Photo().parse(jsonObject);
  }

  @Override
  public void notifyListUpdate() {
    // Later page loads skip this block because needHeader is already false. For an owner viewing
    // their own five photos, the items become [empty, owner, p1 … p5].
    if (needHeader && showOwnerItem) {
      mItems.add(0, new Photo(owner));
      if (AccountImpl.getCurrentAccount().getUserId() == owner.getId()) {
        mItems.add(0, new Photo());
      }
      needHeader = false;
    }
    super.notifyListUpdate();
  }

  @Override
  protected String getQueryUrlSuffix() {
    return "/media/photo/get";
  }

  /**
   * @param limit 如果limit小于等于0,不用传，会取默认值
   */
  public void setLimit(int limit) {
    this.limit = limit;
  }

  public void setOwner(MemberInfo owner) {
    this.owner = owner;
  }

  @Override
  public void refresh() {
    // Re-arms header insertion so that the reloaded items get their header entries again.
    needHeader = true;
    super.refresh();
  }
}
