/*
 * Links ElanatActivity's four view fields to the views with matching ids under a root view, and
 * sets them back to null on unbind.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackTextView;

public class ElanatActivity_ViewBinding implements Unbinder {
    private ElanatActivity target;

    public ElanatActivity_ViewBinding(ElanatActivity target) {
        // Uses the window's decor view as the root, so the whole layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ElanatActivity_ViewBinding(ElanatActivity target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or has another type; the message names the
        // field.
        target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
        target.recNotifications = Utils.findRequiredViewAsType(source, R.id.rec_notifications, "field 'recNotifications'", RecyclerView.class);
        target.txtNotfound = Utils.findRequiredViewAsType(source, R.id.txt_notfound, "field 'txtNotfound'", BlackTextView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        ElanatActivity target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stars = null;
        target.recNotifications = null;
        target.txtNotfound = null;
        target.imgLogo = null;
    }
}
