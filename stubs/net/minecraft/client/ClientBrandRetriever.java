// Stand-in for the game's ClientBrandRetriever: the name the client reports for itself.
package net.minecraft.client;

public class ClientBrandRetriever {
    public static String getClientModName() {
        return "vanilla";
    }
}
