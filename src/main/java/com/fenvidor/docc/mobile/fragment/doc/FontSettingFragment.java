/*
 * Shows one setting's choices in a vertical list. newInstance stores the ActionType and the
 * strings in the arguments, and onCreateView reads them back. A tap sends the type and the tapped
 * string to the parent fragment's onActionPerform, then pops the back stack entry that added this
 * fragment.
 */
package com.fenvidor.docc.mobile.fragment.doc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.adapter.FontSettingAdapter;
import com.fenvidor.docc.mobile.view.doc.ActionType;
import com.fenvidor.docc.mobile.view.doc.OnActionPerformListener;

import java.util.ArrayList;

/**
 * A list of values for one setting (font size, font family or line height), shown over the editor
 * menu. A tap hands the value to the menu (its parent fragment) and closes the list.
 */
public class FontSettingFragment extends Fragment {

    @BindView(R.id.rv_container)
    RecyclerView rvContainer;

    /**
     * Keeping type and values in the arguments, not in fields, lets the system rebuild the
     * fragment with them.
     */
    public static FontSettingFragment newInstance(ActionType type, ArrayList<String> values) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putStringArrayList("values", values);
        FontSettingFragment fragment = new FontSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_setting, container, false);
        ButterKnife.bind(this, view);
        FontSettingAdapter adapter = new FontSettingAdapter(requireArguments().getStringArrayList("values"));
        adapter.setOnItemClickListener((baseAdapter, v, position) -> {
            ((OnActionPerformListener) getParentFragment()).onActionPerform(
                    (ActionType) requireArguments().getSerializable("type"), adapter.getItem(position));
            // The parent fragment manager is the menu's child manager, whose back stack holds the
            // transaction that added this list, so popping it removes the list.
            getParentFragmentManager().popBackStack();
        });
        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContainer.setAdapter(adapter);
        return view;
    }
}
