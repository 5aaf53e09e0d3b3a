/*
 * Hosts a picture-picking fragment obtained through ARouter and turns that fragment's callbacks
 * into a result for whoever opened this screen. initData first fills the selection option from
 * route arguments, or builds one from plain intent extras. initViews then creates the fragment
 * with that option and the permission message, registers itself as the callback, and adds the
 * fragment. When pictures come back, chat, album and inner-photo selections are broadcast as path
 * lists over EventBus, while other types are returned in a result Intent. Activity results are
 * forwarded to every attached fragment.
 */
package cn.obvalia.picture.local

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import cn.obvalia.picture.R
import cn.obvalia.picture.databinding.ActivitySelectPicturesBinding
import cn.obvalia.picture.model.SelectLocalPictureOption
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.picture.EventTypePicture
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus
import me.jessyan.autosize.internal.CustomAdapt

@Route(
    path = "/image_select/activity/select/picture",
    name = "选择本地图片，返回值{\"pics\":ArrayList<com.obvalia.talk.baseui.picture.modelPicture>}"
)
class SelectLocalPicturesActivity : BaseBindingActivity<RendaVelViewModel, ActivitySelectPicturesBinding>(), SelectLocalCallback,
    CustomAdapt {

    private val layoutId = R.layout.activity_select_pictures

    /**
     * Selection settings shared with the fragment; if routing leaves it null, initData builds one
     * from intent extras.
     */
    @Autowired(name = "option", desc = "选择图片设置，必填项")
    @JvmField
    var mOption: SelectLocalPictureOption? = null

    @Autowired(name = "permission_message", desc = "需要申请权限时，说明选择图片的目的")
    @JvmField
    var permissionMessage: String? = null

    override fun getLayoutResId(): Int {
        return layoutId
    }

    /**
     * inject has to run before the null check because it is what fills mOption and
     * permissionMessage from the route extras. With no option and no extras, the fallback selects
     * 1 image, with image mode and confirmation both on.
     */
    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        if (null == mOption) {
            mOption = SelectLocalPictureOption()
            mOption?.mSelectCount = intent?.getIntExtra("selectCount", 1) ?: 1
            mOption?.bIsSelectImage = intent?.getBooleanExtra("isSelectImage", true) ?: true
            mOption?.bNeedConfirmSelect = intent?.getBooleanExtra("needConfirmSelect", true) ?: true
        }
        return true
    }

    override fun initViews() {
        mBindingView.vgStatusBar.visibility = View.GONE
        // The fragment gets the same option and permission message, and the cast requires the
        // route to resolve to a Fragment.
        val fragment: Fragment =
            ARouter.getInstance().build("/image_select/fragment/select/picture")
                .withString("permission_message", permissionMessage)
                .withSerializable("option", mOption).navigation() as Fragment
        // Only a fragment implementing SelectLocalCallbackContainer receives this activity as its
        // callback; any other fragment has no way to report a selection back here.
        when (fragment) {
            is SelectLocalCallbackContainer -> fragment.setCallback(this)
        }
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss()
    }

    /**
     * An empty list skips both delivery paths and only finishes the screen.
     */
    override fun onPicturesSelected(pictures: ArrayList<Picture>) {
        if (pictures.isNotEmpty()) {
            when (mOption?.mType) {
                // These three types are reported by event with a list of paths rather than through
                // a result Intent; any other type, including a null mType, falls to the Intent
                // branch.
                SelectLocalPictureOption.PictureSelectType.kChatImage, SelectLocalPictureOption.PictureSelectType.kPhotoAlbumImage, SelectLocalPictureOption.PictureSelectType.kInnerPhoto -> {
                    val type: EventTypePicture
                    type = when (mOption!!.mType) {
                        SelectLocalPictureOption.PictureSelectType.kPhotoAlbumImage -> EventTypePicture.kPhotoAlbumAddImageSelected
                        SelectLocalPictureOption.PictureSelectType.kInnerPhoto -> EventTypePicture.kInnerPhotoSelected
                        else -> EventTypePicture.kMessageImageSelected
                    }
                    val paths = mutableListOf<String>()
                    for (picture in pictures) {
                        // Every picture must have a non-null path here, or the !! throws.
                        paths.add(picture.getPath()!!)
                    }
                    val event = Event(type)
                    event.setData(paths)
                    EventBus.getDefault().post(event)
                }
                else -> {
                    val intent = Intent()
                    // The whole Picture list goes back under "pics", matching the return value
                    // described in the route name.
                    intent.putExtra("pics", pictures)
                    activity?.setResult(Activity.RESULT_OK, intent)
                }
            }
        }

        activity?.finish()
    }

    override fun onCameraSelected() {
        finish()
    }

    override fun onCancel() {
        RendavelToastUtils.showShortToastRes(R.string.keyboard_cancel)
        finish()
    }

    /**
     * Results are passed to each attached fragment, so a fragment that started an activity through
     * this host still sees the outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Screen adaptation is based on width in portrait and on height in landscape, against a 375 dp
     * design size.
     */
    override fun isBaseOnWidth(): Boolean {
        return !isScreenLandscape()
    }

    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun getBaseSizeInDP(): Float {
        return sizeInDp
    }

    override fun checkIsBaseOnWidth(): Boolean {
        return isBaseOnWidth
    }

    companion object {

        /**
         * Packs the option, its permissionMessage and the request code into a Param and navigates
         * to the same route this activity is registered under.
         */
        @JvmStatic
        fun launch(activity: Activity, option: SelectLocalPictureOption, requestCode: Int) {
            val param = Param()
            param.put("option", option)
            param.put("permission_message", option.permissionMessage)
            param.put("requestCode", requestCode)
            RouterConstants.navigate(
                activity, "/image_select/activity/select/picture", param
            )
        }
    }
}
