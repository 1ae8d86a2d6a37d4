/*
 * Shows one document item passed in the launching Intent under "details" (its title and cover
 * image) and downloads that document into the app's download directory. initView must run first:
 * it stores the item in detailsMode, which every later download step reads. From onEnterPage the
 * chain runs through the storage permission request, a request for the download address keyed by
 * the item id, and downloadFile, which either reports an existing copy or downloads, opens and
 * records the file. Network results arrive on the main thread through RxLife bound to this
 * activity, and the loading indicator shown before the address request is dismissed on each
 * outcome.
 */
package com.fenvidor.docc.mobile.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.photoview.PhotoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.fenvidor.docc.mobile.App
import com.fenvidor.docc.mobile.R
import com.fenvidor.docc.mobile.ViewIds
import com.fenvidor.docc.mobile.base.BaseActivity
import com.fenvidor.docc.mobile.entity.DownloadModel
import com.fenvidor.docc.mobile.entity.DownloadUrlModel
import com.fenvidor.docc.mobile.entity.Main3ItemModel
import com.fenvidor.docc.mobile.util.FileUtils
import rxhttp.wrapper.param.RxHttp
import java.io.File

class Main3ItemDetailsActivity : BaseActivity() {
    /**
     * Set only when the "details" extra is a Main3ItemModel.DataModel; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var detailsMode: Main3ItemModel.DataModel

    override fun getLayoutId(): Int {
        return R.layout.activity_main3_item_details
    }

    override fun initView() {
        findViewCached<QMUITopBarLayout>(ViewIds.topBar).apply {
            addLeftBackImageButton().setOnClickListener{
                finish()
            }
        }

        val details =
            intent.getSerializableExtra("details")
        // A missing extra or one of another type ends the activity without setting detailsMode.
        if (details != null && details is Main3ItemModel.DataModel) {
            detailsMode = details
            findViewCached<TextView>(ViewIds.tv_details).apply {
                text = details.title
            }
            Glide.with(this)
                .load(details.cover.imgUrl)
                .into(findViewCached<PhotoView>(ViewIds.photoView))

            findViewCached<QMUITopBarLayout>(ViewIds.topBar).apply {
                addRightImageButton(R.mipmap.ic_download, R.id.top_bar_right_image).setOnClickListener {
                    showInterstitialAd(true, true)
                }
            }
            showBannerAd(findViewCached<View>(ViewIds.bannerView) as FrameLayout)
            loadInterstitialAd()
        } else {
            finish()
        }
    }

    override fun onEnterPage() {
        super.onEnterPage()
        requestStoragePermission()
    }

    /***************************** 处理权限申请 ********************************/

    private fun requestStoragePermission() {
        XXPermissions.with(this)
            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    // all is true only when every requested permission was granted, so a partial
                    // grant shows the toast and nothing is downloaded.
                    if (all) requestDownloadUrl()
                    else Toast.makeText(this@Main3ItemDetailsActivity,
                        "无法访问本地存储，无法下载！", Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun requestDownloadUrl() {
        showLoading("正在下载")

        // Sends the item id as goodsId; on success the returned data.downAddr is passed on and the
        // loading indicator stays up for downloadFile to dismiss.
        RxHttp.get("https://service.example/v1/down/addr")
            .apply {
                add("goodsId", detailsMode.id)
            }
            .asClass(DownloadUrlModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ result ->
                downloadFile(result.data.downAddr)
            }, {
                dismissLoading()
                showInfoTip(findViewCached<QMUITopBarLayout>(ViewIds.topBar), "下载失败！")
            })
    }

    /***************************** 实现文档下载 ********************************/

    private fun downloadFile(downloadUrl: String) {
        val downloadDirPath = App.getInstance().downloadDirPath
        // Keeps the URL's last segment with its leading slash, e.g. ".../docs/b.pdf" gives
        // "/b.pdf"; a URL with no slash makes substring(-1) throw StringIndexOutOfBoundsException.
        val targetPath = downloadUrl.run {
            val index = lastIndexOf("/")
            substring(index)
        }.run {
            "$downloadDirPath/$this"
        }

        val targetFile = File(targetPath)
        // Any file already at the target path counts as downloaded, so no request is made.
        if (targetFile.exists()) {
            dismissLoading()
            showSuccessTip(findViewCached<QMUITopBarLayout>(ViewIds.topBar), "文档已下载~")
            return
        }

        RxHttp.get(downloadUrl)
            .asDownload(targetPath)
            .to(RxLife.toMain(this))
            .subscribe({
                dismissLoading()
                // The file is opened only if it exists, but the DownloadModel record below is
                // saved either way.
                if (targetFile.exists())
                    FileUtils.openFile(this, targetPath)
                DownloadModel().apply {
                    path = targetPath
                    title = detailsMode.title
                }.save()
                showSuccessTip(findViewCached<QMUITopBarLayout>(ViewIds.topBar), "下载成功~")
            }, {
                dismissLoading()
                showInfoTip(findViewCached<QMUITopBarLayout>(ViewIds.topBar), "下载失败！")
            })
    }

    // Looks views up by id once and reuses them afterwards.
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Each id is looked up with findViewById once and then served from viewCache. The cast to T is
     * unchecked, so asking for the wrong view type fails at the caller.
     */
    fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) viewCache = hashMapOf()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
