/*
 * A shader option made from only a name, which it passes twice to the parent together with a
 * one-slot value array.
 */
package wellevia.client;

public class ShaderOptionRest extends ShaderOption {
   private static int[] restIndexes = null;

   static {
      initIndexes();
   }

   private static void initIndexes() {
      restIndexes = new int[1];
      restIndexes[0] = " ".length();
   }

   public ShaderOptionRest(String name) {
      super(name, name, null, new String[restIndexes[0]], null, null);
   }
}
