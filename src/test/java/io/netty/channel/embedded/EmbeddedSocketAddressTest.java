package io.netty.channel.embedded;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EmbeddedSocketAddressTest {
    @Test
    void theAddressNamesItselfWithItsDecodedText() {
        String text = new EmbeddedSocketAddress().toString();
        assertNotNull(text);
        assertFalse(text.isEmpty());
    }
}
