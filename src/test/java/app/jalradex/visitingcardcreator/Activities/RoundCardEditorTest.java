package app.jalradex.visitingcardcreator.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundCardEditorTest {
    StubServer server;

    @Before
    public void up() {
        server = StubServer.start();
        System.setProperty("visitingcard.server", server.baseUrl());
    }

    @After
    public void down() {
        System.clearProperty("visitingcard.server");
        server.stop();
    }

    @Test
    public void starts() throws Exception {
        CreateCustomHorizontalRoundCardActivity a = Robolectric.buildActivity(CreateCustomHorizontalRoundCardActivity.class).setup().get();
        for (int i = 0; i < 60 && a.categoryAdapter == null; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        assertNotNull(a.categoryAdapter);
    }
}
