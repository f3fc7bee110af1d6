/*
 * Drives joins and quits through the test server and checks the exact broadcast lines the plugin
 * produces, from its default config and from configs written before start.
 */
package Com.alnora.luxenderjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class JoinLeaveListenerTest extends ServerTest {

    @Test
    void firstJoinGetsTheFirstJoinMessageAndLaterJoinsTheJoinMessage() throws Exception {
        start(false);

        // The server marks a name as played before only after its first join, so Steve gets the
        // first-join line here and the plain join line after quitting.
        assertEquals("[broadcast] <gray>[<bold><gold>FirstJoin</gold></bold>]</gray> Welcome to the server, Steve!\n",
                run("join Steve"));
        run("quit Steve");
        assertEquals("[broadcast] <gray>[<bold><gold>Join</gold></bold>]</gray> Welcome to the server, Steve!\n",
                run("join Steve"));
    }

    @Test
    void quitGetsTheQuitMessage() throws Exception {
        start(false);
        run("join Steve");

        assertEquals("[broadcast] <gray>[<bold><gold>Quit</gold></bold>]</gray> Goodbye, Steve!\n", run("quit Steve"));
    }

    @Test
    void standardFormatRendersTheLegacyPrefixAndConfiguredBody() throws Exception {
        // STANDARD_FORMAT switches to &-codes, so '&a' in the body comes out green and the prefix
        // is split into its own gray pieces.
        writeConfig(STANDARD_FORMAT + "  First_Join_Message: '&aHi %player%'\n");
        start(false);

        assertEquals("[broadcast] <gray>[</gray><bold><gold>FirstJoin</gold></bold><gray>] </gray><green>Hi Steve\n",
                run("join Steve"));
    }

    @Test
    void placeholderAPIPlaceholdersAreFilledOnlyWhenItIsInstalled() throws Exception {
        writeConfig("Messages:\n  QuitMessage: 'Bye %player_name%'\n");
        start(false);
        run("join Steve");
        assertTrue(run("quit Steve").contains("Bye %player_name%"));

        // Restarting with PlaceholderAPI loaded makes the same quit body resolve %player_name% to
        // the player's name.
        assertTrue(start(true).contains("PlaceholderAPI found!"));
        run("join Steve");
        assertTrue(run("quit Steve").contains("Bye Steve"));
    }
}
