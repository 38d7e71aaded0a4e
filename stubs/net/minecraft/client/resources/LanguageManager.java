// Stand-in for the game's LanguageManager: the object the language screen is given; the stand-in keeps no languages.
package net.minecraft.client.resources;

public class LanguageManager {
}
