package card;

import android.util.Log;

/**
 * Feedback from the settings' contact dialog: a rating word (BED, GOOD, EXCELLENCE), the message
 * and the sender's e-mail. The code names no endpoint for it, so it is logged and kept as the
 * last feedback sent.
 */
public class FeedbackSender {

    public String lastRating, lastMessage, lastEmail;

    public void send(String rating, String message, String email) {
        lastRating = rating;
        lastMessage = message;
        lastEmail = email;
        Log.i("FeedbackSender", rating + " from " + email + ": " + message);
    }
}
