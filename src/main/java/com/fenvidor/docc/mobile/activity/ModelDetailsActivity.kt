/*
 * Shows the details of one item passed in the intent and downloads its document. The `initView`
 * method reads the serializable "details" extra, or finishes the activity if the extra is missing.
 * The `onEnterPage` method queues a storage permission request. Once the permission is granted,
 * `requestDownloadAddress` fetches a download address for `details.id`. Then `downloadFile` saves
 * the file under the app's download directory, opens it and records it as a `DownloadModel`.
 */
package com.fenvidor.docc.mobile.activity

import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.rxjava.rxlife.RxLife
import com.fenvidor.docc.mobile.App
import com.fenvidor.docc.mobile.R
import com.fenvidor.docc.mobile.base.BaseActivity
import com.fenvidor.docc.mobile.entity.DownloadModel
import com.fenvidor.docc.mobile.entity.DownloadUrlModel
import com.fenvidor.docc.mobile.entity.Main3ItemModel
import com.fenvidor.docc.mobile.util.FileUtils
import rxhttp.wrapper.param.RxHttp
import java.io.File

class ModelDetailsActivity : BaseActivity() {

    /**
     * Set only in `initView`. The download steps read `id` and `title` from it, so they rely on
     * `initView` having accepted the extra.
     */
    private lateinit var details: Main3ItemModel.DataModel

    override fun getLayoutId(): Int {
        return R.layout.activity_model_details
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        val extra = intent.getSerializableExtra("details")
        // A missing extra, or one of another type, ends the activity before any view is filled.
        if (extra != null && extra is Main3ItemModel.DataModel) {
            details = extra
            findViewById<TextView>(R.id.tv_details).setText(details.title)
            Glide.with(this).load(details.cover.imgUrl).into(findViewById<PhotoView>(R.id.iv_cover))
            // This click handler only calls `showInterstitialAd`. The download itself starts from
            // the permission flow queued in `onEnterPage`.
            findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_download, R.id.top_bar_right_image)
                .setOnClickListener {
                    showInterstitialAd(true, true)
                }
            showBannerAd(findViewById<FrameLayout>(R.id.fl_container))
        } else {
            finish()
        }
    }

    private fun requestStoragePermission() {
        val request = XXPermissions.with(this)
        request.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
        // Only `onGranted` is overridden. The address request runs only when `allGranted` is true;
        // a partial grant just shows a short toast.
        request.request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) {
                    requestDownloadAddress()
                } else {
                    Toast.makeText(
                        this@ModelDetailsActivity,
                        "无法访问本地存储，无法下载！",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    override fun onEnterPage() {
        super.onEnterPage()
        // Queued on the top bar so the permission request runs after onEnterPage has returned,
        // on the UI thread.
        findViewById<QMUITopBarLayout>(R.id.topBar).post { requestStoragePermission() }
    }

    private fun downloadFile(url: String) {
        val downloadPath = App.getInstance().getDownloadDirPath()
        // File name is the last path segment of the URL (including the leading slash)
        val fileName = url.substring(url.lastIndexOf("/"))
        val targetPath = "$downloadPath/$fileName"
        val file = File(targetPath)
        // A file already at the target path counts as downloaded. The loading indicator from
        // `requestDownloadAddress` is dismissed and no request is sent.
        if (file.exists()) {
            dismissLoading()
            showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topBar), "文档已下载~")
            return
        }
        RxHttp.get(url)
            .asDownload(targetPath)
            .to(RxLife.toMain(this))
            .subscribe({
                dismissLoading()
                // The file is opened only if it exists, but the `DownloadModel` record with the
                // path and item title is saved either way.
                if (file.exists()) {
                    FileUtils.openFile(this@ModelDetailsActivity, targetPath)
                }
                DownloadModel().apply {
                    path = targetPath
                    title = details.title
                    save()
                }
                showSuccessTip(findViewById<QMUITopBarLayout>(R.id.topBar), "下载成功~")
            }, {
                dismissLoading()
                showInfoTip(findViewById<QMUITopBarLayout>(R.id.topBar), "下载失败！")
            })
    }

    private fun requestDownloadAddress() {
        // This loading indicator is dismissed later, by one of `downloadFile`'s branches or by
        // this method's error branch.
        showLoading("正在下载")
        RxHttp.get("https://api.docs.example/v1/down/addr")
            .add("goodsId", details.id)
            .asClass(DownloadUrlModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({
                val downAddr = it.data.downAddr
                downloadFile(downAddr)
            }, {
                // Dismissed here because `downloadFile` never runs when the address request fails.
                dismissLoading()
                showInfoTip(findViewById<QMUITopBarLayout>(R.id.topBar), "下载失败！")
            })
    }
}
