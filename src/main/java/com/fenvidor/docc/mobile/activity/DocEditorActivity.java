/*
 * Edits a rich-text document in a WebView that loads a bundled HTML editor page and drives it
 * through RichEditorAction and the MRichEditor JavaScript interface. initView reads an optional
 * DocModel from the launching intent, sets up the WebView, then builds a toolbar of formatting
 * buttons and an EditorMenuFragment panel that both use the same RichEditorAction. Saving requests
 * storage permission, fetches the page's HTML and writes it to a file whose path is kept in the
 * model, updating the stored record or, for a new document, inserting one after asking for a name;
 * then SaveDocEvent is posted and the screen closes.
 */
package com.fenvidor.docc.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenvidor.docc.mobile.App;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.entity.DocModel;
import com.fenvidor.docc.mobile.entity.SaveDocEvent;
import com.fenvidor.docc.mobile.fragment.doc.EditorMenuFragment;
import com.fenvidor.docc.mobile.util.DateUtils;
import com.fenvidor.docc.mobile.util.FileUtils;
import com.fenvidor.docc.mobile.util.ImagePicker;
import com.fenvidor.docc.mobile.view.doc.ActionImageView;
import com.fenvidor.docc.mobile.view.doc.ActionType;
import com.fenvidor.docc.mobile.view.doc.OnActionPerformListener;
import com.fenvidor.docc.mobile.view.doc.RichEditorAction;
import com.fenvidor.docc.mobile.view.doc.RichEditorCallback;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

@SuppressLint({"SetJavaScriptEnabled", "NonConstantResourceId"})
public class DocEditorActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.wv_container)
    WebView mWebView;

    @BindView(R.id.fl_action)
    FrameLayout flAction;

    @BindView(R.id.ll_action_bar_container)
    LinearLayout llActionBarContainer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    // Document being edited. Null means an unsaved new document, which makes saveHtml ask for a
    // name; the name dialog fills it in once it saves.
    private DocModel docModel;
    // Created in setupWebView, exposed to the page as MRichEditor and handed to refreshHtml when
    // saving.
    private RichEditorCallback htmlCallback;
    // Assigned in initView after setupWebView has started loading the page, so callbacks check it
    // for null.
    private EditorMenuFragment menuFragment;
    // Null until setupWebView runs. Toolbar buttons and the menu listener receive this reference
    // in initView, so setupWebView must come first there.
    private RichEditorAction richEditorAction;

    // Parallel to actionIcons: entry i of each list forms one toolbar button, and each list has 24
    // entries. initView indexes actionIcons with this list's size, so a new type needs its icon at
    // the same position.
    private final List<ActionType> actionTypes = Arrays.asList(ActionType.BOLD, ActionType.ITALIC,
            ActionType.UNDERLINE, ActionType.STRIKETHROUGH, ActionType.SUBSCRIPT,
            ActionType.SUPERSCRIPT, ActionType.NORMAL, ActionType.H1, ActionType.H2,
            ActionType.H3, ActionType.H4, ActionType.H5, ActionType.H6, ActionType.INDENT,
            ActionType.OUTDENT, ActionType.JUSTIFY_LEFT, ActionType.JUSTIFY_CENTER,
            ActionType.JUSTIFY_RIGHT, ActionType.JUSTIFY_FULL, ActionType.ORDERED,
            ActionType.UNORDERED, ActionType.LINE, ActionType.BLOCK_CODE, ActionType.BLOCK_QUOTE);

    private final List<Integer> actionIcons = Arrays.asList(R.mipmap.ic_format_bold,
            R.mipmap.ic_format_italic, R.mipmap.ic_format_underlined, R.mipmap.ic_format_strikethrough,
            R.mipmap.ic_format_subscript, R.mipmap.ic_format_superscript, R.mipmap.ic_format_para,
            R.mipmap.ic_format_h1, R.mipmap.ic_format_h2, R.mipmap.ic_format_h3, R.mipmap.ic_format_h4,
            R.mipmap.ic_format_h5, R.mipmap.ic_format_h6, R.mipmap.ic_format_indent_increase,
            R.mipmap.ic_format_indent_decrease, R.mipmap.ic_format_align_left,
            R.mipmap.ic_format_align_center, R.mipmap.ic_format_align_right,
            R.mipmap.ic_format_align_justify, R.mipmap.ic_format_list_numbered,
            R.mipmap.ic_format_list_bulleted, R.mipmap.ic_line, R.mipmap.ic_code_block,
            R.mipmap.ic_format_quote);

    /**
     * 获取到富文本编辑器的HTML内容后进行保存
     */
    private final RichEditorCallback.OnGetHtmlListener htmlListener = this::saveHtml;

    // Registered as the activity is created (androidx refuses it once the screen has started).
    // The link page reports back to onLinkResult through the "address" and "displayText" extras,
    // the table page to onTableResult through "rows" and "cols".
    private final androidx.activity.result.ActivityResultLauncher<Intent> linkLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLinkResult);
    private final androidx.activity.result.ActivityResultLauncher<Intent> tableLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTableResult);

    /**
     * 启动文檔编辑器Activity
     *
     * 该方法创建一个意图来启动DocEditorActivity，并携带指定的DocModel对象作为额外数据
     * 编辑器是一个用于编辑文件的活动，它需要一个DocModel来知道要编辑哪个文件
     *
     * @param activity 启动活动的上下文
     * @param model 需要编辑的文档模型
     */
    public static void launch(Context activity, DocModel model) {
        Intent intent = new Intent(activity, DocEditorActivity.class);
        // initView looks for exactly this "doc" key and reads it back with getSerializableExtra;
        // starting without it opens an empty new document.
        intent.putExtra("doc", model);
        activity.startActivity(intent);
    }

    /**
     * 保存 HTML 到文件并更新数据库中的文档记录
     *
     * @param html 要保存的 HTML 字符串
     */
    private void saveHtml(String html) {
        // A new document has no name yet, so the name dialog is queued on the UI thread through
        // the WebView rather than built on whatever thread called this listener.
        if (docModel == null) {
            mWebView.post(() -> promptDocName(html));
        } else {
            // The file is written first so the model's content already holds the file path before
            // the record is updated.
            saveContentToFile(html, docModel);
            docModel.setTime(DateUtils.formatToday());
            // Only records whose dbId equals this document's are updated; dbId was set once, when
            // the document was first saved.
            docModel.updateAll("dbId = ?", docModel.getDbId());
            Toast.makeText(DocEditorActivity.this, "保存成功", Toast.LENGTH_SHORT)
                    .show();
            // Subscribers to SaveDocEvent are told of the change before the editor closes.
            EventBus.getDefault().post(new SaveDocEvent());
            finish();
        }
    }

    /**
     * 申请存储权限并执行回调方法
     * 该方法申请MANAGE_EXTERNAL_STORAGE权限
     * 如果权限被授予，则刷新HTML内容；如果未授予，则提示用户
     */
    private void checkStoragePermission() {
        // 初始化权限检查
        XXPermissions permission = XXPermissions.with(this);
        permission.permission("android.permission.MANAGE_EXTERNAL_STORAGE");

        // 设置权限申请的回调
        permission.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> denied, boolean never) {
                // 权限被拒绝时的处理逻辑
                OnPermissionCallback.super.onDenied(denied, never);
            }

            @Override
            public void onGranted(List<String> granted, boolean all) {
                // 权限授予时的处理逻辑
                if (all) {
                    richEditorAction.refreshHtml(htmlCallback, htmlListener);
                } else {
                    Toast.makeText(DocEditorActivity.this, "未授予访问存储权限，无法保存！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveContentToFile(String content, DocModel model) {
        // The content field stores a file path, not the HTML itself.
        String path = model.getContent();
        // No path yet means a new file named after the current millisecond time, e.g.
        // …/Documents/<app name>/<millis>.txt. An existing path has its old file deleted and
        // rewritten at the same place, so the stored path stays valid.
        if (TextUtils.isEmpty(path)) {
            path = App.getInstance().getDocumentDirPath() + "/" + System.currentTimeMillis() + ".txt";
        } else {
            FileUtils.deleteFile(path);
        }
        FileUtils.writeHtmlToFile(content, path);
        model.setContent(path);
    }

    /**
     * 显示输入文件名的对话框
     * @param html 要保存的Html字符串
     */
    private void showFileNameDialog(String html) {
        QMUIDialog.EditTextDialogBuilder docNameDialog = new QMUIDialog.EditTextDialogBuilder(this);
        docNameDialog.setTitle("文档名字");

        // 设置输入文件名对话框的内容
        docNameDialog
                .setPlaceholder("请输入文档名字")
                .setInputType(InputType.TYPE_CLASS_TEXT);

        // 设置对话框取消按钮的点击事件，点击取消后关闭对话框
        docNameDialog
                .addAction("取消", (dialog, index) -> dialog.dismiss());

        // 设置对话框确定按钮的点击事件，点击确定后收集用户输入的文件名，将Html内容保存到文件并把文档记录存入数据库
        docNameDialog
                .addAction("确定", (dialog, index) -> {
                    CharSequence text = docNameDialog.getEditText().getText();
                    // An empty or missing name shows a hint and leaves the dialog open, because
                    // dismiss is only called on success.
                    if (text != null && text.length() > 0) {
                        dialog.dismiss();
                        docModel = new DocModel();
                        docModel.setTitle(text.toString());
                        saveContentToFile(html, docModel);
                        // The millisecond time becomes the dbId that later saves match in
                        // updateAll.
                        docModel.setDbId(String.valueOf(System.currentTimeMillis()));
                        docModel.setTime(DateUtils.formatToday());
                        // save runs last so the inserted record already carries the file path,
                        // title and date.
                        docModel.save();
                        Toast.makeText(DocEditorActivity.this, "保存成功", Toast.LENGTH_SHORT)
                                .show();
                        EventBus.getDefault().post(new SaveDocEvent());
                        finish();
                    } else {
                        Toast.makeText(DocEditorActivity.this, "请输入文档名字", Toast.LENGTH_SHORT)
                                .show();
                    }

                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * 根据文件路径读取文件内容
     *
     * @param filePath 文件路径
     * @return 文件的Base64编码字符串
     */
    private static String toBase64Data(String filePath) {
        // NO_WRAP keeps the whole encoding on one line; for example, 3 input bytes give 4
        // characters with no trailing newline.
        byte[] data = Base64.encode(FileUtils.readFileBytes(filePath),
                Base64.NO_WRAP);
        return new String(data);
    }

    /**
     * 设置并配置WebView，用于展示富文本编辑器
     * 该方法初始化WebView的一些基本设置，包括页面导航监听、Web Chrome客户端配置等
     */
    private void setupWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        mWebView.setWebChromeClient(new EditorChromeClient());

        // The page can reach the MRichEditor interface only with JavaScript enabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        htmlCallback = new EditorHtmlCallback();
        // Registered before loadUrl because WebView exposes added interfaces to pages loaded
        // afterwards.
        mWebView.addJavascriptInterface(htmlCallback, "MRichEditor");
        mWebView.loadUrl("file:///android_asset/doc/richEditor.html");
        // initView hands this instance to every toolbar button and to the menu listener.
        richEditorAction = new RichEditorAction(mWebView);
    }

    // 处理用户点击返回按钮的操作
    private void onBackClick(View view) {
        finish();
    }

    // 处理用户点击重做按钮的操作
    private void onRedoClick(View view) {
        richEditorAction.redo();
    }

    // 处理用户点击撤销按钮的操作
    private void onUndoClick(View view) {
        richEditorAction.undo();
    }

    // 处理用户点击保存按钮的操作
    private void onSaveClick(View view) {
        // Saving goes only through the permission request; the HTML is fetched once permission is
        // granted.
        checkStoragePermission();
    }

    private void insertImageFromPath(String imagePath) {
        // The text after the last slash names the image, e.g. /sdcard/Pictures/a.png gives a.png.
        // A path without a slash is used whole, since lastIndexOf returns -1.
        final String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        // The whole file is read into memory and sent to the page as a Base64 string.
        final String data = toBase64Data(imagePath);
        richEditorAction.insertImageData(name, data);
    }

    private void onLinkResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            String address = result.getData().getStringExtra("address");
            String displayText = result.getData().getStringExtra("displayText");
            // Both the address and its display text must be non-empty, or no link is created.
            if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(displayText)) {
                richEditorAction.createLink(displayText, address);
            }
        }
    }

    /**
     * 处理表格设置结果回调
     * 该方法用于处理在表格设置页面选择行列数后的结果处理
     * 主要功能是从结果意图中提取行数和列数，并根据这些信息插入表格编辑器中
     *
     * @param result 表格设置页面返回的结果，包含行列数信息
     */
    private void onTableResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // Missing extras default to 0 and skip the insert; rows 3 and cols 4 insert a 3 by 4
            // table.
            int rows = result.getData().getIntExtra("rows", 0);
            int cols = result.getData().getIntExtra("cols", 0);
            if (rows != 0 && cols != 0) {
                richEditorAction.insertTable(rows, cols);
            }
        }
    }

    private void promptDocName(String html) {
        // 初始化文档名字输入对话框
        showFileNameDialog(html);
    }

    // Receives font-style reports through the page bridge and mirrors each one on the toolbar
    // button with that type and on the menu fragment.
    private class EditorHtmlCallback extends RichEditorCallback {
        @Override
        public void notifyFontStyleChange(ActionType actionType, String result) {
            // Buttons are found by the ActionType tag set in initView; a type without a toolbar
            // button gives null.
            ActionImageView view = llActionBarContainer.findViewWithTag(actionType);
            if (view != null) {
                view.notifyFontStyleChange(actionType, result);
            }
            // menuFragment is still null if a report arrives before initView creates it.
            if (menuFragment != null) {
                menuFragment.updateFontStyle(actionType, result);
            }
        }

    }

    private class EditorChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Once the page has fully loaded, an existing document's saved file is read and
            // inserted, and the menu panel is hidden.
            if (newProgress == 100 && docModel != null && !TextUtils.isEmpty(docModel.getContent())) {
                richEditorAction.insertHtml(FileUtils.readHtmlFromFile(docModel.getContent()));
                flAction.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

    }

    // Turns EditorMenuFragment actions into editor commands, dialogs or toolbar clicks.
    private class ActionPerformListener implements OnActionPerformListener {
        private final RichEditorAction editorAction;

        public ActionPerformListener(RichEditorAction editorAction) {
            this.editorAction = editorAction;
        }

        /**
         * 处理富文本编辑器的各种操作动作。
         *
         * @param actionType 表示操作类型的枚举值。
         * @param values 可选的参数数组，根据操作类型可能携带附加信息。
         */
        @Override
        public void onActionPerform(ActionType actionType, Object... values) {
            if (editorAction == null) {
                return;
            }
            // 判断values数组是否非空，提取首个元素作为value值
            String value = (values != null && values.length > 0)
                    ? (String) values[0] : "";
            switch (actionType) {
                case SIZE:
                    // Double.parseDouble throws NumberFormatException on the empty default, so
                    // SIZE and LINE_HEIGHT need a numeric first value such as "16".
                    editorAction.fontSize(Double.parseDouble(value)); // 设置字体大小
                    break;
                case LINE_HEIGHT:
                    editorAction.lineHeight(Double.parseDouble(value)); // 设置行高
                    break;
                case FORE_COLOR:
                    editorAction.foreColor(value); // 设置文字颜色
                    break;
                case BACK_COLOR:
                    editorAction.backColor(value); // 设置背景颜色
                    break;
                case FAMILY:
                    editorAction.fontName(value); // 设置字体
                    break;
                case TABLE:
                    onClickInsertTable(); // 插入表格
                    break;
                case LINK:
                    onClickInsertLink(); // 插入链接
                    break;
                case IMAGE:
                    onClickInsertImage(); // 插入图片
                    break;
                case BOLD:
                case ITALIC:
                case INDENT:
                case OUTDENT:
                case UNDERLINE:
                case STRIKETHROUGH:
                case SUBSCRIPT:
                case SUPERSCRIPT:
                case ORDERED:
                case UNORDERED:
                case JUSTIFY_LEFT:
                case JUSTIFY_CENTER:
                case JUSTIFY_RIGHT:
                case JUSTIFY_FULL:
                case CODE_VIEW:
                case BLOCK_QUOTE:
                case BLOCK_CODE:
                case NORMAL:
                case H1:
                case H2:
                case H3:
                case H4:
                case H5:
                case H6:
                case LINE: {
                    // 对于简单的格式化操作，直接点击对应的UI元素
                    final ActionImageView imageView = llActionBarContainer.findViewWithTag(actionType);
                    if (imageView != null) {
                        imageView.performClick();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    @Override
    protected int getLayoutId() {
        // 返回活动的布局文件ID，用于界面的展示
        return R.layout.activity_doc_editor;
    }

    @Override
    protected void initView() {
        // 初始化顶部栏的返回按钮，设置点击事件为返回操作
        mTopBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // 添加重做按钮到顶部栏，并设置点击事件为重做操作
        mTopBar.addRightImageButton(R.mipmap.ic_doc_redo, R.id.top_bar_right_image1)
                .setOnClickListener(this::onRedoClick);
        // 添加撤销按钮到顶部栏，并设置点击事件为撤销操作
        mTopBar.addRightImageButton(R.mipmap.ic_doc_undo, R.id.top_bar_right_image2)
                .setOnClickListener(this::onUndoClick);
        // 添加保存按钮到顶部栏，并设置点击事件为保存操作
        mTopBar.addRightImageButton(R.mipmap.ic_doc_save, R.id.top_bar_right_image)
                .setOnClickListener(this::onSaveClick);
        // 检查是否有文档模型数据传递过来，有则获取
        if (getIntent().hasExtra("doc")) {
            // Without the extra, docModel stays null and the editor starts a new document.
            docModel = (DocModel) getIntent().getSerializableExtra("doc");
        }
        // 设置WebView
        setupWebView();
        // 设置操作图标的大小和间距
        int iconSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int iconPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
        int count = actionTypes.size();
        // 动态创建用于编辑操作的图像按钮，并设置其属性和事件
        for (int i = 0; i < count; i++) {
            final ActionImageView actionImageView = new ActionImageView(this);
            actionImageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            actionImageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            actionImageView.setActionType(actionTypes.get(i));
            // The ActionType tag lets callbacks and menu actions find this button with
            // findViewWithTag.
            actionImageView.setTag(actionTypes.get(i));
            actionImageView.setActivatedColor(R.color.colorAccent);
            actionImageView.setDeactivatedColor(R.color.tintColor);
            actionImageView.setRichEditorAction(richEditorAction);
            actionImageView.setImageResource(actionIcons.get(i));
            // The lambda captures this loop's button, so each click runs that button's own
            // command.
            actionImageView.setOnClickListener(v -> actionImageView.command());
            llActionBarContainer.addView(actionImageView);
        }
        // 初始化编辑器菜单，并将其添加到Fragment事务中
        menuFragment = new EditorMenuFragment();
        menuFragment.setOnActionPerformListener(new ActionPerformListener(richEditorAction));
        // The menu lives inside fl_action, so showing or hiding flAction shows or hides the menu.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_action, menuFragment, EditorMenuFragment.class.getName())
                .commit();
        loadInterstitialAd();
        showBannerAd(bannerView);
    }

    /**
     * 点击动作处理方法
     * 此方法用于处理对特定UI元素的点击事件它检查某个视图的可见性，并相应地更新其显示状态
     * 如果视图当前可见，则隐藏它；如果隐藏，则显示它
     */
    @OnClick
    void onClickAction() {
        // 检查flAction视图的可见性状态，并进行相应处理
        flAction.setVisibility(flAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick
    void onClickHighlight() {
        // Highlight, line-height and text-colour buttons each apply one fixed value: a red
        // background, a 20.0 line height or blue text.
        richEditorAction.backColor("red");
    }

    @OnClick
    void onClickInsertImage() {
        // 从相册选择一张图片获得它的路径返回回来
        ImagePicker.pickImage(this, true, false, imagePath -> insertImageFromPath(imagePath));
    }

    @OnClick
    void onClickInsertLink() {
        // The soft keyboard is hidden through the top bar's window before the link screen opens;
        // its answer arrives in onLinkResult.
        QMUIKeyboardHelper.hideKeyboard(mTopBar);
        linkLauncher.launch(new Intent(this, DocEditorHyperlinkActivity.class));
    }

    @OnClick
    void onClickInsertTable() {
        QMUIKeyboardHelper.hideKeyboard(mTopBar);
        tableLauncher.launch(new Intent(this, DocEditorTableActivity.class));
    }

    @OnClick
    void onClickLineHeight() {
        richEditorAction.lineHeight(20.0);
    }

    @OnClick
    void onClickTextColor() {
        richEditorAction.foreColor("blue");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停时将不可见的操作面板改为隐藏
        if (flAction.getVisibility() == View.INVISIBLE) {
            flAction.setVisibility(View.GONE);
        }
    }

}
