// Stand-in of the host type RandomSource: a seedable source of random numbers.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random = new Random();

    public double m_188500_() {
        return this.random.nextDouble();
    }

    public void setSeed(long seed) {
        this.random.setSeed(seed);
    }
}
