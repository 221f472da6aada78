/*
 * Shows the saved card profiles and a form for creating or editing one, storing records through
 * ProfileDatabase. State crosses to other screens as sticky EventBus values looked up by type: an
 * Integer (the edit flag, or which picture is being picked), a CardData (the profile to edit) and
 * a String (a picked image path). onViewCreated binds the views, reads every profile and calls
 * loadProfile, which fills the form from a held CardData. Saving inserts or updates, then
 * reloadProfiles rereads the list. onResume applies a picked image path, list rows trigger edit or
 * delete through onDimensionsChanged, and input dialog values come back through onActivityResult
 * to applyInputResult.
 */
package app.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import org.greenrobot.eventbus.EventBus;

import app.jalradex.visitingcardcreator.AppConfig;
import app.jalradex.visitingcardcreator.R;
import app.jalradex.visitingcardcreator.Activities.AddProfileActivity;
import app.jalradex.visitingcardcreator.Activities.SquareCanvasView;
import app.jalradex.visitingcardcreator.classes.CardData;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Row actions from the profile list arrive in onDimensionsChanged, and the close, save, picture
 * and remove-picture views all share onClick.
 */
public class AddProfileFragment extends Fragment implements DimensionListener, View.OnClickListener {

    /**
     * Set in onAttach, which runs before onViewCreated uses it to open the database, build
     * intents, show toasts and create dialogs.
     */
    public Context context;
    public Activity activity;

    /**
     * 0 makes a save insert a new record; any other value makes it update the record whose id
     * this.profile carries. It is set by loadProfile and kept unchanged across reloadProfiles.
     */
    public int profileIndex;
    public ImageView closeIcon;
    public Button createButton;
    public RelativeLayout emptyStateLayout;
    public ImageView addUserButton;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText postEdit;
    public EditText emailEdit;
    public EditText phoneEdit;
    public EditText businessTitleEdit;
    public EditText businessDescriptionEdit;
    public EditText websiteEdit;
    public EditText addressEdit;
    public ImageView userProfilePic;
    public ImageView companyLogoPic;
    public ImageView micFirstNameIcon, micLastNameIcon, micBusinessTitleIcon, micDescriptionIcon, micPostIcon, micPhoneIcon, micEmailIcon, micWebsiteIcon, micAddIcon;
    public ImageView addCompanyLogoIcon;
    public ImageView addUserPicIcon;
    public RelativeLayout removeUserPicLayout;
    public RelativeLayout removeCompanyLogoLayout;

    /**
     * Backing record for the form. It holds the id used for updates and the picture paths, which
     * the save copies because the form has no field for them. loadProfile replaces it with a new
     * CardData unless a held one is taken.
     */
    public CardData profile;
    /**
     * Shown in profileList and indexed by row position in onDimensionsChanged. onViewCreated and
     * reloadProfiles rebuild it from profileDatabase.
     */
    public ArrayList<CardData> profiles;
    public ProfileDatabase profileDatabase;

    public ListView profileList;
    public ProfileListAdapter profileAdapter;
    /**
     * Created by showInputDialog and read by onActivityResult, so a result is decoded by the most
     * recently opened dialog.
     */
    public ImageSourceDialog imageSourceDialog;


    /**
     * Every result, whatever its code, goes to applyInputResult, which writes only for the codes
     * the input dialogs use and ignores the rest.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        applyInputResult(requestCode, imageSourceDialog.getResult(data));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adduser_fragment, container, false);
    }

    /**
     * Dropping the held CardData means the next opening of this screen finds no profile, so
     * loadProfile leaves the form empty and the first save is an insert.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(CardData.class);
    }

    /**
     * The outer branch is taken for every actionType except 1. Inside it only 2 acts, asking
     * before deleting the row at position, so 0 or any other value does nothing. 1 hands the row's
     * profile to AddProfileActivity. These 1 and 2 are the same values this fragment passes to
     * ProfileListAdapter.
     */
    @Override
    public void onDimensionsChanged(final int position, int actionType) {
        if (actionType == 0 || actionType != 1) {
            if (actionType == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Delete this profile?").setCancelable(false).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read before the list entry is removed, because removing first
                        // would shift position onto the next profile. The database row goes first,
                        // then the in-memory list, then the adapter, so all three stay in step.
                        profileDatabase.deleteProfile(profiles.get(position).getId());
                        profiles.remove(position);
                        profileAdapter.setProfiles(profiles);
                        // Deleting the last profile swaps the list and add button for the
                        // empty-state layout; otherwise the list is shown again.
                        if (profiles.size() == 0) {
                            emptyStateLayout.setVisibility(View.VISIBLE);
                            profileList.setVisibility(View.GONE);
                            addUserButton.setVisibility(View.GONE);
                            return;
                        }
                        emptyStateLayout.setVisibility(View.GONE);
                        profileList.setVisibility(View.VISIBLE);
                        addUserButton.setVisibility(View.VISIBLE);
                    }
                }).setNegativeButton("Cancel", new CancelClickListener());
                builder.create().show();
                return;
            }

        } else {
            // Values are read back from the holder by type. loadProfile takes the Integer as
            // profileIndex (while the CardData is held) and the CardData as the profile to fill in.
            EventBus.getDefault().postSticky(actionType); // 1: AddProfileActivity updates this profile
            // Sticky events are held one per type, so posting the row's profile replaces any
            // CardData held before and the next screen sees only this one.
            EventBus.getDefault().postSticky(this.profiles.get(position));
            Intent startIntent = new Intent(this.context, AddProfileActivity.class);
            startActivity(startIntent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_close) {
            requireActivity().onBackPressed();
        } else if (id == R.id.iv_create_profile) {
            // Both names must have at least one non-space character. "  " fails, while " Ann"
            // passes and is stored with its leading space, since the setters below take the
            // untrimmed text.
            if (firstNameEdit.getText().toString().trim().length() <= 0 || lastNameEdit.getText().toString().trim().length() <= 0) {
                DisplayUtils.showToast(context, "Enter First Name and Last Name");
                return;
            }
            CardData newProfileData = new CardData();
            newProfileData.setFirstName(firstNameEdit.getText().toString());
            newProfileData.setLastName(lastNameEdit.getText().toString());
            newProfileData.setPost(postEdit.getText().toString());
            newProfileData.setEmail(emailEdit.getText().toString());
            newProfileData.setPhone(phoneEdit.getText().toString());
            newProfileData.setBusinessTitle(businessTitleEdit.getText().toString());
            newProfileData.setBusinessDescription(businessDescriptionEdit.getText().toString());
            newProfileData.setWebsite(websiteEdit.getText().toString());
            newProfileData.setAddress(addressEdit.getText().toString());
            // The picture paths come from this.profile rather than the form, so a picture picked
            // or removed on this screen is what gets saved. After a removal, the empty path is
            // saved as it is.
            newProfileData.setUserPicPath(this.profile.getUserPicPath());
            newProfileData.setCompanyLogoPath(this.profile.getCompanyLogoPath());

            // The update uses the id of this.profile, which is the profile loadProfile took from
            // the held CardData.
            if (profileIndex == 0) {
                profileDatabase.insertProfile(newProfileData);
            } else {
                profileDatabase.updateProfile(this.profile.getId(), newProfileData);
            }

            // The form text is not cleared here. reloadProfiles rereads the list and reruns
            // loadProfile, which refills the form only when a CardData is still held.
            reloadProfiles();

        } else if (id == R.id.iv_user_profile_pic) {
            // 0 marks the user picture as the target, and u0 reads this Integer to choose which
            // image gets the picked path. This is the same Integer slot that loadProfile takes as
            // profileIndex when a profile is held.
            EventBus.getDefault().postSticky(0);
            // Storage permissions are checked before the gallery opens. Both checks in
            // onPermissionsChecked run on one report: with every permission granted the gallery
            // opens, and with one permanently denied the settings dialog appears. A plain denial
            // does neither, so tapping again asks again.
            Dexter.withActivity(requireActivity()).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // Goes straight on to the system permission prompt without showing a rationale
                    // of its own.
                    permissionToken.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        startActivity(new Intent(context, SquareCanvasView.GalleryAlbumsActivity.class));
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        DisplayUtils.showPermissionDialog(context, requireActivity());
                    }
                }
            }).onSameThread().check();
        } else if (id == R.id.iv_company_logo_pic) {
            // 1 marks the company logo as the target; onResume reads it back to store the picked
            // path as the logo.
            EventBus.getDefault().postSticky(1);
            Dexter.withActivity(requireActivity()).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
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
                        DisplayUtils.showPermissionDialog(context, requireActivity());
                    }
                }
            }).onSameThread().check();
        } else if (id == R.id.rl_remove_company_logo) {
            // The add icon comes back before the file check, so the form resets even when the file
            // is already gone or, after a save, no path is held.
            addCompanyLogoIcon.setVisibility(View.VISIBLE);
            removeCompanyLogoLayout.setVisibility(View.GONE);
            if (this.profile.getCompanyLogoPath() == null || !new File(this.profile.getCompanyLogoPath()).exists()) {
                return;
            }
            // The file is deleted and the path cleared, so a later save keeps no logo.
            new File(this.profile.getCompanyLogoPath()).delete();
            this.profile.setCompanyLogoPath("");
            // Clears the shown logo to match the cleared path.
            companyLogoPic.setImageBitmap(null);

        } else if (id == R.id.rl_remove_user_pic) {
            addUserPicIcon.setVisibility(View.VISIBLE);
            removeUserPicLayout.setVisibility(View.GONE);
            if (this.profile.getUserPicPath() == null || !new File(this.profile.getUserPicPath()).exists()) {
                return;
            }

            new File(this.profile.getUserPicPath()).delete();
            this.profile.setUserPicPath("");
            userProfilePic.setImageBitmap(null);
            return;
        } else {
            return;
        }

    }

    /**
     * Applies an image path held as a sticky String, using the held Integer to pick its target. 0
     * sets the user picture, 1 the company logo, and any other value only drops the path. Each
     * image is decoded from its file and cropped to a circle by DisplayUtils.toCircleBitmap.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With no path held the method ends here, so the list refresh further down runs only after
        // a path has come back.
        if (EventBus.getDefault().getStickyEvent(String.class) == null) {
            return;
        }
        if (EventBus.getDefault().getStickyEvent(Integer.class).intValue() == 0) {
            addUserPicIcon.setVisibility(View.GONE);
            removeUserPicLayout.setVisibility(View.VISIBLE);
            this.profile.setUserPicPath(EventBus.getDefault().getStickyEvent(String.class));
            userProfilePic.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(EventBus.getDefault().getStickyEvent(String.class))));
        } else if (EventBus.getDefault().getStickyEvent(Integer.class).intValue() == 1) {
            addCompanyLogoIcon.setVisibility(View.GONE);
            removeCompanyLogoLayout.setVisibility(View.VISIBLE);
            this.profile.setCompanyLogoPath(EventBus.getDefault().getStickyEvent(String.class));
            companyLogoPic.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(EventBus.getDefault().getStickyEvent(String.class))));
        }
        // Removing the String stops the same path from being applied again on the next resume.
        EventBus.getDefault().removeStickyEvent(String.class);
        // Same visibility switch as loadProfile, and a new adapter is built over the current
        // profiles each time.
        if (this.profiles.size() == 0) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            profileList.setVisibility(View.GONE);
            addUserButton.setVisibility(View.GONE);
            return;
        }
        emptyStateLayout.setVisibility(View.GONE);
        profileList.setVisibility(View.VISIBLE);
        this.profileAdapter = new ProfileListAdapter(requireActivity(), this.profiles, this, 1, 2);
        profileList.setAdapter(this.profileAdapter);
        this.profileAdapter.setProfiles(this.profiles);
        addUserButton.setVisibility(View.VISIBLE);
    }

    /**
     * Call only after onViewCreated has bound the views and read profiles, since this method
     * writes into the fields and reads profiles.size().
     */
    public void loadProfile() {
        // Without a held Integer, profileIndex keeps its previous value, which starts at 0
        // (insert). The Integer marks an edit only with a held profile: without one, a leftover
        // (an earlier edit's 1, a picture slot) must not turn the next save into an update.
        if (EventBus.getDefault().getStickyEvent(Integer.class) != null) {
            profileIndex = EventBus.getDefault().getStickyEvent(CardData.class) == null ? 0 : EventBus.getDefault().getStickyEvent(Integer.class).intValue();
        }

        // Starting from a fresh CardData means no id or picture path carries over from an earlier
        // profile when none is held now.
        this.profile = new CardData();
        if (EventBus.getDefault().getStickyEvent(CardData.class) != null) {
            this.profile = EventBus.getDefault().getStickyEvent(CardData.class);
            firstNameEdit.setText(this.profile.getFirstName());
            lastNameEdit.setText(this.profile.getLastName());
            postEdit.setText(this.profile.getPost());
            emailEdit.setText(this.profile.getEmail());
            phoneEdit.setText(this.profile.getPhone());
            businessTitleEdit.setText(this.profile.getBusinessTitle());
            businessDescriptionEdit.setText(this.profile.getBusinessDescription());
            websiteEdit.setText(this.profile.getWebsite());
            addressEdit.setText(this.profile.getAddress());
            // A picture shows only when its path is non-null, non-empty and names an existing
            // file. A removed picture's empty path, or a deleted file, leaves the add icon in
            // place.
            if (!(this.profile.getUserPicPath() == null || this.profile.getUserPicPath().equals("") || !new File(this.profile.getUserPicPath()).exists())) {
                addUserPicIcon.setVisibility(View.GONE);
                removeUserPicLayout.setVisibility(View.VISIBLE);
                userProfilePic.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(this.profile.getUserPicPath())));
            }
            if (!(this.profile.getCompanyLogoPath() == null || this.profile.getCompanyLogoPath().equals("") || !new File(this.profile.getCompanyLogoPath()).exists())) {
                addCompanyLogoIcon.setVisibility(View.GONE);
                removeCompanyLogoLayout.setVisibility(View.VISIBLE);
                companyLogoPic.setImageBitmap(DisplayUtils.toCircleBitmap(BitmapFactory.decodeFile(this.profile.getCompanyLogoPath())));
            }
        }

        // With no profiles, the empty-state layout replaces the list and the add button; otherwise
        // the list gets a fresh adapter over profiles.
        if (this.profiles.size() == 0) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            profileList.setVisibility(View.GONE);
            addUserButton.setVisibility(View.GONE);
            return;
        }
        emptyStateLayout.setVisibility(View.GONE);
        profileList.setVisibility(View.VISIBLE);
        this.profileAdapter = new ProfileListAdapter(requireActivity(), this.profiles, this, 1, 2);
        profileList.setAdapter(this.profileAdapter);
        this.profileAdapter.setProfiles(this.profiles);
        addUserButton.setVisibility(View.VISIBLE);
    }

    /**
     * Cancel button of the delete dialog: it closes the dialog and leaves the profile in place.
     */
    class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * The dialog is kept in imageSourceDialog so onActivityResult can read its result. code is one
     * of the values applyInputResult maps to a field.
     */
    public void showInputDialog(String title, int code) {
        imageSourceDialog = new ImageSourceDialog(this, title, code);
        imageSourceDialog.show();
    }

    /**
     * Rereads every profile from the database into a new list, then reruns loadProfile to refresh
     * the form and the list.
     */
    public void reloadProfiles() {
        profiles = new ArrayList<>();
        profiles.clear();
        profiles.addAll(profileDatabase.getAllProfiles());
        // loadProfile recomputes profileIndex from the held Integer, which picture picks
        // overwrite, so restoring it keeps the save mode. For example, editing a profile sets
        // profileIndex to 1 and tapping the user picture then posts 0. Without the restore, the
        // next save after a reload would insert a copy instead of updating.
        int currentIndex = profileIndex;
        loadProfile();
        profileIndex = currentIndex;
    }

    // Puts the returned text into the field that belongs to the request code.
    public void applyInputResult(int pendingRequestCode, String value) {

        // Codes 4 and 104 to 111 are the ones the mic icons pass to showInputDialog in
        // onViewCreated, one per field. Any other code, including results from other activities,
        // changes nothing.
        switch (pendingRequestCode) {
            case 4:
                firstNameEdit.setText(value);
                break;
            case 104:
                lastNameEdit.setText(value);
                break;
            case 105:
                businessTitleEdit.setText(value);
                break;
            case 106:
                businessDescriptionEdit.setText(value);
                break;
            case 107:
                postEdit.setText(value);
                break;
            case 108:
                phoneEdit.setText(value);
                break;
            case 109:
                emailEdit.setText(value);
                break;
            case 110:
                websiteEdit.setText(value);
                break;
            case 111:
                addressEdit.setText(value);
                break;
            default:
                break;
        }


    }

    /**
     * Binds every view, opens the database and reads the profiles before registering listeners. It
     * ends with loadProfile, which needs all of these in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.activity = requireActivity();

        // With adVariant 1, a banner from AdManager is added to the banner container; otherwise
        // the whole ad area is hidden.
        if (AppConfig.adVariant.equals(1)) {
            RelativeLayout adText = (RelativeLayout) view.findViewById(R.id.adtext);
            LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
            View adsView = AdManager.getInstance().createBannerAd(this.requireActivity(), adText);
            adContainer.addView(adsView);
        } else {
            view.findViewById(R.id.ll_ad).setVisibility(View.GONE);
        }

        profileList = (ListView) view.findViewById(R.id.lv_profile_list);
        DisplayUtils.isNetworkAvailable(this.context);
        profileDatabase = new ProfileDatabase(this.context);
        // A path left from an earlier visit is dropped so that onResume does not apply it to this
        // new form.
        EventBus.getDefault().removeStickyEvent(String.class);
        emptyStateLayout = (RelativeLayout) view.findViewById(R.id.createProfile);
        addUserButton = (ImageView) view.findViewById(R.id.addUser);
        firstNameEdit = (EditText) view.findViewById(R.id.et_first_name);
        lastNameEdit = (EditText) view.findViewById(R.id.et_last_name);
        postEdit = (EditText) view.findViewById(R.id.et_post);
        emailEdit = (EditText) view.findViewById(R.id.et_email);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone_number);
        businessTitleEdit = (EditText) view.findViewById(R.id.et_business_title);
        businessDescriptionEdit = (EditText) view.findViewById(R.id.et_business_description);
        websiteEdit = (EditText) view.findViewById(R.id.et_website);
        addressEdit = (EditText) view.findViewById(R.id.et_address);
        userProfilePic = (ImageView) view.findViewById(R.id.iv_user_profile_pic);
        companyLogoPic = (ImageView) view.findViewById(R.id.iv_company_logo_pic);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        createButton = (Button) view.findViewById(R.id.iv_create_profile);
        addCompanyLogoIcon = (ImageView) view.findViewById(R.id.iv_add_company_logo);
        addUserPicIcon = (ImageView) view.findViewById(R.id.iv_add_user_profile_pic);
        removeUserPicLayout = (RelativeLayout) view.findViewById(R.id.rl_remove_user_pic);
        removeCompanyLogoLayout = (RelativeLayout) view.findViewById(R.id.rl_remove_company_logo);
        micFirstNameIcon = (ImageView) view.findViewById(R.id.iv_mic_first_name);
        micLastNameIcon = (ImageView) view.findViewById(R.id.iv_mic_last_name);
        micBusinessTitleIcon = (ImageView) view.findViewById(R.id.iv_mic_businesstitle_name);
        micDescriptionIcon = (ImageView) view.findViewById(R.id.iv_mic_description_name);
        micPostIcon = (ImageView) view.findViewById(R.id.iv_mic_post_name);
        micPhoneIcon = (ImageView) view.findViewById(R.id.iv_mic_phono_name);
        micEmailIcon = (ImageView) view.findViewById(R.id.iv_mic_email_name);
        micWebsiteIcon = (ImageView) view.findViewById(R.id.iv_mic_website_name);
        micAddIcon = (ImageView) view.findViewById(R.id.iv_mic_add);
        // Initial list. reloadProfiles later replaces it with a new list object, and the adapters
        // built in loadProfile and onResume take whichever list is current.
        this.profiles = new ArrayList<>();
        this.profiles.addAll(profileDatabase.getAllProfiles());

        // Each mic icon opens the input dialog with its field's prompt and request code.
        micFirstNameIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_first_name), 4);
            }
        });
        micLastNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_last_name), 104);
            }
        });
        micBusinessTitleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_business_title), 105);
            }
        });
        micDescriptionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_business_subtitle), 106);
            }
        });
        micPostIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_post), 107);
            }
        });
        micPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_contact_number), 108);
            }
        });
        micEmailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_email), 109);
            }
        });
        micWebsiteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_website), 110);
            }
        });
        micAddIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(getString(R.string.str_enter_address), 111);
            }
        });
        // The fragment's own onClick tells these six views apart by id.
        closeIcon.setOnClickListener(this);
        createButton.setOnClickListener(this);
        userProfilePic.setOnClickListener(this);
        companyLogoPic.setOnClickListener(this);
        removeUserPicLayout.setOnClickListener(this);
        removeCompanyLogoLayout.setOnClickListener(this);
        // Every path posts Integer 0 before opening AddProfileActivity, unlike the 1 that
        // onDimensionsChanged posts with a profile. With interstitials enabled and a network
        // available, opening waits until the ad is closed.
        addUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.interstitialEnabled) {
                    if (AdManager.getInstance().isNetworkAvailable(context)) {
                        AdManager.getInstance().showInterstitial(requireActivity(), new AdManager.AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                EventBus.getDefault().postSticky(0);
                                Intent startIntent = new Intent(context, AddProfileActivity.class);
                                startActivity(startIntent);
                            }
                        });
                    } else {
                        EventBus.getDefault().postSticky(0);
                        Intent startIntent = new Intent(context, AddProfileActivity.class);
                        startActivity(startIntent);
                    }
                } else {
                    EventBus.getDefault().postSticky(0);
                    Intent startIntent = new Intent(context, AddProfileActivity.class);
                    startActivity(startIntent);
                }


            }
        });
        // Runs last, once the fields and profiles above are set, so a held CardData fills the form
        // as the view appears.
        loadProfile();
    }
}
