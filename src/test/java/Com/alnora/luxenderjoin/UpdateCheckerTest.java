/*
 * Serves a version string from a local HTTP server and starts the plugin against it, checking the
 * enable log and the notice an op gets on join in both message formats. It also checks a failed
 * request and the pure version comparison. Each test that publishes must do so before start(),
 * because start copies updateUrl into the system property the checker reads.
 */
package Com.alnora.luxenderjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Com.alnora.luxenderjoin.utils.UpdateChecker;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UpdateCheckerTest extends ServerTest {
    private HttpServer site;

    /** Serves the given version on this machine, as the plugin site's API would. */
    private void publish(String version) throws Exception {
        // Port 0 lets the system pick a free port, read back below for the URL.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        // Replaces the default port-1 address so the plugin's request reaches this server.
        updateUrl = "http://127.0.0.1:" + site.getAddress().getPort() + "/legacy/update.php?resource=";
    }

    @AfterEach
    void stopSite() {
        // Tests that never publish leave site null.
        if (site != null) {
            site.stop(0);
        }
    }

    @Test
    void aNewerVersionIsLoggedAndShownToAdminsOnJoinInBothFormats() throws Exception {
        // The checker trims the newline, so "1.2.0" compares as newer than the plugin's 1.0.0.
        publish("1.2.0\n");
        assertTrue(start(false).contains("A new update is available!"));

        String join = run("join Steve op");
        assertTrue(join.contains("[to Steve] <gray>[<bold><gold>LuxEnderJoin</gold></bold>]</gray> <gray>There is an update for LuxEnderJoin! "
                + "You are currently on <red>1.0.0</red>, new version is <green>1.2.0</green>. "
                + "<blue><click:open_url:'https://www.spigotmc.org/resources/luxenderjoin.132920/'>Click here to update"), join);
        // Alex is not op, so he gets no update notice on join.
        assertFalse(run("join Alex").contains("update"));

        // Restarting in the standard format checks the still-running site again; the notice then
        // uses section-sign codes while the click tag appears as literal text.
        writeConfig(STANDARD_FORMAT);
        start(false);
        String standard = run("join Steve op");
        assertTrue(standard.contains("[to Steve] \u00a77[\u00a76\u00a7lLuxEnderJoin\u00a77] \u00a77There is an update for LuxEnderJoin! "
                + "You are currently on \u00a7c1.0.0\u00a77, new version is \u00a7a1.2.0\u00a77. "
                + "<click:open_url:'https://www.spigotmc.org/resources/luxenderjoin.132920/'>\u00a79Click here to update"), standard);
    }

    @Test
    void theSameVersionIsTheLatestAndSendsNothing() throws Exception {
        publish("1.0.0");

        assertTrue(start(false).contains("You are running the latest version!"));
        assertFalse(run("join Steve op").contains("[to Steve]"));
    }

    @Test
    void aFailedCheckIsLoggedAndThePluginStillEnables() throws Exception {
        // Nothing was published, so the request goes to port 1 and fails.
        String log = start(false);

        assertTrue(log.contains("Could not check for updates."), log);
        assertTrue(log.contains("LuxEnderJoin has been enabled!"), log);
    }

    @Test
    void versionsAreNormalizedAndComparedNumberByNumber() {
        // The methods called below read no plugin field, so null is passed.
        UpdateChecker checker = new UpdateChecker(null, 132920);

        assertEquals("1.2.0", checker.normalizeVersion("v1.2.0-SNAPSHOT"));
        assertEquals("", checker.normalizeVersion("beta"));
        assertTrue(checker.isUpdateAvailable("1.9", "1.10"));
        assertFalse(checker.isUpdateAvailable("1.10", "1.9"));
        assertFalse(checker.isUpdateAvailable("1.2", "1.2.0"));
        assertTrue(checker.isUpdateAvailable("1.2", "1.2.1"));
        // A null or number-less version normalizes to empty, and an empty side never reports an
        // update.
        assertFalse(checker.isUpdateAvailable(null, "2.0"));
        assertFalse(checker.isUpdateAvailable("1.0", "beta"));
    }
}
