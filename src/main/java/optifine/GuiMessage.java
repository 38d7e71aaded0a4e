/*
 * Shows a two-part message with one confirm button that returns to the parent screen. The first
 * line is drawn as given. The second is wrapped to the screen width in initGui and then drawn line
 * by line. setButtonDelay disables the buttons present at that moment, and updateScreen counts
 * ticks down and re-enables them when the count reaches zero. The button label comes from
 * stringTable, which is filled at class load by Base64-decoding and XOR-ing text.
 */
package optifine;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

public class GuiMessage extends GuiScreen {
    /**
     * Wrapped lines of messageLine2, rebuilt on each initGui.
     */
    private final List listLines2 = Lists.newArrayList();
    protected String confirmButtonText;
    private GuiScreen parentScreen;
    private String messageLine1;
    private String messageLine2;
    /**
     * Countdown in screen ticks; only the tick on which it reaches exactly zero re-enables the
     * buttons.
     */
    private int ticksUntilEnable;
    private static String[] stringTable;
    private static int[] intTable;

    // Numeric constants used for layout, colours and array indices
    private static void initIntTable() {
        intTable = new int[9];
        // Evaluates to 0, because 17 & 34 is 0 and the whole expression is ANDed with it.
        intTable[0] = (17 & 34) & (0 & 15) << " ".length();
        intTable[1] = 2;
        intTable[2] = 74;
        intTable[3] = 6;
        intTable[4] = 96;
        intTable[5] = 50;
        intTable[6] = 0xFFFFFF;
        intTable[7] = 90;
        intTable[8] = 1;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo the key length, so the key repeats. With a 3-character key, character index
     * 3 uses key index 0.
     */
    private static String decodeXor(String s,
                                    String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int n = intTable[0];
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = intTable[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            sb.append((char) (c ^ keyChars[n % keyChars.length]));
            ++n;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    @Override
    public void updateScreen() {
        super.updateScreen();
        // Decrements before testing, so with a delay of 20 the buttons come back on the 20th
        // update. A delay of 0 drops to -1 first and never hits zero, so the buttons are left as
        // they are.
        if (isZero(this.ticksUntilEnable -= intTable[8])) {
            for (final GuiButton button : this.buttonList) {
                button.enabled = (intTable[8] != 0);
            }
        }

    }

    @Override
    protected void actionPerformed(GuiButton guiButton) throws IOException {
        // Any button returns to the parent screen.
        Config.getMinecraft().displayGuiScreen(this.parentScreen);
    }

    public GuiMessage(GuiScreen parentScreen, String messageLine1, String messageLine2) {
        this.parentScreen = parentScreen;
        this.messageLine1 = messageLine1;
        this.messageLine2 = messageLine2;
        // The label is formatted in the constructor, so the static block must already have filled
        // stringTable.
        this.confirmButtonText = I18n.format(GuiMessage.stringTable[intTable[0]], new Object[intTable[0]]);
    }

    @Override
    public void initGui() {
        // Button id 0, placed at x = width/2 - 74 and y = height/6 + 96.
        this.buttonList.add(new GuiOptionButton(intTable[0], this.width / intTable[1] - intTable[2], this.height / intTable[3] + intTable[4], this.confirmButtonText));
        this.listLines2.clear();
        // Wrap width is the screen width less 50 pixels.
        this.listLines2.addAll(this.fontRendererObj.listFormattedStringToWidth(this.messageLine2, this.width - intTable[5]));
    }

    static {
        initIntTable();
        initStringTable();
    }

    /**
     * Only buttons already in buttonList are disabled, so call this after initGui has added them;
     * buttons added later are not disabled by this call.
     */
    public void setButtonDelay(int ticksUntilEnable) {
        this.ticksUntilEnable = ticksUntilEnable;
        for (final GuiButton button : this.buttonList) {
            button.enabled = (intTable[0] != 0);
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        this.drawDefaultBackground();
        // First line centred at y = 70; the wrapped lines start at y = 90 and each moves down by
        // the font height.
        this.drawCenteredString(this.fontRendererObj, this.messageLine1, this.width / intTable[1], 70.0f, intTable[6]);
        int y = intTable[7];
        Iterator<String> iterator = this.listLines2.iterator();
        while (!isZero(iterator.hasNext() ? 1 : 0)) {
            final String line = iterator.next();
            this.drawCenteredString(this.fontRendererObj, line, this.width / intTable[1], y, intTable[6]);
            y += this.fontRendererObj.FONT_HEIGHT;
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    private static void initStringTable() {
        // One slot, for the confirm label.
        stringTable = new String[intTable[8]];
        GuiMessage.stringTable[intTable[0]] = decodeXor("", "");
    }
}
