/*
 * Stand-in for the RichEditor library (com.yuruiyin.richeditor), which no registry serves; written
 * from the app's calls: a style button (a block or inline style type, its icon view with normal and
 * highlighted icons, and the view whose click toggles the style), registered with
 * RichEditText.initStyleButton.
 */
package com.yuruiyin.richeditor.model;

import android.view.View;
import android.widget.ImageView;

public class StyleBtnVm {
    private final String type;
    private final ImageView ivIcon;
    private final int iconNormalResId;
    private final int iconLightResId;
    private final View clickedView;

    private StyleBtnVm(Builder builder) {
        type = builder.type;
        ivIcon = builder.ivIcon;
        iconNormalResId = builder.iconNormalResId;
        iconLightResId = builder.iconLightResId;
        clickedView = builder.clickedView;
    }

    public String getType() {
        return type;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public int getIconNormalResId() {
        return iconNormalResId;
    }

    public int getIconLightResId() {
        return iconLightResId;
    }

    public View getClickedView() {
        return clickedView;
    }

    public static class Builder {
        private String type;
        private ImageView ivIcon;
        private int iconNormalResId;
        private int iconLightResId;
        private View clickedView;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setIvIcon(ImageView ivIcon) {
            this.ivIcon = ivIcon;
            return this;
        }

        public Builder setIconNormalResId(int iconNormalResId) {
            this.iconNormalResId = iconNormalResId;
            return this;
        }

        public Builder setIconLightResId(int iconLightResId) {
            this.iconLightResId = iconLightResId;
            return this;
        }

        public Builder setClickedView(View clickedView) {
            this.clickedView = clickedView;
            return this;
        }

        public StyleBtnVm build() {
            return new StyleBtnVm(this);
        }
    }
}
