/*
 * Pairs a plain button with the ShaderOption it edits, which callers read back through
 * getShaderOption.
 */
package wellevia.client;

import net.minecraft.client.gui.GuiButton;

public class GuiButtonShaderOption extends GuiButton {
	private ShaderOption shaderOption;

	public GuiButtonShaderOption(int id, int x, int y, int widthIn, int heightIn, ShaderOption shaderOption,
			String text) {
		super(id, x, y, widthIn, heightIn, text);
		this.shaderOption = shaderOption;
	}

	public ShaderOption getShaderOption() {
		return this.shaderOption;
	}
}
