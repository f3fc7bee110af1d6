package Com.alnora.luxenderjoin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plugin into the stand-in server, as a server does, and collects what it prints. */
abstract class ServerTest {
    @TempDir
    Path folder;
    /** Nothing listens on port 1, so the update check fails at once unless a test serves one. */
    String updateUrl = "http://127.0.0.1:1/?resource=";
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    String start(boolean placeholderApi) throws Exception {
        System.setProperty("luxenderjoin.update-url", updateUrl);
        output.reset();
        server = new Server(folder.toFile(), placeholderApi, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start();
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Performs the action lines and returns what the server printed for them. */
    String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            server.perform(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    Path config() {
        return folder.resolve("plugins/LuxEnderJoin/config.yml");
    }

    void writeConfig(String yaml) throws IOException {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), yaml);
    }

    String readConfig() throws IOException {
        return Files.readString(config());
    }

    static final String STANDARD_FORMAT = "Messages:\n  minimessages: false\n  standordmessages: true\n";
}
