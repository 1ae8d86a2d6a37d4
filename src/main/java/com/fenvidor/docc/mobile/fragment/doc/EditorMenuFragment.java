/*
 * Shows the editor's menu panel and forwards every choice to the listener set with
 * setOnActionPerformListener. Plain buttons map to an ActionType through two parallel arrays. The
 * size, family and line-height rows open a FontSettingFragment in the child container, which
 * reports back through this fragment's own onActionPerform, so the label here is updated before
 * the value is passed on. The two colour palettes forward colours directly, and the page pushes
 * its current style back through updateFontStyle.
 */
package com.fenvidor.docc.mobile.fragment.doc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.view.doc.ActionType;
import com.fenvidor.docc.mobile.view.doc.ColorPaletteView;
import com.fenvidor.docc.mobile.view.doc.OnActionPerformListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor's menu panel: font size, family and line height (picked in FontSettingFragment), text
 * and highlight colours, and the formatting and insert buttons. Every choice goes to the
 * OnActionPerformListener; the page's state comes back through updateFontStyle.
 */
public class EditorMenuFragment extends Fragment implements OnActionPerformListener {

    @BindView(R.id.tv_font_size)
    TextView tvFontSize;
    @BindView(R.id.tv_font_name)
    TextView tvFontName;
    @BindView(R.id.tv_font_spacing)
    TextView tvFontSpacing;
    @BindView(R.id.cpv_font_text_color)
    ColorPaletteView cpvFontTextColor;
    @BindView(R.id.cpv_highlight_color)
    ColorPaletteView cpvHighlightColor;

    // The buttons onClickAction serves, paired by index with their actions.
    private static final int[] ACTION_IDS = {R.id.iv_action_bold, R.id.iv_action_italic,
            R.id.iv_action_underline, R.id.iv_action_strikethrough, R.id.iv_action_justify_left,
            R.id.iv_action_justify_center, R.id.iv_action_justify_right, R.id.iv_action_justify_full,
            R.id.iv_action_subscript, R.id.iv_action_superscript, R.id.iv_action_insert_numbers,
            R.id.iv_action_insert_bullets, R.id.iv_action_indent, R.id.iv_action_outdent,
            R.id.iv_action_code_view, R.id.iv_action_blockquote, R.id.iv_action_code_block,
            R.id.ll_normal, R.id.ll_h1, R.id.ll_h2, R.id.ll_h3, R.id.ll_h4, R.id.ll_h5, R.id.ll_h6,
            R.id.iv_action_insert_image, R.id.iv_action_insert_link, R.id.iv_action_table,
            R.id.iv_action_line};
    /**
     * Must match ACTION_IDS entry for entry. For example, index 10, iv_action_insert_numbers,
     * pairs with ORDERED, so adding to one array without the other shifts every later button onto
     * the wrong action.
     */
    private static final ActionType[] ACTION_TYPES = {ActionType.BOLD, ActionType.ITALIC,
            ActionType.UNDERLINE, ActionType.STRIKETHROUGH, ActionType.JUSTIFY_LEFT,
            ActionType.JUSTIFY_CENTER, ActionType.JUSTIFY_RIGHT, ActionType.JUSTIFY_FULL,
            ActionType.SUBSCRIPT, ActionType.SUPERSCRIPT, ActionType.ORDERED,
            ActionType.UNORDERED, ActionType.INDENT, ActionType.OUTDENT,
            ActionType.CODE_VIEW, ActionType.BLOCK_QUOTE, ActionType.BLOCK_CODE,
            ActionType.NORMAL, ActionType.H1, ActionType.H2, ActionType.H3, ActionType.H4, ActionType.H5, ActionType.H6,
            ActionType.IMAGE, ActionType.LINK, ActionType.TABLE,
            ActionType.LINE};

    /**
     * Used without a null check by every click and every palette change, so it must be set before
     * the view is created and used.
     */
    private OnActionPerformListener onActionPerformListener;

    public void setOnActionPerformListener(OnActionPerformListener listener) {
        onActionPerformListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_menu, container, false);
        ButterKnife.bind(this, view);
        // Unlike the font settings, colour changes skip this fragment's onActionPerform and go
        // straight to the listener as FORE_COLOR or BACK_COLOR.
        cpvFontTextColor.setOnColorChangeListener(color -> onActionPerformListener.onActionPerform(ActionType.FORE_COLOR, color));
        cpvHighlightColor.setOnColorChangeListener(color -> onActionPerformListener.onActionPerform(ActionType.BACK_COLOR, color));
        return view;
    }

    /** Font sizes in px. */
    @OnClick
    void onClickFontSize() {
        // Each string becomes one row of the list, and the tapped one is the value sent with SIZE,
        // for example "16".
        showFontSetting(ActionType.SIZE, "12", "14", "16", "18", "20", "24", "28", "32");
    }

    @OnClick
    void onClickFontFamily() {
        showFontSetting(ActionType.FAMILY, "sans-serif", "serif", "monospace", "cursive", "fantasy");
    }

    /** Line heights in px. */
    @OnClick
    void onClickLineHeight() {
        showFontSetting(ActionType.LINE_HEIGHT, "16", "20", "24", "28", "32", "40");
    }

    @OnClick
    void onClickAction(View view) {
        // Matches the clicked view's id against ACTION_IDS and fires the action at the same index.
        // An id missing from the table fires nothing, and because the loop never breaks, an id
        // listed twice would fire twice.
        for (int i = 0; i < ACTION_IDS.length; i++) {
            if (ACTION_IDS[i] == view.getId()) {
                onActionPerformListener.onActionPerform(ACTION_TYPES[i]);
            }
        }
    }

    private void showFontSetting(ActionType type, String... values) {
        // The list is added on top of the menu in fl_font_setting and put on the back stack, so
        // either Back or the list's own pop removes it and shows the menu again. The values travel
        // as an ArrayList because the arguments bundle stores a String ArrayList.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_font_setting, FontSettingFragment.newInstance(type, new ArrayList<>(Arrays.asList(values))))
                .addToBackStack(null)
                .commit();
    }

    /** A value picked in FontSettingFragment. */
    @Override
    public void onActionPerform(ActionType actionType, Object... values) {
        // Expects values[0] to be a String, which FontSettingFragment always sends. The label is
        // updated first, then the same arguments go on unchanged; for example, picking "20" in the
        // size list sets tvFontSize to 20 and sends SIZE with "20".
        updateFontStyle(actionType, (String) values[0]);
        onActionPerformListener.onActionPerform(actionType, values);
    }

    /** Shows the page's size, family, line height and colours; other states are the toolbar's. */
    public void updateFontStyle(ActionType actionType, String value) {
        // The page may report before this panel's view exists.
        if (tvFontSize == null) {
            return;
        }
        switch (actionType) {
            case SIZE:
                tvFontSize.setText(value);
                break;
            case FAMILY:
                tvFontName.setText(value);
                break;
            case LINE_HEIGHT:
                tvFontSpacing.setText(value);
                break;
            case FORE_COLOR:
                cpvFontTextColor.setSelectedColor(value);
                break;
            case BACK_COLOR:
                cpvHighlightColor.setSelectedColor(value);
                break;
            default:
                break;
        }
    }
}
