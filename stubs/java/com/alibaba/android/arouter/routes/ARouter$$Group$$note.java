// Route table of the notes stand-in (stubs/java/com/rendavel/note).
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rendavel.note.NoteProfileFragment;

import java.util.Map;

public class ARouter$$Group$$note implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/note/fragment/profile", RouteMeta.build(RouteType.FRAGMENT, NoteProfileFragment.class, "/note/fragment/profile", "note", null, -1, -2147483648));
  }
}
