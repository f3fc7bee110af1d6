/*
 * Checks how message text becomes a string or Component in each format.
 */
package Com.alnora.luxenderjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Com.alnora.luxenderjoin.utils.Utilitys;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.junit.jupiter.api.Test;

class UtilitysTest {

    @Test
    void miniMessageTextIsParsedAndAmpersandCodesTranslated() {
        // "&z" is not a color code, so it stays as written.
        assertEquals("\u00a7aHi &z", Utilitys.color("&aHi &z"));
        // With MiniMessage on, the text comes back unchanged, &-codes included.
        assertEquals("<red>Hi &a", Utilitys.formatMessage("<red>Hi &a", true));
        assertEquals("\u00a7cHi", Utilitys.formatMessage("&cHi", false));
        assertEquals(Component.text("Hi", NamedTextColor.RED), Utilitys.messageToComponent("<red>Hi", true));
        assertEquals(Component.text("Hi", NamedTextColor.RED), Utilitys.messageToComponent("&cHi", false));
    }
}
