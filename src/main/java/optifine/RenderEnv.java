/*
 * Holds the block currently being rendered (world access, state, position) together with values
 * derived from it that are computed on first request and then cached, plus scratch buffers reused
 * across blocks. getInstance hands out one instance per thread and resets it for each new block,
 * so callers share a mutable object and must not keep it across a later getInstance call on the
 * same thread. Block id, metadata and the breaking-animation flag use -1 to mean "not yet
 * computed"; reset and the constructor restore that state. The arrays, AO face and colorizer
 * position survive resets and are reused.
 */
package optifine;

import java.util.BitSet;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.BlockStateBase;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.BlockModelRenderer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BreakingFour;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.IBlockAccess;

public class RenderEnv {
   
   /**
    * Created on first getBorderFlags call with intConstants[5] (4) entries, and never cleared by
    * reset.
    */
   private boolean[] borderFlags;
   private GameSettings gameSettings;
   private int blockId;
   /**
    * Sized from intConstants[2] (3); reset clears it for each block.
    */
   private BitSet boundsFlags;
   private IBlockState blockState;
   private BlockModelRenderer.AmbientOcclusionFace aoFace;
   private BlockPos blockPos;
   /**
    * Three states: -1 undecided, 1 breaking quads, 0 normal quads. Only the two
    * isBreakingAnimation overloads that take quads move it off -1.
    */
   private int breakingAnimation;
   private IBlockAccess blockAccess;
   private int metadata;
   /**
    * Gives each rendering thread its own instance, so reset never changes an object another thread
    * is using.
    */
   private static ThreadLocal threadLocalInstance;
   private static int[] intConstants;
   /**
    * Holds intConstants[1] (2) floats per facing, 2 * 6 = 12 in all. Reset does not clear it.
    */
   private float[] quadBounds;
   private BlockPosM colorizerBlockPosM;
   
   /**
    * The array starts at zero, so the adjustments give -1, 2, 3, 0, 1 and 4. Index 0 is the "not
    * computed" marker, and indexes 4 and 3 serve as true and false.
    */
   private static void initConstants() {
      intConstants = new int[6];
      intConstants[0] -= " ".length();
      intConstants[1] += "  ".length();
      intConstants[2] += "   ".length();
      intConstants[3] = 0;
      intConstants[4] += " ".length();
      intConstants[5] = 0xBA ^ 0xBE;
   }
   
   private static boolean intsEqual(int n, int n2) {
      if (n == n2) {
         return " ".length() != 0;
      }
      return "".length() != 0;
   }
   
   public BitSet getBoundsFlags() {
      return this.boundsFlags;
   }
   
   private static boolean isNull(Object object) {
      if (object == null) {
         return " ".length() != 0;
      }
      return "".length() != 0;
   }
   
   public IBlockState getBlockState() {
      return this.blockState;
   }
   
   private static boolean isNonZero(int n) {
      if (n != 0) {
         return " ".length() != 0;
      }
      return "".length() != 0;
   }
   
   /**
    * Reports only the cached state. Before an overload with quads has decided, -1 is not 1, so
    * this returns false.
    */
   public boolean isBreakingAnimation() {
      if (intsEqual(this.breakingAnimation, RenderEnv.intConstants[4])) {
         return RenderEnv.intConstants[4] != 0;
      }
      return RenderEnv.intConstants[3] != 0;
   }
   
   /**
    * Decides once per block from the first quad only. An empty list leaves the state at -1, so a
    * later call can still decide.
    */
   public boolean isBreakingAnimation(List list) {
      if (isNegative(this.breakingAnimation) && isPositive(list.size())) {
         if (isNonZero((list.get(intConstants[3]) instanceof BreakingFour) ? 1 : 0)) {
            "".length();
            if (-" ".length() > "  ".length()) {
               return "".length() != 0;
            }
            this.breakingAnimation = intConstants[4];
         } else {
            this.breakingAnimation = intConstants[3];
         }
      }
      if (intsEqual(this.breakingAnimation, intConstants[4])) {
         return intConstants[4] != 0;
      }
      return intConstants[3] != 0;
   }
   
   /**
    * Invalidates only the per-block cached values. Buffers, aoFace and gameSettings are kept for
    * reuse.
    */
   private void reset(IBlockAccess blockAccess, IBlockState blockState, BlockPos blockPos) {
      this.blockAccess = blockAccess;
      this.blockState = blockState;
      this.blockPos = blockPos;
      this.blockId = intConstants[0];
      this.metadata = intConstants[0];
      this.breakingAnimation = intConstants[0];
      this.boundsFlags.clear();
   }
   
   private static boolean isPositive(int n) {
      if (n > 0) {
         return " ".length() != 0;
      }
      return "".length() != 0;
   }
   
   public boolean[] getBorderFlags() {
      if (isNull(this.borderFlags)) {
         this.borderFlags = new boolean[intConstants[5]];
      }
      return this.borderFlags;
   }
   
   /**
    * Computed at most once per block. BlockStateBase supplies a stored id directly; any other
    * state falls back to looking the id up from its block.
    */
   public int getBlockId() {
      if (isNegative(this.blockId)) {
         if (isNonZero((this.blockState instanceof BlockStateBase) ? 1 : 0)) {
            this.blockId = ((BlockStateBase)this.blockState).getBlockId();
            "".length();
            if (-(0x5B ^ 0x5E) >= 0) {
               return (0x61 ^ 0x6) & ~(0x61 ^ 0x6);
            }
         }
         else {
            this.blockId = Block.getIdFromBlock(this.blockState.getBlock());
         }
      }
      return this.blockId;
   }
   
   public float[] getQuadBounds() {
      return this.quadBounds;
   }
   
   static {
      initConstants();
      RenderEnv.threadLocalInstance = new ThreadLocal();
   }
   
   private static boolean isNegative(int n) {
      if (n < 0) {
         return " ".length() != 0;
      }
      return "".length() != 0;
   }
   
   /**
    * Private, so instances come only from getInstance. gameSettings is read once here and not
    * refreshed on reset.
    */
   private RenderEnv(final IBlockAccess blockAccess, final IBlockState blockState, final BlockPos blockPos) {
      this.blockId = RenderEnv.intConstants[0];
      this.metadata = RenderEnv.intConstants[0];
      this.breakingAnimation = RenderEnv.intConstants[0];
      this.quadBounds = new float[RenderEnv.intConstants[1] * EnumFacing.values().length];
      this.boundsFlags = new BitSet(RenderEnv.intConstants[2]);
      this.aoFace = new BlockModelRenderer.AmbientOcclusionFace();
      this.colorizerBlockPosM = null;
      this.borderFlags = null;
      this.blockAccess = blockAccess;
      this.blockState = blockState;
      this.blockPos = blockPos;
      this.gameSettings = Config.getGameSettings();
   }
   
   public BlockModelRenderer.AmbientOcclusionFace getAoFace() {
      return this.aoFace;
   }
   
   /**
    * Same caching as getBlockId. Since -1 marks "unknown", a computed value of -1 would be
    * computed again on each call.
    */
   public int getMetadata() {
      if (isNegative(this.metadata)) {
         if (isNonZero((this.blockState instanceof BlockStateBase) ? 1 : 0)) {
            this.metadata = ((BlockStateBase)this.blockState).getMetadata();
            "".length();
            if (" ".length() <= ((0xB2 ^ 0xC3) & ~(0xB2 ^ 0xC3))) {
               return (0x72 ^ 0x2A) & ~(0x7D ^ 0x35);
            }
         }
         else {
            this.metadata = this.blockState.getBlock().getMetaFromState(this.blockState);
         }
      }
      return this.metadata;
   }
   
   /**
    * Classifies the block by the first quad passed while the state is -1. Later quads do not
    * change the result until reset.
    */
   public boolean isBreakingAnimation(final BakedQuad bakedQuad) {
      if (isNegative(this.breakingAnimation)) {
         if (isNonZero((bakedQuad instanceof BreakingFour) ? 1 : 0)) {
            this.breakingAnimation = RenderEnv.intConstants[4];
            "".length();
            if ("  ".length() > (0x2F ^ 0x24 ^ (0x48 ^ 0x6E))) {
               return "".length() != 0;
            }
         }
         else {
            this.breakingAnimation = RenderEnv.intConstants[3];
         }
      }
      if (intsEqual(this.breakingAnimation, RenderEnv.intConstants[4])) {
         return RenderEnv.intConstants[4] != 0;
      }
      return RenderEnv.intConstants[3] != 0;
   }
   
   /**
    * The first call on a thread builds and stores an instance. Every later call resets that same
    * object and returns it.
    */
   public static RenderEnv getInstance(final IBlockAccess blockAccess, final IBlockState blockState, final BlockPos blockPos) {
      RenderEnv renderEnv = (RenderEnv)RenderEnv.threadLocalInstance.get();
      if (isNull(renderEnv)) {
         renderEnv = new RenderEnv(blockAccess, blockState, blockPos);
         RenderEnv.threadLocalInstance.set(renderEnv);
      }
      else {
         renderEnv.reset(blockAccess, blockState, blockPos);
      }
      return renderEnv;
   }
   
   /**
    * Created once at (0, 0, 0) and then reused. Callers must set its coordinates themselves before
    * using it.
    */
   public BlockPosM getColorizerBlockPosM() {
      if (isNull(this.colorizerBlockPosM)) {
         this.colorizerBlockPosM = new BlockPosM(RenderEnv.intConstants[3], RenderEnv.intConstants[3], RenderEnv.intConstants[3]);
      }
      return this.colorizerBlockPosM;
   }
}
