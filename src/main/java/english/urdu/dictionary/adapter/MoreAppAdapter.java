/*
 * Binds a list of Model entries into RecyclerView rows built from custom_moreapp_list, each
 * showing a logo and an app name. onCreateViewHolder inflates a row, and the story holder looks up
 * its two views once. onBindViewHolder then fills them for a position, and getItemCount takes its
 * size from the same list.
 */
package english.urdu.dictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import english.urdu.dictionary.Modell.Model;
import english.urdu.dictionary.R;

import java.util.ArrayList;
import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.story> {

    private List<Model> modelist;
    private Animation animation;
    private Context context;

    public MoreAppAdapter(Context context,ArrayList<Model> modelist) {
        // The list is kept by reference, so later changes to it need the usual notify calls before
        // the RecyclerView redraws.
        this.modelist = modelist;
        this.context=context;
    }

    @NonNull
    @Override
    public story onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_moreapp_list, viewGroup, false);

        return new story(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final story holder, final int i) {
       Model app = modelist.get(i);

        // A new scale animation is loaded on each bind, and the shared field keeps only the latest
        // one.
        animation = AnimationUtils.loadAnimation(context, R.anim.button_scale_anim_main);

        holder.more_img.startAnimation(animation);

        // Glide fetches the logo asynchronously and sets it on the image once it is ready.
        Glide.with(context)
                .load(app.getLogo())
                .into(holder.more_img);
        holder.txttitle.setText(app.getApp_name());
        // Selection enables the marquee scrolling of long app names
        holder.txttitle.setSelected(true);


    }



    @Override
    public int getItemCount() {
        return modelist.size();
    }

    public class story extends RecyclerView.ViewHolder {

        public ImageView more_img;
        public TextView txttitle;


        public story(View view) {
            super(view);
            more_img = (ImageView) view.findViewById(R.id.more_img);
            txttitle = (TextView) view.findViewById(R.id.txt_appname);
        }
    }
}
