/*
 * Opens the Nej Menu as an op and clicks through it to check which slots act as buttons: 10, 13
 * and 16 open the three sub-menus, 22 toggles the message format, and in a sub-menu 11 and 15
 * start a chat edit while 22 reloads. Since the server picks up the item on any uncancelled click,
 * a printed "took" marks a click the plugin let through.
 */
package Com.alnora.luxenderjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The Nej Menu, its sub-menus, and the chat edits they start (MenuListener and ChatListener). */
class MenuListenerTest extends ServerTest {

    @Test
    void nejMenuButtonsOpenTheSubMenusAndNoClickMovesItems() throws Exception {
        start(false);
        run("join Steve op");

        // Each sub-menu opens with PAPER in slot 11, its prefix edit button.
        assertTrue(run("cmd Steve nej", "click Steve 10").contains("opened <green>First Join Message | 11 PAPER"));
        assertTrue(run("cmd Steve nej", "click Steve 13").contains("opened <blue>Join Message | 11 PAPER"));
        assertTrue(run("cmd Steve nej", "click Steve 16").contains("opened <red>Leave Message | 11 PAPER"));
        // Clicks in the last sub-menu and then in the Nej Menu again; none may print "took".
        String clicks = run("click Steve 0", "click Steve 11", "click Steve 22", "click Steve 4", "cmd Steve nej", "click Steve 0");
        assertFalse(clicks.contains("took"), clicks);
    }

    @Test
    void slot22SwitchesTheMessageTypeBothWays() throws Exception {
        start(false);
        run("join Steve op", "cmd Steve nej");

        // Slot 22 flips both flags in the file, and the redrawn slot shows PURPLE_DYE for the
        // standard format.
        String toStandard = run("click Steve 22");
        assertTrue(toStandard.contains("Message type switched to: <white>Standard"), toStandard);
        assertTrue(toStandard.contains("| 22 PURPLE_DYE"), toStandard);
        assertTrue(readConfig().contains("minimessages: false") && readConfig().contains("standordmessages: true"));

        String back = run("click Steve 22");
        assertTrue(back.contains("Message type switched to: <white>MiniMessages") && back.contains("| 22 BLUE_DYE"), back);
        assertTrue(readConfig().contains("minimessages: true") && readConfig().contains("standordmessages: false"));
    }

    @Test
    void itemsInThePlayersOwnInventoryPressNoButton() throws Exception {
        start(false);
        // Raw slots 40 and 29 are the player's own slots 22 and 11 under the 27-slot menus.
        run("join Alex op", "give Alex 22 PAPER", "give Alex 11 PAPER", "cmd Alex nej");

        // Raw slot 40 is below the menu, so the toggle must not fire even though the player's own
        // slot index is 22.
        String toggle = run("click Alex 40");
        assertFalse(toggle.contains("switched"), toggle);
        assertTrue(readConfig().contains("minimessages: true"), readConfig());

        // In the join sub-menu, raw slot 29 is the player's slot 11, so no prompt closes the menu
        // and the next chat line goes out as normal chat.
        String edit = run("click Alex 13", "click Alex 29");
        assertFalse(edit.contains("closed"), edit);
        assertEquals("[chat] <Alex> hi\n", run("chat Alex hi"));
    }

    @Test
    void editingTheJoinBodyTakesThePlayersNextChatLine() throws Exception {
        start(false);
        run("join Steve op", "cmd Steve nej", "click Steve 13");

        // Slot 15 edits the body: the menu closes first, then the current raw body is shown.
        String prompt = run("click Steve 15");
        assertTrue(prompt.startsWith("[menu Steve] closed"), prompt);
        assertTrue(prompt.contains("Current body: </gray>Welcome to the server, %player%!"), prompt);

        // The next chat line is taken as the new body: it is cancelled rather than broadcast,
        // saved under JoinMessage, previewed with %player% filled in, and the join sub-menu is
        // reopened.
        String answer = run("chat Steve Hello <aqua>%player%");
        assertFalse(answer.contains("[chat]"), answer);
        assertTrue(answer.contains("Join Message body updated successfully!"), answer);
        assertTrue(answer.contains("Preview: </gray>Hello <aqua>Steve"), answer);
        assertTrue(answer.contains("opened <blue>Join Message"), answer);
        assertTrue(readConfig().contains("JoinMessage: Hello <aqua>%player%"), readConfig());

        assertTrue(run("quit Steve", "join Steve").contains("</gray> Hello <aqua>Steve"));
        assertEquals("[chat] <Steve> hi\n", run("chat Steve hi"), "chat after the edit is normal chat");
    }

    @Test
    void eachEditButtonSavesItsOwnKey() throws Exception {
        start(false);
        run("join Steve op");
        // Each row holds the Nej Menu button, the sub-menu slot (11 for the prefix, 15 for the
        // body) and the config key the chat line must land in.
        String[][] edits = {
            {"10", "11", "First_join_prefix"}, {"10", "15", "First_Join_Message"},
            {"13", "11", "Join_prefix"}, {"13", "15", "JoinMessage"},
            {"16", "11", "Quit_prefix"}, {"16", "15", "QuitMessage"},
        };
        for (String[] edit : edits) {
            run("cmd Steve nej", "click Steve " + edit[0], "click Steve " + edit[1], "chat Steve value of " + edit[2]);
            assertTrue(readConfig().contains(edit[2] + ": value of " + edit[2]), readConfig());
        }
    }

    @Test
    void confirmReloadsTheConfigFromDisk() throws Exception {
        start(false);
        run("join Steve op", "cmd Steve nej", "click Steve 13");
        // The file changes on disk behind the loaded config, so the next join shows the new text
        // only if slot 22 reloads from disk.
        writeConfig("Messages:\n  JoinMessage: Changed on disk\n");

        String confirm = run("click Steve 22");

        assertTrue(confirm.contains("closed") && confirm.contains("Config reloaded successfully!"), confirm);
        assertTrue(run("quit Steve", "join Steve").contains("Changed on disk"));
    }
}
