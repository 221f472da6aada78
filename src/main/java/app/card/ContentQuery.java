package app.card;

import android.database.Cursor;
import android.net.Uri;

/**
 * An interface designed to wrap query(Uri) calls.
 */
interface ContentQuery {

	Cursor query(Uri uri);

}
