/*
 * Picks item views for a smart-adapter list that mixes item types. Two particular string items get
 * their own views, and every other item falls back to the default class-to-view mapping.
 */
package com.quaronix.pzst.ui.adapter.main;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.quaronix.pzst.ui.itemview.MainCoreCharOcrItemView;
import com.quaronix.pzst.ui.itemview.MainCoreCharTransItemView;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.views.BindableLayout;

public class MainCoreLayoutBuilder extends DefaultBindableLayoutBuilder {
    /**
     * Multimapping lets one item class, here String, map to more than one view.
     */
    @Override
    public boolean allowsMultimapping() {
        return true;
    }

    @Override
    public Class<? extends BindableLayout> viewType(@NonNull Object o, int position, @NonNull Mapper mapper) {
        // Matching is exact. Any other string, and any object that isn't a string, goes to the
        // mapper's default registration.
        if (o instanceof String) {
            String str = (String) o;
            if (StringUtils.equals(str, "取字")) {
                return MainCoreCharOcrItemView.class;
            }
            if (StringUtils.equals(str, "拍照翻译")) {
                return MainCoreCharTransItemView.class;
            }
        }
        return super.viewType(o, position, mapper);
    }
}
