/*
 * Lets the user enter or edit one visiting-card profile and stores it through ProfileDatabase. On
 * creation it reads EventBus sticky events: a CardData fills the form and supplies the id and
 * picture paths, and an Integer decides on save whether to insert a new profile (0) or update the
 * existing one. Each mic button opens an ImageSourceDialog with its own request code, and
 * onActivityResult routes the returned text through applyVoiceResult into the matching field.
 * Tapping a picture posts a sticky Integer slot and, once storage permission is granted, opens the
 * gallery screen; on return, onResume applies the sticky String path to that slot. Save checks the
 * two name fields, copies the form and the current picture paths into a new CardData, writes it
 * and finishes.
 */
package app.jalradex.visitingcardcreator.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.classes.CardData;

import app.card.DisplayUtils;
import app.card.ImageSourceDialog;
import app.card.ProfileDatabase;
import org.greenrobot.eventbus.EventBus;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;

/**
 * Handles its own clicks for close, save, both pictures and both remove buttons; the nine mic
 * buttons use separate anonymous listeners instead.
 */
@SuppressLint({"WrongConstant"})
public class AddProfileActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    // Most recent dialog made by showVoiceInput; it stays null until a mic button is tapped, which
    // onActivityResult checks before asking it for text.
    public ImageSourceDialog allTextDialog;
    public EditText businessTitleName;
    public EditText businessTitleSubName;
    public EditText companyName;
    public EditText contactNumber;
    public EditText contactemail;
    public Context context;
    public EditText contactwebsite;
    public EditText contactAddress;
    public ImageView cross;
    public EditText employeeName;
    public EditText employeePost;
    public ImageView micAdd;
    public ImageView micBusinessTitle;
    public ImageView micBusinessTitleSubName;
    public ImageView micCompanyName;
    public ImageView micEmail;
    public ImageView micEmployeeName;
    public ImageView micEmployeePost;
    public ImageView micPhono;
    public ImageView micWebsite;
    public ProfileDatabase myDatabaseHelper;
    // Profile under edit: a blank CardData for a new profile, or the sticky one passed in. Its id
    // picks the row to update, and its two picture paths are what save copies, so onResume and the
    // remove buttons change the paths here rather than in the views.
    public CardData myProfileInfo;
    // Taken from the sticky Integer when the form is set up, and left at 0 if there is none; on
    // save, 0 inserts a new profile and any other value updates the profile with myProfileInfo's
    // id.
    public int isFirstOrCompanyPickPhoto;
    public Button save;

    // For each picture, the iv_add image is the placeholder and the rlRemove layout its remove
    // control; the code always shows one and hides the other together, while the iv_ image holds
    // the round bitmap.
    public ImageView iv_companyLogo, iv_userProfilePic, ivAddUserProfilePhoto, iv_addCompanyLogo;
    public RelativeLayout rlRemoveUserPic, rlRemoveCompanyLogo;

    // Request codes handed to the voice dialog; applyVoiceResult maps each one back to its field,
    // so they must stay distinct, and a duplicate case label would not compile.
    final static int REQUEST_SPEECH_FOR_FIRST_NAME = 4;
    final static int REQUEST_SPEECH_FOR_LAST_NAME = 104;
    final static int REQUEST_SPEECH_FOR_BUSINESS_TITLE = 105;
    final static int REQUEST_SPEECH_FOR_BUSINESS_SUBTITLE = 106;
    final static int REQUEST_SPEECH_FOR_POST = 107;
    final static int REQUEST_SPEECH_FOR_PHONE_NUMBER = 108;
    final static int REQUEST_SPEECH_FOR_EMAIL = 109;
    final static int REQUEST_SPEECH_FOR_WEBSITE = 110;
    final static int REQUEST_SPEECH_FOR_ADDRESS = 111;

    // Fills the form from sticky EventBus events and must run after the views are looked up.
    // Without a sticky CardData the form stays empty and myProfileInfo is a fresh CardData whose
    // id and paths save will use.
    public void setInitialData() {

        // The Integer is read only here; sticky Integers posted later by the picture buttons do
        // not change this field.
        if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
            isFirstOrCompanyPickPhoto = EventBus.getDefault().getStickyEvent(Integer.class);
        }

        myProfileInfo = new CardData();
        if (EventBus.getDefault().getStickyEvent(CardData.class) != null) {
            myProfileInfo = EventBus.getDefault().getStickyEvent(CardData.class);

            // First name goes to employeeName, last name to employeePost and post to companyName,
            // the same pairing save uses when it writes back.
            employeeName.setText(myProfileInfo.getFirstName());
            employeePost.setText(myProfileInfo.getLastName());
            companyName.setText(myProfileInfo.getPost());
            contactemail.setText(myProfileInfo.getEmail());
            contactNumber.setText(myProfileInfo.getPhone());
            businessTitleName.setText(myProfileInfo.getBusinessTitle());
            businessTitleSubName.setText(myProfileInfo.getBusinessDescription());
            contactwebsite.setText(myProfileInfo.getWebsite());
            EditText editText = this.contactAddress;
            editText.setText(this.myProfileInfo.getAddress());
            // A picture is shown only when its path is non-empty and the file still exists;
            // otherwise the placeholder stays, though the stored path is still carried into save.
            if (myProfileInfo.getUserPicPath() != null && !myProfileInfo.getUserPicPath().equals("")) {
                if (new File(myProfileInfo.getUserPicPath()).exists()) {
                    ivAddUserProfilePhoto.setVisibility(View.GONE);
                    rlRemoveUserPic.setVisibility(View.VISIBLE);
                    // decodeFile reads the whole image from the path, and toCircleBitmap turns it
                    // into the round bitmap that is shown.
                    iv_userProfilePic.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(myProfileInfo.getUserPicPath())));
                }
            }

            if (myProfileInfo.getCompanyLogoPath() != null && !myProfileInfo.getCompanyLogoPath().equals("")) {
                if (new File(myProfileInfo.getCompanyLogoPath()).exists()) {
                    iv_addCompanyLogo.setVisibility(View.GONE);
                    rlRemoveCompanyLogo.setVisibility(View.VISIBLE);
                    iv_companyLogo.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(myProfileInfo.getCompanyLogoPath())));
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_profile);
        activity = this;
        context = this;
        myDatabaseHelper = new ProfileDatabase(this.context);
        // Clears any leftover sticky path, so the first onResume, which runs right after onCreate,
        // does not put an old picture into a slot.
        EventBus.getDefault().removeStickyEvent(String.class);
        employeeName = (EditText) findViewById(R.id.et_first_name_one);
        employeePost = (EditText) findViewById(R.id.et_last_name_one);
        companyName = (EditText) findViewById(R.id.et_post_one);
        contactemail = (EditText) findViewById(R.id.et_email_one);
        contactNumber = (EditText) findViewById(R.id.et_phone_number_one);
        businessTitleName = (EditText) findViewById(R.id.et_business_title_one);
        businessTitleSubName = (EditText) findViewById(R.id.et_business_description_one);
        contactwebsite = (EditText) findViewById(R.id.et_website_one);
        contactAddress = (EditText) findViewById(R.id.et_address_one);
        iv_userProfilePic = (ImageView) findViewById(R.id.iv_user_profile_pic_one);
        iv_companyLogo = (ImageView) findViewById(R.id.iv_company_logo_pic_one);
        cross = (ImageView) findViewById(R.id.iv_close);
        save = (Button) findViewById(R.id.iv_create_profile_one);
        iv_addCompanyLogo = (ImageView) findViewById(R.id.iv_add_company_logo_one);
        ivAddUserProfilePhoto = (ImageView) findViewById(R.id.iv_add_user_profile_pic_one);
        rlRemoveUserPic = (RelativeLayout) findViewById(R.id.rl_remove_user_pic_one);
        rlRemoveCompanyLogo = (RelativeLayout) findViewById(R.id.rl_remove_company_logo_one);
        micEmployeeName = (ImageView) findViewById(R.id.iv_mic_first_name_one);
        micEmployeePost = (ImageView) findViewById(R.id.iv_mic_last_name_one);
        micBusinessTitle = (ImageView) findViewById(R.id.iv_mic_businesstitle_name_one);
        micBusinessTitleSubName = (ImageView) findViewById(R.id.iv_mic_description_name_one);
        micCompanyName = (ImageView) findViewById(R.id.iv_mic_post_name_one);
        micPhono = (ImageView) findViewById(R.id.iv_mic_phono_name_one);
        micEmail = (ImageView) findViewById(R.id.iv_mic_email_name_one);
        micWebsite = (ImageView) findViewById(R.id.iv_mic_website_name_one);
        micAdd = (ImageView) findViewById(R.id.iv_mic_add_one);

        // Each mic listener loads its prompt string and opens the voice dialog with the request
        // code of its own field.
        micEmployeeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = AddProfileActivity.this.getString(R.string.str_enter_first_name);
                AddProfileActivity addProfileActivity = AddProfileActivity.this;
                addProfileActivity.showVoiceInput(string, REQUEST_SPEECH_FOR_FIRST_NAME);
            }
        });
        micEmployeePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = AddProfileActivity.this.getString(R.string.str_enter_last_name);
                AddProfileActivity addProfileActivity = AddProfileActivity.this;
                addProfileActivity.showVoiceInput(string, REQUEST_SPEECH_FOR_LAST_NAME);
            }
        });
        micBusinessTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string2 = AddProfileActivity.this.getString(R.string.str_enter_business_title);
                AddProfileActivity addProfileActivity2 = AddProfileActivity.this;
                addProfileActivity2.showVoiceInput(string2, REQUEST_SPEECH_FOR_BUSINESS_TITLE);
            }
        });
        micBusinessTitleSubName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string3 = AddProfileActivity.this.getString(R.string.str_enter_business_subtitle);
                AddProfileActivity addProfileActivity3 = AddProfileActivity.this;
                addProfileActivity3.showVoiceInput(string3, REQUEST_SPEECH_FOR_BUSINESS_SUBTITLE);
            }
        });
        micCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = AddProfileActivity.this.getString(R.string.str_enter_post);
                AddProfileActivity addProfileActivity = AddProfileActivity.this;
                addProfileActivity.showVoiceInput(string, REQUEST_SPEECH_FOR_POST);
            }
        });
        micPhono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = AddProfileActivity.this.getString(R.string.str_enter_contact_number);
                AddProfileActivity addProfileActivity = AddProfileActivity.this;
                addProfileActivity.showVoiceInput(string, REQUEST_SPEECH_FOR_PHONE_NUMBER);
            }
        });
        micEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = AddProfileActivity.this.getString(R.string.str_enter_email);
                AddProfileActivity addProfileActivity = AddProfileActivity.this;
                addProfileActivity.showVoiceInput(string, REQUEST_SPEECH_FOR_EMAIL);
            }
        });
        micWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = AddProfileActivity.this.getString(R.string.str_enter_website);
                AddProfileActivity addProfileActivity = AddProfileActivity.this;
                addProfileActivity.showVoiceInput(string, REQUEST_SPEECH_FOR_WEBSITE);
            }
        });
        micAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = AddProfileActivity.this.getString(R.string.str_enter_address);
                AddProfileActivity addProfileActivity = AddProfileActivity.this;
                addProfileActivity.showVoiceInput(string, REQUEST_SPEECH_FOR_ADDRESS);
            }
        });

        cross.setOnClickListener(this);
        save.setOnClickListener(this);
        iv_userProfilePic.setOnClickListener(this);
        iv_companyLogo.setOnClickListener(this);
        rlRemoveUserPic.setOnClickListener(this);
        rlRemoveCompanyLogo.setOnClickListener(this);

        // Runs last because it writes into the views found above.
        this.setInitialData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the sticky profile, so opening this screen later without a new CardData starts
        // from a blank form.
        EventBus.getDefault().removeStickyEvent(CardData.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The String entry is removed once applied, so a later resume does not apply it again. The
        // Integer entry picks the slot: 0 for the user picture, 1 for the company logo. The path is
        // stored in myProfileInfo so that save keeps it.
        if (EventBus.getDefault().getStickyEvent(String.class) != null) {
            if (EventBus.getDefault().getStickyEvent(Integer.class) == 0) {
                ivAddUserProfilePhoto.setVisibility(View.GONE);
                rlRemoveUserPic.setVisibility(View.VISIBLE);
                myProfileInfo.setUserPicPath(EventBus.getDefault().getStickyEvent(String.class));
                iv_userProfilePic.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(EventBus.getDefault().getStickyEvent(String.class))));
            } else if (EventBus.getDefault().getStickyEvent(Integer.class) == 1) {
                iv_addCompanyLogo.setVisibility(View.GONE);
                rlRemoveCompanyLogo.setVisibility(View.VISIBLE);
                myProfileInfo.setCompanyLogoPath(EventBus.getDefault().getStickyEvent(String.class));
                iv_companyLogo.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(EventBus.getDefault().getStickyEvent(String.class))));
            }
            EventBus.getDefault().removeStickyEvent(String.class);
        }

    }
    // Replaces any earlier dialog, so onActivityResult reads the result from the latest one; the
    // request code given here is the one matched later in applyVoiceResult.
    public void showVoiceInput(String prompt, int requestCode) {
        allTextDialog = new ImageSourceDialog(activity, prompt, requestCode);
        allTextDialog.show();
    }

    // Puts the recognized text into the field that belongs to the request code.
    public void applyVoiceResult(int requestCode, String result) {
        // Example: code 107 (REQUEST_SPEECH_FOR_POST) picks companyName. A code with no case
        // leaves target null and changes nothing; a null result for a known code empties that
        // field, since setText shows null as empty text.
        EditText target = null;
        switch (requestCode) {
            case REQUEST_SPEECH_FOR_FIRST_NAME:
                target = employeeName;
                break;
            case REQUEST_SPEECH_FOR_LAST_NAME:
                target = employeePost;
                break;
            case REQUEST_SPEECH_FOR_BUSINESS_TITLE:
                target = businessTitleName;
                break;
            case REQUEST_SPEECH_FOR_BUSINESS_SUBTITLE:
                target = businessTitleSubName;
                break;
            case REQUEST_SPEECH_FOR_POST:
                target = companyName;
                break;
            case REQUEST_SPEECH_FOR_PHONE_NUMBER:
                target = contactNumber;
                break;
            case REQUEST_SPEECH_FOR_EMAIL:
                target = contactemail;
                break;
            case REQUEST_SPEECH_FOR_WEBSITE:
                target = contactwebsite;
                break;
            case REQUEST_SPEECH_FOR_ADDRESS:
                target = contactAddress;
                break;
        }
        if (target != null) target.setText(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its code; applyVoiceResult ignores codes it does not
        // know. A result can come back before any voice dialog was made (the settings page, 200).
        applyVoiceResult(requestCode, allTextDialog == null ? null : allTextDialog.getResult(data));
    }


    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            // Close behaves like back and leaves the database untouched.
            onBackPressed();
        } else if (view.getId() == R.id.iv_create_profile_one) {
            // Both name fields must hold more than whitespace: "  " fails, shows a toast and saves
            // nothing. The values stored below are the untrimmed text.
            if (employeeName.getText().toString().trim().length() <= 0 || employeePost.getText().toString().trim().length() <= 0) {
                DisplayUtils.showToast(context, "Enter First Name and Last Name");
                return;
            }

            // A fresh CardData is filled from the form; only the picture paths come from
            // myProfileInfo, which holds what onResume applied or the remove buttons emptied.
            CardData cardData = new CardData();
            cardData.setFirstName(employeeName.getText().toString());
            cardData.setLastName(employeePost.getText().toString());
            cardData.setPost(companyName.getText().toString());
            cardData.setEmail(contactemail.getText().toString());
            cardData.setPhone(contactNumber.getText().toString());
            cardData.setBusinessTitle(businessTitleName.getText().toString());
            cardData.setBusinessDescription(businessTitleSubName.getText().toString());
            cardData.setWebsite(contactwebsite.getText().toString());
            EditText editText = this.contactAddress;
            cardData.setAddress(editText.getText().toString());
            cardData.setUserPicPath(myProfileInfo.getUserPicPath());
            cardData.setCompanyLogoPath(myProfileInfo.getCompanyLogoPath());

            if (isFirstOrCompanyPickPhoto == 0) {
                myDatabaseHelper.insertProfile(cardData);
            } else {
                myDatabaseHelper.updateProfile(myProfileInfo.getId(), cardData);
            }
            finish();

        } else if (view.getId() == R.id.iv_user_profile_pic_one) {
            // Posts the slot (0 for the user picture) as a sticky Integer before asking for
            // permission, so onResume knows which picture a returned path belongs to; it replaces
            // any earlier sticky Integer.
            EventBus.getDefault().postSticky(0);
            // Dexter checks both storage permissions: the rationale step just continues the
            // request, all granted opens the gallery screen, and any permanent denial shows the
            // permission dialog. The two checks are separate, so a partial grant without a
            // permanent denial does nothing.
            Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        startActivity(new Intent(context, SquareCanvasView.GalleryAlbumsActivity.class));
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        DisplayUtils.showPermissionDialog(activity, activity);
                    }
                }
            }).onSameThread().check();
        } else if (view.getId() == R.id.iv_company_logo_pic_one) {
            // Same flow as the user picture, with slot 1 for the company logo.
            EventBus.getDefault().postSticky(1);
            Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        startActivity(new Intent(context, SquareCanvasView.GalleryAlbumsActivity.class));
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        DisplayUtils.showPermissionDialog(activity, activity);
                    }
                }
            }).onSameThread().check();
        } else if (view.getId() == R.id.rl_remove_company_logo_one) {
            // The placeholder comes back before the file check, so the view resets even when the
            // file is already gone; the path is emptied and the image cleared only after an
            // existing file is deleted, and that empty path is what save then stores.
            iv_addCompanyLogo.setVisibility(View.VISIBLE);
            rlRemoveCompanyLogo.setVisibility(View.GONE);
            if (!new File(this.myProfileInfo.getCompanyLogoPath()).exists()) {
                return;
            }
            new File(this.myProfileInfo.getCompanyLogoPath()).delete();
            this.myProfileInfo.setCompanyLogoPath("");
            iv_companyLogo.setImageBitmap(null);
        } else if (view.getId() == R.id.rl_remove_user_pic_one) {
            // Mirrors the logo removal for the user picture.
            ivAddUserProfilePhoto.setVisibility(View.VISIBLE);
            rlRemoveUserPic.setVisibility(View.GONE);
            if (!new File(this.myProfileInfo.getUserPicPath()).exists()) {
                return;
            }
            new File(this.myProfileInfo.getUserPicPath()).delete();
            this.myProfileInfo.setUserPicPath("");
            iv_userProfilePic.setImageBitmap(null);
        }
    }
}
