/*
 * Shows a search screen of card templates: a spinner that jumps straight to one of four card
 * editors, and four sections (horizontal, rounded, square and vertical), each filled from the same
 * remote card list. onViewCreated binds the views and spinner, decides on a native ad, then fires
 * four independent requests. Each response is stored in its own field and gets its own adapter.
 * Each adapter shows one row whose bind picks its fixed category, shuffles it into the shared
 * selectedCards field and hands it to a sideways-scrolling inner list, where a tap opens the
 * matching editor, after an interstitial when ads are on and the network is up.
 */
package app.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.Activities.CreateCustomCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomHorizontalRoundCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomSquareCardActivity;
import app.jalradex.visitingcardcreator.Activities.CreateCustomVerticalCardActivity;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.model.CardCatList;
import app.jalradex.visitingcardcreator.model.CategoryList;
import app.jalradex.visitingcardcreator.model.Model;
import app.jalradex.visitingcardcreator.model.dataadd.SearchFrameSelectedAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The fragment is its own spinner listener; onViewCreated registers it, so spinner choices arrive
 * in onItemSelected below.
 */
public class SearchFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private List<?> cardItems = new ArrayList<>();
    /**
     * Set in onAttach and read by every adapter, callback and loader here to build intents, layout
     * managers, toasts and the spinner adapter; it is null before the fragment is attached.
     */
    public Context context;
    private RecyclerView horizontalRecycler;
    /**
     * Whole category list from the latest loadHorizontalCards response; null until that response
     * arrives, and scanned on each bind for the entry named HorizontalCard.
     */
    public List<CardCatList> horizontalCards;
    private HorizontalCardAdapter horizontalAdapter;
    private LinearLayout layoutTwo;
    private LinearLayout layoutThree;
    private LinearLayout layoutFour;
    private LinearLayout layoutFive;
    private RoundedCardAdapter roundedAdapter;
    /**
     * Shared by all four adapters: each bind overwrites it with a callback for its own editor and
     * reads it back a few statements later to build its inner adapter, so the field only carries
     * the value between those two steps.
     */
    private SearchFrameSelectedAdapter.Callback selectionCallback;
    private SquareCardAdapter squareAdapter;

    public List<CardCatList> squareCards;
    Spinner spinner;
    /**
     * Order matters: positions 1 to 4 map to the editor activities in onItemSelected, and position
     * 0 is a placeholder that launches nothing.
     */
    private final String[] spinnerItems = { "Select Cards....", "Horizontal Cards", "Vertical Cards", "Square Cards",
            "Rounded Horizontal Cards" };
    private RecyclerView squareRecycler;
    /**
     * Whole category list from loadRoundedCards; null until that response arrives, and searched
     * for RoundedCard on each bind.
     */
    public List<CardCatList> roundedCards;

    /**
     * Entries of the category chosen by the most recent bind of any adapter, shuffled in place; if
     * a bind finds no category with its name, it keeps whatever an earlier bind left, or null if
     * no bind has matched yet.
     */
    public List<CategoryList> selectedCards;
    private VerticalCardAdapter verticalAdapter;

    /**
     * Whole category list from loadVerticalCards; null until that response arrives, and searched
     * for VerticalCard on each bind.
     */
    public List<CardCatList> verticalCards;

    /**
     * Holds the rounded horizontal section; loadRoundedCards attaches RoundedCardAdapter here.
     */
    private RecyclerView verticalHorizontalRecycler;

    private RecyclerView verticalRecycler;
    ArrayAdapter spinnerAdapter;

    /**
     * Outer adapter for the horizontal section: a single row whose inner list shows the
     * HorizontalCard category and opens CreateCustomCardActivity on a tap.
     */
    public class HorizontalCardAdapter extends RecyclerView.Adapter<HorizontalCardAdapter.HorizontalCardViewHolder> {
        protected List<CardCatList> cardList;

        public HorizontalCardAdapter(List<CardCatList> list) {
            this.cardList = list;
        }

        @Override
        public int getItemCount() {
            // Always one row, so onBindViewHolder runs only with position 0, however many
            // categories the response holds.
            return 1;
        }

        public class HorizontalCardViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView cardRecycler;


            public HorizontalCardViewHolder(View view) {
                super(view);

                // Finds the inner list inside cat_adapter; unlike the other three holders, this
                // one does not look up the more link.
                this.cardRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
            }
        }

        @Override
        public HorizontalCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            return new HorizontalCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_adapter, viewGroup, false));
        }


        @Override
        public void onBindViewHolder(HorizontalCardViewHolder horizontalCardViewHolder, final int position) {
            final CardCatList catList = this.cardList.get(position);

            // Scans every category instead of stopping at the first match, so if two share the
            // name HorizontalCard the later one wins; for example, matches at indices 1 and 3
            // shuffle both lists and leave index 3's in selectedCards.
            int size = SearchFragment.this.horizontalCards.size();
            for (int i = 0; i < size; i++) {
                if (SearchFragment.this.horizontalCards.get(i).getCategoryName().equals("HorizontalCard")) {
                    SearchFragment searchFragment = SearchFragment.this;
                    searchFragment.selectedCards = searchFragment.horizontalCards.get(i).getCategoryList();
                    // Shuffles the list that getCategoryList returned, in place, so the entry
                    // order changes each time the row is rebound.
                    Collections.shuffle(SearchFragment.this.selectedCards, new Random());
                }
            }
            // Built anew on each bind and parked in the shared field, from which the inner adapter
            // below takes it.
            SearchFragment.this.selectionCallback = new SearchFrameSelectedAdapter.Callback() {

                @Override
                //this is for horizontal cards
                public void onItemClicked(int position) {
                    // Set before any branch, so it becomes true whether the editor opens at once,
                    // after an ad, or offline.
                    AppConfig.cardOpened = true;

                    // Ads disabled: open the editor directly
                    if (!AppConfig.adsEnabled ) {
                        // The return below keeps the ad path from also launching the editor.
                        SearchFragment.this.startActivity(new Intent(SearchFragment.this.context, CreateCustomCardActivity.class));
                        return;
                    }

                    // Ads enabled: show an interstitial first when possible
                    if (AdManager.getInstance().isNetworkAvailable(SearchFragment.this.context)) {

                        // On this path the editor starts only inside onAdClosed, so the launch
                        // waits until AdManager calls that listener.
                        AdManager.getInstance().showInterstitial(
                                SearchFragment.this.context,
                                new AdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // Runs after the ad has closed and before the editor
                                        // starts.
                                        AppConfig.InterstitialAd.start();
                                        SearchFragment.this.startActivity(
                                                new Intent(SearchFragment.this.context, CreateCustomCardActivity.class));
                                    }
                                });

                    } else {
                        // Ads are on but there is no network, so the editor opens without trying
                        // an ad.
                        SearchFragment.this.startActivity(
                                new Intent(SearchFragment.this.context, CreateCustomCardActivity.class));
                    }
                }
            };

            SearchFragment searchFragment2 = SearchFragment.this;
            // Built from the values just written to selectedCards and selectionCallback; each
            // rebind creates a new inner adapter over a freshly shuffled list.
            SearchFrameSelectedAdapter framesSelectedAdapter = new SearchFrameSelectedAdapter(searchFragment2.context, searchFragment2.selectionCallback, SearchFragment.this.selectedCards);
            // 0 is LinearLayoutManager.HORIZONTAL, so the entries scroll sideways inside the one
            // row of the vertical outer list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchFragment.this.context, 0, false);
            horizontalCardViewHolder.cardRecycler.setLayoutManager(linearLayoutManager);
            horizontalCardViewHolder.cardRecycler.setAdapter(framesSelectedAdapter);
        }
    }

    /**
     * Same single-row design as HorizontalCardAdapter, for the SquareCard category and
     * CreateCustomSquareCardActivity, with a more link looked up in its holder.
     */
    public class SquareCardAdapter extends RecyclerView.Adapter<SquareCardAdapter.SquareCardViewHolder> {
        protected List<CardCatList> cardList;

        public SquareCardAdapter(List<CardCatList> list) {
            this.cardList = list;
        }

        @Override
        public void onBindViewHolder(SquareCardViewHolder squareCardViewHolder, final int position) {
            final CardCatList catList = this.cardList.get(position);
            squareCardViewHolder.moreLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Picks the SquareCard category from squareCards. With no match, the inner list
            // receives whatever selectedCards another section's bind left there.
            int size = SearchFragment.this.squareCards.size();
            for (int i = 0; i < size; i++) {
                if (SearchFragment.this.squareCards.get(i).getCategoryName().equals("SquareCard")) {
                    SearchFragment searchFragment = SearchFragment.this;
                    searchFragment.selectedCards = searchFragment.squareCards.get(i).getCategoryList();
                    Collections.shuffle(SearchFragment.this.selectedCards, new Random());
                }
            }
            // Same ad-or-direct flow as the horizontal callback, but every branch targets the
            // square editor.
            SearchFragment.this.selectionCallback = new SearchFrameSelectedAdapter.Callback() {

                @Override
                public void onItemClicked(int position) {
                    // Marked before branching, as in the other sections.
                    AppConfig.cardOpened = true;

                    // Ads disabled: open the editor directly
                    if (!AppConfig.adsEnabled ) {
                        SearchFragment.this.startActivity(new Intent(SearchFragment.this.context, CreateCustomSquareCardActivity.class));
                        return;
                    }

                    // Ads enabled: show an interstitial first when possible
                    if (AdManager.getInstance().isNetworkAvailable(SearchFragment.this.context)) {

                        // The square editor starts only once AdManager reports the ad closed.
                        AdManager.getInstance().showInterstitial(
                                SearchFragment.this.context,
                                new AdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        AppConfig.InterstitialAd.start();
                                        SearchFragment.this.startActivity(
                                                new Intent(SearchFragment.this.context, CreateCustomSquareCardActivity.class));
                                    }
                                });

                    } else {
                        // No network with ads on: skip the ad and open the square editor directly.
                        SearchFragment.this.startActivity(
                                new Intent(SearchFragment.this.context, CreateCustomSquareCardActivity.class));
                    }
                }
            };

            SearchFragment searchFragment2 = SearchFragment.this;
            // Takes the shared fields as this bind just set them; a later bind of another section
            // changes the fields but not the arguments already passed here.
            SearchFrameSelectedAdapter framesSelectedAdapter = new SearchFrameSelectedAdapter(searchFragment2.context, searchFragment2.selectionCallback, SearchFragment.this.selectedCards);
            // Horizontal inner list; the outer list holding this row is vertical, set in
            // loadSquareCards.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchFragment.this.context, 0, false);
            squareCardViewHolder.cardRecycler.setLayoutManager(linearLayoutManager);
            squareCardViewHolder.cardRecycler.setAdapter(framesSelectedAdapter);
        }

        public class SquareCardViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView cardRecycler;
            public TextView moreLink;


            public SquareCardViewHolder(View view) {
                super(view);

                // R.id.more must exist in cat_adapter, or moreLink is null and setting its
                // listener in onBindViewHolder throws.
                this.moreLink = (TextView) view.findViewById(R.id.more);

                this.cardRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
            }
        }

        @Override
        public SquareCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Same cat_adapter row layout as the other three sections.
            return new SquareCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_adapter, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // Fixed single row, as in every section adapter here.
            return 1;
        }
    }

    /**
     * Single-row adapter for the RoundedCard category; it is shown in verticalHorizontalRecycler
     * and opens CreateCustomHorizontalRoundCardActivity.
     */
    public class RoundedCardAdapter extends RecyclerView.Adapter<RoundedCardAdapter.RoundedCardViewHolder> {
        protected List<CardCatList> cardList;

        public RoundedCardAdapter(List<CardCatList> list) {
            this.cardList = list;
        }

        @Override
        public void onBindViewHolder(RoundedCardViewHolder roundedCardViewHolder, final int position) {
            final CardCatList catList = this.cardList.get(position);
            roundedCardViewHolder.moreLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The name must match exactly, since equals is case sensitive; a category named
            // roundedCard would not be picked.
            int size = SearchFragment.this.roundedCards.size();
            for (int i = 0; i < size; i++) {
                if (SearchFragment.this.roundedCards.get(i).getCategoryName().equals("RoundedCard")) {
                    SearchFragment searchFragment = SearchFragment.this;
                    searchFragment.selectedCards = searchFragment.roundedCards.get(i).getCategoryList();
                    Collections.shuffle(SearchFragment.this.selectedCards, new Random());
                }
            }
            // Same flow as the other callbacks, targeting the rounded horizontal editor.
            SearchFragment.this.selectionCallback = new SearchFrameSelectedAdapter.Callback() {

                @Override
                public void onItemClicked(int position) {
                    AppConfig.cardOpened = true;

                    // Ads disabled: open the editor directly
                    if (!AppConfig.adsEnabled ) {
                        SearchFragment.this.startActivity(new Intent(SearchFragment.this.context, CreateCustomHorizontalRoundCardActivity.class));
                        return;
                    }

                    // Ads enabled: show an interstitial first when possible
                    if (AdManager.getInstance().isNetworkAvailable(SearchFragment.this.context)) {

                        // The rounded editor opens only from onAdClosed on this path.
                        AdManager.getInstance().showInterstitial(
                                SearchFragment.this.context,
                                new AdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        AppConfig.InterstitialAd.start();
                                        SearchFragment.this.startActivity(
                                                new Intent(SearchFragment.this.context, CreateCustomHorizontalRoundCardActivity.class));
                                    }
                                });

                    } else {
                        // Offline with ads on: open the rounded editor without an ad.
                        SearchFragment.this.startActivity(
                                new Intent(SearchFragment.this.context, CreateCustomHorizontalRoundCardActivity.class));
                    }
                }
            };

            SearchFragment searchFragment2 = SearchFragment.this;
            // Inner adapter over the rounded entries just shuffled into selectedCards.
            SearchFrameSelectedAdapter framesSelectedAdapter = new SearchFrameSelectedAdapter(searchFragment2.context, searchFragment2.selectionCallback, SearchFragment.this.selectedCards);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchFragment.this.context, 0, false);
            roundedCardViewHolder.cardRecycler.setLayoutManager(linearLayoutManager);
            roundedCardViewHolder.cardRecycler.setAdapter(framesSelectedAdapter);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        public class RoundedCardViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView cardRecycler;
            public TextView moreLink;


            public RoundedCardViewHolder(View view) {
                super(view);

                this.moreLink = (TextView) view.findViewById(R.id.more);

                this.cardRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
            }
        }

        @Override
        public RoundedCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new RoundedCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_adapter, viewGroup, false));
        }
    }

    /**
     * Single-row adapter for the VerticalCard category; its inner list still scrolls horizontally,
     * and only the editor it opens differs.
     */
    public class VerticalCardAdapter extends RecyclerView.Adapter<VerticalCardAdapter.VerticalCardViewHolder> {
        protected List<CardCatList> cardList;

        public VerticalCardAdapter(List<CardCatList> list) {
            this.cardList = list;
        }

        @Override
        public void onBindViewHolder(VerticalCardViewHolder verticalCardViewHolder, final int position) {
            final CardCatList catList = this.cardList.get(position);

            verticalCardViewHolder.moreLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            int size = SearchFragment.this.verticalCards.size();
            for (int i = 0; i < size; i++) {
                // Last match wins if several categories are named VerticalCard, as in the other
                // sections.
                if (SearchFragment.this.verticalCards.get(i).getCategoryName().equals("VerticalCard")) {
                    SearchFragment searchFragment = SearchFragment.this;
                    searchFragment.selectedCards = searchFragment.verticalCards.get(i).getCategoryList();
                    Collections.shuffle(SearchFragment.this.selectedCards, new Random());
                }
            }
            // Same flow as the other callbacks, targeting CreateCustomVerticalCardActivity.
            SearchFragment.this.selectionCallback = new SearchFrameSelectedAdapter.Callback() {

                @Override
                public void onItemClicked(int position) {
                    AppConfig.cardOpened = true;

                    // Ads disabled: open the editor directly
                    if (!AppConfig.adsEnabled ) {
                        SearchFragment.this.startActivity(new Intent(SearchFragment.this.context, CreateCustomVerticalCardActivity.class));
                        return;
                    }

                    // Ads enabled: show an interstitial first when possible
                    if (AdManager.getInstance().isNetworkAvailable(SearchFragment.this.context)) {

                        // The vertical editor waits for the ad to close on this path.
                        AdManager.getInstance().showInterstitial(
                                SearchFragment.this.context,
                                new AdManager.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        AppConfig.InterstitialAd.start();
                                        SearchFragment.this.startActivity(
                                                new Intent(SearchFragment.this.context, CreateCustomVerticalCardActivity.class));
                                    }
                                });

                    } else {
                        // Offline with ads on: open the vertical editor directly.
                        SearchFragment.this.startActivity(
                                new Intent(SearchFragment.this.context, CreateCustomVerticalCardActivity.class));
                    }
                }
            };

            SearchFragment searchFragment2 = SearchFragment.this;
            SearchFrameSelectedAdapter framesSelectedAdapter = new SearchFrameSelectedAdapter(searchFragment2.context, searchFragment2.selectionCallback, SearchFragment.this.selectedCards);
            // 0 is HORIZONTAL here as well; the vertical layout of the templates is not reflected
            // in the scroll direction.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchFragment.this.context, 0, false);
            verticalCardViewHolder.cardRecycler.setLayoutManager(linearLayoutManager);
            verticalCardViewHolder.cardRecycler.setAdapter(framesSelectedAdapter);
        }

        public class VerticalCardViewHolder extends RecyclerView.ViewHolder {
            public RecyclerView cardRecycler;
            public TextView moreLink;


            public VerticalCardViewHolder(View view) {
                super(view);

                this.moreLink = (TextView) view.findViewById(R.id.more);

                this.cardRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
            }
        }

        @Override
        public VerticalCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VerticalCardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_adapter, viewGroup, false));

        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /**
     * Fetches the full card list asynchronously. The other three loaders send the same getAllCards
     * request, and each keeps the whole response, leaving its adapter's bind to pick its own
     * category.
     */
    private void loadHorizontalCards() {
        Callback<Model> callback = new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                // A response without a body, as Retrofit gives for a non-2xx status, is routed to
                // onFailure with an IOException naming the code; for example, a 500 reply logs
                // HTTP 500 and shows the toast.
                if (response.body() == null) { onFailure(call, new java.io.IOException("HTTP " + response.code())); return; }
                // The field must be set before the adapter binds, because onBindViewHolder scans
                // this field, not the adapter's own list.
                SearchFragment.this.horizontalCards = response.body().getSuit();
                // 1 is LinearLayoutManager.VERTICAL for the outer list, which holds a single row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchFragment.this.context, 1, false);
                SearchFragment searchFragment = SearchFragment.this;
                searchFragment.horizontalAdapter = new HorizontalCardAdapter(searchFragment.horizontalCards);
                SearchFragment.this.horizontalRecycler.setLayoutManager(linearLayoutManager);
                SearchFragment.this.horizontalRecycler.setAdapter(SearchFragment.this.horizontalAdapter);
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                // Duration 0 is Toast.LENGTH_SHORT; both network errors and bodiless responses end
                // here.
                Toast.makeText(SearchFragment.this.context, "Internet connetion slow", 0).show();
                Log.d("TAG", "Response = " + t.toString());
            }
        };

        // Builds a new Retrofit instance with a Gson converter on each call; enqueue returns at
        // once, and on Android the callbacks run later on the main thread, where touching the
        // views is allowed.
        new Retrofit.Builder().baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(CardApi.class).getAllCards().enqueue(callback);
    }

    /**
     * Same request as loadHorizontalCards; the result fills roundedCards and
     * verticalHorizontalRecycler.
     */
    private void loadRoundedCards() {
        Callback<Model> callback = new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                if (response.body() == null) { onFailure(call, new java.io.IOException("HTTP " + response.code())); return; }
                // Set before the adapter is attached, since the rounded bind reads this field.
                SearchFragment.this.roundedCards = response.body().getSuit();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchFragment.this.context, 1, false);
                SearchFragment searchFragment = SearchFragment.this;
                searchFragment.roundedAdapter = new RoundedCardAdapter(searchFragment.roundedCards);
                SearchFragment.this.verticalHorizontalRecycler.setLayoutManager(linearLayoutManager);
                SearchFragment.this.verticalHorizontalRecycler.setAdapter(SearchFragment.this.roundedAdapter);
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                // Shown only for this section's failure; the other three requests report
                // separately.
                Toast.makeText(SearchFragment.this.context, "Internet Connetion Slow", 0).show();
                Log.d("TAG", "Response = " + t.toString());
            }
        };

        new Retrofit.Builder().baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(CardApi.class).getAllCards().enqueue(callback);
    }

    /**
     * Same request again; the result fills squareCards and squareRecycler.
     */
    private void loadSquareCards() {
        Callback<Model> callback = new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                if (response.body() == null) { onFailure(call, new java.io.IOException("HTTP " + response.code())); return; }
                // Set before the adapter is attached, since the square bind reads this field.
                SearchFragment.this.squareCards = response.body().getSuit();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchFragment.this.context, 1, false);
                SearchFragment searchFragment = SearchFragment.this;
                searchFragment.squareAdapter = new SquareCardAdapter(searchFragment.squareCards);
                SearchFragment.this.squareRecycler.setLayoutManager(linearLayoutManager);
                SearchFragment.this.squareRecycler.setAdapter(SearchFragment.this.squareAdapter);
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                Toast.makeText(SearchFragment.this.context, "Internet Connetion Slow", 0).show();
                Log.d("TAG", "Response = " + t.toString());
            }
        };

        new Retrofit.Builder().baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(CardApi.class).getAllCards().enqueue(callback);
    }

    /**
     * Same request again; the result fills verticalCards and verticalRecycler.
     */
    private void loadVerticalCards() {

        Callback<Model> callback = new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                if (response.body() == null) { onFailure(call, new java.io.IOException("HTTP " + response.code())); return; }
                // Set before the adapter is attached, since the vertical bind reads this field.
                SearchFragment.this.verticalCards = response.body().getSuit();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchFragment.this.context, 1, false);
                SearchFragment searchFragment = SearchFragment.this;
                searchFragment.verticalAdapter = new VerticalCardAdapter(searchFragment.verticalCards);
                SearchFragment.this.verticalRecycler.setLayoutManager(linearLayoutManager);
                SearchFragment.this.verticalRecycler.setAdapter(SearchFragment.this.verticalAdapter);
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                Toast.makeText(SearchFragment.this.context, "Internet connetion slow", 0).show();
                Log.d("TAG", "Response = " + t.toString());
            }
        };

        // Build the client, create the service and enqueue the request
        new Retrofit.Builder().baseUrl(RetrofitProvider.serverUrl("https://api.example/android_stuff/business_card_maker/"))
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(CardApi.class).getAllCards().enqueue(callback);
    }

    /**
     * Runs before onCreateView and onViewCreated, so context is set before the spinner adapter is
     * built and the loaders start.
     */
    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_search_screen, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Maps the spinner position to an editor, matching spinnerItems: 1 horizontal, 2 vertical, 3
     * square, 4 rounded horizontal. For example, picking Square Cards gives i = 3 and opens
     * CreateCustomSquareCardActivity. Spinner reports only changes, so choosing the entry that is
     * already selected does not call this method again.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent;
        if (i == 1) {
            intent = new Intent(this.context, CreateCustomCardActivity.class);
        } else if (i == 2) {
            intent = new Intent(this.context, CreateCustomVerticalCardActivity.class);
        } else if (i == 3) {
            intent = new Intent(this.context, CreateCustomSquareCardActivity.class);
        } else {
            // Any position other than 1 to 4, including the placeholder 0, returns without
            // building an intent.
            if (i != 4) {
                return;
            }
            intent = new Intent(this.context, CreateCustomHorizontalRoundCardActivity.class);
        }
        startActivity(intent);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Relies on onAttach having set context. Wires the spinner, decides on the native ad, then
     * starts the four loads, whose results may arrive in any order.
     */
    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.spinner = (Spinner) view.findViewById(R.id.simpleSpinner);
        // Registered before the adapter is set, so any report of the initial position 0 reaches
        // onItemSelected, which ignores it.
        this.spinner.setOnItemSelectedListener(this);
        this.layoutTwo = (LinearLayout) view.findViewById(R.id.r_layout2);
        this.layoutThree = (LinearLayout) view.findViewById(R.id.r_layout3);
        this.layoutFour = (LinearLayout) view.findViewById(R.id.r_layout4);
        this.layoutFive = (LinearLayout) view.findViewById(R.id.r_layout5);
        // These four recyclers must be found before the loads start, because the response
        // callbacks set layout managers and adapters on them.
        this.horizontalRecycler = (RecyclerView) view.findViewById(R.id.horizontal_rv);
        this.verticalRecycler = (RecyclerView) view.findViewById(R.id.vertical_rv);
        this.squareRecycler = (RecyclerView) view.findViewById(R.id.square_rv);
        this.verticalHorizontalRecycler = (RecyclerView) view.findViewById(R.id.verticalhori_rv);
        LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Backed by the fixed spinnerItems array, so the positions seen in onItemSelected follow
        // its order.
        this.spinnerAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, this.spinnerItems);
        this.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(this.spinnerAdapter);

        // Native ad is shown only when the ad type is 1
        RelativeLayout adTextFb = view.findViewById(R.id.adtext_fb);
        FrameLayout nativeAdContainerFb = view.findViewById(R.id.native_ad_container);

        // Compares with the boxed Integer 1, so only an Integer 1 in adType loads the native ad;
        // any other value hides both ad views.
        if (AppConfig.adType.equals(1)) {
            // requireActivity throws when the fragment is unattached; during onViewCreated it is
            // attached.
            AdManager.getInstance().loadNativeAd(requireActivity(), nativeAdContainerFb, adTextFb);
        } else {
            // Hide the native ad views otherwise
            adTextFb.setVisibility(View.GONE);
            nativeAdContainerFb.setVisibility(View.GONE);
        }

        // Four separate requests for the same data; each callback fills only its own section, so
        // one failure leaves the other sections to load and shows its own toast.
        loadHorizontalCards();
        loadRoundedCards();
        loadSquareCards();
        loadVerticalCards();
    }
}
