/*
 * Checks what enabling the plugin logs and writes to config.yml, and how a config that turns on
 * both message formats is resolved.
 */
package Com.alnora.luxenderjoin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LuxEnderJoinTest extends ServerTest {

    @Test
    void enableWritesTheDefaultConfigAndDisableLogs() throws Exception {
        String log = start(false);

        assertTrue(log.contains("PlaceholderAPI not found"), log);
        assertTrue(log.contains("Message format: MiniMessages"), log);
        assertTrue(log.contains("LuxEnderJoin has been enabled!"), log);
        // With no config on disk, enabling writes one that selects MiniMessage.
        assertTrue(readConfig().contains("minimessages: true"));
        assertTrue(readConfig().contains("standordmessages: false"));
        assertTrue(run("stop").contains("LuxEnderJoin has been disabled!"));
    }

    @Test
    void bothFormatFlagsTrueRewritesTheFileWithMiniMessages() throws Exception {
        // Both flags set is settled on enable in favour of MiniMessage, and the file itself is
        // rewritten.
        writeConfig("Messages:\n  minimessages: true\n  standordmessages: true\n");

        String log = start(false);

        assertTrue(log.contains("Both minimessages and standardmessages are enabled!"), log);
        assertTrue(readConfig().contains("standordmessages: false"), readConfig());
        assertTrue(readConfig().contains("minimessages: true"), readConfig());
    }
}
