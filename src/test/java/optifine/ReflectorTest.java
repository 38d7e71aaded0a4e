/*
 * Tests the reflection wrappers on a small nested class. Fields are found by name, by type and
 * index among same-typed fields, from a given Field, or through a locator; methods are found by
 * name or by parameter types. Absent classes and members report that they do not exist and read as
 * null instead of throwing. A last test finds a game field through a locator that toggles a
 * neighbouring field and puts it back.
 */
package optifine;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReflectorTest {

    /**
     * Field order matters: first, second and third are the int fields numbered 0, 1 and 2 by type
     * lookups, with name between them to show that other types are skipped.
     */
    static class Target {
        /**
         * Static, so it outlives a test; the field test writes it back afterwards.
         */
        static String label = "start";
        int first = 1;
        String name = "n";
        int second = 2;
        int third = 3;

        int twice(int value) {
            return value * 2;
        }

        /**
         * The two show overloads make a lookup by name alone ambiguous.
         */
        String show(String text) {
            return "[" + text + "]";
        }

        String show(int number) {
            return "#" + number;
        }
    }

    /**
     * JUnit makes a new test instance per method by default, so each test gets its own wrapper.
     */
    private final ReflectorClass target = new ReflectorClass(Target.class);

    @Test
    void fieldsAreFoundByNameTypeFixedOrAnyLocatorAndReadAndWritten() throws Exception {
        Target obj = new Target();
        ReflectorField byName = new ReflectorField(target, "name");
        assertTrue(byName.exists());
        assertEquals("n", Reflector.getFieldValue(obj, byName));
        byName.setValue(obj, "m");
        assertEquals("m", obj.name);

        ReflectorField label = new ReflectorField(target, "label");
        // A static field is read and written without an instance.
        assertEquals("start", label.getValue());
        label.setValue("changed");
        assertEquals("changed", Target.label);
        label.setValue("start");

        // Index 1 among the int fields is second.
        ReflectorField secondInt = new ReflectorField(target, int.class, 1);
        assertEquals(2, Reflector.getFieldValue(obj, secondInt));
        // Without an index, the first int field is taken.
        assertEquals(1, Reflector.getFieldValue(obj, new ReflectorField(target, int.class)));

        Field thirdField = Target.class.getDeclaredField("third");
        assertEquals(3, Reflector.getFieldValue(obj, new ReflectorField(thirdField)));
        // The locator is a lambda that hands back an already found Field.
        ReflectorField located = new ReflectorField(() -> thirdField);
        // setFieldValue reports success as true.
        assertTrue(Reflector.setFieldValue(obj, located, 30));
        assertEquals(30, obj.third);
    }

    @Test
    void missingFieldsAndClassesReadAsAbsentWithoutThrowing() {
        Target obj = new Target();
        ReflectorField noName = new ReflectorField(target, "nothing");
        assertFalse(noName.exists());
        // An absent field reads as null, and writing to it returns false.
        assertNull(Reflector.getFieldValue(obj, noName));
        assertFalse(Reflector.setFieldValue(obj, noName, 5));
        // There are only three int fields, so index 3 is absent, and there is no long field at
        // all.
        assertFalse(new ReflectorField(target, int.class, 3).exists());
        assertFalse(new ReflectorField(target, long.class).exists());

        ReflectorClass absent = new ReflectorClass("optifine.NoSuchClassAnywhere");
        assertFalse(absent.exists());
        assertNull(absent.getTargetClass());
        assertFalse(new ReflectorField(absent, "name").exists());
        assertFalse(new ReflectorField(absent, int.class).exists());
        assertFalse(new ReflectorMethod(absent, "twice").exists());
        // The requested count is still reported although the class and its fields are absent.
        ReflectorFields absentFields = new ReflectorFields(absent, int.class, 3);
        assertEquals(3, absentFields.getFieldCount());
        assertNull(absentFields.getReflectorField(0));
    }

    @Test
    void fieldsOfOneTypeAreNumberedInDeclarationOrder() {
        Target obj = new Target();
        ReflectorFields ints = new ReflectorFields(target, int.class, 3);
        assertEquals(3, ints.getFieldCount());
        assertEquals(int.class, ints.getFieldType());
        assertEquals(2, Reflector.getFieldValue(obj, ints.getReflectorField(1)));
        assertEquals(3, Reflector.getFieldValue(obj, ints.getReflectorField(2)));
        // Indexes outside 0 to 2 give null in both directions.
        assertNull(ints.getReflectorField(3));
        assertNull(ints.getReflectorField(-1));
    }

    @Test
    void methodsAreFoundByNameOrSignatureAndCanBeDeactivated() throws Exception {
        ReflectorMethod twice = new ReflectorMethod(target, "twice");
        assertTrue(twice.exists());
        assertEquals(int.class, twice.getReturnType());
        assertEquals(8, twice.getTargetMethod().invoke(new Target(), 4));

        // Two methods share the name: only a signature picks one.
        assertFalse(new ReflectorMethod(target, "show").exists());
        ReflectorMethod showInt = new ReflectorMethod(target, "show", new Class[] {int.class});
        assertEquals("#5", showInt.getTargetMethod().invoke(new Target(), 5));
        // No show overload takes a long.
        assertFalse(new ReflectorMethod(target, "show", new Class[] {long.class}).exists());
        assertNull(new ReflectorMethod(target, "missing").getReturnType());

        ReflectorMethod lazy = new ReflectorMethod(target, "twice", new Class[] {int.class}, true);
        // After deactivate the method reports absent and has no return type, even though it
        // exists.
        lazy.deactivate();
        assertFalse(lazy.exists());
        assertNull(lazy.getReturnType());

        assertEquals(2, ReflectorMethod.getMethods(Target.class, "show").length);
        assertEquals(0, ReflectorMethod.getMethods(Target.class, "none").length);
        assertEquals(String.class, ReflectorMethod.getMethod(Target.class, "show", new Class[] {String.class}).getParameterTypes()[0]);
        // An empty parameter list matches neither overload.
        assertNull(ReflectorMethod.getMethod(Target.class, "show", new Class[0]));
    }

    @Test
    void actionKeyF3IsTheBooleanAfterRenderChunksMany(@TempDir File dir) throws Exception {
        Minecraft mc = new Minecraft(dir);
        // Starting from false lets the assertion after the lookup show that the locator put the
        // value back.
        mc.renderChunksMany = false;
        ReflectorField f3 = new ReflectorField(new FieldLocatorActionKeyF3());
        assertEquals(Minecraft.class.getDeclaredField("actionKeyF3"), f3.getTargetField());
        assertFalse(mc.renderChunksMany, "the toggled field gets its value back");
        mc.actionKeyF3 = true;
        // The boolean field is read back boxed.
        assertEquals(Boolean.TRUE, Reflector.getFieldValue(mc, f3));
    }
}
