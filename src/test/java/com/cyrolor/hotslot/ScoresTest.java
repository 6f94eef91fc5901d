/*
 * Covers the achievement list, score submission and the leaderboard link. Submission is tested
 * against a local server reached through the JVM's http proxy properties, which each test sets and
 * clearProxy removes, so the game's fixed host name never has to resolve. submit fills in the
 * name, clicks and waits through awaitUpload. awaitUpload runs the main looper until the upload
 * thread has either set an error on the name or finished the activity.
 */
package com.cyrolor.hotslot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import scores.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    @After
    public void clearProxy() {
        // Cleared after each test so one test's proxy port does not catch the next test's
        // requests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void useProxyPort(int port) {
        // The JVM's HTTP connections go to this local port whatever host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
    }

    @Test
    public void awardsOpensAchievementsWithTheStoredFlagsAndCloseFinishesIt() {
        GameHost host = GameHost.startBoard("ach2", true, "ach17", true);
        // This tap starts Achievements; its intent is then used to build that activity on its own.
        host.tap(414, 67);
        Intent intent = shadowOf(host.game).getNextStartedActivity();
        assertEquals(Achievements.class.getName(), intent.getComponent().getClassName());

        Achievements achievements = Robolectric.buildActivity(Achievements.class, intent).setup().get();
        for (int i = 1; i <= 20; i++) {
            int id = achievements.getResources().getIdentifier("chkAch" + i, "id", achievements.getPackageName());
            CheckBox box = achievements.findViewById(id);
            // Besides ach2 and ach17, ach9 is checked because GameHost.start always stores it.
            assertEquals("ach" + i, i == 2 || i == 9 || i == 17, box.isChecked());
            // Relies on achievement1 to achievement20 having consecutive resource ids.
            assertEquals(achievements.getString(R.string.achievement1 + i - 1), box.getText().toString());
        }
        achievements.<Button>findViewById(R.id.close).performClick();
        assertTrue(achievements.isFinishing());
    }

    private SubmitLeaderboard openSubmitScore(GameHost host) {
        host.chooseFromMenu("Submit score");
        Intent intent = shadowOf(host.game).getNextStartedActivity();
        assertEquals(SubmitLeaderboard.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SubmitLeaderboard.class, intent).setup().get();
    }

    private static String submit(SubmitLeaderboard activity, String name) throws InterruptedException {
        EditText nameField = activity.findViewById(R.id.name);
        nameField.setText(name);
        // Cleared first so an earlier error does not end awaitUpload before this submit is
        // handled.
        nameField.setError(null);
        activity.<Button>findViewById(R.id.submit).performClick();
        awaitUpload(activity);
        // Null means no error was set on the name.
        return nameField.getError() == null ? null : nameField.getError().toString();
    }

    /** Runs the main looper until the upload thread has set an error on the name or finished. */
    private static void awaitUpload(SubmitLeaderboard activity) throws InterruptedException {
        EditText nameField = activity.findViewById(R.id.name);
        // Polls up to 1000 times, 10 ms apart, each time running what the upload thread posted to
        // the main looper.
        for (int i = 0; i < 1000 && nameField.getError() == null && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs any post that arrived after the loop ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void submitScoreChecksTheNamePostsAndTheServerListsIt() throws Exception {
        GameHost host = GameHost.startBoard("cash", 1234);
        // A device id is stored so the submission has one to send.
        Settings.Secure.putString(host.game.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        SubmitLeaderboard activity = openSubmitScore(host);
        // The title shows the stored cash of 1234 as the score.
        assertEquals("Submit Your Score  (1234)", activity.getTitle().toString());
        // Empty and 36-character names break the 35-character limit, and a space breaks the
        // alphanumeric rule; none of them closes the activity.
        assertEquals("Name is required with 35 characters max", submit(activity, ""));
        assertEquals("Name is required with 35 characters max", submit(activity, "a".repeat(36)));
        assertEquals("Name should be alphanumeric", submit(activity, "Ann Lee"));
        assertFalse(activity.isFinishing());

        // Port 0 lets the server take any free port.
        ScoreServer server = new ScoreServer(0);
        try {
            useProxyPort(server.getPort());
            assertNull(submit(activity, "Ace7"));
            assertEquals("Score submitted for Ace7", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());

            // The second submission sends 99 as its score, so the listing can be checked for
            // order.
            Slot.cash = 99;
            assertNull(submit(openSubmitScore(host), "Bo"));
            try (InputStream in = new URL("http://scores.example/slot1/").openStream()) {
                String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(page, page.indexOf("Ace7 1234") > 0);
                // 1234 must be listed before 99.
                assertTrue("highest first", page.indexOf("Ace7 1234") < page.indexOf("Bo 99"));
            }
        } finally {
            server.stop();
        }

        // With the server stopped the upload fails, and the toast ends with the error code
        // checked.
        submit(openSubmitScore(host), "Ace7");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("E3"));
    }

    @Test
    public void submitScoreLeavesTheScreenFreeWhileTheServerAnswers() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler waits until the latch is released, at most 5 seconds, then answers with a
        // JSON body whose result is Saved.
        slow.createContext("/", exchange -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            answered.set(true);
            byte[] body = "{\"result\": \"Saved\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        slow.start();
        try {
            useProxyPort(slow.getAddress().getPort());
            GameHost host = GameHost.startBoard();
            Settings.Secure.putString(host.game.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
            SubmitLeaderboard activity = openSubmitScore(host);
            activity.<EditText>findViewById(R.id.name).setText("Ace7");
            activity.<Button>findViewById(R.id.submit).performClick();
            // The click has returned while the handler is still waiting, so the upload runs off
            // the main thread.
            assertFalse("the tap returns before the server answers", answered.get());
            answer.countDown();
            awaitUpload(activity);
            assertTrue(activity.isFinishing());
            // The toast shows the server's result text.
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void scoresOpensTheLeaderboardPageInTheBrowser() {
        GameHost host = GameHost.startBoard();
        // This tap opens the leaderboard page through a view intent rather than through an
        // activity of the game.
        host.tap(63, 69);
        Intent intent = shadowOf(host.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://scores.example/slot1/", intent.getDataString());
    }
}
