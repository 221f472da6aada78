/*
 * Shows the "Phone" sticker category as a horizontal icon row and adds a colour-filter button,
 * both inflated from custom_image_layout2. The constructor starts a Retrofit request for all
 * stickers. On reply, the matching category feeds StickerAdapter, whose icons are drawn with Glide
 * and, when tapped, turned into a bitmap by DisplayUtils.downloadBitmap and passed to
 * onSymbolSelected. The filter button forwards to onFilterClicked. Both abstract methods are left
 * to the subclass. noLoadView covers the row until the category appears or the request fails.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.CategoryList;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.Datum;
import app.jalradex.visitingcardcreator.model.dataadd.stickerr.Sticker;

import app.card.CardApi;
import app.card.DisplayUtils;
import app.card.RetrofitProvider;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import java.util.List;

public abstract class PhoneSymbolPickerView extends RelativeLayout {

    RelativeLayout colorFilterButton,noLoadView;
    LinearLayout symbolListLayout;
    /**
     * Static, so all instances of this class share the last reply's data.
     */
    public static List<Datum> datumList;
    public static List<CategoryList> categories;
    Context context;
    RecyclerView symbolRecycler;
    public PhoneSymbolPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.custom_image_layout2, null);
        this.context=context;
        symbolListLayout=view.findViewById(R.id.ll_symbol_list);

        symbolRecycler = view.findViewById(R.id.recyclerView);
        noLoadView=view.findViewById(R.id.noload);
        // Finding the filter button after starting the request is fine, because the callback
        // cannot run before the constructor returns to the main thread.
        loadSymbols();
        colorFilterButton = view.findViewById(R.id.rl_color_filter);
        colorFilterButton.setOnClickListener(new FilterClickListener());

        addView(view);
    }

    public abstract void onSymbolSelected(Bitmap bitmap);
    /**
     * Called on every tap of the filter button; this class keeps no filter state of its own.
     */
    public abstract void onFilterClicked();
    class FilterClickListener implements View.OnClickListener {
        public void onClick(View v) {
            onFilterClicked();
        }
    }
    private void loadSymbols() {
        String baseUrl = "https://stickers.example/android_stuff/business_card_maker/";
        CardApi service = new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CardApi.class);

        Call<Sticker> call = service.getAllStickers();
        // Retrofit on Android delivers these callbacks on the main thread, so they set adapters
        // and visibility directly.
        call.enqueue(new Callback<Sticker>() {
            @Override
            public void onResponse(Call<Sticker> call, Response<Sticker> response) {
                if (response.body() == null) return; // a 404 or an unreadable body: noLoadView stays
                datumList=response.body().getData();
                int size=datumList.size();
                for(int i=0;i<size;i++){
                    // The match is exact and case-sensitive. There is no break, so if several
                    // categories match, the last one is shown. With no match no adapter is set and
                    // noLoadView stays visible. A category with a null name is passed over.
                    if("Phone".equals(datumList.get(i).getCategoryName())){
                        categories=datumList.get(i).getCategoryList();
                        StickerAdapter adapter= new StickerAdapter(categories);
                        symbolRecycler.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
                        symbolRecycler.setAdapter(adapter);
                        noLoadView.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Sticker> call, Throwable t) {
                // On a failed request the placeholder is hidden and the row stays empty; unlike a
                // reply with a null body, this path removes noLoadView.
                noLoadView.setVisibility(GONE);
            }
        });
    }
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        /**
         * The list is kept by reference, so getItemCount always reports that list's current size.
         */
        protected List<CategoryList> items;
        public StickerAdapter(List<CategoryList> items) {
            this.items = items;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_symbol_list, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder, int position) {
            final CategoryList category = items.get(position);
            // Icons load through Glide tied to this view's lifetime, with the decoded image cached
            // on disk for rebinding.
            Glide.with(PhoneSymbolPickerView.this).load(category.getStickerUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.iconView);
            holder.iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new listener on each bind keeps a recycled holder pointed at its current
                    // sticker. The downloaded bitmap goes straight to onSymbolSelected.
                    Bitmap image=DisplayUtils.downloadBitmap(category.getStickerUrl());
                    onSymbolSelected(image);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public StickerViewHolder(View v) {
                super(v);

                    iconView = v.findViewById(R.id.iv_card);

            }
        }
    }

}
