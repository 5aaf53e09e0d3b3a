/*
 * Lets the user pick photos of a servicer from a three-column grid and delete them on the server.
 * initData builds a PhotoList with no header items, and initPhotoGrid binds it to the grid with
 * paging on scroll, then starts the first load. Tapping a cell toggles its selection. The delete
 * button asks for confirmation and then posts the selected ids. A successful delete ends the
 * activity with RESULT_OK, while the right nav-bar text ends it with RESULT_CANCELED, so the
 * launching activity can tell the two apart through the request code given to start.
 */
package com.rendavel.profile.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.XCProgressHUD;
import cn.cydevex.ui.widget.queryview.QueryGridView2;
import cn.cydevex.ui.widget.queryview.view.GridRecycleView;

import com.rendavel.profile.R;
import com.rendavel.profile.photo.modle.PhotoList;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.image.MemberInfo;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.utils.AndroidPlatformUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicerPhotoEditActivity extends
    BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

  private QueryGridView2 gridView;
  private ServicerPhotoAdapter photoAdapter;
  /**
   * Built in initData; initPhotoGrid relies on it already being set.
   */
  private PhotoList photoList;


  /**
   * The result comes back through onActivityResult of the given activity, under requestCode.
   */
  public static void start(Activity activity, MemberInfo memberInfo, int requestCode) {
    Intent intent = new Intent(activity, ServicerPhotoEditActivity.class);
    intent.putExtra("servicer", memberInfo);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.profile_activity_servicer_photo;
  }

  @Override
  public boolean supportDataBinding() {
    return false;
  }

  @Override
  protected void getViews() {
    gridView = findViewById(R.id.I2);
  }

  @Override
  protected boolean initData() {
    MemberInfo servicer = (MemberInfo) getIntent().getSerializableExtra("servicer");
    if (servicer == null) {
      return false;
    }
    // false keeps the owner header items out of the list, so every grid cell is a real photo that
    // can be selected.
    photoList = new PhotoList(servicer, false);
    return true;
  }

  @Override
  protected void initViews() {
    getMNavBar().setTitle(getString(R.string.f));
    getMNavBar().setRightText(getString(R.string.t));
    findViewById(R.id.j2).setVisibility(View.VISIBLE);
    initPhotoGrid();
  }

  @Override
  protected void onNavBarRightViewClick() {
    super.onNavBarRightViewClick();
    // The right nav text acts as cancel and reports that nothing was deleted.
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  @Override
  protected void registerListeners() {
    findViewById(R.id.f).setOnClickListener(this::onDeleteClick);
  }

  private void initPhotoGrid(){
    // One 3dp value serves as the gap between columns, between rows, and as top and bottom
    // padding. The adapter gets the same value so that it can size the cells to match.
    int spaceSize = AndroidPlatformUtil.dpToPx(3, ServicerPhotoEditActivity.this);
    GridRecycleView gridRecycleView = gridView.getRefreshableView();
    gridRecycleView.setNumColumns(3);
    gridRecycleView.setHorizontalSpacing(spaceSize);
    gridRecycleView.setVerticalSpacing(spaceSize);
    gridRecycleView.setPadding(0, spaceSize, 0, spaceSize);
    photoAdapter = new ServicerPhotoAdapter(this, photoList);
    photoAdapter.setSelectable(true);
    photoAdapter.setColumnCountAndSpacing(3, spaceSize);
    // Scrolling to the last visible cell pulls the next page of photos through the bound query.
    gridView.setLoadMoreOnLastItemVisible(true);
    gridView.bindQuery(photoList, photoAdapter);
    gridView.getRefreshableView()
        .setOnItemClickListener((adapter, view, position)
            -> onItemClick(adapter, view, position));
    photoList.refresh();
  }

  private void onItemClick(BaseListAdapter2 adapter, View view, int position){
    // Selection state lives in the adapter, and onDeleteClick reads it back from there.
    photoAdapter.toggleSelection(position);
  }

  private void onDeleteClick(View v){
    // With nothing selected, only a toast is shown, in Chinese or English depending on the
    // platform language.
    if (photoAdapter.getSelectedPhotoIds().size() < 1) {
      RendavelToastUtils.INSTANCE.showShortToast(AndroidPlatformUtil.isChinese() ? "请选择要删除的照片。" : "Please select the photos.");
    } else {
      // The dialog reports the user's choice to onDeleteConfirmed as a boolean.
      SDAlertDlg.showDlg(getString(R.string.c), this, this::onDeleteConfirmed)
              .setConfirmText(getString(R.string.z))
              .setCancelText(getString(R.string.t));
    }
  }

  private void onDeleteConfirmed(boolean confirmed) {
    if (confirmed) {
      deletePhotos(photoAdapter.getSelectedPhotoIds());
    }
  }

  /**
   * Sends a body of the form {"pids":[12,34]}, one array entry for each selected id.
   */
  private void deletePhotos(ArrayList<Long> pids) {
    XCProgressHUD.show(this);
    JSONObject jsonObject = new JSONObject();
    try {
      JSONArray array = new JSONArray();
      for (Long pid : pids) {
        array.put(pid);
      }
      jsonObject.put("pids", array);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    new HttpTaskBuilder("/media/photo/del")
            .setParams(jsonObject)
            .setLifecycleOwner(this)
            .setListener(this::onDeleteResult)
            .execute();
  }

  private void onDeleteResult(HttpTask httpTask) {
    // The progress indicator is dismissed before the result is checked, so it closes on both
    // success and failure.
    XCProgressHUD.dismiss(this);
    HttpEngine.Result result = httpTask.result;
    // On failure the screen stays open and the server's error message is shown.
    if (!result.success) {
      RendavelToastUtils.INSTANCE.showLongToast(result.errorMessage());
    } else {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }
}
