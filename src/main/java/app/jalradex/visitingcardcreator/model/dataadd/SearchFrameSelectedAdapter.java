/*
 * Shows at most ten entries of a template list as thumbnails in a RecyclerView, binding rows the
 * same way as FrameSelectedAdapter: the id as text, a Glide-loaded thumbnail, and a Lottie
 * animation that runs until the load ends. Unlike there, a tap first writes shared state in
 * AppConfig: the clicked entry's front and back URLs, and the adapter's list appended to the
 * template list. Only then does it report the position through Callback, so the receiver can read
 * that state at once.
 */
package app.jalradex.visitingcardcreator.model.dataadd;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.model.CategoryList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class SearchFrameSelectedAdapter extends RecyclerView.Adapter<SearchFrameSelectedAdapter.MyviewHolder> {
    Context context;
    Callback callback;
    LayoutInflater inflater;
    List<CategoryList> imagelist;

    public SearchFrameSelectedAdapter(Context context, Callback callback, List<CategoryList> list) {
        this.context = context;
        this.imagelist = list;
        this.callback = callback;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getItemCount() {
        // At most ten of the shuffled entries are shown; a shorter list shows all it has.
        return Math.min(10, this.imagelist.size());
    }

    @Override
    public void onBindViewHolder(MyviewHolder viewHolder, final int i) {
        try {
            viewHolder.lotti.setVisibility(View.VISIBLE);
            viewHolder.frame_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppConfig.selectedFrontUrl = imagelist.get(i).getFontUrl();
                    AppConfig.selectedBackUrl = imagelist.get(i).getBackUrl();
                    AppConfig.templateList.addAll(SearchFrameSelectedAdapter.this.imagelist);
                    callback.onItemClicked(i);
                }
            });
            viewHolder.frame_imageView.setImageResource(0);
            viewHolder.frame_imageView.setImageDrawable(null);
            viewHolder.frame_imageView.setImageBitmap(null);
            viewHolder.count_number.setText(this.imagelist.get(i).getId());
            // Cancels the request this holder started for an earlier position, so a late result
            // cannot land in the row now showing a different entry.
            Glide.with(this.context).clear(viewHolder.imageTarget);
            // Fetches the thumbnail and caches both source data and decoded result on disk.
            // Returning false from both listener methods lets Glide carry on; they only hide the
            // animation once the load succeeds or fails.
            viewHolder.imageTarget = ((RequestBuilder) Glide.with(this.context).load(imagelist.get(i).getThumbUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException loadFailure, Object model, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.lotti.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    viewHolder.lotti.setVisibility(View.GONE);
                    return false;
                }
            }).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    viewHolder.frame_imageView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyviewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.framelayout, null));
    }

    public interface Callback {
        void onItemClicked(int i);
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView frame_imageView;
        LottieAnimationView lotti;
        RelativeLayout lock;
        TextView count_number;
        Target<Drawable> imageTarget;

        public MyviewHolder(View view) {
            super(view);
            this.frame_imageView = (ImageView) view.findViewById(R.id.frame_imageView);
            this.lotti = (LottieAnimationView) view.findViewById(R.id.lotti);
            this.lock = (RelativeLayout) view.findViewById(R.id.lock);
            this.count_number = (TextView) view.findViewById(R.id.count_number);
        }
    }
}
