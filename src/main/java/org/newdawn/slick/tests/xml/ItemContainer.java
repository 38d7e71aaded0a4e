package org.newdawn.slick.tests.xml;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ItemContainer extends Item {
    static {
        ItemContainer.initInts();
        ItemContainer.initStrings2();
    }
    private static String[] strings2;
    private ArrayList items;
    private static int[] ints;

    public ItemContainer() {
        super();
        this.items = new ArrayList();
    }

    private static void initStrings2() {
        ItemContainer.strings2 = new String[ItemContainer.ints[3]];
        ItemContainer.strings2[ItemContainer.ints[0]] = ItemContainer.decodeXor("", "");
        ItemContainer.strings2[ItemContainer.ints[1]] = ItemContainer.decryptDes2("", "");
        ItemContainer.strings2[ItemContainer.ints[2]] = ItemContainer.decodeXor("", "");
    }

    @Override
    public void dump(final String offset) {
        System.out.println(String.valueOf(new StringBuilder().append(offset).append(ItemContainer.strings2[ItemContainer.ints[0]]).append(this.name).append(ItemContainer.strings2[ItemContainer.ints[1]]).append(this.condition)));
        int i = ItemContainer.ints[0];
        while (isLessThan(i, this.items.size())) {
            ((Item) this.items.get(i)).dump(String.valueOf(new StringBuilder().append(offset).append(ItemContainer.strings2[ItemContainer.ints[2]])));
            ++i;
            "".length();
            if (null != null) {
            	break;
            }
        }
    }

    private void setName(final String name) {
        this.name = name;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initInts() {
        (ItemContainer.ints = new int[5])[0] = ((0xB6 ^ 0x81) & ~(0xAB ^ 0x9C));
        ItemContainer.ints[1] = " ".length();
        ItemContainer.ints[2] = "  ".length();
        ItemContainer.ints[3] = "   ".length();
        ItemContainer.ints[4] = ('C' ^ '\u0005') ^ ('z' ^ '4');
    }

    private void setCondition(final int condition) {
        this.condition = condition;
    }

    private static String decryptDes2(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), ItemContainer.ints[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ItemContainer.ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private void add(final Item item) {
        this.items.add(item);
        "".length();
    }

    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = ItemContainer.ints[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, j = ItemContainer.ints[0]; isLessThan(j, length); ++j) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            "".length();
            if ((0x34 ^ 0x5C ^ (0xCE ^ 0xA2)) == ((0xC ^ 0x40 ^ (0x6F ^ 0x17)) & (0xE2 ^ 0xC3 ^ (0x9 ^ 0x1C) ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
}
