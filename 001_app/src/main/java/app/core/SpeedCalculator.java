/*
 * Keeps the last five size samples in a ring buffer and derives a speed from them.
 */
package app.core;

import java.util.Arrays;

public class SpeedCalculator {

    private final int SAMPLESIZE = 5;
    private long[] samples = new long[SAMPLESIZE];
    private int sampleCount;
    private long speed;

    SpeedCalculator() {
    }

    // Returns twice the average of the recorded samples.
    public long addSample(long size) {
        sampleCount++;
        // Incrementing first puts the first sample in slot 1; e.g. samples 10 then 20 give 2*30/2
        // = 30.
        samples[sampleCount % SAMPLESIZE] = size;
        long total = 0;
        for (long s : samples) {
            total += s;
        }
        speed = sampleCount < SAMPLESIZE ? 2 * total / sampleCount : 2 * total / SAMPLESIZE;
        return speed;
    }

    public void reset() {
        Arrays.fill(samples, 0);
        sampleCount = 0;
        speed = 0;
    }
}
