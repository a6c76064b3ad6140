/*
 * ButterKnife view binding for AudioFragment. The constructor looks up five views by id in the
 * inflated layout and stores them in the fragment's package-private fields that onCreateView
 * relies on, and unbind clears them again.
 */
package com.renteren.naatcollection;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  public AudioFragment_ViewBinding(AudioFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description names the field in that error.
    target.r_layout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'r_layout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_dashboard, "field 'mRecyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.scrollUp, "field 'button'", FloatingActionButton.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.r_layout = null;
    target.mRecyclerView = null;
    target.button = null;
    target.progressWheel = null;
    target.empty_view = null;
  }
}
