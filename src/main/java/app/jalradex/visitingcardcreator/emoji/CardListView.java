/*
 * Displays a horizontally scrolling strip of card-template thumbnails fetched from a remote
 * service and reports taps to a subclass. The constructor inflates the list layout and, depending
 * on mode, starts one of three asynchronous loaders. Each loader fetches the full template set,
 * picks the entry whose category name matches its mode, and installs a CardAdapter for that
 * entry's list. Results go into static fields, so every instance shares whichever data arrived
 * last. CardAdapter binds each thumbnail with Glide and forwards the tapped position to
 * onCardClick, which subclasses implement.
 */
package app.jalradex.visitingcardcreator.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.dataadd.Datum;
import app.jalradex.visitingcardcreator.model.dataadd.TempCard;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Call;
import retrofit2.Callback;
import app.card.CardApi;
import app.card.RetrofitProvider;

import java.util.List;

public abstract class CardListView extends RelativeLayout {

    Context context;

    RecyclerView recyclerView;
    /**
     * Static, so these hold the most recent response from any CardListView instance; a later load
     * in another instance replaces what this one stored.
     */
    public static List<CategoryList> cardCategories;
    public static List<Datum> allData;
    /**
     * Placeholder that is hidden on a successful match or on a transport failure, but keeps its
     * inflated visibility when no category matches or the response cannot be read.
     */
    RelativeLayout noLoadView;
    LinearLayout cardListLayout;

    int mode = 0;  // 0 for horizontal card, 1 for vertical and 2 for square

    public CardListView(Context context, AttributeSet attributeSet, final int mode) {

        super(context, attributeSet);

        this.context = context;
        this.mode = mode;

        // Inflated with a null parent, so the root's layout_* attributes from XML are not applied;
        // the view becomes a child only through addView at the end of the constructor.
        View rootView = ( (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_card_list, null);

        recyclerView=rootView.findViewById(R.id.recyclerView);
        noLoadView = rootView.findViewById(R.id.noload);

        recyclerView.setVisibility(View.VISIBLE);

        cardListLayout = (LinearLayout) rootView.findViewById(R.id.ll_card_list);

        // Each branch only starts a request, and the list is filled later in the callback. A mode
        // outside 0 to 2 starts none, so the list stays empty and noLoadView keeps its inflated
        // state.
        if(mode == 0) {
            loadHorizontalCards();
        }
        else if(mode == 1) {
            loadVerticalCards();
        }
        else if(mode == 2) {
            loadSquareCards();
        }

        // Adding the root after the request starts is fine because the callback runs only after
        // the constructor has returned.
        addView(rootView);
    }

    private void loadHorizontalCards() {
        // builds the REST client with the JSON converter and requests the card templates asynchronously
        Retrofit retrofit= new Retrofit.Builder()
                        .baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
        // On Android, Retrofit runs the enqueued call off the main thread and delivers onResponse
        // and onFailure on the main thread, so the callbacks may touch the views directly.
        CardApi api=retrofit.create(CardApi.class);
        Call<TempCard> call=api.getTempCards();
        call.enqueue(new Callback<TempCard>() {
            @Override
            public void onResponse(Call<TempCard> call, Response<TempCard> response) {
                try{
                    // For a non-2xx status, body() is null and this throws; the catch below turns
                    // that, or a null data list, into a toast.
                    allData = response.body().getData();

                    int len = allData.size();

                    // Every entry is scanned, and each match replaces the adapter, so if two
                    // entries share the name the last one is shown. A null category name makes
                    // equals throw, which also lands in the catch.
                    for(int i=0;i<len;i++)
                    {
                        if(allData.get(i).getCategoryName().equals("TempHorizontalCard"))
                        {
                            cardCategories = allData.get(i).getCategoryList();
                            CardAdapter mAdapter = new CardAdapter(cardCategories);
                            // The layout manager is horizontal in all three loaders; mode only
                            // decides which category is shown.
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(mAdapter);

                            noLoadView.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception ex){
                   // Unlike onFailure, this path leaves noLoadView as it was.
                   Toast.makeText(getContext(),"something went wrong,TRY AGAIN",Toast.LENGTH_SHORT).show();
                   ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TempCard> call, Throwable t) {
                // A network or conversion failure hides the placeholder without any message,
                // leaving an empty list.
                noLoadView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Follows the same steps as loadHorizontalCards, differing only in the category name it
     * matches.
     */
    private void loadVerticalCards() {
        // builds the REST client with the JSON converter and requests the card templates asynchronously
        Retrofit retrofit= new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        CardApi api=retrofit.create(CardApi.class);
        Call<TempCard> call=api.getTempCards();
        call.enqueue(new Callback<TempCard>() {
            @Override
            public void onResponse(Call<TempCard> call, Response<TempCard> response) {
                try{
                    allData = response.body().getData();

                    int len = allData.size();

                    for(int i=0;i<len;i++)
                    {
                        if(allData.get(i).getCategoryName().equals("Temptemplate/verticalcard"))
                        {
                            cardCategories = allData.get(i).getCategoryList();
                            CardAdapter mAdapter = new CardAdapter(cardCategories);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(mAdapter);

                            noLoadView.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception ex){
                    Toast.makeText(getContext(),"something went wrong,TRY AGAIN",Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TempCard> call, Throwable t) {
                noLoadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same steps as loadHorizontalCards, differing only in the category name it
     * matches.
     */
    private void loadSquareCards() {

        // builds the REST client with the JSON converter and requests the card templates asynchronously
        Retrofit retrofit= new Retrofit.Builder()
                .baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        CardApi api=retrofit.create(CardApi.class);
        Call<TempCard> call=api.getTempCards();
        call.enqueue(new Callback<TempCard>() {
            @Override
            public void onResponse(Call<TempCard> call, Response<TempCard> response) {
                try{
                    allData = response.body().getData();

                    int len = allData.size();

                    for(int i=0;i<len;i++)
                    {
                        if(allData.get(i).getCategoryName().equals("TempSquareCard"))
                        {
                            cardCategories = allData.get(i).getCategoryList();
                            CardAdapter mAdapter = new CardAdapter(cardCategories);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(mAdapter);

                            noLoadView.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception ex){
                    Toast.makeText(getContext(),"something went wrong,TRY AGAIN",Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TempCard> call, Throwable t) {
                noLoadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * cardNumber is the adapter position of the tapped thumbnail, an index into the list the
     * current adapter was built from.
     */
    public abstract void onCardClick(int cardNumber);


    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

        public class CardViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;

            public CardViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.iv_card);
            }
        }

        /**
         * Keeps the list reference as given; getItemCount and onBindViewHolder need it to be
         * non-null, and an empty list simply shows nothing.
         */
        protected List<CategoryList> categories;

        public CardAdapter(List<CategoryList> categories) {
            this.categories = categories;
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, final int position) {
            CategoryList category = categories.get(position);

            // Scoping Glide to this view ties the request to the host's lifecycle, and loading
            // into a recycled holder replaces any earlier request for the same ImageView.
            Glide.with(CardListView.this)
                    .load(category.getThumbUrl())
                    .into(holder.thumbnail);

            // position is captured when the holder is bound, so the click reports the index the
            // item had at that time.
            holder.thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardClick(position);
                }
            });
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_list, parent, false);

            return new CardViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
