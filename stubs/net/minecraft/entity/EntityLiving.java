// Stand-in for the game's EntityLiving: a mob with the random id, biome and position it spawned with.
package net.minecraft.entity;

import java.util.Random;

import net.minecraft.util.BlockPos;
import net.minecraft.world.biome.BiomeGenBase;

public class EntityLiving extends Entity {
    private static final Random RANDOM = new Random();

    /** Picks the mob's texture variant; never negative. */
    public int randomMobsId = RANDOM.nextInt(Integer.MAX_VALUE);
    public BiomeGenBase spawnBiome;
    public BlockPos spawnPosition;
}
