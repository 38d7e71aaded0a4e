/*
 * Event carrying one chat component, fixed at construction, that listeners read through getChat.
 */
package luna.event.impl;

import luna.event.Event;

import net.minecraft.util.IChatComponent;

public class ChatEvent extends Event {
    private final IChatComponent chat;

    public IChatComponent getChat() {
        return chat;
    }

    public ChatEvent(IChatComponent chat) {
        this.chat = chat;
    }
}
