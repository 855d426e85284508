/*
 * Bundles the views of one drawer menu row: the root item view, its text label, its icon and its
 * RelativeLayout container. It holds only references set through setters, with no parceling or
 * logic, so each getter returns null until its setter runs.
 */
package ir.brivania.datamodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DrawerInfo {

    private View itemView;
    private TextView txt_menu;
    private ImageView icon;
    private RelativeLayout linier_drawer;

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public TextView getTxt_menu() {
        return txt_menu;
    }

    public void setTxt_menu(TextView txt_menu) {
        this.txt_menu = txt_menu;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public RelativeLayout getLinier_drawer() {
        return linier_drawer;
    }

    public void setLinier_drawer(RelativeLayout linier_drawer) {
        this.linier_drawer = linier_drawer;
    }
}
