/*
 * Eases the returned color toward each requested target over time, storing the first target as is
 * and then moving part of the way on later calls, based on milliseconds since the last move.
 */
package optifine;

import net.minecraft.util.Vec3;

public class CustomColorFader {
	private Vec3 color = null;
	private long timeUpdate = System.currentTimeMillis();

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static int compareDoubles(double first, double second) {
		return first < second ? -1 : (first == second ? 0 : 1);
	}

	private static int compareLongs(long first, long second) {
		return first < second ? -1 : (first == second ? 0 : 1);
	}

	public CustomColorFader() {
	}

	public Vec3 getColor(double r, double g, double b) {
		if(isNull(this.color)) {
			this.color = new Vec3(r, g, b);
			return this.color;
		} else {
			long now = System.currentTimeMillis();
			long elapsed = now - this.timeUpdate;
			// Calls within the same millisecond return the stored color and leave timeUpdate
			// unchanged, so the elapsed time keeps adding up.
			if(isZero(compareLongs(elapsed, 0L))) {
				return this.color;
			} else {
				this.timeUpdate = now;
				// The timestamp is already advanced, so when every channel is within 0.004 of the
				// target the color stays put.
				if(isNegative(compareDoubles(Math.abs(r - this.color.xCoord), 0.004D)) && isNegative(compareDoubles(Math.abs(g - this.color.yCoord), 0.004D)) && isNegative(compareDoubles(Math.abs(b - this.color.zCoord), 0.004D))) {
					return this.color;
				} else {
					// Elapsed seconds, passed through Config.limit with bounds 0 and 1; 250 ms
					// gives 0.25, moving x from 0.2 toward 1.0 to 0.4.
					double fraction = elapsed * 0.001D;
					fraction = Config.limit(fraction, 0.0D, 1.0D);
					double deltaX = r - this.color.xCoord;
					double deltaY = g - this.color.yCoord;
					double deltaZ = b - this.color.zCoord;
					double newX = this.color.xCoord + deltaX * fraction;
					double newY = this.color.yCoord + deltaY * fraction;
					double newZ = this.color.zCoord + deltaZ * fraction;
					this.color = new Vec3(newX, newY, newZ);
					return this.color;
				}
			}
		}
	}
}
