/*
 * Checks who may run nej and what the Nej Menu holds when it opens.
 */
package Com.alnora.luxenderjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NejCommandTest extends ServerTest {

    @Test
    void nejOpensTheNejMenuForAnAdmin() throws Exception {
        start(false);
        run("join Steve op");

        String menu = run("cmd Steve nej");

        // The menu output lists each slot as number and material, so the three buttons sit at 10,
        // 13 and 16.
        assertTrue(menu.startsWith("[menu Steve] opened <gold>Nej Menu | 10 GREEN_CONCRETE"), menu);
        assertTrue(menu.contains("| 13 BLUE_CONCRETE") && menu.contains("| 16 RED_CONCRETE"), menu);
        assertTrue(menu.contains("| 22 BLUE_DYE <yellow>Current Message Type: <white>MiniMessages"), menu);
    }

    @Test
    void nejIsRefusedToOtherPlayersAndTheConsole() throws Exception {
        start(false);
        run("join Alex");

        // Alex joins without op, so he lacks both admin permissions.
        assertEquals("[to Alex] <red>You don't have permission to use this command.\n", run("cmd Alex nej"));
        // The console is not a Player, so it gets the players-only line.
        assertEquals("[to console] <red>Only players can use this command.\n", run("cmd console nej"));
    }
}
