/*
 * Binds a list of template entries to thumbnail rows in a RecyclerView. Each row shows the entry's
 * id as text and its thumbnail, which Glide loads while a Lottie animation plays until the load
 * ends either way. A tap is reported back only as the row position, through the Callback
 * interface, so the owner looks the entry up in its own list. Each holder keeps its last Glide
 * target, so a recycled row can cancel the earlier request before it loads the next one.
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

public class FrameSelectedAdapter extends RecyclerView.Adapter<FrameSelectedAdapter.MyviewHolder> {
    Context context;
    Callback callback;
    LayoutInflater inflater;
    List<CategoryList> imagelist;

    /**
     * The list is kept as given, so changes the caller makes to it show up the next time rows are
     * bound.
     */
    public FrameSelectedAdapter(Context context, Callback callback, List<CategoryList> list) {
        this.context = context;
        this.imagelist = list;
        this.callback = callback;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getItemCount() {
        return this.imagelist.size();
    }

    @Override
    public void onBindViewHolder(MyviewHolder viewHolder, final int i) {
        try {
            viewHolder.lotti.setVisibility(View.VISIBLE);
            viewHolder.frame_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onItemClicked(i);
                }
            });
            viewHolder.frame_imageView.setImageResource(0);
            viewHolder.frame_imageView.setImageDrawable(null);
            viewHolder.frame_imageView.setImageBitmap(null);
            viewHolder.count_number.setText(this.imagelist.get(i).getId());
            // Cancels the request this holder started on an earlier bind. Without it, a slow
            // earlier load could finish later and put another entry's picture in this row.
            Glide.with(this.context).clear(viewHolder.target);
            // Loads the thumbnail URL and caches both the source data and the decoded result on
            // disk. Both listener methods return false, so Glide still goes on to the target. They
            // only hide the loading animation, on success and on failure alike.
            viewHolder.target = ((RequestBuilder) Glide.with(this.context).load(imagelist.get(i).getThumbUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new RequestListener<Drawable>() {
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
        Target<Drawable> target;

        public MyviewHolder(View view) {
            super(view);
            this.frame_imageView = (ImageView) view.findViewById(R.id.frame_imageView);
            this.lotti = (LottieAnimationView) view.findViewById(R.id.lotti);
            this.lock = (RelativeLayout) view.findViewById(R.id.lock);
            this.count_number = (TextView) view.findViewById(R.id.count_number);
        }
    }
}
