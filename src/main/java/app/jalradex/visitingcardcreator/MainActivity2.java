/*
 * Home screen that sends each of six tiles to a card-related screen, with every route going
 * through a storage read permission check. Each tile's listener stores a screen code in
 * selectedType and calls checkStoragePermission. That method either opens the screen at once,
 * requests the permission, or also offers the system settings page. The permission result callback
 * then calls openSelectedCardScreen, which reads selectedType, so the field must be set before the
 * check runs. A Handler advances the ViewPager every five seconds until onDestroy clears it, and
 * Back shows a confirmation dialog instead of leaving.
 */
package app.jalradex.visitingcardcreator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.jalradex.visitingcardcreator.j.HorizontalCardProfileListActivity;
import app.jalradex.visitingcardcreator.j.SquareCardProfileListActivity;
import app.jalradex.visitingcardcreator.j.VerticalCardProfileListActivity;

import b.ContextColors;
import b.PrefKeys;
import b.RatingHelper;

public class MainActivity2 extends AppCompatActivity {
    Context context;
    SharedPreferences preferences;
    CardView designCardView, createCardView, logoCardView, horizontalCardView, verticalCardView, squareCardView;
    /**
     * Screen code read by openSelectedCardScreen: 0 profile list, 1 custom card, 2 saved cards, 3
     * horizontal, 4 vertical, 5 square; it defaults to 0.
     */
    int selectedType = 0;
    private ViewPager viewPager;
    Typeface titleTypeface, bodyTypeface;

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes the activity directly; leaving goes through
        // the dialog's yes button.
        showExitDialog();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlayout);

        new RatingHelper(MainActivity2.this).show();

        context = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        designCardView = (CardView) findViewById(R.id.btnHomeDesignCard);
        designCardView.setOnClickListener(new DesignCardClickListener());

        createCardView = (CardView) findViewById(R.id.btnHomeCreateCard);
        createCardView.setOnClickListener(new CreateCardClickListener());

        logoCardView = (CardView) findViewById(R.id.btnHomeLogoCard);
        // The logo tile uses code 2, which opens the saved cards screen.
        logoCardView.setOnClickListener(new SavedCardsClickListener());

        horizontalCardView = (CardView) findViewById(R.id.horizontal);
        horizontalCardView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        MainActivity2.this.selectedType = 3;
                        MainActivity2.this.checkStoragePermission();
                    }
                }
        );
        verticalCardView = (CardView) findViewById(R.id.vertical);
        verticalCardView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        MainActivity2.this.selectedType = 4;
                        MainActivity2.this.checkStoragePermission();
                    }
                }
        );
        squareCardView = (CardView) findViewById(R.id.square);
        squareCardView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        MainActivity2.this.selectedType = 5;
                        MainActivity2.this.checkStoragePermission();
                    }
                }
        );

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.bkimg);

        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setOffscreenPageLimit(1);

        // Advance the pager every five seconds
        final Runnable update = new Runnable() {
            public void run() {
                Log.i("viewpager", String.valueOf(viewPager.getCurrentItem() + 1));
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Reposting this same runnable keeps the cycle going; onDestroy removes it so it
                // stops firing after the activity is gone.
                handler.postDelayed(this, 5000);
            }
        };

        // The first advance happens five seconds after creation, not immediately.
        handler.postDelayed(update, 5000);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Recorded on any result, granted or not; checkStoragePermission reads a value above 0 to
        // know a request has already been made.
        preferences.edit().putInt(PrefKeys.permissionRequestKey, 1).apply();
        // Code 100 matches the runtime request in checkStoragePermission, and any code other than
        // 100 or 200 is ignored. An empty result array, as when the request is interrupted, opens
        // nothing; 0 in the first slot means granted.
        if (i != 100) {
            if (i != 200) {
                return;
            }
            if (iArr.length > 0 && iArr[0] == 0) {
                openSelectedCardScreen();
            }
        } else if (iArr.length > 0 && iArr[0] == 0) {
            openSelectedCardScreen();
        }
    }

    public void checkStoragePermission() {
        // API 22 and below grant permissions at install time, so there is no runtime check and the
        // screen opens directly.
        if (Build.VERSION.SDK_INT <= 22) {
            openSelectedCardScreen();
        } else {
            // Read before requesting, so it reflects the state left by the previous request.
            boolean showRationale = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            if (ContextColors.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                // The request is made even when the settings dialog below is also shown.
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 100);
                // Permission was refused before without a rationale: offer the app settings
                if (!showRationale && preferences.getInt(PrefKeys.permissionRequestKey, 0) > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.str_permission_msg));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.str_yes_take_me_there), new GoToSettingsListener());
                    builder.setNegativeButton(getResources().getString(R.string.str_rate_us_no), new PermissionCancelListener());
                    builder.create().show();
                }
            } else {
                openSelectedCardScreen();
            }
        }
    }

    public void openSelectedCardScreen() {
        Intent intent;
        // Example: the square tile sets 5 and lands in the last branch; any value outside 0 to 5
        // returns without starting anything.
        int i = this.selectedType;
        if (i == 0) {
            intent = new Intent(this, ProfileListActivity.class);
        } else if (i == 1) {
            intent = new Intent(context, CreateCustomCardActivity.class);
        } else if (i == 2) {
            intent = new Intent(context, SavedCardsActivity.class);
        } else if (i == 3) {
            intent = new Intent(context, HorizontalCardProfileListActivity.class);
        } else if (i == 4) {
            intent = new Intent(context, VerticalCardProfileListActivity.class);
        } else if (i != 5) {
            return;
        } else {
            intent = new Intent(context, SquareCardProfileListActivity.class);
        }
        startActivity(intent);
    }

    class DesignCardClickListener implements View.OnClickListener {
        public void onClick(View view) {
            MainActivity2.this.selectedType = 0;
            MainActivity2.this.checkStoragePermission();
        }
    }

    class CreateCardClickListener implements View.OnClickListener {
        public void onClick(View view) {
            MainActivity2.this.selectedType = 1;
            MainActivity2.this.checkStoragePermission();
        }
    }

    class SavedCardsClickListener implements View.OnClickListener {
        public void onClick(View view) {
            MainActivity2.this.selectedType = 2;
            MainActivity2.this.checkStoragePermission();
        }
    }

    class GoToSettingsListener implements DialogInterface.OnClickListener {
        GoToSettingsListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Opens this app's details page in system settings through a package URI, using
            // request code 200.
            startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", getPackageName(), null)), 200);
        }
    }

    class PermissionCancelListener implements DialogInterface.OnClickListener {
        PermissionCancelListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Only closes the dialog; the selected screen is not opened.
            dialogInterface.cancel();
        }
    }

    /**
     * Field initializers run before onCreate, so the handler already exists when the pager
     * runnable is posted; the no-argument constructor binds it to the creating thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the pager runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        // Cancelable, so Back or a tap outside simply dismisses it and the app stays open.
        dialog.setCancelable(true);
        TextView textView = dialog.findViewById(R.id.header_text);
        textView.setTypeface(titleTypeface);
        textView = (TextView) dialog.findViewById(R.id.msg);
        textView.setTypeface(bodyTypeface);
        Button nobtn=((Button) dialog.findViewById(R.id.no));
        nobtn.setTypeface(bodyTypeface);
        Button yesbtn=((Button) dialog.findViewById(R.id.yes));
        yesbtn.setTypeface(bodyTypeface);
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
                // Dismissed first, then finishAffinity closes this activity and the ones below it
                // in the task that share its affinity.
                finishAffinity();
            }
        });
        dialog.show();
    }
}
