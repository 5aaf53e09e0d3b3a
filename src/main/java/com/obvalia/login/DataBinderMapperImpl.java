/*
 * Finds the data-binding class for each of the login module's five layouts. A layout resource id
 * is first turned into a local number from 1 to 5 through layoutIds. The view's tag, which must
 * read "layout/<name>_0", then picks the binding class. getLayoutId does the reverse lookup from
 * tag to resource id. The two inner holder classes hold the tag table and the BR-name table, and
 * the JVM builds each one only when it is first used.
 */
package com.obvalia.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.login.databinding.LoginActivityEmailPasswordBindingImpl;
import com.obvalia.login.databinding.LoginActivityEmailVerifyBindingImpl;
import com.obvalia.login.databinding.LoginActivityLoginBindingImpl;
import com.obvalia.login.databinding.LoginActivityPhoneCodeBindingImpl;
import com.obvalia.login.databinding.LoginActivityRegisterJuniorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Resource ids are arbitrary ints, so they are mapped to small local numbers for the switch in
   * getDataBinder.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(com.obvalia.login.R.layout.login_activity_email_password, 1);
    layoutIds.put(com.obvalia.login.R.layout.login_activity_email_verify, 2);
    layoutIds.put(com.obvalia.login.R.layout.login_activity_login, 3);
    layoutIds.put(com.obvalia.login.R.layout.login_activity_phone_code, 4);
    layoutIds.put(com.obvalia.login.R.layout.login_activity_register_junior, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Other modules' mappers are returned here so that layouts outside this module can be resolved
    // by them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so the check below is skipped and the method
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from one of these layouts that has no tag cannot be matched, so this throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A tag that names a different layout or variant throws, so no binding is built for a
          // view it does not match.
          if("layout/login_activity_email_password_0".equals(tag)) {
            return new LoginActivityEmailPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_email_password is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/login_activity_email_verify_0".equals(tag)) {
            return new LoginActivityEmailVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_email_verify is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/login_activity_login_0".equals(tag)) {
            return new LoginActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_login is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/login_activity_phone_code_0".equals(tag)) {
            return new LoginActivityPhoneCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_phone_code is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/login_activity_register_junior_0".equals(tag)) {
            return new LoginActivityRegisterJuniorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_register_junior is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root binding is not handled for any of these layouts; both paths return null.
    if(views == null || views.length == 0) {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Holds only id 0, "_all", matching BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // These keys must match the tag strings checked in getDataBinder, so the two tables have to
      // change together.
      sKeys.put("layout/login_activity_email_password_0", com.obvalia.login.R.layout.login_activity_email_password);
      sKeys.put("layout/login_activity_email_verify_0", com.obvalia.login.R.layout.login_activity_email_verify);
      sKeys.put("layout/login_activity_login_0", com.obvalia.login.R.layout.login_activity_login);
      sKeys.put("layout/login_activity_phone_code_0", com.obvalia.login.R.layout.login_activity_phone_code);
      sKeys.put("layout/login_activity_register_junior_0", com.obvalia.login.R.layout.login_activity_register_junior);
    }
  }
}
