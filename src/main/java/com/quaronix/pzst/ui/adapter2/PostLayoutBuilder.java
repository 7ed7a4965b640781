/*
 * Picks one item view for every row of a post list, fixed by the layout type passed to the
 * constructor.
 */
package com.quaronix.pzst.ui.adapter2;

import androidx.annotation.NonNull;

import com.quaronix.pzst.ui.itemview.PostCommonRefItemView;
import com.quaronix.pzst.ui.itemview.PostServerRefItemView;

import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.views.BindableLayout;

public class PostLayoutBuilder extends DefaultBindableLayoutBuilder {
    private int layoutType;

    public PostLayoutBuilder(int LayoutType) {
        this.layoutType = LayoutType;
    }

    /**
     * Multimapping lets the view chosen here differ from the plain class-to-view mapping.
     */
    @Override
    public boolean allowsMultimapping() {
        return true;
    }

    /**
     * The item and its position are ignored. Layout type 4 selects PostServerRefItemView, and any
     * other value selects PostCommonRefItemView.
     */
    @Override
    public Class<? extends BindableLayout> viewType(@NonNull Object o, int i, @NonNull Mapper mapper) {
        return this.layoutType == 4 ? PostServerRefItemView.class : PostCommonRefItemView.class;
    }
}
