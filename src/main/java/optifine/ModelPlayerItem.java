/*
 * A model whose constructor sets isChild from constants[0], which the static block fills before
 * any instance can be built.
 */
package optifine;

import net.minecraft.client.model.ModelBase;

public class ModelPlayerItem extends ModelBase {
    
    public ModelPlayerItem() {
        this.isChild = constants[0] != 0;
    }
    
    private static int[] constants;

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (0x21 ^ 0x1 ^ (0x77 ^ 0x48)) & (0x72 ^ 0x3C ^ (0x2A ^ 0x7B) ^ -" ".length());
    }
    
    static {
        ModelPlayerItem.initConstants();
    }
    
}
