/*
 * Shows lyric lines and lights up one of them at a time. Each bind writes the text, adds the
 * TextView to items and sets its alpha. setHighlight first dims every recorded view directly, then
 * stores the new index and rebinds all rows so the chosen one is drawn at full alpha.
 */
package ir.brivania.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.brivania.R;
import ir.brivania.customview.BlackTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists lyric lines. The line at index is fully opaque; every other line is bound dimmed, and a
 * call to setHighlight dims the rest.
 */
public class LyricGameFridayAdapter extends RecyclerView.Adapter<LyricGameFridayAdapter.ViewHolder> {

    private Activity context;
    /**
     * Every bind appends its view, so one reused view can be listed more than once; only setAll
     * reads this list.
     */
    private List<TextView> items;
    private ArrayList<String> lyricTexts;
    /**
     * Stays -1 until setHighlight is first called.
     */
    private int index = -1;

    public LyricGameFridayAdapter(Activity context, ArrayList<String> lyricTexts) {
        this.context = context;
        this.lyricTexts = lyricTexts;
        items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.lyric_game_friday_layout, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    @Override
    public int getItemCount() {
        return lyricTexts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_lyric)
        BlackTextView txtLyric;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtLyric.setText(lyricTexts.get(position));
        items.add(holder.txtLyric);
        // Dimmed first and raised below only for the highlighted row, so a reused view does not
        // keep alpha 1 from an earlier position.
        holder.txtLyric.setAlpha(0.5f);

        // Before any highlight, the first line is the one shown at full alpha.
        if(index == -1 && position == 0){
            holder.txtLyric.setAlpha(1f);
        }

        if(index == position){
            holder.txtLyric.setAlpha(1f);
        }
    }

    private void setAll(){
        for(TextView view : items){
            view.setAlpha(0.5f);
        }
    }

    public void setHighlight(int index){
        setAll();
        this.index = index;
        notifyDataSetChanged();
    }
}
