/*
 * Wraps a RenderChunk and builds its RenderGlobal.ContainerLocalRenderInformation only when
 * someone asks for it. The result is cached until setRenderChunk swaps in another chunk.
 */
package optifine;

import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.chunk.RenderChunk;

public class RenderInfoLazy {
   
   private RenderChunk renderChunk;
   private static int[] intConstants;
   private RenderGlobal.ContainerLocalRenderInformation renderInfo;
   
   public RenderChunk getRenderChunk() {
      return this.renderChunk;
   }
   
   static {
      initConstants();
   }
   
   public void setRenderChunk(final RenderChunk renderChunk) {
      this.renderChunk = renderChunk;
      // Dropping the cached info stops getRenderInfo from returning one built for the previous
      // chunk.
      this.renderInfo = null;
   }
   
   public RenderGlobal.ContainerLocalRenderInformation getRenderInfo() {
      if (isNull(this.renderInfo)) {
         // Built with a null facing and a counter of intConstants[0], which is 0.
         this.renderInfo = new RenderGlobal.ContainerLocalRenderInformation(this.renderChunk, null, RenderInfoLazy.intConstants[0]);
      }
      return this.renderInfo;
   }
   
   private static boolean isNull(final Object o) {
      if (o == null) {
         return " ".length() != 0;
      }
      return "".length() != 0;
   }
   
   /**
    * 0x19 & ~0x19 is 0, the only constant the class needs.
    */
   private static void initConstants() {
      (RenderInfoLazy.intConstants = new int[1])[0] = (0x18 ^ 0x1) & ~(0x18 ^ 0x1);
   }
}
