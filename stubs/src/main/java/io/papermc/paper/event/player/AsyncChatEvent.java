// Stand-in for Paper's io.papermc.paper.event.player.AsyncChatEvent: a chat line a player sends.
package io.papermc.paper.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class AsyncChatEvent {
    private final Player player;
    private final Component message;
    private boolean cancelled;

    /**
     * Paper's event also carries viewers and a renderer; this one holds player and message only.
     */
    public AsyncChatEvent(Player player, Component message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public Component message() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
