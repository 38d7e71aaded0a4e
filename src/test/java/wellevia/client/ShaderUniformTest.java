/*
 * Checks that uniforms not found in any program report isDefined false and keep their initial
 * values when set: -1 for the int uniform and zeros for the four floats.
 */
package wellevia.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ShaderUniformTest {

    @Test
    void absentUniformUploadsNothing() {
        ShaderUniformInt texture = new ShaderUniformInt("texture");
        assertFalse(texture.isDefined());
        texture.setValue(3);
        assertEquals(-1, texture.getValue(), "no upload, so nothing is cached");

        ShaderUniformFloat4 color = new ShaderUniformFloat4("entityColor");
        assertFalse(color.isDefined());
        color.setValue(1.0F, 0.5F, 0.25F, 1.0F);
        assertArrayEquals(new float[4], color.getValues());
    }
}
