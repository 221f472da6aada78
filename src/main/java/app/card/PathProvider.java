/*
 * A CardPart that can also supply an android.graphics.Path through getPath.
 */
package app.card;

import android.graphics.Path;

interface PathProvider extends CardPart {
  Path getPath();
}
