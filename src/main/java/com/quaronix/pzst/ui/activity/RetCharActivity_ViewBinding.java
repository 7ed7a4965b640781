/*
 * Connects RetCharActivity's annotated view fields and click methods to the inflated layout, and
 * undoes that connection again. The constructor runs the parent binding first. It then looks up
 * each id under source and assigns the cast view to the activity, failing if a required view is
 * absent or of another type. Four views get click listeners that forward to clickExpand,
 * clickShare, clickCopy and clickProof, and those views are kept so unbind can detach them. unbind
 * may run once: it clears the target, every field and every listener before handing over to the
 * parent.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.custom.ocrloadingview.OcrIdfLoadingView;

public class RetCharActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind, where setting it to null marks the bindings as cleared.
   */
  private RetCharActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners.
   */
  private View expandClickView;
  private View shareView;
  private View copyView;
  private View proofView;

  @UiThread
  public RetCharActivity_ViewBinding(RetCharActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", OcrIdfLoadingView.class);
    target.mCheckCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.checkCoordinatorLayout, "field 'mCheckCoordinatorLayout'", CoordinatorLayout.class);
    target.mResultCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.resultCoordinatorLayout, "field 'mResultCoordinatorLayout'", CoordinatorLayout.class);
    target.mCheckContainer = Utils.findRequiredViewAsType(source, R.id.checkContainer, "field 'mCheckContainer'", QMUIRelativeLayout.class);
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.resultContainer, "field 'mResultContainer'", QMUIRelativeLayout.class);
    target.mResultScrollView = Utils.findRequiredViewAsType(source, R.id.resultScrollView, "field 'mResultScrollView'", NestedScrollView.class);
    target.mCheckRecyclerView = Utils.findRequiredViewAsType(source, R.id.checkRecyclerView, "field 'mCheckRecyclerView'", RecyclerView.class);
    target.mResultContentView = Utils.findRequiredViewAsType(source, R.id.resultContent, "field 'mResultContentView'", EditText.class);
    target.mImageScrollView = Utils.findRequiredViewAsType(source, R.id.imageScrollView, "field 'mImageScrollView'", ScrollView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'mImageContainer'", QMUIRelativeLayout.class);
    target.mResultImageView = Utils.findRequiredViewAsType(source, R.id.resultImage, "field 'mResultImageView'", PhotoView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImageView'", ImageView.class);
    target.mOpContainer = Utils.findRequiredViewAsType(source, R.id.opContainer, "field 'mOpContainer'", QMUIRelativeLayout.class);
    View view;
    // img_expand is both a bound field and a click target, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.img_expand, "field 'mExpandView' and method 'clickExpand'");
    target.mExpandView = Utils.castView(view, R.id.img_expand, "field 'mExpandView'", ImageView.class);
    expandClickView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so rapid taps do not
    // toggle the sheet several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.op_share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.op_copy, "method 'clickCopy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.op_proof, "method 'clickProof'");
    proofView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProof();
      }
    });
  }

  @Override
  public void unbind() {
    RetCharActivity target = this.target;
    // A second call throws instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mCheckCoordinatorLayout = null;
    target.mResultCoordinatorLayout = null;
    target.mCheckContainer = null;
    target.mResultContainer = null;
    target.mResultScrollView = null;
    target.mCheckRecyclerView = null;
    target.mResultContentView = null;
    target.mImageScrollView = null;
    target.mImageContainer = null;
    target.mResultImageView = null;
    target.mImageView = null;
    target.mOpContainer = null;
    target.mExpandView = null;

    // Removing the listeners drops these views' references to the activity through the click
    // callbacks.
    expandClickView.setOnClickListener(null);
    expandClickView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    proofView.setOnClickListener(null);
    proofView = null;

    // The parent binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
