/*
 * Runs the home screen. onCreate wires each card-type tile, each ready-card list, and the
 * saved-card and save-view buttons to their screens, loads two native ads and calls into Firebase
 * messaging. It asks the version service for newer releases when mobile or wifi is connected, and
 * fills a sideways list with trending apps downloaded off the main thread. The tiles share one ad
 * gate: the static AppConfig.clickReady flag, cleared while AppConfig.clickTimer counts down and
 * set when it finishes, decides whether a loaded interstitial plays before navigation. The timer
 * is restarted only after such an ad ends.
 */
package app.jalradex.visitingcardcreator.i;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.CreateCustomCardActivity;
import app.jalradex.visitingcardcreator.ExitActivity;
import app.jalradex.visitingcardcreator.InterstitialHelper;
import app.jalradex.visitingcardcreator.ProfileListActivity;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.SettingsActivity;
import app.jalradex.visitingcardcreator.j.HorizontalCardProfileListActivity;
import app.jalradex.visitingcardcreator.j.SquareCardProfileListActivity;
import app.jalradex.visitingcardcreator.j.VerticalCardProfileListActivity;
import app.jalradex.visitingcardcreator.l.TabMainActivity;
import app.jalradex.visitingcardcreator.model.versionData;
import app.jalradex.visitingcardcreator.model.versionModel;

import b.ApiCall;
import b.ApiCallback;
import b.ApiResponse;
import b.DialogBuilder;
import b.DialogHandle;
import b.DialogListener;
import b.InterstitialAdHelper;
import b.AdManager;
import b.ServiceFactory;
import b.VersionApi;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each created instance replaces the shared AppConfig.clickTimer. The view fields are null until
 * onCreate finds them.
 */
public class MeMainActivity extends AppCompatActivity {


    /**
     * Static, so it outlives this activity and is shared by every instance. A response with data
     * replaces the whole list, while a failed or empty response leaves the last list in place.
     */
    public static List<versionData> versionList = new ArrayList<>();
    ImageView profileCreateButton;
    private DialogBuilder rateDialog;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    AppListAdapter adapter;
    LinearLayout squareCardButton;
    LinearLayout horizontalCardButton;
    LinearLayout verticalCardButton;
    LinearLayout roundCardButton;
    ImageView saveViewButton;
    LinearLayout readyVerticalCard;
    LinearLayout readyHorizontalCard;
    LinearLayout readySquareCard;
    ImageView savedCardButton;
    LottieAnimationView settingsButton;
    LottieAnimationView rateUsButton;
    /**
     * Replaced by a fresh InterstitialHelper on every showInterstitialAd call.
     */
    InterstitialHelper helper;
    TextView adTextView,appNameView;

    /**
     * Builds a new helper each time and shows its ad only when canShow allows it; otherwise it
     * returns without showing anything.
     */
    private void showInterstitialAd() {
        helper = new InterstitialHelper(this);

        if (helper.canShow()) {
            helper.show();
        }


    }

    private void subscribeToNotifications() {
        FirebaseMessaging.getInstance().k("news");
        FirebaseMessaging.getInstance().j(true);
        FirebaseInstanceId.getInstance().n();
    }


    /**
     * Hands a callback to the version request's enqueue. The comparison and any dialog happen only
     * when that callback reports a response.
     */
    private void checkForUpdate() {
        VersionApi httpUtils = ServiceFactory.getClient().create(VersionApi.class);
        (httpUtils.getVersion()).enqueue(new ApiCallback<versionModel>() {
            // A failed request is dropped quietly: no dialog, no retry, and versionList keeps its
            // previous contents.
            @Override
            public void onFailure(ApiCall<versionModel> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<versionModel> call, ApiResponse<versionModel> response) {
                // Without a body or a data list nothing is shown and versionList is left
                // untouched.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                versionList = response.body().getData();
                // Each entry is checked on its own, so two entries that both differ from the
                // installed version open two stacked dialogs, one per entry.
                for (int i = 0; i < MeMainActivity.versionList.size(); i++) {
                    String VersionNumber = MeMainActivity.versionList.get(i).getVersionName();
                    String VersionSize = MeMainActivity.versionList.get(i).getVersionSize();
                    String VersionDes = MeMainActivity.versionList.get(i).getVersionDes();
                    // Any version other than the installed one offers an update
                    if (!"3.6.3".equals(VersionNumber)) {
                        final Dialog dialog = new Dialog(MeMainActivity.this);
                        dialog.setContentView(R.layout.update_dialog);
                        dialog.show();
                        ((TextView) dialog.findViewById(R.id.downloadsize)).setText(VersionSize + " MB");
                        ((TextView) dialog.findViewById(R.id.updatetitle)).setText("Update " + getString(R.string.app_name) + "?");
                        ((TextView) dialog.findViewById(R.id.versioncode)).setText(VersionNumber);

                        String getMoreData = VersionDes;
                        // The flag-taking fromHtml exists from API 24. Older devices use the
                        // one-argument form, so both branches render the description as HTML.
                        if (Build.VERSION.SDK_INT >= 24) {
                            ((TextView) dialog.findViewById(R.id.updatemore)).setText(Html.fromHtml(getMoreData, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            ((TextView) dialog.findViewById(R.id.updatemore)).setText(Html.fromHtml(getMoreData));
                        }
                        ((TextView) dialog.findViewById(R.id.update)).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Tries the store app first through a market: URI. If no activity
                                // handles that, the catch opens the same listing as an http URL.
                                Uri uri = Uri.parse("market://details?id=" + MeMainActivity.this.getPackageName());
                                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);

                                goToMarket.addFlags(1208483840);
                                try {
                                    MeMainActivity.this.startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    MeMainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + MeMainActivity.this.getPackageName())));
                                }
                                // Reached after either launch path, so the dialog closes even when
                                // the store app was missing.
                                dialog.dismiss();

                            }
                        });
                        ((TextView) dialog.findViewById(R.id.nothanks)).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {
            startActivity(new Intent(MeMainActivity.this, ExitActivity.class));
        } else {
            AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                @Override
                public void onAdFinished() {
                    // Restarting the countdown clears clickReady, so tile taps during the next
                    // clickDelay skip the ad.
                    AppConfig.clickTimer.start();
                    Intent in = new Intent(MeMainActivity.this, ExitActivity.class);
                    startActivity(in);
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menew_activity_main);



        // Clicks may show an interstitial only after this timer has finished
        AppConfig.clickTimer = new CountDownTimer(AppConfig.clickDelay, 1000) {
            // The timer is only built here and first starts when an interstitial finishes. Before
            // any ad, clickReady keeps whatever value AppConfig starts it with. Each 1000 ms tick
            // clears the flag, so it stays false for the whole countdown.
            @Override
            public void onTick(long l) {
                AppConfig.clickReady = false;

            }

            @Override
            public void onFinish() {
                // Once this is set, the next tile tap may show an interstitial again.
                AppConfig.clickReady = true;

            }
        };

        // Two native ads load into separate containers through two different helpers. Each
        // container is passed together with its own text layout.
        RelativeLayout adTxtFbLayout = findViewById(R.id.adtext_fb);

        FrameLayout adContainer = findViewById(R.id.native_ad_container);
        AdManager.getInstance().loadNativeAd(MeMainActivity.this, adContainer, adTxtFbLayout);

        RelativeLayout adTxtFbbLayout = findViewById(R.id.adtext_fbb);

        FrameLayout adContainerFb = findViewById(R.id.native_ad_container_fb);
        InterstitialAdHelper.getInstance().loadNativeAd(MeMainActivity.this, adContainerFb, adTxtFbbLayout);


        subscribeToNotifications();


        // These views come from menew_activity_main by id. A missing id leaves the field null, and
        // the setOnClickListener call below would then throw.
        roundCardButton = (LinearLayout) findViewById(R.id.roundd);
        horizontalCardButton = (LinearLayout) findViewById(R.id.horizontalcard);
        verticalCardButton = (LinearLayout) findViewById(R.id.verticalcard);
        squareCardButton = (LinearLayout) findViewById(R.id.square);
        saveViewButton = (ImageView) findViewById(R.id.saveview);


        readyVerticalCard = (LinearLayout) findViewById(R.id.redyyverticalcard);
        readyHorizontalCard = (LinearLayout) findViewById(R.id.redyyhorizontalcard);
        readySquareCard = (LinearLayout) findViewById(R.id.redyysquarecard);


        savedCardButton = (ImageView) findViewById(R.id.saveddcard);

        roundCardButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                Intent i;
                // This gate is repeated by every tile below. When clickReady is true and an
                // interstitial is loaded, the ad plays and the screen opens in onAdFinished. With
                // no ad loaded, or during the countdown, the screen opens at once. For example,
                // with two quick taps the first shows the ad and restarts the timer, and the
                // second, inside clickDelay, opens directly.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        i = new Intent(MeMainActivity.this, CreateCustomHorizontalRoundCardActivity.class);
                        startActivity(i);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                // The timer is started only on this ad path. The direct paths
                                // never touch it, so clickReady stays true until an ad is actually
                                // shown.
                                AppConfig.clickTimer.start();
                                Intent i = new Intent(MeMainActivity.this, CreateCustomHorizontalRoundCardActivity.class);
                                startActivity(i);

                            }
                        });
                    }

                } else {
                    i = new Intent(MeMainActivity.this, CreateCustomHorizontalRoundCardActivity.class);
                    startActivity(i);

                }


            }
        });
        horizontalCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // Same gate as the round tile; the target is CreateCustomCardActivity.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        i = new Intent(MeMainActivity.this, CreateCustomCardActivity.class);
                        startActivity(i);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickTimer.start();
                                Intent i = new Intent(MeMainActivity.this, CreateCustomCardActivity.class);
                                startActivity(i);

                            }
                        });
                    }

                } else {
                    i = new Intent(MeMainActivity.this, CreateCustomCardActivity.class);
                    startActivity(i);

                }


            }
        });
        verticalCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // Same gate; the target is the vertical card editor.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        i = new Intent(MeMainActivity.this, CreateCustomVerticalCardActivity.class);
                        startActivity(i);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickTimer.start();
                                Intent i = new Intent(MeMainActivity.this, CreateCustomVerticalCardActivity.class);
                                startActivity(i);

                            }
                        });
                    }

                } else {
                    i = new Intent(MeMainActivity.this, CreateCustomVerticalCardActivity.class);
                    startActivity(i);

                }


            }
        });
        squareCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // Same gate; the target is the square card editor.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        i = new Intent(MeMainActivity.this, CreateCustomSquareCardActivity.class);
                        startActivity(i);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickTimer.start();
                                Intent i = new Intent(MeMainActivity.this, CreateCustomSquareCardActivity.class);
                                startActivity(i);

                            }
                        });
                    }

                } else {
                    i = new Intent(MeMainActivity.this, CreateCustomSquareCardActivity.class);
                    startActivity(i);

                }


            }
        });

        saveViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in;
                // Same gate; the target is SaveViewActivity.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        in = new Intent(MeMainActivity.this, SaveViewActivity.class);
                        startActivity(in);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickTimer.start();
                                Intent in = new Intent(MeMainActivity.this, SaveViewActivity.class);
                                startActivity(in);

                            }
                        });
                    }

                } else {
                    in = new Intent(MeMainActivity.this, SaveViewActivity.class);
                    startActivity(in);

                }
            }
        });
        readyVerticalCard.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Intent i;
                // Same gate; the target is the ready-made vertical card list.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        i = new Intent(MeMainActivity.this, VerticalCardProfileListActivity.class);
                        startActivity(i);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickTimer.start();
                                Intent i = new Intent(MeMainActivity.this, VerticalCardProfileListActivity.class);
                                startActivity(i);

                            }
                        });
                    }

                } else {
                    i = new Intent(MeMainActivity.this, VerticalCardProfileListActivity.class);
                    startActivity(i);

                }

            }
        });
        readyHorizontalCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                // Same gate; the target is the ready-made horizontal card list.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        i = new Intent(MeMainActivity.this, HorizontalCardProfileListActivity.class);
                        startActivity(i);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickTimer.start();
                                Intent i = new Intent(MeMainActivity.this, HorizontalCardProfileListActivity.class);
                                startActivity(i);

                            }
                        });
                    }

                } else {
                    i = new Intent(MeMainActivity.this, HorizontalCardProfileListActivity.class);
                    startActivity(i);

                }

            }
        });
        readySquareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                // Same gate; the target is the ready-made square card list.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        i = new Intent(MeMainActivity.this, SquareCardProfileListActivity.class);
                        startActivity(i);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickTimer.start();
                                Intent i = new Intent(MeMainActivity.this, SquareCardProfileListActivity.class);
                                startActivity(i);

                            }
                        });
                    }

                } else {
                    i = new Intent(MeMainActivity.this, SquareCardProfileListActivity.class);
                    startActivity(i);

                }


            }
        });
        savedCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                // Same gate; the target is TabMainActivity for saved cards.
                if (AppConfig.clickReady) {
                    if (!AdManager.getInstance().isAdLoaded(MeMainActivity.this)) {

                        i = new Intent(MeMainActivity.this, TabMainActivity.class);
                        startActivity(i);
                    } else {
                        AdManager.getInstance().showInterstitial(MeMainActivity.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdFinished() {
                                AppConfig.clickTimer.start();
                                Intent i = new Intent(MeMainActivity.this, TabMainActivity.class);
                                startActivity(i);

                            }
                        });
                    }

                } else {
                    i = new Intent(MeMainActivity.this, TabMainActivity.class);
                    startActivity(i);

                }


            }
        });

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network types 0 and 1 are mobile and wifi
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);

        // The update check runs only when the mobile or wifi entry reports CONNECTED. A null
        // NetworkInfo counts as not connected.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            // Any exception thrown while building or queuing the request is caught and ignored, so
            // it cannot stop the rest of onCreate.
            try {
                checkForUpdate();
            } catch (Exception e) {
            }

        }

        // An interstitial is attempted on every creation of this screen, independent of
        // clickReady.
        showInterstitialAd();

        PreferenceManager.getDefaultSharedPreferences(this);


        progressBar = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the trending apps scroll sideways;
        // false keeps the normal item order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));

        // The progress bar appears in onPreExecute and the adapter is set in onPostExecute. The
        // list stays empty until then, and stays empty if the download or parsing fails.
        new TrendingLoader("https://publisher.example/android_ads/square_banner/trending.json").execute(new String[]{"app.jalradex.visitingcardcreator"});

        profileCreateButton = findViewById(R.id.profile_create);
        // The profile, settings and rate buttons open directly, with no ad gate.
        profileCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MeMainActivity.this, ProfileListActivity.class);
                startActivity(i);

            }
        });

        settingsButton = findViewById(R.id.setting);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MeMainActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });

        rateUsButton = findViewById(R.id.rateus);
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRateDialog();
            }
        });

        // createFromAsset throws if Satisfy.ttf is missing from assets. The one Typeface is shared
        // by both text views.
        Typeface customFont = Typeface.createFromAsset(getAssets(),
                "Satisfy.ttf");
        adTextView = (TextView) findViewById(R.id.adtext);
        adTextView.setTypeface(customFont);
        appNameView = (TextView) findViewById(R.id.nameapp);
        appNameView.setTypeface(customFont);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Non-static inner task: it reads and writes progressBar, recyclerView and adapter of the
     * enclosing activity, and the lint warning about holding that activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class TrendingLoader extends AsyncTask<String, Void, String> {
        String url;

        public TrendingLoader(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            BufferedReader in = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                // Enabling output and sending an empty body makes HttpURLConnection send a POST
                // rather than a GET.
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());

                wr.flush();
                wr.close();
                conn.getResponseCode();
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine drops line terminators, so the lines are joined without them; JSON
                    // parsing does not need them.
                    sb.append(line);
                }
                in.close();
                return sb.toString();
            } catch (Exception e) {
                System.out.println("MeMainActivity.LongOperation.doInBackground()" + e);
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPreExecute() {
            // Runs on the main thread before the download, which is why it can touch the view.
            MeMainActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        protected void onPostExecute(String result) {
            try {
                // Hidden first, so the bar disappears whether the result is null, malformed or
                // parsed.
                MeMainActivity.this.progressBar.setVisibility(View.INVISIBLE);
                if (result != null) {
                    // The outer catch covers a body that is not a JSON array. The inner catch
                    // covers an element that is not an object or lacks appURL, which discards the
                    // whole list rather than just that entry.
                    JSONArray trending_apps = new JSONArray(result);
                    try {
                        // Leave out this app's own entry
                        JSONArray newTrendingArray = new JSONArray();
                        for (int i = 0; i < trending_apps.length(); i++) {
                            // This is a substring test on appURL. With three entries where one URL
                            // contains this package name, the adapter receives two, in their
                            // original order.
                            if (!trending_apps.getJSONObject(i).getString("appURL").contains("app.jalradex.visitingcardcreator")) {
                                newTrendingArray.put(trending_apps.getJSONObject(i));
                            }
                        }
                        MeMainActivity.this.adapter = new AppListAdapter(MeMainActivity.this, newTrendingArray);
                        MeMainActivity.this.recyclerView.setAdapter(MeMainActivity.this.adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Each call builds and shows a new dialog and stores it in rateDialog, replacing any earlier
     * one.
     */
    public void showRateDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this);
        builder.setTitle("Rate App");
        builder.setMessage("If you enjoy this app, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogListener.ClickListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                // Same store link as the update dialog: the market: URI first, the http listing if
                // no app handles it, then dismiss.
                Uri uri = Uri.parse("market://details?id=" + MeMainActivity.this.getPackageName());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                goToMarket.addFlags(1208483840);
                try {
                    MeMainActivity.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    MeMainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + MeMainActivity.this.getPackageName())));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogListener.ClickListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAnimation("rateapp.json");
        DialogBuilder build = builder.build();
        rateDialog = build;
        build.show();
    }
}
