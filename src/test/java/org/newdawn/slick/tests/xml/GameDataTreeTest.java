/*
 * Writes a small XML file and parses it with ObjectTreeParser into the GameData object tree of
 * this test package. Private fields are then read by reflection to check each value. Finally the
 * tree's dump output is captured from System.out and checked line by line.
 */
package org.newdawn.slick.tests.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.newdawn.slick.util.xml.ObjectTreeParser;

class GameDataTreeTest {
    @TempDir
    Path dir;

    /**
     * Looks only at fields declared on the runtime class itself, and setAccessible opens private
     * ones.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void xmlParsesIntoAGameDataTreeThatDumpsEveryObject() throws Exception {
        Path file = dir.resolve("game.xml");
        Files.writeString(file, "<GameData>\n"
                + "  <Entity x=\"10.5\" y=\"20\">\n"
                + "    <Inventory>\n"
                + "      <Item name=\"sword\" condition=\"75\"/>\n"
                + "      <Bag name=\"bag\" condition=\"40\">\n"
                + "        <Item name=\"gem\" condition=\"100\"/>\n"
                + "      </Bag>\n"
                + "    </Inventory>\n"
                + "    <Stats hp=\"5\" mp=\"6\" age=\"7.5\" exp=\"8\"/>\n"
                + "  </Entity>\n"
                + "</GameData>\n");
        // Element names are resolved to classes in this package.
        ObjectTreeParser parser = new ObjectTreeParser("org.newdawn.slick.tests.xml");
        // Bag elements are built as ItemContainer objects, which then hold items of their own.
        parser.addElementMapping("Bag", ItemContainer.class);
        GameData data = (GameData) parser.parse(file.toString(), Files.newInputStream(file));

        List<?> entities = (List<?>) field(data, "entities");
        assertEquals(1, entities.size());
        Entity entity = (Entity) entities.get(0);
        // Attribute texts become the field's type, so "20" arrives as 20.0F.
        assertEquals(10.5F, field(entity, "x"));
        assertEquals(20.0F, field(entity, "y"));
        Stats stats = (Stats) field(entity, "stats");
        // Boxed values compare by type too, so the three whole-number stats must be Integer and
        // age a Float.
        assertEquals(List.of(5, 6, 8, 7.5F), List.of(field(stats, "hp"), field(stats, "mp"), field(stats, "exp"), field(stats, "age")));
        List<?> items = (List<?>) field(field(entity, "invent"), "items");
        assertEquals(2, items.size());
        Item sword = (Item) items.get(0);
        assertEquals("sword", sword.name);
        assertEquals(75, sword.condition);
        ItemContainer bag = (ItemContainer) items.get(1);
        assertEquals("bag", bag.name);
        assertEquals(40, bag.condition);
        Item gem = (Item) ((List<?>) field(bag, "items")).get(0);
        assertEquals("gem", gem.name);
        assertEquals(100, gem.condition);

        PrintStream out = System.out;
        ByteArrayOutputStream dump = new ByteArrayOutputStream();
        // Output goes to a buffer while dump runs, and the original stream is put back in finally
        // even if dump throws.
        System.setOut(new PrintStream(dump, true, StandardCharsets.UTF_8));
        try {
            data.dump("");
        } finally {
            System.setOut(out);
        }
        // \R splits on any kind of line break.
        String[] lines = dump.toString(StandardCharsets.UTF_8).split("\\R");
        assertEquals(7, lines.length, "game data, entity, inventory, sword, bag, gem, stats");
        // Index 3 is the sword and index 5 the gem, each line ending with its condition.
        assertTrue(lines[3].contains("sword") && lines[3].endsWith("75"), lines[3]);
        assertTrue(lines[5].contains("gem") && lines[5].endsWith("100"), lines[5]);
    }
}
