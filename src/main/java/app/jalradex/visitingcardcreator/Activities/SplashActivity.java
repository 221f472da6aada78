/*
 * Runs the launch screen. onCreate initializes the two ad SDKs, starts fetchAdConfig, and after
 * 7000 ms either shows the app-open ad or, when neither checked connection is CONNECTED, shows a
 * dialog that restarts the activity. fetchAdConfig copies the server's ad IDs and delay into
 * AdConfigStore and the static AppConfig fields, then preloads an interstitial, loads an app-open
 * ad and builds the shared AppConfig.InterstitialAd timer. showInterstitial and loadAppOpenAd
 * share interstitialAd, lastLoadTime and showWhenLoaded, so a show request made with no fresh ad
 * is parked and replayed from onAdLoaded. The shown ad outcomes, closed, failed to show or failed
 * to load, all open MeMainActivity and finish the splash.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.AdConfigStore;
import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.AppOpenManager;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.model.initADS;

import app.card.AdManager;
import app.card.CardApi;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

import retrofit2.Response;
import com.google.android.gms.ads.appopen.AppOpenAd;
import app.card.RetrofitProvider;
import retrofit2.Call;
import retrofit2.Callback;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import java.util.Date;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    String splashInterAd;
    String mainInterAd;
    String exitInterAd;
    String nativeAd;
    String bannerAd;
    String appOpenAd;
    Integer delaySeconds;

    /**
     * Static and true while an app-open ad is on screen, so a second show request cannot overlap
     * it.
     */
    private static boolean adShowing = false;
    private AppOpenManager appOpenManager;
    private AppOpenAd.AppOpenAdLoadCallback interstitialCallback;

    /**
     * The loaded app-open ad, cleared once it has been dismissed; lastLoadTime records when it
     * loaded, in milliseconds, for isAdFresh.
     */
    private AppOpenAd interstitialAd = null;
    private long lastLoadTime = 0;
    /**
     * Set when a show was requested before an ad was ready, so the next successful load shows the
     * ad at once.
     */
    private boolean showWhenLoaded = false;
    private final Handler splashHandler = new Handler();

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Shows the ad or queues it for the next load, and marks ads as allowed for the rest of the
     * app.
     */
    @SuppressLint("WrongConstant")
    private void startAppAfterSplash() {
        showInterstitial();
        AppConfig.adReady = true;
    }

    // Fetch ad config from backend
    private void fetchAdConfig() {
        // Retrofit on Android delivers these callbacks on the main thread, so the ad loads below
        // start from the UI thread.
        Call<List<initADS>> call = RetrofitProvider.getClient().create(CardApi.class).getInitAds();
        call.enqueue(new Callback<List<initADS>>() {
            @Override
            public void onResponse(Call<List<initADS>> call, Response<List<initADS>> response) {
                List<initADS> config = response.body();
                if (config == null) return; // a 404 or an unreadable body: as a failure, nothing is stored

                // Each entry overwrites the same fields, so the last entry's values win. Every
                // iteration also stores the values, loads ads and builds a new timer, so a list of
                // n entries runs those steps n times.
                for (int i = 0; i < config.size(); i++) {
                    appOpenAd = config.get(i).getAppOpenAds();
                    splashInterAd = config.get(i).getSplashInterAd();
                    mainInterAd = config.get(i).getMainInter();
                    exitInterAd = config.get(i).getExitInterAd();
                    bannerAd = config.get(i).getBannerAd();
                    nativeAd = config.get(i).getNativeAd();
                    delaySeconds = config.get(i).getSec();

                    AdConfigStore store = new AdConfigStore(SplashActivity.this);
                    store.putString("appopen", appOpenAd);
                    store.putString("mainInter", mainInterAd);
                    store.putString("splashInter", splashInterAd);
                    store.putString("exitInter", exitInterAd);
                    store.putString("banner", bannerAd);
                    store.putString("native", nativeAd);
                    store.putInt("sec", delaySeconds);

                    AppConfig.appOpenAdId = appOpenAd;
                    AppConfig.mainInterAdId = mainInterAd;
                    AppConfig.splashInterAdId = splashInterAd;
                    AppConfig.exitInterAdId = exitInterAd;
                    AppConfig.bannerAdId = bannerAd;
                    AppConfig.nativeAdId = nativeAd;
                    AppConfig.delaySeconds = delaySeconds;

                    AdManager.getInstance().loadInterstitial(SplashActivity.this);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        appOpenManager = new AppOpenManager(SplashActivity.this);
                    }

                    loadAppOpenAd();
                    // CountDownTimer takes its first argument in milliseconds, so a stored value
                    // of 30000 keeps adReady false on each one-second tick for 30 seconds and then
                    // sets it true. The timer is only built here; SaveeVerticalActivity starts it
                    // after an ad closes.
                    AppConfig.InterstitialAd = new CountDownTimer(AppConfig.delaySeconds, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            AppConfig.adReady = false;
                        }

                        @Override
                        public void onFinish() {
                            AppConfig.adReady = true;
                        }
                    };
                }
            }

            @Override
            public void onFailure(Call<List<initADS>> call, Throwable t) {
            }
        });
    }


    /**
     * For example, hours = 4 gives a window of 14,400,000 ms. While lastLoadTime is still 0, the
     * difference from the current clock is far beyond any window, so the result is false.
     */
    private boolean isAdFresh(long hours) {
        return (new Date()).getTime() - lastLoadTime < hours * 3600000L;
    }

    //No Internet Dialog
    public void showNoInternetDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.no_internet);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = getIntent();
                finish();
                startActivity(mIntent);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Intent mIntent = getIntent();
                finish();
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A successful load stores the ad, and shows it if the splash check is already waiting for it. A failed load leaves the splash at once for
     * MeMainActivity.
     */
    public void loadAppOpenAd() {
        interstitialCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Records the load time that isInterstitialReady checks against its 4-hour limit.
                lastLoadTime = (new Date()).getTime();
                interstitialAd = ad;
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    showInterstitial();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                startActivity(new Intent(SplashActivity.this, MeMainActivity.class));
                finish();
            }
        };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(this, AppConfig.appOpenAdId, request, 1, interstitialCallback);
    }

    /**
     * Ready only when an ad is held and it loaded less than 4 hours ago.
     */
    public boolean isInterstitialReady() {
        return interstitialAd != null && isAdFresh(4);
    }

    public void showInterstitial() {
        // The else branch also runs while an ad is already showing: it parks the request and
        // starts another load.
        if (!adShowing && isInterstitialReady()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            adShowing = false;
                            // Dropping the shown ad prevents the same instance from being shown
                            // twice.
                            interstitialAd = null;
                            startActivity(new Intent(SplashActivity.this, MeMainActivity.class));
                            finish();
                            AppConfig.adReady = true;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(
                                AdError adError) {
                            // A show failure still moves on to the main screen, so the splash
                            // never waits on a broken ad.
                            startActivity(new Intent(SplashActivity.this, MeMainActivity.class));
                            finish();
                            AppConfig.adReady = true;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            adShowing = true;
                        }
                    };
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            interstitialAd.show(this);
        } else {
            showWhenLoaded = true;
            loadAppOpenAd();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_splash);
        AppConfig.loadSounds(getApplicationContext());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initStatus) {

            }
        });
        AudienceNetworkAds.initialize(this);
        fetchAdConfig();
        // The 7000 ms delay gives fetchAdConfig and the app-open load time to finish before the
        // network check tries to show the ad.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo mobile = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(0);
                NetworkInfo wifi = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(1);

                if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                        || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                    startAppAfterSplash();
                } else {
                    showNoInternetDialog();
                }
            }
        }, 7000); // Delay (milliseconds)
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending delayed check, so it cannot run against a destroyed activity.
        splashHandler.removeCallbacksAndMessages(null);
    }
}
