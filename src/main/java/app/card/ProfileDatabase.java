/*
 * Stores profiles in one SQLite table that SQLiteOpenHelper creates the first time the database is
 * opened. Writes map a CardData to a row through toValues, and getAllProfiles maps rows back,
 * field by field. Both sides depend on the order of COLUMNS. Each call opens the helper's database
 * on demand; none of them begins a transaction.
 */
package app.card;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.jalradex.visitingcardcreator.classes.CardData;

import java.util.ArrayList;

/**
 * The profiles, one row each in the table "profile" of the database "profiles.db".
 */
public class ProfileDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "profile";
    /**
     * Position matters: index i names the column for values[i] in toValues and for COLUMNS[i] in
     * getAllProfiles, so a reordering has to be made in all three places.
     */
    private static final String[] COLUMNS = {"first_name", "last_name", "post", "business_title",
            "business_description", "phone", "email", "website", "address", "user_pic_path",
            "company_logo_path"};

    public ProfileDatabase(Context context) {
        // Version 1; onCreate runs only when the database file does not exist yet.
        super(context, "profiles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, ids grow and are not reused after deletes, so ordering by id is
        // ordering by insertion.
        db.execSQL("CREATE TABLE profile (id INTEGER PRIMARY KEY AUTOINCREMENT, first_name TEXT, "
                + "last_name TEXT, post TEXT, business_title TEXT, business_description TEXT, "
                + "phone TEXT, email TEXT, website TEXT, address TEXT, user_pic_path TEXT, "
                + "company_logo_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues toValues(CardData profile) {
        // Paired with COLUMNS by position; for example, values[2] is the post and goes into
        // COLUMNS[2], "post".
        String[] values = {profile.getFirstName(), profile.getLastName(), profile.getPost(),
                profile.getBusinessTitle(), profile.getBusinessDescription(), profile.getPhone(),
                profile.getEmail(), profile.getWebsite(), profile.getAddress(),
                profile.getUserPicPath(), profile.getCompanyLogoPath()};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            // A null field is stored as SQL NULL and comes back as null from getString.
            row.put(COLUMNS[i], values[i]);
        }
        return row;
    }

    /** Stores a new profile and returns its id. */
    public long insertProfile(CardData profile) {
        // SQLiteDatabase.insert returns -1 on failure, and that -1 is then written into the
        // profile as its id as well.
        long id = getWritableDatabase().insert(TABLE, null, toValues(profile));
        profile.setId(id);
        return id;
    }

    public void updateProfile(long id, CardData profile) {
        // The id is bound as an argument; an id that matches no row changes nothing.
        getWritableDatabase().update(TABLE, toValues(profile), "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteProfile(long id) {
        // An id that matches no row deletes nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Every profile, oldest first. */
    public ArrayList<CardData> getAllProfiles() {
        ArrayList<CardData> profiles = new ArrayList<>();
        // Ordered by id, ascending; try-with-resources closes the cursor even if a column lookup
        // throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                CardData profile = new CardData();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the table.
                profile.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                profile.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[0])));
                profile.setLastName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[1])));
                profile.setPost(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[2])));
                profile.setBusinessTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[3])));
                profile.setBusinessDescription(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[4])));
                profile.setPhone(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[5])));
                profile.setEmail(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[6])));
                profile.setWebsite(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[7])));
                profile.setAddress(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[8])));
                profile.setUserPicPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[9])));
                profile.setCompanyLogoPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[10])));
                profiles.add(profile);
            }
        }
        return profiles;
    }
}
