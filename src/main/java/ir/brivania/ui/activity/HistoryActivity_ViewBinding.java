/*
 * Connects HistoryActivity's five view fields to the views with matching ids, and sets them back
 * to null on unbind; ButterKnife.bind(this) in HistoryActivity.onCreate is what creates it.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // Uses the window's decor view as the lookup root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class; the quoted text names the field in that error.
        target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
        target.imgCloud = Utils.findRequiredViewAsType(source, R.id.img_cloud, "field 'imgCloud'", ImageView.class);
        target.imgCloud1 = Utils.findRequiredViewAsType(source, R.id.img_cloud1, "field 'imgCloud1'", ImageView.class);
        target.recHis = Utils.findRequiredViewAsType(source, R.id.rec_his, "field 'recHis'", RecyclerView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // Bindings can be cleared once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's bound fields are null and must not be used.
        target.stars = null;
        target.imgCloud = null;
        target.imgCloud1 = null;
        target.recHis = null;
        target.imgLogo = null;
    }
}
