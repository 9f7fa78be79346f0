/*
 * Runs each of five BlockTransform steps over a CipherState filled with random ints by reflection
 * and checks two properties. The same seed must give the same resulting state with at least one
 * field changed. Flipping one bit position in every field must change results only at that
 * position. Each run also requires transform to leave the third input byte and the third output
 * byte as they were.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

/**
 * Job 16: the five bit-sliced steps, each run through BlockTransform.transform.
 */
public class BlockTransformTest {

    /**
     * Every field is written and read with setInt and getInt, so each declared field of
     * CipherState must be an int.
     */
    private static final Field[] FIELDS = CipherState.class.getDeclaredFields();

    /**
     * Each entry builds a step over the state it receives, and the results are read back from that
     * same object, so a step must rewrite the state in place.
     */
    private static final List<Function<CipherState, BlockTransform>> STEPS = List.of(
            BitslicePermuter::new, BitsliceTransform::new, BitslicedRound::new, RoundTransform::new,
            StateTransform::new);

    /**
     * One seed gives one int sequence, so two calls with the same seed fill the fields in
     * getDeclaredFields order with equal values.
     */
    private static CipherState randomState(long seed) throws IllegalAccessException {
        Random random = new Random(seed);
        CipherState state = new CipherState();
        for (Field field : FIELDS) {
            field.setInt(state, random.nextInt());
        }
        return state;
    }

    /**
     * XORs every field with the single mask 1 << bit; for example, bit 13 toggles 0x2000 in each
     * field and leaves every other bit as it was.
     */
    private static CipherState flipBit(CipherState source, int bit) throws IllegalAccessException {
        CipherState state = new CipherState();
        for (Field field : FIELDS) {
            field.setInt(state, field.getInt(source) ^ (1 << bit));
        }
        return state;
    }

    /**
     * Index 2 of both three-byte buffers must come back unchanged after transform, which the
     * assertions below enforce on every run.
     */
    private static CipherState run(Function<CipherState, BlockTransform> step, CipherState state) {
        byte[] input = {1, 2, 3};
        byte[] output = new byte[3];
        step.apply(state).transform(input, output);
        assertEquals(3, input[2]);
        assertEquals(0, output[2]);
        return state;
    }

    @Test
    public void eachStepRewritesTheStateTheSameWayFromTheSameState() throws Exception {
        for (Function<CipherState, BlockTransform> step : STEPS) {
            CipherState first = run(step, randomState(7));
            CipherState second = run(step, randomState(7));
            CipherState untouched = randomState(7);
            int changed = 0;
            for (Field field : FIELDS) {
                assertEquals(field.getName(), field.getInt(first), field.getInt(second));
                if (field.getInt(first) != field.getInt(untouched)) {
                    changed++;
                }
            }
            // Rules out a step that leaves the state untouched, which would pass the equality
            // check above trivially.
            assertTrue(changed > 0);
        }
    }

    @Test
    public void eachStepKeepsBitLanesApart() throws Exception {
        for (Function<CipherState, BlockTransform> step : STEPS) {
            for (int bit : new int[]{0, 13, 31}) {
                CipherState base = randomState(bit);
                // The base and the flipped copy come from the same seed, so after both runs any
                // difference can only trace back to the flipped bit.
                CipherState flipped = run(step, flipBit(base, bit));
                run(step, base);
                for (Field field : FIELDS) {
                    int difference = field.getInt(base) ^ field.getInt(flipped);
                    // The flipped bit is masked out; a difference at any other position means one
                    // bit lane influenced another.
                    assertEquals(field.getName(), 0, difference & ~(1 << bit));
                }
            }
        }
    }
}
