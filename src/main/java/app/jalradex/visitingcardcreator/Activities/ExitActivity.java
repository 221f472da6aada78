/*
 * Exit screen opened before leaving the app. It fills its ad area with a native ad or with a text
 * layout in its place. Yes closes the app, No goes back to the previous screen, and any change on
 * the rating bar opens the app's store page.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;

import app.card.AdManager;

public class ExitActivity extends AppCompatActivity {

    RelativeLayout adTextNativeLayout;
    FrameLayout fbNativeLayout;
    private RelativeLayout adGoneLayout;
    TextView noButton, yesButton;
    private RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        adGoneLayout = (RelativeLayout) findViewById(R.id.adgone);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
        fbNativeLayout = findViewById(R.id.fb_native);
        adTextNativeLayout = findViewById(R.id.adtext_native);
        // Only a value equal to the boxed 1 loads the ad into the two containers; any other value
        // hides the ad frame and shows the text layout.
        if (AppConfig.showNativeAd.equals(1)) {
            AdManager.getInstance().loadNativeAd(this, fbNativeLayout, adTextNativeLayout);
        } else {
            fbNativeLayout.setVisibility(View.GONE);
            adTextNativeLayout.setVisibility(View.VISIBLE);
        }

        noButton = (TextView) findViewById(R.id.btn_no);
        yesButton = (TextView) findViewById(R.id.btn_yes);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and every activity below it in the task with the same
                // affinity, which closes the app's screens.
                finishAffinity();

            }
        });




        // Fires on any change, whatever the rating value or fromUser, so even a single star leads
        // to the store page.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();



            }
        });



    }

}
