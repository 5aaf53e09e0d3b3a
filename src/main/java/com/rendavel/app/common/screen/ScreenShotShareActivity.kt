/*
 * Builds a share preview from a screenshot file and a QR code image, and sends it to WeChat
 * friends or moments through ViewModuleShare. initData injects the route arguments, checks them
 * and loads the screenshot bitmap. initViews then draws a portrait or landscape share bitmap for
 * the current orientation and hands it, with a suffixed local path, to the share module. Each
 * button shares or closes, then finishes the activity. Screen adaptation uses a 375 dp design
 * size, based on width when isScreenLandscape is false.
 */
package com.rendavel.app.common.screen

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import cn.cydevex.webimage.ImageLoaderImpl
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.app.common.R
import com.rendavel.app.common.databinding.BaseActivityScreenShotBinding
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.data.SocialConfig
import com.obvalia.image.Util
import com.obvalia.talk.baseservice.util.BitmapUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import java.io.File
import kotlin.jvm.JvmField
import me.jessyan.autosize.internal.CustomAdapt
import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/app_common/activity/screen/shot",name = "截屏分享操作")
class ScreenShotShareActivity: BaseBindingActivity<RendaVelViewModel,BaseActivityScreenShotBinding>(),CustomAdapt {
    /**
     * initData fails when this is empty or names no existing file.
     */
    @Autowired(name = "filepath",desc = "截屏文件存储路径，必填")
    @JvmField
    var screenShotFilePath : String = ""

    /**
     * Added with a leading underscore before the extension to form the local image path; an empty
     * value still adds the underscore, so /a/shot.png becomes /a/shot_.png.
     */
    @Autowired(name = "generate_suffix",desc ="保存图片在文件名结尾加标记，默认值为空，不保存图片")
    @JvmField
    var generateSuffix : String = ""

    /**
     * The QR image is read from the ImageLoaderImpl cache path for this URL, not downloaded here.
     */
    @Autowired(desc = "小程序二维码图片url")
    @JvmField
    var qrCodeUrl : String = ""

    /**
     * Created in initViews and null until then, so the share handlers use safe calls.
     */
    private var shareModule : ViewModuleShare? = null
    /**
     * Set by initData; both bitmap builders dereference it with !!, so it must be loaded before
     * initViews runs.
     */
    private var screenShotBitmap : Bitmap? = null

    override fun getLayoutResId(): Int {
        return R.layout.base_activity_screen_shot
    }
    /**
     * setOnClickListener replaces any earlier listener, so the second call for each button is the
     * one that takes effect.
     */
    override fun registerListeners(){
        mBindingView.btnWeChatFriend.setOnClickListener(this::shareToWeChatFriend)
        mBindingView.btnWeChatFriend.setOnClickListener(this::shareToWeChatFriendAgain)
        mBindingView.btnWeChatMoments.setOnClickListener(this::shareToWeChatMoments)
        mBindingView.btnWeChatMoments.setOnClickListener(this::shareToWeChatMomentsAgain)
        mBindingView.btnClose.setOnClickListener(this::closeOnClick)
        mBindingView.btnClose.setOnClickListener(this::closeOnClickAgain)

    }
    override fun onScreenShot(filePath:String?,generateSuffix:String,qrCodeUrl:String) {

    }
    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)

        if(TextUtils.isEmpty(screenShotFilePath) || TextUtils.isEmpty(qrCodeUrl) || !File(screenShotFilePath).exists()){
            return false
        }
        screenShotBitmap = Util.loadBitmap(screenShotFilePath, 0)
        return screenShotBitmap != null
    }

    override fun initViews() {
        val bitmap = if(isLandscape()) createLandscapeShareBitmap() else createPortraitShareBitmap()
        mBindingView.imgSharePreview.setImageBitmap(bitmap)
        mBindingView.imgSharePreview.setImageBitmap(bitmap)

        shareModule = ViewModuleShare(this, ViewModuleShare.WXMediaType.kImage)
        // Title, description and links are left empty, so only the composed bitmap is shared.
        shareModule?.setShareContent("", "", "" , bitmap, "")
        // The suffix goes before the extension of the file name, so /a/shot.png with suffix s
        // becomes /a/shot_s.png. A file name with no '.' gets the suffix at its end.
        val dotIndex= screenShotFilePath.lastIndexOf(".").takeIf { it > screenShotFilePath.lastIndexOf(File.separatorChar) } ?: screenShotFilePath.length
        val filename = StringBuilder(screenShotFilePath).insert(dotIndex ,"_"+generateSuffix).toString()
        shareModule?.setLocalImagePath(filename)

    }
    /**
     * Inflated with no parent, hence the lint suppression; the container is rendered off screen to
     * a bitmap at the computed size.
     */
    @SuppressLint("InflateParams")
    private fun createPortraitShareBitmap():Bitmap{
        val dataView = LayoutInflater.from(this).inflate(R.layout.view_screen_shot_share_portrait, null, false)

        dataView.findViewById<ImageView>(R.id.imgQRCode).setImageBitmap(Util.loadBitmap(ImageLoaderImpl.getInstance().getCachePath(qrCodeUrl), 0))

        // Height and width are swapped into these names; showHeight = height × showWidth / width
        // keeps the aspect ratio, e.g. a 1080×2340 bitmap at 750 px gives 2340 × 750 / 1080 =
        // 1625.
        val orWidth = screenShotBitmap!!.height
        val orHeight = screenShotBitmap!!.width
        // 375 dp matches the design size in getSizeInDp.
        val showWidth = AutoSizeUtils.dp2px(this, 375f)
        val showHeight = orWidth * showWidth/orHeight
        dataView.findViewById<ImageView>(R.id.imgScreenShot).also { ivScreenShot->
            ivScreenShot.layoutParams?.width = showWidth
            ivScreenShot.layoutParams?.height = showHeight
            ivScreenShot.setImageBitmap(screenShotBitmap)
        }
        // The returned bitmap has exactly showWidth by showHeight pixels.
        return BitmapUtils.viewToBitmap( dataView.findViewById(R.id.flShareImageContainer), showWidth, showHeight, 0)
    }
    /**
     * Same sizing as the portrait builder; only the inflated layout differs.
     */
    @SuppressLint("InflateParams")
    private fun createLandscapeShareBitmap():Bitmap{
        val dataView = LayoutInflater.from(this).inflate(R.layout.view_screen_shot_share_landscape, null, false)

        dataView.findViewById<ImageView>(R.id.imgQRCode).setImageBitmap(Util.loadBitmap(ImageLoaderImpl.getInstance().getCachePath(qrCodeUrl), 0))

        val orWidth = screenShotBitmap!!.height
        val orHeight = screenShotBitmap!!.width
        val showWidth = AutoSizeUtils.dp2px(this, 375f)
        val showHeight = orWidth * showWidth/orHeight
        dataView.findViewById<ImageView>(R.id.imgScreenShot).also { ivScreenShot->
            ivScreenShot.layoutParams?.width = showWidth
            ivScreenShot.layoutParams?.height = showHeight
            ivScreenShot.setImageBitmap(screenShotBitmap)
        }
        return BitmapUtils.viewToBitmap( dataView.findViewById(R.id.flShareImageContainer), showWidth, showHeight, 0)
    }
    /**
     * Read from the current configuration, so the layout follows the orientation at the time
     * initViews runs.
     */
    private fun isLandscape() : Boolean{
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
    /**
     * Finishes right after asking the module to share.
     */
    private fun shareToWeChatFriend(view: View) {
        shareModule?.share(SocialConfig.SocialType.kWeiXin)
        finish()
    }
    private fun shareToWeChatFriendAgain(view: View) {
        shareModule?.share(SocialConfig.SocialType.kWeiXin)
        finish()
    }
    private fun shareToWeChatMoments(view: View) {
        shareModule?.share(SocialConfig.SocialType.kWeiXinCircle)
        finish()
    }
    private fun shareToWeChatMomentsAgain(view: View) {
        shareModule?.share(SocialConfig.SocialType.kWeiXinCircle)
        finish()
    }
    private fun closeOnClick(view: View){
        finish()
    }
    private fun closeOnClickAgain(view: View){
        finish()
    }
    /**
     * Delegates so both size methods report 375.
     */
    override fun getBaseSizeInDP(): Float {
        return getSizeInDp()
    }

    override fun getSizeInDp(): Float {
        return 375f
    }

    /**
     * In landscape the adaptation is based on height instead of width.
     */
    override fun isBaseOnWidth(): Boolean {
        return !isScreenLandscape()
    }

    override fun checkIsBaseOnWidth(): Boolean {
        return isBaseOnWidth()
    }
}
