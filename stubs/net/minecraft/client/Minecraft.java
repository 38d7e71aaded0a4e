// Stand-in for the game's Minecraft: the client's host, its start, frames printed as text lines and console input.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import luna.Luna;
import luna.splash.SplashProgress;
import luna.ui.LunaMainMenu;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;

import org.lwjgl.input.Keyboard;

public class Minecraft {
    private static Minecraft theMinecraft;

    /** The loading steps run() reports to the splash screen, one per SplashProgress step. */
    private static final String[] LOADING_STEPS = {
        "Loading settings", "Loading textures", "Loading fonts", "Loading languages",
        "Loading sounds", "Loading resources", "Starting the client"
    };

    public final File mcDataDir;
    public GameSettings gameSettings;
    public FontRenderer fontRendererObj;
    public GuiScreen currentScreen;
    public int displayWidth;
    public int displayHeight;
    public boolean renderChunksMany = true;
    /** Whether F3 is held as a modifier key; declared right after renderChunksMany, where it is looked up. */
    public boolean actionKeyF3;

    /** The resource packs: folders added to it. */
    private final SimpleReloadableResourceManager mcResourceManager = new SimpleReloadableResourceManager();
    private final TextureManager renderEngine = new TextureManager(mcResourceManager);
    private final TextureMap textureMapBlocks = new TextureMap();
    private final SoundHandler soundHandler = new SoundHandler();
    private final LanguageManager languageManager = new LanguageManager();
    private final Entity renderViewEntity = new Entity();

    private final Thread mcThread = Thread.currentThread();
    private final List<String> frame = new ArrayList<>();
    private final Deque<Long> frameTimes = new ArrayDeque<>();
    private boolean loading;
    private volatile boolean running = true;
    private int mouseX;
    private int mouseY;

    public Minecraft(File gameDir) {
        theMinecraft = this;
        this.mcDataDir = gameDir;
        this.displayWidth = 854;
        this.displayHeight = 480;
        this.gameSettings = new GameSettings(this, gameDir);
        this.fontRendererObj = new FontRenderer();
        this.renderViewEntity.setPosition(0.0D, 64.0D, 0.0D);
    }

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    /** Starts the client, then prints a frame and applies one console command at a time until quit. */
    public void run() {
        startGame();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (running) {
            runFrame();
            String line;
            try {
                line = in.readLine();
            } catch (IOException e) {
                line = null;
            }
            if (line == null) {
                break;
            }
            if (!runCommand(line)) {
                break;
            }
        }
        running = false;
    }

    /** The start-up: each loading step is shown on the splash screen, then the client starts and the title screen opens. */
    public void startGame() {
        loading = true;
        for (int step = 1; step <= LOADING_STEPS.length; step++) {
            System.out.println("splash step " + step + "/" + LOADING_STEPS.length + ": " + LOADING_STEPS[step - 1]);
            SplashProgress.setProgress(step, LOADING_STEPS[step - 1]);
        }
        loading = false;
        Luna.INSTANCE.start();
        displayGuiScreen(new LunaMainMenu());
    }

    /** Draws the open screen, or the in-game overlay with the client's HUD, and prints the frame. */
    public void runFrame() {
        try {
            if (currentScreen != null) {
                currentScreen.drawScreen(mouseX, mouseY, 1.0F);
            } else if (Luna.INSTANCE.hudManager != null) {
                Luna.INSTANCE.hudManager.renderMods();
            }
        } catch (RuntimeException e) {
            frame.add(describeError(e));
        }
        updateDisplay();
    }

    /** Shows the frame drawn so far: prints its header and one line per thing drawn, then starts a new frame. */
    public void updateDisplay() {
        frameTimes.addLast(System.currentTimeMillis());
        StringBuilder text = new StringBuilder(frameHeader());
        for (String line : frame) {
            text.append(System.lineSeparator()).append("  ").append(line);
        }
        frame.clear();
        System.out.println(text);
    }

    private String frameHeader() {
        String view = loading ? "splash" : currentScreen != null ? currentScreen.getClass().getName() : "in-game";
        Entity e = renderViewEntity;
        return String.format(Locale.ROOT, "frame %s fps=%d gamma=%s pos=%.2f,%.2f,%.2f",
                view, getDebugFPS(), gameSettings.gammaSetting, e.posX, e.posY, e.posZ);
    }

    /** Applies one console command; returns false when the client should stop. */
    public boolean runCommand(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0].toLowerCase(Locale.ROOT)) {
                case "":
                    break;
                case "click":
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    if (currentScreen != null) {
                        currentScreen.handleMouseClick(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
                    }
                    break;
                case "move":
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    break;
                case "key":
                    pressKey(words[1].toUpperCase(Locale.ROOT));
                    break;
                case "hold":
                case "release":
                    KeyBinding binding = findKeyBinding(words[1]);
                    if (binding == null) {
                        System.out.println("no key binding " + words[1]);
                    } else {
                        binding.pressed = words[0].equalsIgnoreCase("hold");
                    }
                    break;
                case "tick":
                    if (currentScreen != null) {
                        currentScreen.updateScreen();
                    }
                    break;
                case "tp":
                    renderViewEntity.setPosition(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    break;
                case "screen":
                    displayGuiScreen(createScreen(words[1]));
                    break;
                case "quit":
                    shutdown();
                    break;
                default:
                    System.out.println("unknown command: " + line.trim());
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("bad command: " + line.trim());
        } catch (ReflectiveOperationException | ClassCastException e) {
            System.out.println("cannot open screen " + words[1] + ": " + e);
        } catch (IOException | RuntimeException e) {
            System.out.println(describeError(e));
        }
        return running;
    }

    private void pressKey(String name) throws IOException {
        int keyCode = Keyboard.getKeyIndex(name);
        char typed = name.length() == 1 ? name.toLowerCase(Locale.ROOT).charAt(0) : '\0';
        if (currentScreen != null) {
            currentScreen.handleKeyTyped(typed, keyCode);
        }
    }

    /** The game-settings key binding named NAME, e.g. "forward" for key.forward. */
    private KeyBinding findKeyBinding(String name) {
        for (Field field : GameSettings.class.getFields()) {
            if (field.getType() == KeyBinding.class) {
                try {
                    KeyBinding binding = (KeyBinding) field.get(gameSettings);
                    String description = binding.getKeyDescription();
                    if (description.equalsIgnoreCase(name) || description.toLowerCase(Locale.ROOT).endsWith("." + name.toLowerCase(Locale.ROOT))) {
                        return binding;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** Builds a screen by class name: with (parent screen, settings) when it has that constructor, else with none. */
    private GuiScreen createScreen(String className) throws ReflectiveOperationException {
        Class<? extends GuiScreen> type = Class.forName(className).asSubclass(GuiScreen.class);
        try {
            Constructor<? extends GuiScreen> withParent = type.getConstructor(GuiScreen.class, GameSettings.class);
            return withParent.newInstance(currentScreen, gameSettings);
        } catch (NoSuchMethodException e) {
            return type.getConstructor().newInstance();
        }
    }

    private static String describeError(Throwable e) {
        StringBuilder text = new StringBuilder("error ").append(e);
        for (StackTraceElement element : e.getStackTrace()) {
            if (element.getClassName().matches("(luna|optifine|wellevia)\\..*")) {
                text.append(" at ").append(element.getClassName()).append('.').append(element.getMethodName());
                break;
            }
        }
        return text.toString();
    }

    /** Opens a screen; null closes it and returns to the game. */
    public void displayGuiScreen(GuiScreen screen) {
        // Passing null only closes the screen in this stub. The game instead opens its main menu
        // when no world is loaded.
        if (currentScreen != null) {
            currentScreen.onGuiClosed();
        }
        currentScreen = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this);
            screen.setWorldAndResolution(this, resolution.getScaledWidth(), resolution.getScaledHeight());
        }
    }

    /** Records one thing drawn in the current frame of the running instance. */
    public static void recordDrawn(String line) {
        if (theMinecraft != null) {
            theMinecraft.frame.add(line);
        }
    }

    /** Records a string drawn at (x, y) in the given ARGB colour; a null or empty string draws nothing. */
    public static void recordText(String text, float x, float y, int color) {
        if (text != null && !text.isEmpty()) {
            recordDrawn("text \"" + text + "\" " + coord(x) + "," + coord(y) + " " + color(color));
        }
    }

    public static String coord(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.1f", value);
    }

    public static String color(int argb) {
        return String.format("#%08x", argb);
    }

    /** The lines drawn so far in the current frame. */
    public List<String> getFrameLines() {
        return new ArrayList<>(frame);
    }

    /** Frames drawn in the last second. */
    public static int getDebugFPS() {
        // The stub counts the frames whose timestamps fall in the last second, dropping older ones
        // on each call. The game returns a counter it refreshes once a second.
        if (theMinecraft == null) {
            return 0;
        }
        Deque<Long> times = theMinecraft.frameTimes;
        long since = System.currentTimeMillis() - 1000L;
        while (!times.isEmpty() && times.peekFirst() < since) {
            times.removeFirst();
        }
        return times.size();
    }

    /** Whether the caller runs on the thread that built the game. */
    public boolean isCallingFromMinecraftThread() {
        return Thread.currentThread() == mcThread;
    }

    public void shutdown() {
        running = false;
    }

    public Entity getRenderViewEntity() {
        return renderViewEntity;
    }

    public SimpleReloadableResourceManager getResourceManager() {
        return mcResourceManager;
    }

    public TextureManager getTextureManager() {
        return renderEngine;
    }

    public TextureMap getTextureMapBlocks() {
        return textureMapBlocks;
    }

    public SoundHandler getSoundHandler() {
        return soundHandler;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public Proxy getProxy() {
        // Always no proxy in this stub, unlike the game, which returns the proxy it was started
        // with.
        return Proxy.NO_PROXY;
    }
}
