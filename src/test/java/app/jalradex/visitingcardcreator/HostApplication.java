package app.jalradex.visitingcardcreator;

import android.app.Application;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of every Robolectric run, the start runner's and the tests' (robolectric.properties
 * names it): Robolectric's media player is told about the app's save sound, as a device knows how
 * to play a sound file.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String sound = "android.resource://" + getPackageName() + "/" + R.raw.save_sound;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(250, 0));
    }
}
