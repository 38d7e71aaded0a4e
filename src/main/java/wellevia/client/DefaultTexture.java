/*
 * Supplies a texture whose pixels come from ShadersTex, loaded once in the constructor;
 * loadTexture ignores its resource manager, so null is passed.
 */
package wellevia.client;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.resources.IResourceManager;

public class DefaultTexture extends AbstractTexture {
	private static int[] intConstants;
	private static void initIntConstants() {
		intConstants = new int[3];
		intConstants[0] = " ".length();
		intConstants[1] = -" ".length();
		// This evaluates to 0, so both boolean flags passed to setupTexture are false; index 0
		// holds 1 and index 1 holds -1.
		intConstants[2] = (0x98 ^ 0x93) & ~(0x4d ^ 0x46);
	}
	public DefaultTexture() {
		this.loadTexture(null);
	}

	@Override
	public void loadTexture(IResourceManager resourceManager) {
		int[] image = ShadersTex.createAIntImage(intConstants[0], intConstants[1]);
		ShadersTex.setupTexture(this.getMultiTexID(), image, intConstants[0], intConstants[0], intConstants[2] != 0,
				intConstants[2] != 0);
	}
	static {
		initIntConstants();
	}
}
