/*
 * Home screen whose tiles each pick a card screen and pass a storage-permission gate before
 * opening it. A tile stores its choice in selectedCardType and calls requestStoragePermission. The
 * screen opens at once when the permission is held or not needed. Otherwise it opens after a
 * granted result comes back through onRequestPermissionsResult, either directly (request 100) or
 * after a trip to the app settings page (request 200, forwarded from onActivityResult). A stored
 * preference flag tells a first request apart from a permanent denial. The screen also
 * auto-advances a ViewPager and asks for confirmation on back before closing the app.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.profile.HorizontalCardProfileListActivity;
import app.jalradex.visitingcardcreator.profile.SquareCardProfileListActivity;
import app.jalradex.visitingcardcreator.profile.VerticalCardProfileListActivity;

import app.card.AdInitializer;
import androidx.core.content.ContextCompat;
import app.card.FontCatalog;

public class MainActivity2 extends AppCompatActivity
{



    CardView designCardView,createCardView,logoCardView,horizontalCardView,verticalCardView,squareCardView;
    Context context;
    /**
     * Choice code 0 to 5, one per tile, read by openSelectedScreen; it must be set before the
     * permission check because the screen may open later from the permission callbacks.
     */
    int selectedCardType = 0;
    SharedPreferences preferences;
    Typeface headerTypeface, textTypeface;
    private ViewPager viewPager;
    /**
     * Created with the activity on the main thread, so the pager runnable runs on the UI thread;
     * onDestroy clears it.
     */
    private Handler handler = new Handler();
    private RelativeLayout backgroundLayout;



    public void requestStoragePermission() {
        // Runtime permissions exist from API 23; on older versions the permission is granted at
        // install, so the screen opens directly.
        if (Build.VERSION.SDK_INT > 22) {
            // Read before the request: it is false both on the very first request and after a
            // denial with don't ask again, which is why the stored count is checked too.
            boolean shouldshow = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The request is sent on every call; once the user has chosen never to be asked,
                // the system answers denied without a prompt, and the dialog below is the only way
                // forward.
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                // Permission was denied before with "don't ask again": offer the app settings
                if (!shouldshow && preferences.getInt(FontCatalog.appCountKey, 0) > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder
                            .setMessage(


                                    getResources().getString(R.string.str_permission_msg))
                            .setCancelable(false)
                            .setPositiveButton(
                                    getResources().getString(R.string.str_yes_take_me_there),
                                    new OpenSettingsClickListener())
                            .setNegativeButton(
                                    getResources().getString(R.string.str_rate_us_no),
                                    new CancelClickListener());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            } else {
                openSelectedScreen();
            }
        }else
            openSelectedScreen();
    }

    /**
     * Maps selectedCardType to its target activity; any value outside 0 to 5 starts nothing. Most
     * branches use context, assigned in onCreate, so this must not run before onCreate.
     */
    public void openSelectedScreen() {

        Intent intent;
        if (selectedCardType == 0  ) {
            intent = new Intent(this, SquareCanvasView.ProfileListActivity.class);

        } else if (selectedCardType == 1) {
            intent = new Intent(context, CreateCustomCardActivity.class);

        } else if (selectedCardType == 2) {
            intent = new Intent(context, SquareCanvasView.SavedCardsActivity.class);

        } else if (selectedCardType == 3) {
            intent = new Intent(context, HorizontalCardProfileListActivity.class);

        } else if (selectedCardType == 4) {
            intent = new Intent(context, VerticalCardProfileListActivity.class);

        }else if (selectedCardType == 5) {
            intent = new Intent(context, SquareCardProfileListActivity.class);

        }
         else {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
    public void showExitDialog() {
        // Cancelable, so back just dismisses it and the app stays open.
        final Dialog dialog = new Dialog(MainActivity2.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(true);
        TextView header = (TextView) dialog.findViewById(R.id.header_text);
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        Button yes = (Button) dialog.findViewById(R.id.yes);
        Button no = (Button) dialog.findViewById(R.id.no);
        header.setTypeface(headerTypeface);
        msg.setTypeface(textTypeface);
        no.setTypeface(textTypeface);
        yes.setTypeface(textTypeface);

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissed before finishAffinity closes every activity of this affinity in the
                // task, so the dialog window does not outlive its activity.
                MainActivity2.this.finishAffinity();
            }
        });
        dialog.show();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.mainlayout);


        new AdInitializer(this).initialize();




        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        designCardView = (CardView) findViewById(R.id.btnHomeDesignCard);
        designCardView.setOnClickListener(new MainActivity2.DesignCardClickListener());

        createCardView = (CardView) findViewById(R.id.btnHomeCreateCard);
        createCardView.setOnClickListener(new CreateCardClickListener());

        logoCardView = (CardView) findViewById(R.id.btnHomeLogoCard);
        logoCardView.setOnClickListener(new SavedCardsClickListener());


        horizontalCardView = (CardView) findViewById(R.id.horizontal);
        horizontalCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedCardType = 3;
                requestStoragePermission();
            }
        });

        verticalCardView = (CardView) findViewById(R.id.vertical);
        verticalCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedCardType = 4;
                requestStoragePermission();
            }
        });

        squareCardView = (CardView) findViewById(R.id.square);
        squareCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedCardType = 5;
                requestStoragePermission();
            }
        });


        backgroundLayout = (RelativeLayout) findViewById(R.id.bkimg);

        viewPager = (ViewPager) findViewById(R.id.vp);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        // Auto-advance the pager every five seconds
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Log.i("viewpager", String.valueOf(viewPager.getCurrentItem() + 1));
                // ViewPager clamps the index, so once the last page is reached the pager stays
                // there while the runnable keeps rescheduling.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Reposting the same runnable forms a five-second loop that only
                // removeCallbacksAndMessages in onDestroy ends.
                handler.postDelayed(this, 5000);
            }
        }, 5000);




    }


    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable on this handler, so the loop stops touching
        // the pager once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] j) {
        // Any result, granted or denied, sets the flag to 1; from then on a request without
        // rationale is treated as a permanent denial and the settings dialog appears.
        preferences.edit().putInt(FontCatalog.appCountKey, 1).apply();
        boolean accepted;
        switch (i) {
            case 100:
                // An empty result array, as when the request is interrupted, counts as denied and
                // opens nothing.
                accepted = (j.length > 0 && j[0] == PackageManager.PERMISSION_GRANTED);
                if (accepted) {
                    openSelectedScreen();
                }
                break;
            // Reached only through onActivityResult, after the settings page closes.
            case 200:
                accepted = (j.length > 0 && j[0] == PackageManager.PERMISSION_GRANTED);
                if (accepted) {
                    openSelectedScreen();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page (request 200) answers here, not with a permission result: pass its
        // outcome on to case 200.
        if (requestCode == 200) {
            // The grant state is read fresh with checkSelfPermission and wrapped as a one-element
            // result, so case 200 sees PERMISSION_GRANTED only if the user enabled it there.
            onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)});
        }
    }



    class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the dialog and opens nothing; the tile can be tapped again.
            dialog.cancel();
        }
    }

    class OpenSettingsClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
            // Request code 200 brings the return from the settings page back to onActivityResult.
            startActivityForResult(settingsIntent, 200);
        }
    }

    class SavedCardsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Each tile listener sets its code before the permission check, since the check may
            // open the screen right away.
            selectedCardType = 2;
            requestStoragePermission();
        }
    }

    class CreateCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            selectedCardType = 1;
            requestStoragePermission();
        }
    }

    class DesignCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            selectedCardType = 0;
            requestStoragePermission();
        }
    }
}
