/*
 * Chooses which render chunks to visit for the shadow pass. When the shadow render distance is
 * positive and smaller than the normal view range, the method derives a light direction from the
 * celestial angle and sun path rotation. It converts the viewer's position to chunk coordinates
 * and passes a segment along that direction to IteratorRenderChunks. Otherwise it iterates every
 * chunk in the view frustum.
 */
package wellevia.client;

import java.util.Arrays;
import java.util.Iterator;

import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.ViewFrustum;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.entity.Entity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MathHelper;

public class ShadowUtils {

	public static Iterator<RenderChunk> makeShadowChunkIterator(final WorldClient worldClient, final double partialTicks,
	        final Entity entity, final int renderDistanceChunks, final ViewFrustum viewFrustum) {
		final float shadowRenderDistance = Shaders.getShadowRenderDistance();
		// Example: renderDistanceChunks 8 gives a limit of (8 - 1) * 16 = 112, so a shadow
		// distance of 64 takes the limited path, while 0 or 200 falls back to all chunks.
		if (isPositive(compareFloatsNanLow(shadowRenderDistance, 0.0f))
		        && isNegative(compareFloats(shadowRenderDistance,
		                (renderDistanceChunks - ShadowUtils.chunkConstants[0]) * ShadowUtils.chunkConstants[1]))) {
			// Converts blocks to chunks, rounding up and adding one: 64 / 16 = 4, giving 5.
			final int shadowDistanceChunks = MathHelper.ceiling_float_int(shadowRenderDistance / 16.0f)
			        + ShadowUtils.chunkConstants[0];
			final float celestialAngleRadians = worldClient.getCelestialAngleRadians((float)partialTicks);
			final float sunPathRotation = Shaders.sunPathRotation * 0.017453292f;
			float celestialAngle = celestialAngleRadians;
			// Between π/2 and 3π/2 the angle is turned by π, so cos(celestialAngle) becomes
			// positive and lightY takes the sign of cos(sunPathRotation).
			if (isPositive(compareFloatsNanLow(celestialAngleRadians, 1.5707964f))
			        && isNegative(compareFloats(celestialAngleRadians, 4.712389f))) {
				celestialAngle += 3.1415927f;
			}
			final float lightX = -MathHelper.sin(celestialAngle);
			final float lightY = MathHelper.cos(celestialAngle) * MathHelper.cos(sunPathRotation);
			final float lightZ = -MathHelper.cos(celestialAngle) * MathHelper.sin(sunPathRotation);
			// An arithmetic shift by 4 rounds toward negative infinity, so posX -1.5 floors to -2
			// and lands in chunk -1.
			final BlockPos entityChunkPos = new BlockPos(MathHelper.floor_double(entity.posX) >> ShadowUtils.chunkConstants[2],
			        MathHelper.floor_double(entity.posY) >> ShadowUtils.chunkConstants[2],
			        MathHelper.floor_double(entity.posZ) >> ShadowUtils.chunkConstants[2]);
			// The first point lies shadowDistanceChunks behind the viewer, against the light
			// vector, and the second lies renderDistanceChunks ahead along it.
			return new IteratorRenderChunks(viewFrustum,
			        entityChunkPos.add(-lightX * shadowDistanceChunks, -lightY * shadowDistanceChunks, -lightZ * shadowDistanceChunks),
			        entityChunkPos.add(lightX * renderDistanceChunks, lightY * renderDistanceChunks, lightZ * renderDistanceChunks),
			        shadowDistanceChunks, shadowDistanceChunks);
		}
		// Arrays.asList wraps the frustum's array as a view, so the iterator visits every entry in
		// array order.
		return Arrays.asList(viewFrustum.renderChunks).iterator();
	}

	// chunkConstants: 1, 16 (chunk size), 4 (block-to-chunk shift)
	private static void initConstants() {
		ShadowUtils.chunkConstants = new int[3];
		ShadowUtils.chunkConstants[0] = " ".length();
		ShadowUtils.chunkConstants[1] = 0xd6 ^ 0x84 ^ (0xa ^ 0x48);
		ShadowUtils.chunkConstants[2] = 0x58 ^ 0x5c;
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	private static boolean isNegative(final int n) {
		return n < 0;
	}

	/**
	 * NaN in either argument yields 1, and in compareFloatsNanLow it yields -1. Either way a
	 * NaN fails both range checks.
	 */
	private static int compareFloats(final float n, final float n2) {
		return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
	}

	private static int compareFloatsNanLow(final float n, final float n2) {
		return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
	}

	private static int[] chunkConstants;

	static {
		initConstants();
	}
}
