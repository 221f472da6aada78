/*
 * Checks that CardListView lists the styles the StubServer serves and reports a tap. The test
 * points the "visitingcard.server" property at the server and builds the view with 2 as its third
 * argument. It then polls until the list gets an adapter, expects ten items with the noload view
 * gone, binds item 9 by hand and clicks its image. The property is cleared and the server stopped
 * in finally.
 */
package app.jalradex.visitingcardcreator.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jalradex.visitingcardcreator.R;
import stubserver.StubServer;

/** The readymade style chooser lists the shape's styles of tempcard.json and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class CardListViewTest {

    @Test
    public void theServersStylesOfTheShapeAreListedAndATapPicksOne() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("visitingcard.server", server.baseUrl());
        // An array lets the anonymous subclass write the result; -1 shows that no click arrived.
        final int[] picked = {-1};
        try {
            CardListView view = new CardListView(RuntimeEnvironment.getApplication(), null, 2) {
                @Override
                public void onCardClick(int cardNumber) {
                    picked[0] = cardNumber;
                }
            };
            RecyclerView list = view.findViewById(R.id.recyclerView);
            // At most 100 rounds of 50 ms, about 5 seconds; the sleep comes before idle so a reply
            // that arrived meanwhile is delivered in the same round.
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(list.getAdapter());
            assertEquals(10, list.getAdapter().getItemCount());
            assertEquals(View.GONE, view.findViewById(R.id.noload).getVisibility());

            // The list is never measured or laid out here, so a holder is created and bound by
            // hand with a throwaway parent.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(view.getContext()), 0);
            // Position 9 is the last of the ten items, so the click must report that exact
            // position.
            list.getAdapter().bindViewHolder(holder, 9);
            holder.itemView.findViewById(R.id.iv_card).performClick();
            assertEquals(9, picked[0]);
        } finally {
            System.clearProperty("visitingcard.server");
            server.stop();
        }
    }
}
